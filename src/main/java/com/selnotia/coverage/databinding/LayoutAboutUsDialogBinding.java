/*
 * Inflates or wraps the US information dialog layout, rooted in a ScrollView, and resolves its two
 * buttons, image and two text views into public final fields. inflate builds the view and passes
 * it to bind; bind can also wrap a view built elsewhere. bind checks each required id in turn and
 * either returns a binding with every field set or throws a NullPointerException naming the first
 * absent id.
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

public final class LayoutAboutUsDialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in bind makes it a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button buttonBuyUS;

    @NonNull
    public final Button buttonClose;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textViewUsBody;

    @NonNull
    public final TextView textViewUsTitle;

    /**
     * Private, so only bind can create a binding, and only after every lookup has returned a view.
     */
    private LayoutAboutUsDialogBinding(@NonNull ScrollView rootView, @NonNull Button buttonBuyUS,
            @NonNull Button buttonClose, @NonNull ImageView imageView,
            @NonNull TextView textViewUsBody, @NonNull TextView textViewUsTitle) {
        this.rootView = rootView;
        this.buttonBuyUS = buttonBuyUS;
        this.buttonClose = buttonClose;
        this.imageView = imageView;
        this.textViewUsBody = textViewUsBody;
        this.textViewUsTitle = textViewUsTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAboutUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAboutUsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated ScrollView as the call's result, so bind searches the dialog
        // and not the parent.
        View root = inflater.inflate(R.layout.layout_about_us_dialog, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAboutUsDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each null result breaks straight to the throw after this block; id is always set before
        // a lookup, so it names the view that was missing.
        missingId: {
            id = R.id.buttonBuyUS;
            Button buttonBuyUS = ViewBindings.findChildViewById(rootView, id);
            if (buttonBuyUS == null) {
                break missingId;
            }

            id = R.id.buttonClose;
            Button buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.imageView;
            // The found view is cast to ImageView on assignment; a view with this id but another
            // type throws ClassCastException instead of the missing-view error.
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView_us_body;
            TextView textViewUsBody = ViewBindings.findChildViewById(rootView, id);
            if (textViewUsBody == null) {
                break missingId;
            }

            id = R.id.textView_us_title;
            TextView textViewUsTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewUsTitle == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; a root that is not a ScrollView throws
            // ClassCastException here.
            return new LayoutAboutUsDialogBinding((ScrollView) rootView, buttonBuyUS, buttonClose,
                    imageView, textViewUsBody, textViewUsTitle);
        }
        // Worked case: if buttonClose is absent, buttonBuyUS is found, id was last set to
        // R.id.buttonClose, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
