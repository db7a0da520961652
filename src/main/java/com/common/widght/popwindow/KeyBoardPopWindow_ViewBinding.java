/*
 * Connects KeyBoardPopWindow's mKeyboardView to the keyboard_view found in the inflated layout,
 * and fails at bind time if that view is missing or of another type. unbind clears the field and
 * throws if it was already called.
 */
package com.common.widght.popwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.keyboard.MyKeyBoardView;
import com.alronor.app.alronor.R;

public class KeyBoardPopWindow_ViewBinding implements Unbinder {
    private KeyBoardPopWindow target;

    public KeyBoardPopWindow_ViewBinding(KeyBoardPopWindow target, View source) {
        this.target = target;

        target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'mKeyboardView'", MyKeyBoardView.class);
    }

    @Override
    public void unbind() {
        KeyBoardPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mKeyboardView = null;
    }
}
