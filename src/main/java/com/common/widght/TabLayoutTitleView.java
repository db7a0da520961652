package com.common.widght;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * A title bar with a back button, tabs in the middle and a menu icon on the right (shown by
 * showSaveIcon). The tabs follow the ViewPager given to setTabVp and turn its pages.
 */
public class TabLayoutTitleView extends LinearLayout {

    private final TextView tvBack;
    private final TabLayout tabLayout;
    private final ImageView ivSave;
    private TabTitleListener listener;
    private ViewPager viewPager;

    public TabLayoutTitleView(Context context) {
        this(context, null);
    }

    public TabLayoutTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tvBack = new TextView(context);
        tvBack.setText("返回");
        tvBack.setTextColor(Color.DKGRAY);
        tvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvBack.setPadding(pad, pad, pad, pad);
        tvBack.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackClick();
            }
        });
        addView(tvBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tabLayout = new TabLayout(context);
        addView(tabLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ivSave = new ImageView(context);
        ivSave.setImageResource(android.R.drawable.ic_menu_more);
        ivSave.setPadding(pad, pad, pad, pad);
        ivSave.setVisibility(View.INVISIBLE);
        ivSave.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMenuClick();
            }
        });
        addView(ivSave, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (viewPager != null && viewPager.getCurrentItem() != tab.getPosition()) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (listener != null) {
                    listener.onSecondaryClick();
                }
            }
        });
    }

    public void addTab(String title, int position) {
        tabLayout.addTab(tabLayout.newTab().setText(title), position, position == 0);
    }

    /** TabLayout's mode: 0 scrollable, 1 fixed. */
    public void setTabMode(int mode) {
        tabLayout.setTabMode(mode);
    }

    public void setTabVp(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.Tab tab = tabLayout.getTabAt(viewPager.getCurrentItem());
        if (tab != null) {
            tab.select();
        }
    }

    public int getSelectPosition() {
        return tabLayout.getSelectedTabPosition();
    }

    public ImageView getIvSave() {
        return ivSave;
    }

    public void showSaveIcon() {
        ivSave.setVisibility(View.VISIBLE);
    }

    public void setListener(TabTitleListener listener) {
        this.listener = listener;
    }

    public interface TabTitleListener {
        void onBackClick();

        void onSecondaryClick();

        void onMenuClick();
    }
}
