package com.common.widght;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.ChatShareHelper;
import app.common.BadgeCounts;

/**
 * The main screen's bottom bar with the five tabs 消息, 亲人, 家谱, 发现, 我的. A tap selects the tab
 * and tells the OnTabClickListener (tapping the selected 家谱 tab again reports a reselect). The
 * message tab shows the unread total, the relatives tab the friend requests, the self tab the
 * wallet notices, and the find tab a dot for new notices.
 */
public class MainBottomBarView extends LinearLayout {

    public static final int TAB_MESSAGE = 0;
    public static final int TAB_RELATIVES = 1;
    public static final int TAB_TREE = 2;
    public static final int TAB_FIND = 3;
    public static final int TAB_SELF = 4;

    private static final String[] TITLES = {"消息", "亲人", "家谱", "发现", "我的"};
    private static final int COLOR_NORMAL = Color.parseColor("#999999");
    private static final int COLOR_SELECTED = Color.parseColor("#3F8CFF");

    private final TextView[] titles = new TextView[TITLES.length];
    private final TextView[] badges = new TextView[TITLES.length];
    private int selected = TAB_TREE;
    private int unreadCount;
    private OnTabClickListener tabClickListener;

    public MainBottomBarView(Context context) {
        this(context, null);
    }

    public MainBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            FrameLayout tab = new FrameLayout(context);
            TextView title = new TextView(context);
            title.setText(TITLES[i]);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setPadding(0, dp(12), 0, dp(12));
            tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            TextView badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(8));
            badge.setMinHeight(dp(8));
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(Color.RED);
            dot.setCornerRadius(dp(8));
            badge.setBackground(dot);
            badge.setVisibility(View.GONE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            badgeParams.leftMargin = dp(22);
            badgeParams.topMargin = dp(4);
            tab.addView(badge, badgeParams);
            tab.setOnClickListener(v -> onTabClick(index));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            titles[i] = title;
            badges[i] = badge;
        }
        setTabTextColor(selected);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    private void onTabClick(int index) {
        boolean reselect = index == selected;
        setTabTextColor(index);
        if (tabClickListener == null) {
            return;
        }
        switch (index) {
            case TAB_MESSAGE:
                tabClickListener.onMessageTab();
                break;
            case TAB_RELATIVES:
                tabClickListener.onRelativesTab();
                break;
            case TAB_TREE:
                if (reselect) {
                    tabClickListener.onTreeTabReselected();
                } else {
                    tabClickListener.onTreeTab();
                }
                break;
            case TAB_FIND:
                badges[TAB_FIND].setVisibility(View.GONE);
                tabClickListener.onFindTab();
                break;
            default:
                tabClickListener.onSelfTab();
                break;
        }
    }

    /** Marks tab index as the selected one. */
    public void setTabTextColor(int index) {
        selected = index;
        for (int i = 0; i < titles.length; i++) {
            titles[i].setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public void setTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public boolean isMessageTabSelected() {
        return selected == TAB_MESSAGE;
    }

    public boolean isRelativesTabSelected() {
        return selected == TAB_RELATIVES;
    }

    /** The unread total last shown on the message tab. */
    public int getUnreadCount() {
        return unreadCount;
    }

    public void refreshMessageBadge() {
        unreadCount = ChatShareHelper.getTotalUnreadCount(getContext());
        showCount(badges[TAB_MESSAGE], unreadCount);
    }

    public void refreshFriendBadge() {
        showCount(badges[TAB_RELATIVES], BadgeCounts.checkNumber);
    }

    public void refreshSelfBadge() {
        showCount(badges[TAB_SELF], BadgeCounts.walletNumber);
    }

    /** A dot on the find tab, until the tab is opened. */
    public void showNewNotice() {
        badges[TAB_FIND].setText("");
        badges[TAB_FIND].setVisibility(View.VISIBLE);
    }

    private void showCount(TextView badge, int count) {
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setPadding(dp(4), 0, dp(4), 0);
        badge.setVisibility(View.VISIBLE);
    }

    public interface OnTabClickListener {
        void onMessageTab();

        void onRelativesTab();

        void onTreeTab();

        void onTreeTabReselected();

        void onFindTab();

        void onSelfTab();
    }
}
