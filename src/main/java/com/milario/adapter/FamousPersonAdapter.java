/*
 * Binds each famous-person record into a list row: name and brief introduction are always set,
 * while the year and position views are shown only when their strings are non-empty and are
 * collapsed otherwise. The portrait is loaded through the shared image loader, and the view's tag
 * stores the last requested URL so that a recycled row asked to show the same URL skips a second
 * load.
 */
package com.milario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.DisplayOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.FamousPersonList;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alronor.app.alronor.R;

import java.util.List;

public class FamousPersonAdapter extends BaseQuickAdapter<FamousPersonList,BaseViewHolder> {

    public FamousPersonAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamousPersonList item) {
        helper.setText(R.id.tv_person_name,item.getPersonName());
         TextView tv_person_ad=helper.getView(R.id.tv_person_ad);
         String year = item.getYear();
        // A null year and an empty year are treated the same: the view becomes GONE, so it takes
        // no layout space.
        if (year!=null && year.length()>0) {
            tv_person_ad.setText(year);
            tv_person_ad.setVisibility(View.VISIBLE);
        } else {
            tv_person_ad.setVisibility(View.GONE);
        }

        TextView tv_person_id=helper.getView(R.id.tv_person_id);
        String position = item.getPosition();
        if (position!=null && position.length()>0) {
            tv_person_id.setText(position);
            tv_person_id.setVisibility(View.VISIBLE);
        } else {
            tv_person_id.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_person_describe,item.getBriefIntrodution());

        String thumbnailUrlSmall = item.getThumbnailUrlSmall();
        ImageView cv_famous_person_portrait=helper.getView(R.id.cv_famous_person_portrait);
        // The thumbnail URL must be non-null here because equals is called on it. The tag
        // comparison means that scrolling back to a row already showing this URL does no new
        // request.
        if (!thumbnailUrlSmall.equals(cv_famous_person_portrait.getTag())) {
            ImageLoader.getInstance().displayImage(thumbnailUrlSmall, cv_famous_person_portrait, DisplayOptions.noShowOptions);
            // The tag is set right after the request, so the next bind of this view sees the URL
            // as already loaded.
            cv_famous_person_portrait.setTag(thumbnailUrlSmall);
        }
    }
}
