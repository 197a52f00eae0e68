package com.dranenor.speedtestengine.reporting.models;

import app.telemetry.Value;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The language, country and time zone the device is set to.
 */
public class LocaleReport extends Value {

    private final String language;
    private final String country;
    private final String locale;
    private final String timeZone;

    private LocaleReport(Locale locale, TimeZone timeZone) {
        this.language = locale.getLanguage();
        this.country = locale.getCountry();
        this.locale = locale.toString();
        this.timeZone = timeZone.getID();
    }

    public static Factory createFactory(Context context) {
        return new Factory(context);
    }

    public static class Factory {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        /**
         * The first locale of the app's configuration, else the JVM default.
         */
        public LocaleReport create() {
            Configuration configuration = context.getResources().getConfiguration();
            Locale locale = configuration.getLocales().isEmpty() ? Locale.getDefault() : configuration.getLocales().get(0);
            return new LocaleReport(locale, TimeZone.getDefault());
        }
    }
}
