/*
 * Picks a popup from an error code. "680" gets cancel plus a contact-service button, "679" gets
 * cancel plus a contact-manager button, and any other code, null included, gets a single confirm
 * button. Confirming a two-button popup opens the clan admin screen with the stored org id, tree
 * code and branch id for "679", or the guidance screen for "680". Every popup sets the activity
 * window alpha back to 1.0 when dismissed.
 */
package com.milario.util;

import android.app.Activity;

import com.milario.activity.ClanAdminActivity;
import com.milario.activity.NewGuidanceActivity;
import com.common.widght.popwindow.SingleButtonPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.hyphenate.easeui.R;

import app.chat.AppPrefs;
import app.chat.DisplayUtil;

/**
 * 根据错误码显示提示弹窗
 */
public class ContactDialogHelper {
    /**
     * Public and mutable; isSpecialCode reads it, while showTipDialog and the confirm handler
     * compare against the two literals directly, so adding a code here changes neither of them.
     */
    public static final String[] SPECIAL_CODES = {"679", "680"};

    public static void showTipDialog(Activity activity, String msg, String code) {
        String cancel = activity.getString(R.string.cancel);
        String manager = activity.getString(com.alronor.app.alronor.R.string.contact_manager);
        String service = activity.getString(com.alronor.app.alronor.R.string.contact_service);

        if ("680".equals(code)) {
            showTwoButtonDialog(activity, msg, code, new String[]{cancel, service});
        } else if ("679".equals(code)) {
            showTwoButtonDialog(activity, msg, code, new String[]{cancel, manager});
        } else {
            showSingleButtonDialog(activity, msg);
        }
    }

    public static boolean isSpecialCode(String errorCode) {
        // A null code returns false without looking at the array.
        if (errorCode != null) {
            for (String s : SPECIAL_CODES) {
                if (errorCode.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void showSingleButtonDialog(Activity activity, String msg) {
        SingleButtonPopWindow popWindow = new SingleButtonPopWindow(activity, msg,
                activity.getString(com.alronor.app.alronor.R.string.sure));
        popWindow.setOnDismissListener(() -> DisplayUtil.getInstance().setWindowAlpha(1.0f, activity));
    }

    private static void showTwoButtonDialog(Activity activity, String msg, String code, String[] options) {
        TwoButtonTipPopupWindow popWindow = new TwoButtonTipPopupWindow(activity,
                activity.getString(com.alronor.app.alronor.R.string.tips), msg, options);
        popWindow.setOnDismissListener(() -> DisplayUtil.getInstance().setWindowAlpha(1.0f, activity));

        // The code passed in picks the target screen; showTipDialog only calls this with "679" or
        // "680", and any other code would make confirm do nothing.
        popWindow.setOnConfirmListener(() -> {
            if ("679".equals(code)) {
                ClanAdminActivity.launch(activity,
                        AppPrefs.getInstance().getClanOrgId(),
                        AppPrefs.getClanTreeCode(),
                        AppPrefs.getClanBranchId(activity),
                        "");
            } else if ("680".equals(code)) {
                NewGuidanceActivity.start(activity);
            }
        });
    }
}
