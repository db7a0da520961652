/*
 * Generated ButterKnife binder for SendAddFriendsActivity that finds the title bar and the note
 * field by id, each required and type-checked, and assigns them to the activity's fields. unbind
 * clears both fields and the target, and throws IllegalStateException if the bindings were already
 * cleared.
 */
package com.bribevel.addfriend.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.common.widght.edittext.ContainsEmojiEditText;
import com.alronor.app.alronor.R;

public class SendAddFriendsActivity_ViewBinding implements Unbinder {
    private SendAddFriendsActivity target;

    public SendAddFriendsActivity_ViewBinding(SendAddFriendsActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.sendName = Utils.findRequiredViewAsType(source, R.id.send_name, "field 'sendName'", ContainsEmojiEditText.class);
    }

    @Override
    public void unbind() {
        SendAddFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.sendName = null;
    }
}
