/*
 * Shows a small focusable popup with three icon-and-label rows and reports which row was tapped.
 * The constructor inflates the layout and binds its views before setting it as content.
 * setMenuIcons and setMenuTexts fill the rows afterward and skip any field still null. A tap on a
 * row first dismisses the popup, then calls the matching listener method if one was set through
 * setListener.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class MenuThreePopWindow extends PopupWindow {

    @BindView(R.id.iv_one_menu)
    ImageView ivOneMenu;
    @BindView(R.id.tv_one_menu)
    TextView tvOneMenu;
    @BindView(R.id.iv_two_menu)
    ImageView ivTwoMenu;
    @BindView(R.id.tv_two_menu)
    TextView tvTwoMenu;
    @BindView(R.id.iv_three_menu)
    ImageView ivThreeMenu;
    @BindView(R.id.tv_three_menu)
    TextView tvThreeMenu;

    /**
     * Optional; with no listener a row tap only closes the popup.
     */
    private MenuThreePopWindowListener listener;

    //接口回调
    public void setListener(MenuThreePopWindowListener listener) {
        this.listener = listener;
    }

    public MenuThreePopWindow(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.whoami_three_menu_pop, null);
        // Binding here fills the view fields, and without it the setters below would silently do
        // nothing.
        ButterKnife.bind(this, view);
        //设置 View
        setContentView(view);
        //设置高宽
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置获取焦点
        setFocusable(true);
        //设置背景颜色
        setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Arguments are drawable resource ids, applied in order to rows one, two and three.
     */
    public void setMenuIcons(int oneMenuIcon, int twoMenuIcon, int threeMenuIcon) {
        if (ivOneMenu != null) ivOneMenu.setImageResource(oneMenuIcon);
        if (ivTwoMenu != null) ivTwoMenu.setImageResource(twoMenuIcon);
        if (ivThreeMenu != null) ivThreeMenu.setImageResource(threeMenuIcon);
    }

    public void setMenuTexts(String one, String two, String three) {
        // Each label passes through the shared TextFormatter before being shown.
        if (tvOneMenu != null) tvOneMenu.setText(TextFormatter.getInstance().format(one));
        if (tvTwoMenu != null) tvTwoMenu.setText(TextFormatter.getInstance().format(two));
        if (tvThreeMenu != null) tvThreeMenu.setText(TextFormatter.getInstance().format(three));
    }

    @OnClick({R.id.ll_one_menu, R.id.ll_two_menu, R.id.ll_three_menu})
    public void onViewClicked(View view) {
        // Ids other than the three rows match no case, so the popup stays open.
        switch (view.getId()) {
            case R.id.ll_one_menu:
                // Dismissing before the callback means any window the listener opens appears after
                // this one is gone.
                dismiss();
                if (listener != null) listener.onOneMenuClick();
                break;
            case R.id.ll_two_menu:
                dismiss();
                if (listener != null) listener.onTwoMenuClick();
                break;
            case R.id.ll_three_menu:
                dismiss();
                if (listener != null) listener.onThreeMenuClick();
                break;
        }
    }

    /**
     * One callback per row, each called only after the popup has been dismissed.
     */
    public interface MenuThreePopWindowListener {
        void onOneMenuClick();

        void onTwoMenuClick();

        void onThreeMenuClick();
    }
}
