/*
 * Binds the six views that LookMoreAutoBiographyActivity marks with @BindView, the ButterKnife
 * way. The constructor looks each id up in the given root view and casts it to the field's type,
 * including the two ZoomButton fields. unbind nulls those fields and forgets the target.
 */
package com.milario.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.ZoomButton;
import com.alronor.app.alronor.R;

public class LookMoreAutoBiographyActivity_ViewBinding implements Unbinder {
    private LookMoreAutoBiographyActivity target;

    public LookMoreAutoBiographyActivity_ViewBinding(LookMoreAutoBiographyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing from
        // the layout or the view has another type.
        target.tvBiography = Utils.findRequiredViewAsType(source, R.id.tv_look_more_auto_biography, "field 'tvBiography'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_look_more_auto_biography_close, "field 'tvClose'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_look_more_auto_biography_name, "field 'tvName'", TextView.class);
        target.tvReduceSize = Utils.findRequiredViewAsType(source, R.id.tv_reduce_size, "field 'tvReduceSize'", ZoomButton.class);
        target.tvAddSize = Utils.findRequiredViewAsType(source, R.id.tv_add_size, "field 'tvAddSize'", ZoomButton.class);
        target.tvPedigree = Utils.findRequiredViewAsType(source, R.id.tv_look_more_auto_biography_pedigree, "field 'tvPedigree'", TextView.class);
    }

    @Override
    public void unbind() {
        LookMoreAutoBiographyActivity target = this.target;
        // The target is cleared on the first unbind, so a second call is rejected here instead of
        // touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBiography = null;
        target.tvClose = null;
        target.tvName = null;
        target.tvReduceSize = null;
        target.tvAddSize = null;
        target.tvPedigree = null;
    }
}
