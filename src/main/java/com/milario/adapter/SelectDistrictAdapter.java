/*
 * Lists regions by name. The row whose name equals selectedRegion is drawn in blue with its marker
 * icon shown, and every other row uses the finished colour with the icon hidden. Matching is by
 * name, so regions that share a name are highlighted together.
 */
package com.milario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.milario.domain.SelectDistrictBean;
import com.alronor.app.alronor.R;

import java.util.List;

public class SelectDistrictAdapter extends BaseQuickAdapter<SelectDistrictBean.DataBean, BaseViewHolder> {
    /**
     * Null means no row is highlighted.
     */
    private String selectedRegion;

    private final int blueColor;
    private final int finishColor;

    /**
     * Both colours are resolved once from the application context so binds do not look them up
     * again.
     */
    public SelectDistrictAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        blueColor = ContextCompat.getColor(MyApplication.getInstance(), R.color.color_back_Blue);
        finishColor = ContextCompat.getColor(MyApplication.getInstance(), R.color.color_select_district_finish);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectDistrictBean.DataBean item) {
        helper.setText(R.id.tv_add, item.getRegionName());

        TextView nodeName = helper.getView(R.id.tv_add);
        ImageView iv_add = helper.getView(R.id.iv_add);
        nodeName.setText(item.getRegionName());

        if (selectedRegion != null && selectedRegion.equals(item.getRegionName())) {
            nodeName.setTextColor(blueColor);
            iv_add.setVisibility(View.VISIBLE);
        } else {
            nodeName.setTextColor(finishColor);
            iv_add.setVisibility(View.GONE);
        }
    }

    /**
     * Rows show the new selection only after the caller refreshes the list.
     */
    public void setSelectedRegion(String selectedRegion) {
        this.selectedRegion = selectedRegion;
    }
}
