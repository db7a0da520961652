/*
 * Finds the list and title views by id in the given root view and assigns them to
 * ClanAlbumActivity's fields; unbind sets both fields back to null and throws
 * IllegalStateException if called again.
 */
package com.milario.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

/**
 * 族谱相册页面布局View绑定
 */

public class ClanAlbumActivity_ViewBinding implements Unbinder {
    private ClanAlbumActivity target;

    public ClanAlbumActivity_ViewBinding(ClanAlbumActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_clan_album, "field 'rv'", RecyclerView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view_clan_album, "field 'titleView'", TitleView.class);
    }

    @Override
    public void unbind() {
        ClanAlbumActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call hit the exception above.
        this.target = null;

        target.rv = null;
        target.titleView = null;
    }
}
