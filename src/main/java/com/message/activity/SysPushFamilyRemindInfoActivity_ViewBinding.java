/*
 * Binds SysPushFamilyRemindInfoActivity's eight view fields: the constructor finds each by id in
 * the source view and casts it, and unbind nulls them all. A second unbind throws, because target
 * is already null by then.
 */
package com.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.CircleImageView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class SysPushFamilyRemindInfoActivity_ViewBinding implements Unbinder {
    public SysPushFamilyRemindInfoActivity_ViewBinding(SysPushFamilyRemindInfoActivity target, View source) {
        this.target = target;
        // Each lookup requires the id to exist in source with the given type; the quoted field
        // name identifies the failing field in the error.
        target.birthBg = Utils.findRequiredViewAsType(source, R.id.birthday_bg, "field 'birthBg'", ImageView.class);
        target.marrayBg = Utils.findRequiredViewAsType(source, R.id.marray_bg, "field 'marrayBg'", ImageView.class);
        target.babyBg = Utils.findRequiredViewAsType(source, R.id.babyParty_bg, "field 'babyBg'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.info_content, "field 'tvContent'", TextView
                .class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'tvName'", TextView.class);
        // The avatar view is bound as CircleImageView, so the layout's info_image must be that
        // class.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.info_image, "field 'ivHeader'", CircleImageView
                .class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.ptv_nofity, "field 'titleView'", TitleView
                .class);
        target.infoHeaderName = Utils.findRequiredViewAsType(source, R.id.info_header_name, "field 'infoHeaderName'",
                TextView.class);

    }

    @Override
    public void unbind() {
        SysPushFamilyRemindInfoActivity target = this.target;
        // target is null only after an earlier unbind, so that call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is cleared first, and then each view field is nulled.
            this.target = null;
            target.birthBg = null;
            target.marrayBg = null;
            target.babyBg = null;
            target.tvContent = null;
            target.tvName = null;
            target.ivHeader = null;
            target.titleView = null;
            target.infoHeaderName = null;
        }
    }

    /**
     * Holds the bound activity until unbind; null marks the bindings as cleared.
     */
    private SysPushFamilyRemindInfoActivity target;

}
