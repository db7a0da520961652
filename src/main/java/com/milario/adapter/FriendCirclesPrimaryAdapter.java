/*
 * Fills a grid of people for a friend-circle permission screen. When edit buttons are enabled, the
 * last two positions are drawn as add and delete buttons instead of people. Positions are compared
 * with the itemCount that the caller supplies through setItemCount, not with the data size, so the
 * two must be kept in step. The showMark flag shows or hides a mark icon on every row.
 */
package com.milario.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.util.TextFormatter;
import app.chat.AvatarHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.FriendCirclesPrimaryInfo;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import java.util.List;

public class FriendCirclesPrimaryAdapter extends BaseQuickAdapter<FriendCirclesPrimaryInfo.DataBean,BaseViewHolder> {
    private boolean showMark=false;
    private boolean showEditButtons=true;
    /**
     * The caller-supplied total row count, including the two button slots. For example, with
     * itemCount 5 and edit buttons on, position 3 becomes the add button and position 4 the delete
     * button.
     */
    private int itemCount;
    public FriendCirclesPrimaryAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendCirclesPrimaryInfo.DataBean item) {
        int position = helper.getLayoutPosition();
        CircleImageView avatarView=helper.getView(R.id.iv_friend_circles_permission_pic);
        ImageView iv_friend_circles_permission_add=helper.getView(R.id.iv_friend_circles_permission_add);
        ImageView iv_friend_circles_permission_mark=helper.getView(R.id.iv_friend_circles_permission_mark);
        TextView tvNickName = helper.getView(R.id.tv_friend_circles_permission_name);
        TextView tv_friend_circles_permission_name_end = helper.getView(R.id.tv_friend_circles_permission_name_end);
        // Button slots hide the avatar and clear both name texts, so a recycled person row shows
        // no leftover name.
        if(position == itemCount -2 && showEditButtons){
            avatarView.setVisibility(View.GONE);
            iv_friend_circles_permission_add.setImageResource(R.drawable.icon_add_person);
            tvNickName.setText("");
            tv_friend_circles_permission_name_end.setText("");
        }else if(position == itemCount -1 && showEditButtons){
            avatarView.setVisibility(View.GONE);
            iv_friend_circles_permission_add.setImageResource(R.drawable.icon_delete_person);
            tvNickName.setText("");
            tv_friend_circles_permission_name_end.setText("");
        } else {
            if(item!=null) {
                // The avatar is made visible again because a recycled view may have been a button
                // slot, where it was hidden.
                avatarView.setVisibility(View.VISIBLE);
                String nickName = TextFormatter.getInstance().format(item.getPersonName());
                tvNickName.setText(nickName);
               AvatarHelper.setAvatar(item.getPersonUrl(),avatarView,item.getGender(),tv_friend_circles_permission_name_end, nickName);
            }
        }
        // Mark visibility is applied to every row, including the two button slots.
        if(showMark){
            iv_friend_circles_permission_mark.setVisibility(View.VISIBLE);
        }else{
            iv_friend_circles_permission_mark.setVisibility(View.GONE);
        }
    }

    /**
     * None of these setters redraws anything. Only rows bound after the call reflect the new
     * value.
     */
    public void setItemCount(int itemCount){
       this.itemCount =itemCount;
    }




    public void setShowEditButtons(boolean showEditButtons){
        this.showEditButtons =showEditButtons;
    }
    public void setShowMark(boolean showMark){
        this.showMark = showMark;
    }
}
