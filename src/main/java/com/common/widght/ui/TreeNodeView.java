/*
 * Inflates a node row with an image and a name label and exposes both, so callers fill them in
 * directly rather than through setters.
 */
package com.common.widght.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronor.app.alronor.R;

public class TreeNodeView extends LinearLayout {


    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;

    public TreeNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tree_node_view, this);
        // Binding follows the inflate so that header and name are found among the added children.
        ButterKnife.bind(this);
    }

    /**
     * Returns the bound view itself, so callers change the row through it; after unbinding it is
     * null.
     */
    public ImageView getHeader() {
        return header;
    }

    public TextView getName() {
        return name;
    }
}
