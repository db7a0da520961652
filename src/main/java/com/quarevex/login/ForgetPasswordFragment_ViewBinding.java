/*
 * Binds the fragment's views by id from the inflated layout, wires two of them to its click
 * handler, and undoes all of it in unbind. Every lookup is required, so a missing id or wrong view
 * type fails during binding with the quoted field name. The password field and the clear button
 * both get debouncing listeners that forward to onViewClicked. Their View references are kept so
 * unbind can detach those listeners after the fragment's fields are nulled.
 */
package com.quarevex.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.PhoneCode;
import com.common.widght.WhiteTitleView;
import com.common.widght.ui.ActionButtonView1;
import com.common.widght.ui.GetCodeView;
import com.alronor.app.alronor.R;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
    private ForgetPasswordFragment target;
    /**
     * Held only so unbind can remove the click listeners from these two views.
     */
    private View etNewLoginPassView;
    private View rlCleanAccountView;

    public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.white_titleview, "field 'titleView'", WhiteTitleView.class);
        // The view is found once, then cast to EditText for the field and reused for the click
        // listener.
        view = Utils.findRequiredView(source, R.id.et_new_login_pass, "field 'etNewLoginPass' and method 'onViewClicked'");
        target.etNewLoginPass = Utils.castView(view, R.id.et_new_login_pass, "field 'etNewLoginPass'", EditText.class);
        etNewLoginPassView = view;
        // The debouncing listener forwards the clicked view, so onViewClicked can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clean_account, "field 'rlCleanAccount' and method 'onViewClicked'");
        target.rlCleanAccount = Utils.castView(view, R.id.rl_clean_account, "field 'rlCleanAccount'", RelativeLayout.class);
        rlCleanAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvLoginAccount = Utils.findRequiredViewAsType(source, R.id.tv_login_account, "field 'tvLoginAccount'", TextView.class);
        target.getAuthCode = Utils.findRequiredViewAsType(source, R.id.tv_get_auth_code, "field 'getAuthCode'", GetCodeView.class);
        target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phoneCode, "field 'phoneCode'", PhoneCode.class);
        target.actionBtnView1 = Utils.findRequiredViewAsType(source, R.id.actionBtnView1, "field 'actionBtnView1'", ActionButtonView1.class);
        target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
    }

    @Override
    public void unbind() {
        ForgetPasswordFragment target = this.target;
        // unbind works only once; a second call throws IllegalStateException because target was
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.etNewLoginPass = null;
        target.rlCleanAccount = null;
        target.tvLoginAccount = null;
        target.getAuthCode = null;
        target.phoneCode = null;
        target.actionBtnView1 = null;
        target.v1 = null;

        // Removing the listeners stops the views from calling back into the fragment after its
        // fields are null.
        etNewLoginPassView.setOnClickListener(null);
        etNewLoginPassView = null;
        rlCleanAccountView.setOnClickListener(null);
        rlCleanAccountView = null;
    }
}
