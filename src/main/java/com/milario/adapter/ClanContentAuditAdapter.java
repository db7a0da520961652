/*
 * Sizes each image cell to a quarter of the screen width, after subtracting a margin scaled from a
 * 320-unit base, then loads the item's medium thumbnail into it.
 */
package com.milario.adapter;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.widght.imageview.XCRoundRectImageView;
import com.login.model.ImageInfoBean;
import com.alronor.app.alronor.R;

import app.chat.DisplayUtil;
import app.image.loader.core.ImageLoader;

import java.util.List;

/**
 * 审核内容图片
 */
public class ClanContentAuditAdapter extends BaseQuickAdapter<ImageInfoBean, BaseViewHolder> {
    public ClanContentAuditAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageInfoBean item) {
        //获得屏幕宽度
        float screenWidth = DisplayUtil.getInstance().getScreenWidth(mContext);
        // 　屏幕布局，间隔20dp
        XCRoundRectImageView imageView = helper.getView(R.id.iv_clan_content_audit);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        float margin = 20f;
        // The margin of 20 is scaled by screenWidth/320: on a 1080-pixel screen that is 67.5,
        // giving a width of 1012 and cells of 253.
        int width = (int) (screenWidth - ((screenWidth / 320f) * margin));
        // Height and width are both written on the existing layout params object, which makes
        // every cell square.
        layoutParams.height = layoutParams.width = width / 4;
        // A null item or a null thumbnail URL skips the image load.
        if (item != null && item.getThumbnailUrlMedium() != null) {
            String url = item.getThumbnailUrlMedium();
            ImageLoader.getInstance().display(url, imageView);
        }

    }
}
