/*
 * One page of the upsell pager, the same as the third page except that it inflates its own layout.
 * onAttach keeps the host UpsellScreenActivity in parent and sets price before onCreateView uses
 * both. The three buttons forward codes to the host, and a one-shot layout listener sets the
 * slider width and the image height from the measured width, using pxToDp and dpToPx.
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

import androidx.fragment.app.Fragment;

public class SliderPage4 extends Fragment {
    /**
     * Host activity from onAttach; the click handlers and nothing else use it.
     */
    private UpsellScreenActivity parent;
    String price="$6.99/yr";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            // Throws ClassCastException if the hosting Activity is of any other type.
            parent=(UpsellScreenActivity) context;
            if (!parent.haveUnlock) {
                price = "$6.99/yr";
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.activity_slider4, container, false);
        // Codes 1, 2 and 0 go to childClicked, which places the code in the host's result intent
        // and ends the host.
        Button button = rootView.findViewById(R.id.button_slider_later1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.childClicked(1);
            }
        });
        button = rootView.findViewById(R.id.button_slider_buy1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.childClicked(2);
            }
        });
        // button was just pointed at the buy button, so it is the one labelled with the price.
        button.setText(price);
        button = rootView.findViewById(R.id.button_slider_never1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.childClicked(0);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // getView is non-null here because onCreateView returned the inflated root.
        View slider=getView().findViewById(R.id.activity_slider1);

        slider.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View slider=getView().findViewById(R.id.activity_slider1);
                int screenWidth = pxToDp(slider.getWidth());
                View slider_layout=getView().findViewById(R.id.slider_layout1);
                View fl = getView().findViewById(R.id.before_after_slider1);
                ViewGroup.LayoutParams lp= slider_layout.getLayoutParams();
                ViewGroup.LayoutParams imageLp= fl.getLayoutParams();
                int imageSize;
                // Widths over 640 dp are capped: at factor 2, a 1600 px slider is 800 dp, so 640
                // is used and the width set next is 1280 - 80 = 1200 px.
                if (screenWidth > 640){
                    // limit the size to 640 dp on large screens
                    imageSize = 640;
                } else {
                    imageSize = screenWidth;
                }
                lp.width=dpToPx(imageSize)-80;
                imageLp.height=lp.width;
                slider_layout.setLayoutParams(lp);
                fl.setLayoutParams(imageLp);

                // Run once, because the layout changes above would fire the listener again.
                slider.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // px is divided by xdpi / 160; with xdpi 480, 900 px rounds to 300 dp.
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }
}
