/*
 * Builds and shows a two-button exit dialog through a lazily created singleton. Title and body
 * text both pass through TextFormatter's translate before display. The confirm button only hands a
 * dialog to the shared static confirm listener and leaves closing it to that listener. The cancel
 * button dismisses its own dialog first and then notifies the cancel listener.
 */
package app.chat.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.easeui.R;

import app.chat.util.TextFormatter;
import app.dialog.LayoutDialog;

/**
 * 对话框重新封装Manager
 */
public class ExitDialogManager
{
    private static ExitDialogManager instance;
    private CancelListener cancelListener;
    /**
     * Static, so a listener set through any reference applies to every dialog shown afterwards and
     * stays until it is replaced.
     */
    public static ConfirmListener confirmListener;

    /**
     * Holds the most recently created dialog; each call to showExitDialog overwrites it.
     */
    public LayoutDialog dialog = null;

    private ExitDialogManager()
    {
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized ExitDialogManager getInstance()
    {
        if (instance == null)
        {
            instance = new ExitDialogManager();
        }
        return instance;
    }

    /**
     * 创建退出对话框
     */
    public void showExitDialog(String title, String content, final Activity activity)
    {
        dialog = new LayoutDialog(activity, R.style.customDialog, com.alronor.app.alronor.R.layout.layout_dialog_exit);
        // The cancel handler captures this local copy, so it dismisses the dialog it was built for
        // even if a later call reassigns the dialog field.
        final LayoutDialog shownDialog = dialog;
        // With both outside taps and the back key disabled, the dialog can only be closed through
        // the button handlers or their listeners.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        TextView contentText = (TextView) dialog.findViewById(com.alronor.app.alronor.R.id.tv_dialog_exit_content); // 对话框内容
        TextView yesTextView = (TextView) dialog.findViewById(com.alronor.app.alronor.R.id.tv_dialog_reg_yes); // 确定按钮
        TextView cancelText = (TextView) dialog.findViewById(com.alronor.app.alronor.R.id.tv_dialog_exit_cancel);//取消按钮
        TextView titleText = (TextView) dialog.findViewById(com.alronor.app.alronor.R.id.tv_dialog_exit_title); //对话框标题

        titleText.setText(TextFormatter.getInstance().translate(title));
        contentText.setText(TextFormatter.getInstance().translate(content));

        //确认按钮
        yesTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads the dialog field at click time rather than the captured copy, and does not
                // dismiss anything, so closing is up to the listener.
                if (confirmListener != null)
                {
                    confirmListener.onConfirm(dialog);
                }
            }
        });
        //取消按钮
        cancelText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismisses before calling back, so the listener receives a dialog that is already
                // closed.
                shownDialog.dismiss();
                if (cancelListener != null)
                {
                    cancelListener.onCancel(shownDialog);
                }
            }
        });
    }

    /**
     * 点击确认按钮监听器
     */
    public interface ConfirmListener
    {
        void onConfirm(LayoutDialog dialog);
    }

    /**
     * 点击取消按钮监听器
     */
    public interface CancelListener
    {
        void onCancel(LayoutDialog dialog);
    }

    /**
     * Writes the static field, so it makes no difference which reference this is called on.
     */
    public void setConfirmListener(ConfirmListener confirmListener)
    {
        ExitDialogManager.confirmListener = confirmListener;
    }
}
