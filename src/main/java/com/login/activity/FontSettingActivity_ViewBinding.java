/*
 * Binds FontSettingActivity's title bar and its four language rows, and gives each row a click
 * listener that forwards to onViewClicked. The row views are also kept here, so unbind can remove
 * the listeners and clear the activity's fields. unbind may run only once.
 */
package com.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class FontSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the binding has already been released.
     */
    private FontSettingActivity target;

    /**
     * These are the same views as the four TextView fields. They are stored separately so their
     * listeners can still be detached after the activity's fields are nulled.
     */
    private View viewDefaultLanguage;
    private View viewSimplifiedChinese;
    private View viewTraditionalChinese;
    private View viewSystem;

    public FontSettingActivity_ViewBinding(final FontSettingActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type throws an exception that names the field.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        // Each row is looked up once and used both as the TextView field and as the click source.
        view = Utils.findRequiredView(source, R.id.tv_simplified_chinese, "field 'tvSimplifiedChinese' and method 'onViewClicked'");
        target.tvSimplifiedChinese = Utils.castView(view, R.id.tv_simplified_chinese, "field 'tvSimplifiedChinese'", TextView.class);
        viewSimplifiedChinese = view;
        // The debouncing listener ignores a second tap that arrives before the first is handled,
        // so one tap leads to one language change.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_traditional_chinese, "field 'tvTraditionalChinese' and method 'onViewClicked'");
        target.tvTraditionalChinese = Utils.castView(view, R.id.tv_traditional_chinese, "field 'tvTraditionalChinese'", TextView.class);
        viewTraditionalChinese = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_system, "field 'tvSystem' and method 'onViewClicked'");
        target.tvSystem = Utils.castView(view, R.id.tv_system, "field 'tvSystem'", TextView.class);
        viewSystem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_default_language, "field 'tvDefaultLanguage' and method 'onViewClicked'");
        target.tvDefaultLanguage = Utils.castView(view, R.id.tv_default_language, "field 'tvDefaultLanguage'", TextView.class);
        viewDefaultLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FontSettingActivity target = this.target;
        // Guards against a second unbind, which would otherwise act on a target that is already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.tvSimplifiedChinese = null;
        target.tvTraditionalChinese = null;
        target.tvSystem = null;
        target.tvDefaultLanguage = null;

        // Detaching each listener drops the anonymous listener's hold on the activity before the
        // stored view is forgotten.
        viewSimplifiedChinese.setOnClickListener(null);
        viewSimplifiedChinese = null;
        viewTraditionalChinese.setOnClickListener(null);
        viewTraditionalChinese = null;
        viewSystem.setOnClickListener(null);
        viewSystem = null;
        viewDefaultLanguage.setOnClickListener(null);
        viewDefaultLanguage = null;
    }
}
