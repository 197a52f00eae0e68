package com.dranenor.speedtest.sdk.internal

import java.util.Locale

object LocaleUtil {
    /**
     * The default locale as language and country, such as "en_US".
     */
    @JvmStatic
    fun defaultLocaleO2Id(): String = Locale.getDefault().toString()
}
