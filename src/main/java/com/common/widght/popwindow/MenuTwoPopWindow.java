/*
 * Shows a small focusable popup with two icon-and-label rows and reports which row was tapped.
 * Views are bound in the constructor before the layout becomes the window content, so setMenuIcons
 * and setMenuTexts can be called right after construction. Each tap closes the popup first and
 * then calls the listener, if present.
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

public class MenuTwoPopWindow extends PopupWindow {

    @BindView(R.id.iv_one_menu)
    ImageView ivOneMenu;
    @BindView(R.id.tv_one_menu)
    TextView tvOneMenu;
    @BindView(R.id.iv_two_menu)
    ImageView ivTwoMenu;
    @BindView(R.id.tv_two_menu)
    TextView tvTwoMenu;

    /**
     * Optional; a null listener leaves taps closing the popup and nothing else.
     */
    private MenuTwoPopWindowListener listener;

    //接口回调
    public void setListener(MenuTwoPopWindowListener listener) {
        this.listener = listener;
    }

    public MenuTwoPopWindow(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.whoami_two_menu_pop, null);
        // Must run before any setter, since the setters skip null fields.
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
     * Both arguments are drawable resource ids, first for row one, second for row two.
     */
    public void setMenuIcons(int oneMenuIcon, int twoMenuIcon) {
        if (ivOneMenu != null) ivOneMenu.setImageResource(oneMenuIcon);
        if (ivTwoMenu != null) ivTwoMenu.setImageResource(twoMenuIcon);
    }

    public void setMenuTexts(String one, String two) {
        // Labels go through the shared TextFormatter before display.
        if (tvOneMenu != null) tvOneMenu.setText(TextFormatter.getInstance().format(one));
        if (tvTwoMenu != null) tvTwoMenu.setText(TextFormatter.getInstance().format(two));
    }

    @OnClick({R.id.ll_one_menu, R.id.ll_two_menu})
    public void onViewClicked(View view) {
        // Unknown ids match no case and leave the popup open.
        switch (view.getId()) {
            case R.id.ll_one_menu:
                dismiss();
                if (listener != null) listener.onOneMenuClick();
                break;
            case R.id.ll_two_menu:
                dismiss();
                if (listener != null) listener.onTwoMenuClick();
                break;
        }
    }

    /**
     * Callbacks run after the popup is already dismissed.
     */
    public interface MenuTwoPopWindowListener {
        void onOneMenuClick();

        void onTwoMenuClick();
    }
}
