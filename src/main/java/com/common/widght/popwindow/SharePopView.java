/*
 * Shows a bottom-sliding share menu with five targets over a translucent background. The caller
 * registers a ShareListener, and can call applyShareMode to drop the friends target. A tap closes
 * the popup first and then calls the matching listener method. With no listener, taps just close
 * it.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

public class SharePopView extends PopupWindow {

    @BindView(R.id.ssdk_friends)
    TextView ssdkFriends;
    private ShareListener listener;

    public SharePopView(Context context) {
        super(context);
        View v = View.inflate(context, R.layout.whoami_share_pop, null);
        ButterKnife.bind(this, v);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        // An ARGB colour: the top byte is alpha, so this is translucent black behind the layout.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnShareListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Only the exact string "qrcodeShare" hides the friends option. Null or any other value
     * changes nothing, and the option is never shown again on this instance.
     */
    public void applyShareMode(String shareMode){
        if(shareMode != null && shareMode.equals("qrcodeShare")){
            ssdkFriends.setVisibility(View.GONE);
        }
    }

    /**
     * The ids map one-to-one to the five listener methods. Dismissing first lets the listener
     * start the share without the popup still on screen.
     */
    @OnClick({R.id.ssdk_wechat, R.id.ssdk_wechatmoments, R.id.ssdk_friends, R.id.ssdk_qq, R.id.ssdk_qzone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssdk_wechat:
                dismiss();
                if (listener != null) {
                    listener.onWechatSelected();
                }
                break;
            case R.id.ssdk_wechatmoments:
                dismiss();
                if (listener != null) {
                    listener.onWechatMomentsSelected();
                }
                break;
            case R.id.ssdk_friends:
                dismiss();
                if (listener != null) {
                    listener.onFriendsSelected();
                }
                break;
            case R.id.ssdk_qq:
                dismiss();
                if (listener != null) {
                    listener.onQqSelected();
                }
                break;
            case R.id.ssdk_qzone:
                dismiss();
                if (listener != null) {
                    listener.onQzoneSelected();
                }
                break;
            default:
                break;
        }
    }

    public interface ShareListener {
        void onWechatSelected();

        void onWechatMomentsSelected();

        void onFriendsSelected();

        void onQqSelected();

        void onQzoneSelected();
    }
}
