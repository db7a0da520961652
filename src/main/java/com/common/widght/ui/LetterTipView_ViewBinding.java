/*
 * Binds LetterTipView's single letterTip field to the tv_letter_tip view and clears it on unbind.
 */
package com.common.widght.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronor.app.alronor.R;

public class LetterTipView_ViewBinding implements Unbinder {
    private LetterTipView target;

    public LetterTipView_ViewBinding(LetterTipView target, View source) {
        this.target = target;

        // Fails at bind time, naming the field, if tv_letter_tip is absent or is not a TextView.
        target.letterTip = Utils.findRequiredViewAsType(source, R.id.tv_letter_tip, "field 'letterTip'", TextView.class);
    }

    @Override
    public void unbind() {
        LetterTipView target = this.target;
        // unbind is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.letterTip = null;
    }
}
