/*
 * Connects each @BindView field of ClanEditDescriptionView to its view in the inflated layout and
 * clears them again. ButterKnife.bind(this) in the view's constructor reaches this class by its
 * name suffix. The constructor resolves and casts every id under source, and unbind drops all of
 * them.
 */
package com.milario.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class ClanEditDescriptionView_ViewBinding implements Unbinder {
    private ClanEditDescriptionView target;

    /**
     * Any lookup throws if its id is missing under source or has a different type, so the layout
     * must supply all eleven ids.
     */
    public ClanEditDescriptionView_ViewBinding(ClanEditDescriptionView target, View source) {
        this.target = target;

        target.tvAddDescriptionFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_description_flag, "field 'tvAddDescriptionFlag'", TextView.class);
        // This id must resolve to the CustomEditText subclass, not a plain EditText, because the
        // cast targets that type.
        target.etAddDescription = Utils.findRequiredViewAsType(source, R.id.et_add_description, "field 'etAddDescription'", CustomEditText.class);
        target.tvDescriptionCount = Utils.findRequiredViewAsType(source, R.id.tv_description_count, "field 'tvDescriptionCount'", TextView.class);
        target.llAddDescriptionShow = Utils.findRequiredViewAsType(source, R.id.ll_add_description_show, "field 'llAddDescriptionShow'", LinearLayout.class);
        target.llAddDescription = Utils.findRequiredViewAsType(source, R.id.ll_add_description, "field 'llAddDescription'", LinearLayout.class);
        target.tvAddCluesFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_clues_flag, "field 'tvAddCluesFlag'", TextView.class);
        target.etAddClues = Utils.findRequiredViewAsType(source, R.id.et_add_clues, "field 'etAddClues'", EditText.class);
        target.etAddSagas = Utils.findRequiredViewAsType(source, R.id.et_add_sagas, "field 'etAddSagas'", EditText.class);
        target.tvAddSagasFlag = Utils.findRequiredViewAsType(source, R.id.tv_add_sagas_flag, "field 'tvAddSagasFlag'", TextView.class);
        target.llDescription = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
        target.llClues = Utils.findRequiredViewAsType(source, R.id.ll_clues, "field 'llClues'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // target is nulled before the fields, so calling unbind twice throws IllegalStateException
        // at the check below.
        ClanEditDescriptionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddDescriptionFlag = null;
        target.etAddDescription = null;
        target.tvDescriptionCount = null;
        target.llAddDescriptionShow = null;
        target.llAddDescription = null;
        target.tvAddCluesFlag = null;
        target.etAddClues = null;
        target.etAddSagas = null;
        target.tvAddSagasFlag = null;
        target.llDescription = null;
        target.llClues = null;
    }
}
