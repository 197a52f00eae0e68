package androidx.activity;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for androidx.activity.ComponentDialog (androidx.activity 1.5 and later), which the
 * build cannot fetch: the build has androidx.activity 1.2.4, which predates it. Only the type is
 * used (app.telemetry.ExternalSyntheticApiModelOutline1 reads the dialog's
 * getOnBackInvokedDispatcher(), which Dialog itself has from API 33).
 */
public class ComponentDialog extends Dialog {
    public ComponentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
