/*
 * Binds activity reply rows: the replier's avatar, name, content and time, plus a "reply to" label
 * naming the addressee. The label is shown only when the addressee name is non-empty, so replies
 * without a target show none.
 */
package com.milario.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.ClanExerciseReplyInfo;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;

import java.util.List;

/**
 * 活动回复列表
 */
public class ClanExerciseReplyAdapter extends BaseQuickAdapter<ClanExerciseReplyInfo.ReplyListData, BaseViewHolder> {
    public ClanExerciseReplyAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClanExerciseReplyInfo.ReplyListData item) {
        CircleImageView circleImageView = helper.getView(R.id.iv_exercise_reply_portrait);
        // "1" is passed as the gender fallback for every replier.
        AvatarHelper.setAvatarOrGender(item.getReplyPersonUrl(), circleImageView, "1");

        String replyName = item.getReplyPersonName();
        TextView replyToPerson= helper.getView(R.id.tv_exercise_reply);
        String replyToPersonName;
        // Null and empty names both hide the reply-to label; the null test comes first so length()
        // is never called on null.
        if(item.getSendeePersonName()!=null && item.getSendeePersonName().length()>0) {
            replyToPersonName = item.getSendeePersonName();
            replyToPerson.setVisibility(View.VISIBLE);
        }else {
            replyToPersonName = item.getSendeePersonName();
            replyToPerson.setVisibility(View.GONE);
        }
        String replyTime = item.getCreateTime();

        String replyContent = item.getReplyContent();

        helper.setText(R.id.tv_exercise_reply_name,replyName);
        helper.setText(R.id.tv_exercise_reply_content,replyContent);
        helper.setText(R.id.tv_exercise_reply_time,replyTime);
        // Set on every bind, whichever branch ran above.
        helper.setText(R.id.tv_exercise_reply_name_to,replyToPersonName);
    }
}
