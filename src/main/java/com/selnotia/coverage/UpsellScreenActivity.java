/*
 * Shows six upsell pages in a ViewPager with a tab indicator and returns the user's choice to the
 * caller. onCreate reads haveUnlock from the launch intent before it installs the adapter, and
 * each page reads that public field when it attaches. A page button then calls childClicked, which
 * puts the code under "value" in the result with RESULT_OK and finishes the activity.
 */
package com.selnotia.coverage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class UpsellScreenActivity extends AppCompatActivity {

    /**
     * Must equal the length of the adapter's list, because getItem indexes that array directly.
     */
    private static final int NUM_PAGES = 6;

    public boolean haveUnlock;

    public void childClicked(int buttonCode) {
        Intent intent = new Intent();
        intent.putExtra("value",buttonCode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upsell_viewpager);
        haveUnlock = getIntent().getExtras().getBoolean("haveUnlock",false);

        // Attach the slider pages to the ViewPager and link the tab indicator.
        ViewPager pager = findViewById(R.id.pager);
        PagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(pager, true);
    }

    /**
     * A simple pager adapter that shows the six upsell slider pages in sequence.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Each fragment is created once, with the adapter, so getItem returns the same instance
         * for a given position on every call.
         */
        private Fragment[] list = new Fragment[]{new SliderPage1() ,
                new SliderPage2(), new SliderPage3(), new SliderPage4(),
                new SliderPage5(), new SliderPage6()};

        private ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list[position];
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
