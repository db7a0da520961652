/*
 * Wires a GroupInfoView to the child views of its layout. The constructor looks up each required
 * child by id and stores it in one of the target's fields. It also gives ten children a click
 * listener, and every one of those listeners calls the target's single onViewClicked method. The
 * clickable children are kept in this object's own fields so that unbind can later detach their
 * listeners. Construction comes first, and unbind may run only once: the first call clears the
 * target reference, so a second call throws.
 */
package com.common.widght;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

/**
 * Holds the target and the clickable children from construction until unbind releases both.
 */
public class GroupInfoView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private GroupInfoView target;
    /**
     * References to the clickable children, kept only so that unbind can remove the listeners
     * attached to them.
     */
    private View viewGroupQrCode;
    private View viewGroupNotice;
    private View viewGroupInfo;
    private View viewGroupMember;
    private View viewGroupInvite;
    private View viewDistrubing;
    private View viewLocation;
    private View viewBusiness;
    private View viewChatBackground;
    private View viewComplaints;

    public GroupInfoView_ViewBinding(final GroupInfoView target, View source) {
        this.target = target;

        // If the layout lacks the id or the view has another type, each lookup throws an exception
        // instead of returning null, and the quoted text names the field in that message.
        target.groupHeader = Utils.findRequiredViewAsType(source, R.id.group_header, "field 'groupHeader'", CircleImageView.class);
        target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
        target.groupCount = Utils.findRequiredViewAsType(source, R.id.group_count, "field 'groupCount'", TextView.class);
        target.groupDistrubing = Utils.findRequiredViewAsType(source, R.id.group_distrubing, "field 'groupDistrubing'", Switch.class);
        target.buttonView = Utils.findRequiredViewAsType(source, R.id.buttonView, "field 'buttonView'", ActionButtonView.class);
        target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);

        // The QR code child is both a field and a click source. It is found once as a plain View
        // and kept for unbind, then cast for the field, so the same object gets the listener.
        viewGroupQrCode = Utils.findRequiredView(source, R.id.group_qrCode, "field 'groupQrCode' and method 'onViewClicked'");
        target.groupQrCode = Utils.castView(viewGroupQrCode, R.id.group_qrCode, "field 'groupQrCode'", TextView.class);
        // The debouncing listener drops repeated clicks that arrive before it re-enables itself,
        // so a fast double tap reaches the target once.
        viewGroupQrCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All ten listeners call the same method with the clicked view, so the target must
                // tell them apart by the view's id.
                target.onViewClicked(clickedView);
            }
        });

        target.surNameGroup = Utils.findRequiredViewAsType(source, R.id.ll_surname_group, "field 'surNameGroup'", LinearLayout.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'location'", TextView.class);
        target.business = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'business'", TextView.class);

        viewGroupNotice = Utils.findRequiredView(source, R.id.group_notice, "field 'groupNotice' and method 'onViewClicked'");
        target.groupNotice = Utils.castView(viewGroupNotice, R.id.group_notice, "field 'groupNotice'", TextView.class);
        viewGroupNotice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.groupHeaderName = Utils.findRequiredViewAsType(source, R.id.group_header_name, "field 'groupHeaderName'", TextView.class);

        // From here on the children are only click sources; none is stored in a target field, so
        // only this object holds them.
        viewGroupInfo = Utils.findRequiredView(source, R.id.ll_group_info, "method 'onViewClicked'");
        viewGroupInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewGroupMember = Utils.findRequiredView(source, R.id.group_member, "method 'onViewClicked'");
        viewGroupMember.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewGroupInvite = Utils.findRequiredView(source, R.id.group_invite, "method 'onViewClicked'");
        viewGroupInvite.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewDistrubing = Utils.findRequiredView(source, R.id.ll_distrubing, "method 'onViewClicked'");
        viewDistrubing.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewLocation = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
        viewLocation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewBusiness = Utils.findRequiredView(source, R.id.ll_business, "method 'onViewClicked'");
        viewBusiness.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewChatBackground = Utils.findRequiredView(source, R.id.tv_setting_group_chat_bg, "method 'onViewClicked'");
        viewChatBackground.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewComplaints = Utils.findRequiredView(source, R.id.tv_complaints, "method 'onViewClicked'");
        viewComplaints.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and cleared first, so a second unbind sees null and
        // throws instead of touching the views again.
        GroupInfoView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // These assignments drop the target's references to the layout children; after this, code
        // in the target that reads these fields gets null.
        target.groupHeader = null;
        target.groupName = null;
        target.groupCount = null;
        target.groupDistrubing = null;
        target.buttonView = null;
        target.llInvite = null;
        target.groupQrCode = null;
        target.surNameGroup = null;
        target.location = null;
        target.business = null;
        target.groupNotice = null;
        target.groupHeaderName = null;

        // The anonymous listeners capture the target, so a child that outlives the unbind would
        // still reach it unless its listener is removed here.
        viewGroupQrCode.setOnClickListener(null);
        viewGroupQrCode = null;
        viewGroupNotice.setOnClickListener(null);
        viewGroupNotice = null;
        viewGroupInfo.setOnClickListener(null);
        viewGroupInfo = null;
        viewGroupMember.setOnClickListener(null);
        viewGroupMember = null;
        viewGroupInvite.setOnClickListener(null);
        viewGroupInvite = null;
        viewDistrubing.setOnClickListener(null);
        viewDistrubing = null;
        viewLocation.setOnClickListener(null);
        viewLocation = null;
        viewBusiness.setOnClickListener(null);
        viewBusiness = null;
        viewChatBackground.setOnClickListener(null);
        viewChatBackground = null;
        viewComplaints.setOnClickListener(null);
        viewComplaints = null;
    }
}
