/*
 * Feeds a ListView with chat conversations as share targets, using the same item_system_share row
 * layout and view-holder reuse as the code-based share list. Rows have no group header, and each
 * row's nickname and avatar are looked up from the conversation ID through AvatarLoader.
 */
package app.relative.addfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milario.view.CircleImageView;
import com.hyphenate.chat.EMConversation;
import com.alronor.app.alronor.R;

import app.avatar.AvatarLoader;

import java.util.List;

public class ShareConversationAdapter extends BaseAdapter {

    private Context context;
    private List<EMConversation> conversations;

    /**
     * Caches the row's child views once per inflated row; the holder is stored in the row's tag
     * and read back when the row is reused.
     */
    private static class ConversationViewHolder {
        private CircleImageView avatar;
        private TextView nameText;
        private TextView bottomLine;
        private TextView pinyinText;
        private TextView headerName;

        private ConversationViewHolder(View view) {
            avatar = view.findViewById(R.id.civ_sys_share_header);
            nameText = view.findViewById(R.id.tv_sys_share_name);
            bottomLine = view.findViewById(com.bclc.picture.R.id.bottom_line);
            pinyinText = view.findViewById(R.id.pinyin);
            headerName = view.findViewById(R.id.header_name);
        }
    }

    public ShareConversationAdapter(Context context, List<EMConversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return conversations == null ? 0 : conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConversationViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_share, parent, false);
            holder = new ConversationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConversationViewHolder) convertView.getTag();
        }

        // The shared layout carries a group header that this list never uses; it is hidden on
        // every bind, not only at inflation.
        holder.pinyinText.setVisibility(View.GONE);

        // Only the last row hides its bottom divider; the other branch restores the divider on a
        // row reused from the last position.
        if (position == conversations.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        final EMConversation conversation = conversations.get(position);
        // Name and avatar are set from the conversation ID alone, so two rows with the same ID
        // show the same name and picture.
        AvatarLoader.showNickname(conversation.conversationId(),holder.nameText);
        AvatarLoader.loadAvatar(context,conversation.conversationId(),holder.avatar,holder.headerName,position);
        return convertView;
    }
}
