/*
 * Connects a SelectWayFindPayPassActivity to its layout. The constructor finds each required view
 * under source, fills the activity's fields, and attaches debouncing listeners to the change,
 * forget and common-problem views, which all forward to onViewClicked. unbind, which may run only
 * once, nulls the fields and detaches the three listeners.
 */
package com.draneto.mywallet.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SelectWayFindPayPassActivity_ViewBinding implements Unbinder {
    private SelectWayFindPayPassActivity target;

    /**
     * References kept for unbind to detach listeners. The common-problem view has no activity
     * field, so this is its only reference.
     */
    private View changePayPassView;
    private View commonProblemView;
    private View forgetPayPassView;

    public SelectWayFindPayPassActivity_ViewBinding(final SelectWayFindPayPassActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        // The change and forget rows are both fields and click targets, so each is found once,
        // cast to TextView, and reused for its listener.
        view = Utils.findRequiredView(source, R.id.tv_change_pay_pass, "field 'tvChangePayPass' and method 'onViewClicked'");
        target.tvChangePayPass = Utils.castView(view, R.id.tv_change_pay_pass, "field 'tvChangePayPass'", TextView.class);
        changePayPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_pay_pass, "field 'tvForgetPayPass' and method 'onViewClicked'");
        target.tvForgetPayPass = Utils.castView(view, R.id.tv_forget_pay_pass, "field 'tvForgetPayPass'", TextView.class);
        forgetPayPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two option rows are only bound as fields; setData hides one of them depending on the
        // flags.
        target.codeFinger = Utils.findRequiredViewAsType(source, R.id.ll_code_and_finger, "field 'codeFinger'", LinearLayout.class);
        target.codeGesture = Utils.findRequiredViewAsType(source, R.id.ll_code_and_gesture, "field 'codeGesture'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_common_problem, "method 'onViewClicked'");
        commonProblemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectWayFindPayPassActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw at the check above.
        this.target = null;

        target.titleView = null;
        target.tip = null;
        target.tvChangePayPass = null;
        target.tvForgetPayPass = null;
        target.codeFinger = null;
        target.codeGesture = null;

        // Listeners are cleared before the references are dropped, so the views stop calling the
        // released activity.
        changePayPassView.setOnClickListener(null);
        changePayPassView = null;
        forgetPayPassView.setOnClickListener(null);
        forgetPayPassView = null;
        commonProblemView.setOnClickListener(null);
        commonProblemView = null;
    }
}
