/*
 * Feeds a ListView with share targets built from code detail records, one row per record, each
 * inflated from item_system_share. getView reuses row views through a holder kept in the view's
 * tag. A group header shows above a row only when its name differs from the row before. The list
 * must therefore arrive already ordered by that name for each group to get a single header.
 */
package app.relative.addfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;

import java.util.List;

public class ShareCodeAdapter extends BaseAdapter {
    private Context context;
    private List<CodeDetailBean.CodeDetail> details;

    public ShareCodeAdapter(Context context, List<CodeDetailBean.CodeDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return details == null ? 0 : details.size();
    }

    @Override
    public Object getItem(int i) {
        return details.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are recycled, so each branch below sets visibility both ways; otherwise a reused
        // row would keep the header or divider state of the row it showed before.
        ShareCodeViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_system_share, viewGroup, false);
            holder = new ShareCodeViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ShareCodeViewHolder) view.getTag();
        }

        final CodeDetailBean.CodeDetail detail = details.get(i);

        // Header rule, e.g. names A, A, B: row 0 shows A, row 1 hides its header, and row 2 shows
        // B.
        if (i == 0) {
            holder.pinyinText.setVisibility(View.VISIBLE);
            holder.pinyinText.setText(detail.getName());
        } else {
            String lastPeoplePinyin = details.get(i - 1).getName();
            String currentPeoplePinyin = detail.getName();
            if (!currentPeoplePinyin.equals(lastPeoplePinyin)) {
                holder.pinyinText.setVisibility(View.VISIBLE);
                holder.pinyinText.setText(detail.getName());
            } else {
                holder.pinyinText.setVisibility(View.GONE);
            }
        }


        holder.nameText.setText(TextFormatter.getInstance().formatName(detail.getPersonName()));

        // Only the last row drops its bottom divider, so the list does not end with a line.
        if (i == details.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        AvatarHelper.setAvatarFromUrl(detail.getThumbnailUrlSmall(), holder.avatar, detail.getGender(), holder.headerName, detail.getPersonName());

        return view;
    }

    /**
     * Caches the row's child views once per inflated row, so getView skips repeated findViewById
     * lookups when a row is reused.
     */
    public static class ShareCodeViewHolder {
        private CircleImageView avatar;
        private TextView nameText;
        private TextView bottomLine;
        private TextView pinyinText;
        private TextView headerName;


        public ShareCodeViewHolder(View view) {
            avatar = (CircleImageView) view.findViewById(R.id.civ_sys_share_header);
            nameText = (TextView) view.findViewById(R.id.tv_sys_share_name);
            bottomLine = (TextView) view.findViewById(com.bclc.picture.R.id.bottom_line);
            pinyinText = (TextView) view.findViewById(R.id.pinyin);
            headerName = (TextView) view.findViewById(R.id.header_name);
        }
    }
}
