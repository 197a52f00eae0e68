/*
 * Inflates or wraps the Canada information dialog layout, rooted in a ScrollView, and exposes its
 * two buttons, image and two text views as public final fields. Both inflate overloads end in
 * bind, which looks up the five children by id in order and throws a NullPointerException naming
 * the first one that is absent. The binding keeps only these view references.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnotia.coverage.R;

public final class LayoutAboutCanadaDialogBinding implements ViewBinding {
    /**
     * Typed as ScrollView, so bind requires the dialog layout's root to be a ScrollView; any other
     * root fails the cast when the binding is built.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button buttonBuyCanada;

    @NonNull
    public final Button buttonClose;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textViewCanadaBody;

    @NonNull
    public final TextView textViewCanadaTitle;

    /**
     * Called only from bind once all five views are found, so none of the fields is ever null.
     */
    private LayoutAboutCanadaDialogBinding(@NonNull ScrollView rootView,
            @NonNull Button buttonBuyCanada, @NonNull Button buttonClose,
            @NonNull ImageView imageView, @NonNull TextView textViewCanadaBody,
            @NonNull TextView textViewCanadaTitle) {
        this.rootView = rootView;
        this.buttonBuyCanada = buttonBuyCanada;
        this.buttonClose = buttonClose;
        this.imageView = imageView;
        this.textViewCanadaBody = textViewCanadaBody;
        this.textViewCanadaTitle = textViewCanadaTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAboutCanadaDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAboutCanadaDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the view is not attached here, so the returned
        // root is always the dialog's ScrollView.
        View root = inflater.inflate(R.layout.layout_about_canada_dialog, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAboutCanadaDialogBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check below skips the constructor call and lands on the throw. id holds
        // the id being searched at that moment.
        missingId: {
            id = R.id.buttonBuyCanada;
            Button buttonBuyCanada = ViewBindings.findChildViewById(rootView, id);
            if (buttonBuyCanada == null) {
                break missingId;
            }

            id = R.id.buttonClose;
            Button buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.imageView;
            // R.id.imageView is the same id constant that the US dialog binding uses, but the
            // search only covers views under this root, so the two layouts do not interfere.
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView_canada_body;
            TextView textViewCanadaBody = ViewBindings.findChildViewById(rootView, id);
            if (textViewCanadaBody == null) {
                break missingId;
            }

            id = R.id.textView_canada_title;
            TextView textViewCanadaTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewCanadaTitle == null) {
                break missingId;
            }

            // The root cast runs only after all five lookups succeed, so a missing child is
            // reported before a root of the wrong type is noticed.
            return new LayoutAboutCanadaDialogBinding((ScrollView) rootView, buttonBuyCanada,
                    buttonClose, imageView, textViewCanadaBody, textViewCanadaTitle);
        }
        // Example: if textView_canada_body is missing, the first three lookups succeed and the
        // message ends with the full resource name for textView_canada_body.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
