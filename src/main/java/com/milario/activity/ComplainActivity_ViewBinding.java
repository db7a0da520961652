/*
 * Binds ComplainActivity's seven annotated view fields. The constructor looks up each id under the
 * given root view and casts it to the field's type, naming the field in the error raised if the
 * view is absent or of another type. unbind nulls the same fields and drops the target.
 */
package com.milario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milario.view.LayoutComplainGroup;
import com.milario.view.LayoutComplainPerson;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

public class ComplainActivity_ViewBinding implements Unbinder {
    private ComplainActivity target;

    public ComplainActivity_ViewBinding(ComplainActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_advise, "field 'titleView'", TitleView.class);
        target.etAdviseContext = Utils.findRequiredViewAsType(source, R.id.et_advise_context, "field 'etAdviseContext'", EditText.class);
        target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
        target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
        target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_advise_commit, "field 'btCommit'", Button.class);
        target.layoutPerson = Utils.findRequiredViewAsType(source, R.id.layout_person, "field 'layoutPerson'", LayoutComplainPerson.class);
        target.layoutGroup = Utils.findRequiredViewAsType(source, R.id.layout_group, "field 'layoutGroup'", LayoutComplainGroup.class);
    }

    @Override
    public void unbind() {
        ComplainActivity target = this.target;
        // The target reference doubles as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.etAdviseContext = null;
        target.tvWordCount = null;
        target.rvPicture = null;
        target.btCommit = null;
        target.layoutPerson = null;
        target.layoutGroup = null;
    }
}
