/*
 * Connects InviteMemberActivity to its layout. The constructor looks up seven views by id, stores
 * them in the activity's bound fields, and hooks three clickable views to onViewClicked. unbind
 * reverses this by clearing the fields and listeners, and it may run only once.
 */
package com.milario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class InviteMemberActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private InviteMemberActivity target;
    /**
     * Kept only so unbind can remove this view's click listener later.
     */
    private View selectAreaCodeView;
    private View inviteChoiceView;
    private View inviteSendView;

    public InviteMemberActivity_ViewBinding(final InviteMemberActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or the view has another type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'mTvName'", TextView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_invite_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.mTvAreaCode = Utils.findRequiredViewAsType(source, R.id.area_code, "field 'mTvAreaCode'", TextView.class);
        target.mTvAreaName = Utils.findRequiredViewAsType(source, R.id.area_name, "field 'mTvAreaName'", TextView.class);
        target.inviteMemberTip = Utils.findRequiredViewAsType(source, R.id.invite_member_tip, "field 'inviteMemberTip'", TextView.class);
        target.inviteMemberTip1 = Utils.findRequiredViewAsType(source, R.id.invite_member_tip1, "field 'inviteMemberTip1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_area_code, "method 'onViewClicked'");
        selectAreaCodeView = view;
        // The debouncing listener forwards the clicked view, so onViewClicked tells the three
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invite_choice, "method 'onViewClicked'");
        inviteChoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_invite_send, "method 'onViewClicked'");
        inviteSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        InviteMemberActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.mTvName = null;
        target.etPhoneNumber = null;
        target.mTvAreaCode = null;
        target.mTvAreaName = null;
        target.inviteMemberTip = null;
        target.inviteMemberTip1 = null;

        // The listeners are removed so the views no longer hold the activity through the anonymous
        // classes.
        selectAreaCodeView.setOnClickListener(null);
        selectAreaCodeView = null;
        inviteChoiceView.setOnClickListener(null);
        inviteChoiceView = null;
        inviteSendView.setOnClickListener(null);
        inviteSendView = null;
    }
}
