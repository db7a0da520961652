/*
 * Binds unfinished pages into square grid cells that show only the page number. Cells are sized
 * the same way as the finished-page grid, from the screen width and a width scale taken once at
 * construction.
 */
package com.syvevex.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.syvevex.bean.UnFinishPageBean;
import com.alronor.app.alronor.R;

import app.chat.DisplayUtil;

import java.util.List;

public class NoCompleteAdapter extends BaseQuickAdapter<UnFinishPageBean.UnFinishPageInfo, BaseViewHolder> {

    private int itemSize = 0;
    private float density = 0f;

    public NoCompleteAdapter(int layoutResId, List<UnFinishPageBean.UnFinishPageInfo> data) {
        super(layoutResId, data);
        itemSize = DisplayUtil.getInstance().getScreenWidth(MyApplication.getAppContext());
        density = DisplayUtil.getInstance().getWidthScale(itemSize);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnFinishPageBean.UnFinishPageInfo item) {
        LinearLayout linearLayout = helper.getView(R.id.no_rel);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();


        // Five square cells fit after 90 scaled units are removed; for example, width 1080 and
        // scale 2.0 give (1080 - 180) / 5 = 180.
        float availableWidth = itemSize - (density * 90);
        int width = (int) (availableWidth / 5f);
        params.width = width;
        params.height = width;
        linearLayout.setLayoutParams(params);
        helper.setText(R.id.no_page, item.getPageNum());

    }
}
