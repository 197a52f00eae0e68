/*
 * Upsell page that shows three buttons and reports each tap to its UpsellScreenActivity as a code:
 * 0 for never, 1 for later, 2 for buy. After the first layout pass it sizes the slider area to the
 * root width, capped at 640 dp and reduced by 80 px, and makes the before/after slider as tall as
 * that width.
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

public class SliderPage1 extends Fragment {
    private UpsellScreenActivity parent;
    String price = "$6.99/yr";

    /**
     * Casts the hosting Activity to UpsellScreenActivity; the click handlers rely on parent being
     * set here.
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
        View view = inflater.inflate(R.layout.activity_slider1, container, false);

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
        // The buy button shows the price chosen in onAttach, which runs before onCreateView.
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
        // View widths are 0 until layout has run, so the sizing waits for a global layout
        // callback.
        super.onResume();

        final View activityRootView = getView().findViewById(R.id.activity_slider1);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                View root = getView().findViewById(R.id.activity_slider1);
                // The width is turned into dp so it can be capped at 640.
                int width = root.getWidth();

                int dp = pxToDp(width);

                View view = getView().findViewById(R.id.slider_layout1);
                View view1 = getView().findViewById(R.id.before_after_slider1);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                ViewGroup.LayoutParams lp1 = view1.getLayoutParams();
                // Example: with xdpi 320 the factor is 2, so a 1440 px root becomes 720 dp and is
                // capped to 640 dp. That gives a width of 1280 - 80 = 1200 px and a slider height
                // of 1200 px.
                if (dp > 640) {
                    dp = 640;
                }
                lp.width = dpToPx(dp) - 80;
                lp1.height = lp.width;
                view.setLayoutParams(lp);
                view1.setLayoutParams(lp1);

                // Unregisters after one pass, so the sizing is not redone on every later layout.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Divides by xdpi/160, the horizontal pixels per dp, and rounds to the nearest whole dp.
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
        // Inverse of pxToDp with the same xdpi factor, so a round trip can be off by rounding.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }
}
