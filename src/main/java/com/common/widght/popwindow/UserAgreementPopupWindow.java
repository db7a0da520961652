/*
 * Builds a full-screen agreement popup over an activity and shows it immediately. Two fixed ranges
 * of its text are clickable and open agreement pages in a web view activity, and two buttons
 * report agree or disagree. The constructor dims the host window, inflates and sizes the view,
 * shows it centred, then wires the text and buttons. setAgreementListener can therefore only be
 * called once the popup is already showing, and must be called before a button is tapped for the
 * tap to be reported. Either button calls the listener if one is set and then dismisses.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milario.activity.PublicWebViewWithTitleActivity;
import com.alronor.app.alronor.R;

import app.common.SettingsStore;
import app.chat.DisplayUtil;

/**
 * 用户协议弹窗组件
 * <p>
 * 描述：用于展示用户隐私协议和用户服务协议，支持点击交互和链接跳转。
 * <p>
 * 功能特性：
 * - 半透明遮罩背景效果
 * - 可点击的协议链接文本
 * - 同意/拒绝按钮交互
 */
public class UserAgreementPopupWindow extends PopupWindow {

    /**
     * Host activity, used for string and colour resources and as the launch context for the web
     * pages.
     */
    private Activity activity;
    private View rootView;
    private UserAgreementListener agreementListener;

    private TextView contentText;   // 协议内容文本框（支持部分文字点击）
    private TextView agreeButton;  // 同意按钮
    private TextView disagreeButton;     // 拒绝按钮

    /**
     * 协议同意状态监听接口
     */
    public interface UserAgreementListener {
        /**
         * 回调方法 - 用户同意协议
         */
        void onAgree();

        /**
         * 回调方法 - 用户拒绝协议
         */
        void onDisagree();
    }

    /**
     * 构造方法 - 初始化弹窗并设置背景效果
     *
     * @param activity 宿主Activity（需要非空）
     */
    public UserAgreementPopupWindow(Activity activity) {
        this.activity = activity;

        // 设置遮罩背景（半透明效果）
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);

        // 初始化布局视图
        rootView = View.inflate(activity, R.layout.popup_user_agreement1, null);
        setContentView(rootView);

        // 初始化控件
        contentText = rootView.findViewById(R.id.tv_content);
        agreeButton = rootView.findViewById(R.id.tv_agree);
        disagreeButton = rootView.findViewById(R.id.tv_disagree);

        // 设置弹窗尺寸为全屏
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置焦点和触摸属性
        setFocusable(true);
        setOutsideTouchable(false); // 禁止点击外部关闭

        // 显示弹窗在窗口中心
        showAtLocation(rootView, Gravity.CENTER, 0, 0);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 初始化协议文本和按钮
        initAgreementText();
    }

    /**
     * 同意按钮点击事件处理
     *
     * @param view 点击的视图对象
     */
    private void onAgreeClicked(View view) {
        if (agreementListener != null) {
            agreementListener.onAgree();
        }
        // Dismisses after the callback, and also when no listener is set.
        dismiss();
    }

    /**
     * 拒绝按钮点击事件处理
     *
     * @param view 点击的视图对象
     */
    private void onDisagreeClicked(View view) {
        if (agreementListener != null) {
            agreementListener.onDisagree();
        }
        dismiss();
    }

    /**
     * 定制协议文本
     * <p>
     * 特性：
     * - 仅协议名称可点击
     * - 高亮显示
     * - 下划线样式
     */
    private void initAgreementText() {
        // 设置按钮点击监听器
        agreeButton.setOnClickListener(v -> onAgreeClicked(v));
        disagreeButton.setOnClickListener(v -> onDisagreeClicked(v));

        // 从资源获取协议文本
        String content = activity.getString(R.string.privacy_protocol_tip);
        // The clickable ranges are fixed character offsets, 66 to 72 and 73 to 77, into the
        // privacy_protocol_tip string, and they do not follow its words. Editing or translating
        // that string needs new offsets, and a string shorter than 77 characters makes setSpan
        // throw.
        SpannableStringBuilder spannableText = new SpannableStringBuilder(content);

        // 设置可点击区域
        spannableText.setSpan(new UserProtocolSpan(), 66, 72,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new PrivacyPolicySpan(), 73, 77,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 应用文本样式
        contentText.setText(spannableText);
        contentText.setMovementMethod(LinkMovementMethod.getInstance()); // 允许链接点击
    }

    /**
     * 设置协议状态监听器
     *
     * @param listener 实现UserAgreementListener的回调对象
     */
    public void setAgreementListener(UserAgreementListener listener) {
        this.agreementListener = listener;
    }

    /**
     * 用户协议点击区域实现
     */
    private class UserProtocolSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Opens a fixed user-protocol address in the web view activity. The empty strings and
            // false are passed as they stand.
            PublicWebViewWithTitleActivity.launch(activity, "",
                    "https://h5.agreement.example/#/userProtocol", "", false);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 设置文本颜色和下划线
            ds.setColor(activity.getResources().getColor(R.color.clan_icon_man1));
            ds.setUnderlineText(true);
        }
    }

    /**
     * 隐私政策点击区域实现
     */
    private class PrivacyPolicySpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // The privacy address is read from SettingsStore at click time, and a zero-length
            // value opens nothing.
            String privacyUrl = SettingsStore.getInstance().getPrivacyClauseUrl();
            if (privacyUrl.length() > 0) {
                PublicWebViewWithTitleActivity.launch(activity, "", privacyUrl, "", false);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // 设置文本颜色和下划线
            ds.setColor(activity.getResources().getColor(R.color.clan_icon_man1));
            ds.setUnderlineText(true);
        }
    }
}
