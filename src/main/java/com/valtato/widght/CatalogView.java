/*
 * Inflates a single-label layout into this LinearLayout, binds its TextView, and lets callers set
 * the label text.
 */
package com.valtato.widght;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronor.app.alronor.R;

public class CatalogView extends LinearLayout {
    @BindView(R.id.tv_catalog)
    TextView tvCataLog;

    public CatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.collect_catalog_view,this);
        ButterKnife.bind(this);
    }

    /**
     * Null or empty input is ignored, so the label keeps its previous text and is never blanked.
     */
    public  void  setCatalog(String catalog){
        if(!TextUtils.isEmpty(catalog)){
            tvCataLog.setText(catalog);
        }
    }
}
