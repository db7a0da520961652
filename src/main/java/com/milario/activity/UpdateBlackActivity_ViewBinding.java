/*
 * Binds the blacklist activity's title bar, list and empty-content text for ButterKnife. The
 * constructor looks up each view by id, casts it and stores it in the activity; a missing id
 * throws. unbind sets those fields back to null.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class UpdateBlackActivity_ViewBinding implements Unbinder {
    private UpdateBlackActivity target;

    public UpdateBlackActivity_ViewBinding(UpdateBlackActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_black_position, "field 'rv'", RecyclerView.class);
        target.noContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'noContent'", TextView.class);
    }

    @Override
    public void unbind() {
        UpdateBlackActivity target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.rv = null;
        target.noContent = null;
    }
}
