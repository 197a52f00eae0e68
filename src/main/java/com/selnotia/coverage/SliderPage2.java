/*
 * Second upsell page, working the same way as the first. It inflates its own layout but reuses the
 * same button and container ids, and reports taps to UpsellScreenActivity as 0 for never, 1 for
 * later and 2 for buy. After the first layout pass it sets the slider width to the root width
 * capped at 640 dp minus 80 px, and makes imageView as tall as that width.
 */
package com.selnotia.coverage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class SliderPage2 extends Fragment {
    private UpsellScreenActivity parent;
    String price = "$6.99/yr";

    /**
     * Casts the hosting Activity to UpsellScreenActivity; the button handlers call through parent.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            parent = (UpsellScreenActivity) context;
            if (!parent.haveUnlock) {
                price = "$6.99/yr";
            }
        }
    }

    @Override
    public View onCreateView(  @NonNull LayoutInflater inflater,   ViewGroup container,   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_slider2, container, false);

        final Button buttonLater = view.findViewById(R.id.button_slider_later1);
        buttonLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parent.childClicked(1);
            }
        });

        final Button button = view.findViewById(R.id.button_slider_buy1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parent.childClicked(2);
            }
        });
        // Uses the price picked in onAttach, which runs before the view is created.
        button.setText(price);

        final Button buttonNever = view.findViewById(R.id.button_slider_never1);
        buttonNever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parent.childClicked(0);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // Sizing waits for a global layout callback because widths read as 0 before layout.
        super.onResume();

        final View activityRootView = getView().findViewById(R.id.activity_slider1);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                View root = getView().findViewById(R.id.activity_slider1);
                int width = root.getWidth();

                int dp = pxToDp(width);

                View view = getView().findViewById(R.id.slider_layout1);
                View view1 = getView().findViewById(R.id.imageView);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                ViewGroup.LayoutParams lp1 = view1.getLayoutParams();
                // Example: xdpi 480 gives a factor of 3, so a 1080 px root becomes 360 dp and
                // stays under the cap. The width becomes 1080 - 80 = 1000 px, and imageView is
                // 1000 px tall.
                if (dp > 640) {
                    dp = 640;
                }
                lp.width = dpToPx(dp) - 80;
                lp1.height = lp.width;
                view.setLayoutParams(lp);
                view1.setLayoutParams(lp1);

                // Removes the listener after one pass so later layouts keep the computed sizes.
                root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Divides by xdpi/160 to get dp, and rounds to the nearest integer.
     */
    public int pxToDp(int px) {
        Context context = getContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    // Convert Dp to Pixel
    public int dpToPx(int dp) {
        Context context = getContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Multiplies by the same xdpi/160 factor that pxToDp divides by.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }
}
