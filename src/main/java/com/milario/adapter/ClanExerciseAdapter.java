/*
 * Binds activity rows with title, address, start time, a thumbnail, a colored status label and a
 * divider hidden under the last row. The host must set itemCount to the row count before binding
 * for the divider rule to work. Taps on the row container are reported through the adapter's
 * child-click listener.
 */
package com.milario.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.ClanExerciseInfo;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;

import java.util.List;

/**
 * 族亲活动列表
 */
public class ClanExerciseAdapter extends BaseQuickAdapter<ClanExerciseInfo.ActivityListBean, BaseViewHolder> {

    /**
     * The default 0 compares against -1, so every row shows the divider until the count is set.
     */
    private int itemCount;

    public ClanExerciseAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClanExerciseInfo.ActivityListBean item) {
        helper.setText(R.id.tv_item_clan_exercise_title, item.getClanActivityName());
        helper.setText(R.id.tv_item_clan_exercise_address, mContext.getString(R.string.activity_address) + item.getActivityAddress());
        helper.setText(R.id.tv_item_clan_exercise_time, mContext.getString(R.string.time1) + item.getStartTime());

        ImageView imageView = helper.getView(R.id.iv_item_clan_exercise);
        String imageUrl = AvatarHelper.getMediumThumbnailUrl(item.getAdditionalInfo());
        // getMediumThumbnailUrl must return non-null here, since length() is called on the result
        // directly.
        if (imageUrl.length() > 0) {
            AvatarHelper.displayImage(imageUrl, imageView);
        } else {
            // Back to the layout's placeholder. The tag goes too: AvatarHelper skips a load whose
            // URL equals the tag, so a stale tag would keep the placeholder when the row shows
            // that picture again.
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.picture_image_placeholder);
        }

        TextView textView = helper.getView(R.id.tv_item_clan_exercise_under_way);
        // Status is a string code, and only "0", "1" and "2" set the label's text and color.
        switch (item.getStatus()) {
            case "0":
                // 结束
                textView.setTextColor(Color.rgb(0x57, 0xaa, 0xfe));
                helper.setText(R.id.tv_item_clan_exercise_under_way, TextFormatter.getInstance().format("已结束"));
                break;
            case "1":
                // 进行中
                textView.setTextColor(Color.GRAY);
                helper.setText(R.id.tv_item_clan_exercise_under_way, TextFormatter.getInstance().format("进行中"));
                break;
            case "2":
                // 即将开始
                textView.setTextColor(Color.rgb(0xff, 0x76, 0x2b));
                helper.setText(R.id.tv_item_clan_exercise_under_way, TextFormatter.getInstance().format("即将开始"));
                break;
            default:
                break;
        }

        // Example: setItemCount(5) hides the line only at layout position 4.
        if (helper.getLayoutPosition() == itemCount - 1) {
            helper.setVisible(R.id.view_clan_exercise_line, false);
        } else {
            helper.setVisible(R.id.view_clan_exercise_line, true);
        }

        helper.addOnClickListener(R.id.ll_clan_exercise);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
