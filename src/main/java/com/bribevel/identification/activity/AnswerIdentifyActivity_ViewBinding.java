/*
 * Connects an AnswerIdentifyActivity to its layout. The constructor looks up each view by id in
 * source and stores it in the matching activity field. It also gives the next, one_time and
 * change_way views click listeners that forward to onViewClicked. unbind reverses this by clearing
 * the activity's fields, the listeners and its own references, and it can run only once per
 * binding.
 */
package com.bribevel.identification.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class AnswerIdentifyActivity_ViewBinding implements Unbinder {
    private AnswerIdentifyActivity target;

    /**
     * Kept so unbind can remove the listeners; change_way has no activity field, so viewChangeWay
     * is its only reference.
     */
    private View viewNext;
    private View viewOneTime;
    private View viewChangeWay;

    public AnswerIdentifyActivity_ViewBinding(final AnswerIdentifyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view has another type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
        target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", EditText.class);
        target.current = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'current'", TextView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'noContent'", TextView.class);
        // next is both stored in a field and wired to onViewClicked, so it is found once and then
        // cast separately.
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
        viewNext = view;
        // DebouncingOnClickListener ignores further clicks on any such listener until the main
        // thread has handled the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.tip3 = Utils.findRequiredViewAsType(source, R.id.tip3, "field 'tip3'", TextView.class);
        target.answer1 = Utils.findRequiredViewAsType(source, R.id.answer1, "field 'answer1'", LinearLayout.class);
        target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
        target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.one_time, "field 'oneTime' and method 'onViewClicked'");
        target.oneTime = Utils.castView(view, R.id.one_time, "field 'oneTime'", TextView.class);
        viewOneTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // change_way only has a click method, so its view is looked up without a cast or a field.
        view = Utils.findRequiredView(source, R.id.change_way, "method 'onViewClicked'");
        viewChangeWay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AnswerIdentifyActivity target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.question = null;
        target.answer = null;
        target.current = null;
        target.root = null;
        target.noContent = null;
        target.next = null;
        target.tip = null;
        target.tip3 = null;
        target.answer1 = null;
        target.tip1 = null;
        target.llOne = null;
        target.llTwo = null;
        target.oneTime = null;

        // The listeners are removed so the views no longer reach the activity through their click
        // callbacks.
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewOneTime.setOnClickListener(null);
        viewOneTime = null;
        viewChangeWay.setOnClickListener(null);
        viewChangeWay = null;
    }
}
