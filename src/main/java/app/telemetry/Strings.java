package app.telemetry;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Strings {


    /**
     * Join zero or more objects into a string report with '/' characters separating the
     * parts of the string. The join will ignore null args.
     *
     * @param args - The objects to join into a string.
     * @return A string with the given args joined together with '/' when an argument is passed.
     */
    public static String join(Object... args) {
        StringBuilder builder = new StringBuilder();

        // A null array gives an empty string.
        if (args != null) {
            boolean first = true;

            for (Object arg : args) {
                String str = toText(arg);
                // Null and empty parts are skipped without leaving an extra separator. Example:
                // join("a", null, "", "b") gives "a/b".
                if (!TextUtils.isEmpty(str)) {
                    if (first) {
                        first = false;
                    } else {
                        builder.append("/");
                    }
                    builder.append(str);
                }
            }
        }

        return builder.toString();
    }

    /**
     * Returns a string including the class name and message for the given exception.
     */
    @NonNull
    public static String describe(@Nullable Throwable t) {
        if (t == null) {
            return "null";
        }

        // Uses the simple class name, so the package is left out.
        StringBuilder sb = new StringBuilder(t.getClass().getSimpleName());

        final String msg = t.getMessage();
        // Null or empty messages leave just the class name.
        if (!TextUtils.isEmpty(msg)) {
            sb.append(": ").append(msg);
        }

        return sb.toString();
    }

    @NonNull
    public static String toText(@Nullable Object object) {
        if (object == null) {
            return "";
        }
        return object.toString();
    }

    /**
     * Describes the throwable and all of its causes, one per line, or returns the
     * fallback when there is nothing to describe.
     */
    @NonNull
    public static String messageWithCauses(@NonNull String fallback, @Nullable Throwable throwable) {
        // Null yields the fallback unchanged.
        if (throwable == null) {
            return fallback;
        }

        List<Throwable> errors = new ArrayList<>(4);
        Throwable next = throwable;
        // Outermost throwable first, then each cause. A cause chain with a loop would never end
        // here.
        while (next != null) {
            errors.add(next);
            next = next.getCause();
        }
        errors = Collections.unmodifiableList(errors);

        List<String> descriptions = new ArrayList<>(4);
        for (Throwable error : errors) {
            descriptions.add(describe(error));
        }

        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String description : descriptions) {
            String str = toText(description);
            // describe never returns empty, so this skip is only a guard.
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            if (first) {
                first = false;
            } else {
                builder.append("\n");
            }
            builder.append(str);
        }
        String message = builder.toString();

        // The fallback applies only when nothing was written.
        if (TextUtils.isEmpty(message)) {
            message = fallback;
        }

        return message;
    }

}
