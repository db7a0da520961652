/*
 * Binds finished pages into square grid cells, each showing a page label and a lock badge. Screen
 * width and a width scale are taken once in the constructor, and every bind uses them to size the
 * cell.
 */
package com.syvevex.adapter;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.syvevex.bean.FinishPageBean;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;
import app.chat.DisplayUtil;

import java.util.List;

public class HasCompleteAdapter extends BaseQuickAdapter<FinishPageBean.FinishPageInfo, BaseViewHolder> {

    private int itemSize = 0;
    private float density = 0f;

    public HasCompleteAdapter(int layoutResId, List<FinishPageBean.FinishPageInfo> data) {
        super(layoutResId, data);
        itemSize = DisplayUtil.getInstance().getScreenWidth(MyApplication.getAppContext());
        density = DisplayUtil.getInstance().getWidthScale(itemSize);
    }

    @Override
    protected void convert(BaseViewHolder helper, FinishPageBean.FinishPageInfo item) {
        RelativeLayout relativeLayout = helper.getView(R.id.has_rel);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();

        // Five cells share the screen width after 90 scaled units are removed, and each cell is
        // made square; for example, width 1080 and scale 3.0 give (1080 - 270) / 5 = 162.
        float availableWidth = itemSize - (density * 90);
        int width = (int) (availableWidth / 5f);
        params.width = width;
        params.height = width;

        relativeLayout.setLayoutParams(params);

        String numType = item.getPageNumType();// PAGE_NUM_TYPE  0:文字页码 1:数字页码
        // Type "0" shows the formatted page name and type "1" shows the page number; below, status
        // "0" hides the lock badge and "1" shows it.
        if ("0".equals(numType)) {
            helper.setText(R.id.has_page, TextFormatter.getInstance().format(item.getPageNumName()));
        } else if ("1".equals(numType)) {
            helper.setText(R.id.has_page, item.getPageNum());
        }
        // PAGE_LOCK_STATUS  0:未锁定 1:锁定
        String status = item.getStatus();
        if ("0".equals(status)) {
            helper.setVisible(R.id.has_lock, false);
        } else if ("1".equals(status)) {
            helper.setVisible(R.id.has_lock, true);
        }
    }
}
