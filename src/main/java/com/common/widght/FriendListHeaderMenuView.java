/*
 * A header row for a friend list: it inflates its own layout, shows a pending-invite badge read
 * from the shared BadgeCounts counter, and turns taps on its three menu rows into calls on one
 * registered listener. The host sets the listener with setListener. It calls refreshInviteNumber
 * whenever the count may have changed, since nothing in this class refreshes the badge on its own.
 */
package com.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.common.BadgeCounts;

public class FriendListHeaderMenuView extends LinearLayout {
    @BindView(R.id.tv_invite_number)
    TextView tvInviteNumber;
    private FriendListHeaderMenuListener listener;

    public FriendListHeaderMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.whoami_friend_list_menu_view, this);
        // Binding must follow inflation, because the annotated view and the click targets are
        // looked up among the just-inflated children.
        ButterKnife.bind(this);
    }

    public void refreshInviteNumber(){
        if (tvInviteNumber != null) {
            // Zero hides the badge; any other value is shown as its decimal text, e.g. 3 becomes
            // "3".
            if(BadgeCounts.checkNumber == 0 ){
                tvInviteNumber.setVisibility(GONE);
            }else{
                tvInviteNumber.setVisibility(VISIBLE);
                tvInviteNumber.setText(""+ BadgeCounts.checkNumber);
            }
        }
    }

    /**
     * If no listener has been set, taps are ignored.
     */
    @OnClick({R.id.ll_group_list, R.id.ll_person_relation, R.id.ll_friend_request})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_group_list:
                if (listener != null)
                    listener.onGroupListClick();
                break;
            case R.id.ll_person_relation:
                if (listener != null)
                    listener.onPersonRelationClick();
                break;
            case R.id.ll_friend_request:
                if (listener != null)
                    listener.onFriendRequestClick();
                break;
            default:
                break;
        }
    }

    public void setListener(FriendListHeaderMenuListener listener) {
        this.listener = listener;
    }


    public interface FriendListHeaderMenuListener {

        void onGroupListClick();

        void onPersonRelationClick();

        void onFriendRequestClick();
    }
}
