/*
 * Inflates or wraps the pin list row layout and resolves its checkbox and six text views into
 * public final fields, so callers reach them without repeated id lookups. Both inflate overloads
 * end in bind, and bind can also be called on a view inflated elsewhere. bind looks up each
 * required child id in a fixed order and throws on the first one that is absent, so a returned
 * binding never holds a null view.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnotia.coverage.R;

public final class FragmentPinsItemBinding implements ViewBinding {
    /**
     * Holds the same LinearLayout as item, because bind passes the one cast root to both; getRoot
     * returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox hidePin;

    @NonNull
    public final LinearLayout item;

    @NonNull
    public final TextView pinLatitude;

    @NonNull
    public final TextView pinLatitudeLabel;

    @NonNull
    public final TextView pinLongitude;

    @NonNull
    public final TextView pinLongitudeLabel;

    @NonNull
    public final TextView pinTitle;

    @NonNull
    public final TextView pinTitleLabel;

    /**
     * Only bind calls this, and only after every lookup has succeeded, which is what makes the
     * NonNull annotations on the fields hold.
     */
    private FragmentPinsItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox hidePin,
            @NonNull LinearLayout item, @NonNull TextView pinLatitude,
            @NonNull TextView pinLatitudeLabel, @NonNull TextView pinLongitude,
            @NonNull TextView pinLongitudeLabel, @NonNull TextView pinTitle,
            @NonNull TextView pinTitleLabel) {
        this.rootView = rootView;
        this.hidePin = hidePin;
        this.item = item;
        this.pinLatitude = pinLatitude;
        this.pinLatitudeLabel = pinLatitudeLabel;
        this.pinLongitude = pinLongitude;
        this.pinLongitudeLabel = pinLongitudeLabel;
        this.pinTitle = pinTitle;
        this.pinTitleLabel = pinTitleLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPinsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPinsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root from it, while
        // false keeps the view detached. Attaching is then done by hand, so bind always receives
        // the inflated row rather than the parent.
        View root = inflater.inflate(R.layout.fragment_pins_item, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPinsItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below. id is reassigned
        // before every lookup, so after a break it names the view that was not found.
        missingId: {
            id = R.id.hide_pin;
            // The result is cast to CheckBox on assignment, so a child with this id but another
            // view type throws ClassCastException instead of reaching the missing-view path.
            CheckBox hidePin = ViewBindings.findChildViewById(rootView, id);
            if (hidePin == null) {
                break missingId;
            }

            // The row's own root is the item view, so it is taken by cast instead of a child
            // lookup; a root that is not a LinearLayout throws ClassCastException here.
            LinearLayout item = (LinearLayout) rootView;

            id = R.id.pinLatitude;
            TextView pinLatitude = ViewBindings.findChildViewById(rootView, id);
            if (pinLatitude == null) {
                break missingId;
            }

            id = R.id.pinLatitudeLabel;
            TextView pinLatitudeLabel = ViewBindings.findChildViewById(rootView, id);
            if (pinLatitudeLabel == null) {
                break missingId;
            }

            id = R.id.pinLongitude;
            TextView pinLongitude = ViewBindings.findChildViewById(rootView, id);
            if (pinLongitude == null) {
                break missingId;
            }

            id = R.id.pinLongitudeLabel;
            TextView pinLongitudeLabel = ViewBindings.findChildViewById(rootView, id);
            if (pinLongitudeLabel == null) {
                break missingId;
            }

            id = R.id.pinTitle;
            TextView pinTitle = ViewBindings.findChildViewById(rootView, id);
            if (pinTitle == null) {
                break missingId;
            }

            id = R.id.pinTitleLabel;
            TextView pinTitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (pinTitleLabel == null) {
                break missingId;
            }

            return new FragmentPinsItemBinding((LinearLayout) rootView, hidePin, item, pinLatitude,
                    pinLatitudeLabel, pinLongitude, pinLongitudeLabel, pinTitle, pinTitleLabel);
        }
        // Worked case: if only pinLatitude is absent, hide_pin is found, id was last set to
        // R.id.pinLatitude, and the message ends with that id's full resource name, of the form
        // package:id/pinLatitude.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
