/*
 * Binds the clan private-setting screen's views from a source view into the activity's fields, and
 * attaches debounced click listeners that all forward to the activity's onViewClicked. The
 * constructor looks up each view by id, casts it to the field's type and assigns it on the target.
 * Views that receive a listener are also kept in this object's own fields. unbind then reverses
 * everything once: it clears the target's view fields, detaches each stored listener, and rejects
 * a second call.
 */
package com.milario.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.recyclerview.base.MyRecyclerView;
import com.alronor.app.alronor.R;

public class ClanPrivateSettingInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs; null marks the bindings as already cleared,
     * which unbind uses to refuse a second call.
     */
    private ClanPrivateSettingInfoActivity target;

    /**
     * The views that got click listeners, kept so unbind can detach them; ll_rb_invisible and
     * ll_rb_visible appear only here, since they are bound for clicks and have no field on the
     * target.
     */
    private View rb1View;
    private View selectPerson1View;
    private View rb2View;
    private View selectPerson2View;
    private View llRbInvisibleView;
    private View llRbVisibleView;

    /**
     * Each lookup is required: the quoted description names the field or method in the error
     * raised when the id is missing or the view has the wrong type, so a layout without one of
     * these ids fails here rather than later.
     */
    public ClanPrivateSettingInfoActivity_ViewBinding(ClanPrivateSettingInfoActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", MyRecyclerView.class);
        // One lookup serves both roles: the found view is cast into the field, stored for unbind,
        // and given the listener.
        View view = Utils.findRequiredView(source, R.id.rb1, "field 'rb1' and method 'onViewClicked'");
        target.rb1 = Utils.castView(view, R.id.rb1, "field 'rb1'", RadioButton.class);
        rb1View = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks, and every listener here
        // forwards the clicked view to the same onViewClicked, which must tell the sources apart
        // by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rbRv1 = Utils.findRequiredViewAsType(source, R.id.rb_rv1, "field 'rbRv1'", MyRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.select_person1, "field 'selectPerson1' and method 'onViewClicked'");
        target.selectPerson1 = Utils.castView(view, R.id.select_person1, "field 'selectPerson1'", LinearLayout.class);
        selectPerson1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb2, "field 'rb2' and method 'onViewClicked'");
        target.rb2 = Utils.castView(view, R.id.rb2, "field 'rb2'", RadioButton.class);
        rb2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rbRv2 = Utils.findRequiredViewAsType(source, R.id.rb_rv2, "field 'rbRv2'", MyRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.select_person2, "field 'selectPerson2' and method 'onViewClicked'");
        target.selectPerson2 = Utils.castView(view, R.id.select_person2, "field 'selectPerson2'", LinearLayout.class);
        selectPerson2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llVisible = Utils.findRequiredViewAsType(source, R.id.ll_visible, "field 'llVisible'", LinearLayout.class);
        target.llInvisible = Utils.findRequiredViewAsType(source, R.id.ll_invisible, "field 'llInvisible'", LinearLayout.class);
        target.personName1 = Utils.findRequiredViewAsType(source, R.id.person_name1, "field 'personName1'", TextView.class);
        target.personName2 = Utils.findRequiredViewAsType(source, R.id.person_name2, "field 'personName2'", TextView.class);
        // The description mentions only the method, because this view is bound for its click alone
        // and is never stored on the target.
        view = Utils.findRequiredView(source, R.id.ll_rb_invisible, "method 'onViewClicked'");
        llRbInvisibleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rb_visible, "method 'onViewClicked'");
        llRbVisibleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled so that its view fields can
        // still be cleared below.
        ClanPrivateSettingInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rv = null;
        target.rb1 = null;
        target.rbRv1 = null;
        target.selectPerson1 = null;
        target.rb2 = null;
        target.rbRv2 = null;
        target.selectPerson2 = null;
        target.llVisible = null;
        target.llInvisible = null;
        target.personName1 = null;
        target.personName2 = null;

        // Removing each listener drops the anonymous listeners, which capture the activity, so the
        // views no longer reach it after unbind.
        rb1View.setOnClickListener(null);
        rb1View = null;
        selectPerson1View.setOnClickListener(null);
        selectPerson1View = null;
        rb2View.setOnClickListener(null);
        rb2View = null;
        selectPerson2View.setOnClickListener(null);
        selectPerson2View = null;
        llRbInvisibleView.setOnClickListener(null);
        llRbInvisibleView = null;
        llRbVisibleView.setOnClickListener(null);
        llRbVisibleView = null;
    }
}
