/*
 * Inflates or wraps the speed test list row layout and exposes its hide checkbox, six text views
 * and zoom button as public final fields. The inflate overloads only produce the row view and hand
 * it to bind, which resolves each required child by id in a fixed order and builds the binding
 * only when all eight lookups succeed. A missing child ends in a NullPointerException naming that
 * id, so layout and binding must keep the same ids and view types.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnotia.coverage.R;

public final class FragmentSpeedtestItemBinding implements ViewBinding {
    /**
     * Same instance as item; bind casts the root once and passes it to both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox hideTest;

    @NonNull
    public final LinearLayout item;

    @NonNull
    public final TextView testDate;

    @NonNull
    public final TextView testDateLabel;

    @NonNull
    public final TextView testSpeed;

    @NonNull
    public final TextView testSpeedLabel;

    @NonNull
    public final TextView testTitle;

    @NonNull
    public final TextView testTitleLabel;

    @NonNull
    public final ImageButton zoomMapButton;

    /**
     * Private, so bind is the only way in and the completeness check cannot be skipped.
     */
    private FragmentSpeedtestItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox hideTest,
            @NonNull LinearLayout item, @NonNull TextView testDate,
            @NonNull TextView testDateLabel, @NonNull TextView testSpeed,
            @NonNull TextView testSpeedLabel, @NonNull TextView testTitle,
            @NonNull TextView testTitleLabel, @NonNull ImageButton zoomMapButton) {
        this.rootView = rootView;
        this.hideTest = hideTest;
        this.item = item;
        this.testDate = testDate;
        this.testDateLabel = testDateLabel;
        this.testSpeed = testSpeed;
        this.testSpeedLabel = testSpeedLabel;
        this.testTitle = testTitle;
        this.testTitleLabel = testTitleLabel;
        this.zoomMapButton = zoomMapButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSpeedtestItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout params from the layout file are not applied until the
        // caller adds the view to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSpeedtestItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the inflated row itself; with true it would
        // return the parent, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.fragment_speedtest_item, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSpeedtestItemBinding bind(@NonNull View rootView) {
        int id;
        // The label lets all eight checks share one failure path after the block; a successful run
        // returns from inside it and never reaches the throw.
        missingId: {
            id = R.id.hide_test;
            CheckBox hideTest = ViewBindings.findChildViewById(rootView, id);
            if (hideTest == null) {
                break missingId;
            }

            // The root is the item view itself, so it is cast rather than searched for among its
            // children.
            LinearLayout item = (LinearLayout) rootView;

            id = R.id.testDate;
            TextView testDate = ViewBindings.findChildViewById(rootView, id);
            if (testDate == null) {
                break missingId;
            }

            id = R.id.testDateLabel;
            TextView testDateLabel = ViewBindings.findChildViewById(rootView, id);
            if (testDateLabel == null) {
                break missingId;
            }

            id = R.id.testSpeed;
            TextView testSpeed = ViewBindings.findChildViewById(rootView, id);
            if (testSpeed == null) {
                break missingId;
            }

            id = R.id.testSpeedLabel;
            TextView testSpeedLabel = ViewBindings.findChildViewById(rootView, id);
            if (testSpeedLabel == null) {
                break missingId;
            }

            id = R.id.testTitle;
            TextView testTitle = ViewBindings.findChildViewById(rootView, id);
            if (testTitle == null) {
                break missingId;
            }

            id = R.id.testTitleLabel;
            TextView testTitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (testTitleLabel == null) {
                break missingId;
            }

            id = R.id.zoom_map_button;
            // Last lookup. If every earlier child is present and only this one is absent, id still
            // equals R.id.zoom_map_button and the error names that id.
            ImageButton zoomMapButton = ViewBindings.findChildViewById(rootView, id);
            if (zoomMapButton == null) {
                break missingId;
            }

            return new FragmentSpeedtestItemBinding((LinearLayout) rootView, hideTest, item,
                    testDate, testDateLabel, testSpeed, testSpeedLabel, testTitle, testTitleLabel,
                    zoomMapButton);
        }
        // getResourceName turns the numeric id back into its full resource name for the message.
        // It runs only on the failure path, so a successful bind never pays for the name lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
