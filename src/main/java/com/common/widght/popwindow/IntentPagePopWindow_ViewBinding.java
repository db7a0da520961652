/*
 * Binds IntentPagePopWindow's six fields to views in its layout and routes five of them to
 * onViewClicked(View), which tells them apart by id. The page-number field is bound without a
 * listener. Each clickable view is found once, cast into the target's field, stored here and given
 * a debouncing listener, so unbind can remove exactly the listeners added. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.common.widght.popwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.edittext.StartZeroEditText;
import com.alronor.app.alronor.R;

public class IntentPagePopWindow_ViewBinding implements Unbinder {
    private IntentPagePopWindow target;

    /**
     * One field per clickable view. etPageNumber needs none because it gets no listener.
     */
    private View qianzhiyeView,muluyeView,zhengwenyeView,cancleView,
    pageIntentView;

    public IntentPagePopWindow_ViewBinding(IntentPagePopWindow target, View source) {
        this.target = target;

        // The message names both the field and the method, so a missing id reports everything that
        // depended on it.
        View view = Utils.findRequiredView(source, R.id.qianzhiye, "field 'qianzhiye' and method 'onViewClicked'");
        target.qianzhiye = Utils.castView(view, R.id.qianzhiye, "field 'qianzhiye'", TextView.class);
        qianzhiyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view variable is reused for each lookup. Each result is copied into its own
        // field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.muluye, "field 'muluye' and method 'onViewClicked'");
        target.muluye = Utils.castView(view, R.id.muluye, "field 'muluye'", TextView.class);
        muluyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhengwenye, "field 'zhengwenye' and method 'onViewClicked'");
        target.zhengwenye = Utils.castView(view, R.id.zhengwenye, "field 'zhengwenye'", TextView.class);
        zhengwenyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A typed lookup with no listener, so nothing about this view has to be kept for unbind.
        target.etPageNumber = Utils.findRequiredViewAsType(source, R.id.et_pageNumber, "field 'etPageNumber'", StartZeroEditText.class);
        view = Utils.findRequiredView(source, R.id.cancle_page_intent, "field 'canclePageIntent' and method 'onViewClicked'");
        target.canclePageIntent = Utils.castView(view, R.id.cancle_page_intent, "field 'canclePageIntent'", TextView.class);
        cancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.page_intent, "field 'pageIntent' and method 'onViewClicked'");
        target.pageIntent = Utils.castView(view, R.id.page_intent, "field 'pageIntent'", TextView.class);
        pageIntentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        IntentPagePopWindow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // After this the popup's view fields are null, so its select and visibility setters and
        // getPageNumber fall back on their null checks.
        this.target = null;

        target.qianzhiye = null;
        target.muluye = null;
        target.zhengwenye = null;
        target.etPageNumber = null;
        target.canclePageIntent = null;
        target.pageIntent = null;

        // Removing the listeners stops these views from holding references back to the popup.
        qianzhiyeView.setOnClickListener(null);
        qianzhiyeView = null;
        muluyeView.setOnClickListener(null);
        muluyeView = null;
        zhengwenyeView.setOnClickListener(null);
        zhengwenyeView = null;
        cancleView.setOnClickListener(null);
        cancleView = null;
        pageIntentView.setOnClickListener(null);
        pageIntentView = null;
    }
}
