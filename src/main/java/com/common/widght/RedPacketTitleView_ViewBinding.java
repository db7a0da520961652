/*
 * ButterKnife binding for RedPacketTitleView. The constructor handles each of the four clickable
 * controls the same way: find the view, cast it into the target field, remember it, and attach a
 * debouncing listener that calls target.onViewClicked. relTitle and bottomLine are bound as fields
 * only. Lookups throw when an id is missing or a view has the wrong type, so the layout must
 * provide all six.
 */
package com.common.widght;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bclc.picture.R;

public class RedPacketTitleView_ViewBinding implements Unbinder {
    private RedPacketTitleView target;

    /**
     * Held only so unbind can remove the click listeners after nulling the target's fields.
     */
    private View viewBack;
    private View viewTitle;
    private View viewTvSave;
    private View viewIvSave;

    public RedPacketTitleView_ViewBinding(final RedPacketTitleView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
        viewBack = view;
        // The debouncing listener suppresses rapid repeated clicks, so a quick double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id used here must equal the case label in onViewClicked; otherwise the title click
        // reaches no case and is dropped.
        view = Utils.findRequiredView(source, butterknife.R.id.title, "field 'title' and method 'onViewClicked'");
        target.title = Utils.castView(view, butterknife.R.id.title, "field 'title'", TextView.class);
        viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.tv_save,
                "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, com.alronor.app.alronor.R.id.tv_save, "field 'tvSave'", TextView.class);
        viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.alronor.app.alronor.R.id.iv_save,
                "field 'ivSave' and method 'onViewClicked'");
        target.ivSave = Utils.castView(view, com.alronor.app.alronor.R.id.iv_save, "field 'ivSave'", ImageView.class);
        viewIvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // No listener here, so relTitle and bottomLine get no clicks routed through this binding.
        target.relTitle = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.rel_title,
                "field 'relTitle'", RelativeLayout.class);
        target.bottomLine = Utils.findRequiredViewAsType(source, com.alronor.app.alronor.R.id.bottom_line_one,
                "field 'bottomLine'", TextView.class);
    }

    @Override
    public void unbind() {
        RedPacketTitleView target = this.target;
        // One-shot: target is cleared before anything else, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.tvSave = null;
        target.ivSave = null;
        target.relTitle = null;
        target.bottomLine = null;

        // Detaching the listeners drops their reference to target; the views themselves stay in
        // the layout.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
        viewIvSave.setOnClickListener(null);
        viewIvSave = null;
    }
}
