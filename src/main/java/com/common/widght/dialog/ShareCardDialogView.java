/*
 * Popup for sharing a card, with a header avatar and name, a title, a link text, an image, a
 * message box, and cancel and confirm buttons. Constructing it shows a separate LayoutDialog at
 * once and binds that dialog's views into this object's fields. The Dialog this class extends is
 * not shown by this code. Callers fill the views through the setters and header loaders, and read
 * the typed message with getMessageText once confirm fires. Cancel only closes the LayoutDialog,
 * while confirm closes it and then calls the listener.
 */
package com.common.widght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.view.CircleImageView;
import com.velnovia.domain.EaseUser;
import com.alronor.app.alronor.R;

import app.common.AvatarLoader;
import app.chat.util.TextFormatter;
import app.chat.AvatarHelper;
import app.dialog.LayoutDialog;

public class ShareCardDialogView extends Dialog{
    Context context;

    /**
     * The dialog actually on screen; every dismissal goes to it.
     */
    LayoutDialog dialog;

    @BindView(R.id.dialog_header)
    CircleImageView dialogHeader;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.dialog_name)
    TextView dialogName;
    @BindView(R.id.dialog_url)
    TextView dialogUrl;
    @BindView(R.id.dialog_image)
    ImageView dialogImage;
    @BindView(R.id.dialog_liuyan)
    EditText dialogLiuyan;
    @BindView(R.id.dialog_cancle)
    TextView dialogCancle;
    @BindView(R.id.dialog_sure)
    TextView dialogSure;

    ShareCardListener listener;

    public interface ShareCardListener{
        void onConfirm();
    }

    /**
     * Returns the typed message trimmed, which may be empty, or null when the field is not bound.
     */
    public String getMessageText(){
        String string = null;
        if (dialogLiuyan != null){
            string = dialogLiuyan.getText().toString().trim();
        }

        return string;
    }

    public void setName(String string){
        if (dialogName != null){
            dialogName.setText(TextFormatter.getInstance().format(string));
        }
    }
    public void setUrl(String string){
        if (dialogUrl != null){
            dialogUrl.setText(string);
        }
    }
    /**
     * Both header loaders pass the avatar, the signature and the two header views; only
     * loadHeaderWithNickname also passes the nickname.
     */
    public void loadHeader(EaseUser user){
        AvatarLoader.loadGroupHeader(user.getAvatar(), dialogHeader, user.getSignature(), headerName);
    }
    public void setListener(ShareCardListener listener) {
        this.listener = listener;
    }

    public void loadHeaderWithNickname(EaseUser user){
        AvatarHelper.setAvatarFromUrl(user.getAvatar(), dialogHeader, user.getSignature(), headerName, user.getNickname());
    }

    public ShareCardDialogView(Context context) {
        super(context);
        this.context = context;
        // show() comes before binding, so the dialog has gone through onCreate when ButterKnife
        // looks up its views.
        dialog = new LayoutDialog(context, com.hyphenate.easeui.R.style.customDialog, R.layout.sys_share_dialog);
        // Outside taps are ignored, but the back key can still close it because cancelable is left
        // unchanged.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ButterKnife.bind(this, dialog);

    }

    @OnClick({R.id.dialog_cancle, R.id.dialog_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancle:
                if (dialog != null)
                dialog.dismiss();
                break;
            case R.id.dialog_sure:
                if (dialog != null){
                    dialog.dismiss();
                }
                // The bound fields survive dismiss, so the listener can still call getMessageText.
                if (listener != null){
                    listener.onConfirm();
                }
                break;
        }
    }
}
