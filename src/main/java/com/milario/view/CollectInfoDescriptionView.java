/*
 * Holds a title, an input field, a count label and a container from layout_collect_info, bound
 * when constructed. It has only a Context constructor, so it is built in code; inflation from XML
 * needs a constructor that also takes an AttributeSet.
 */
package com.milario.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronor.app.alronor.R;

public class CollectInfoDescriptionView extends LinearLayout {


     @BindView(R.id.tv_collect_title)
     TextView tvCollectTitle;
     @BindView(R.id.et_collect_info)
     CustomEditText etCollectInfo;
     @BindView(R.id.tv_collect_info_count)
     TextView tvCollectInfoCount;
     @BindView(R.id.ll_add_description_show)
     LinearLayout llAddDescriptionShow;

    public CollectInfoDescriptionView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_collect_info, this);
        ButterKnife.bind(this);

    }




}
