/*
 * Binds one book-part row of the book-info list when the part's cover template is "1" or "4". The
 * adapter routes rows here through isForViewType, inflates the layout from getItemViewLayoutId,
 * then calls convert. The part name and page range come from the part itself. The editor and
 * version drawn on the cover come from static fields on NewBookInfoActivity, so every row shows
 * the same editor and version.
 */
package app.syvevex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.syvevex.activity.NewBookInfoActivity;
import com.syvevex.bean.NewBookInfoBean;
import com.alronor.app.alronor.R;

import java.util.List;

import app.chat.ChatShareHelper;
import app.common.UrlNavigator;
import app.chat.util.TextFormatter;

public class BookInfoCover14Delegate implements ItemViewDelegate<NewBookInfoBean.NewBookFence> {
    /**
     * Kept from construction and read only by the preview click handler.
     */
    Context context;

    public BookInfoCover14Delegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder holder, List<NewBookInfoBean.NewBookFence> list, int position, int viewType) {
        final NewBookInfoBean.NewBookFence fence = list.get(position);
        ImageView cover = holder.getView(R.id.book_cover);
        // Both branches set the editor and time colors, so a recycled row that switches between
        // templates "1" and "4" never keeps the other template's colors. In both branches
        // inbook_name keeps the color from the layout.
        if ("1".equals(fence.getCoverTemplate())) {
            cover.setImageResource(R.drawable.syvevex_newbook_2);
            holder.setText(R.id.inbook_name, TextFormatter.getInstance().format(fence.getNewBookPartName()));
            // lastEditor and lastVersion are read at bind time, so they must be assigned before
            // the list binds. A later change shows only on rows bound after it.
            holder.setText(R.id.inbook_editor, TextFormatter.getInstance().format(NewBookInfoActivity.lastEditor));
            holder.setTextColor(R.id.inbook_editor, ChatShareHelper.getInstance().getColor(R.color.colorWhite));
            holder.setText(R.id.inbook_time, TextFormatter.getInstance().format(NewBookInfoActivity.lastVersion));
            holder.setTextColor(R.id.inbook_time, ChatShareHelper.getInstance().getColor(R.color.colorWhite));
        } else if ("4".equals(fence.getCoverTemplate())) {
            cover.setImageResource(R.drawable.syvevex_newbook_4);
            holder.setText(R.id.inbook_name, TextFormatter.getInstance().format(fence.getNewBookPartName()));
            holder.setText(R.id.inbook_editor, TextFormatter.getInstance().format(NewBookInfoActivity.lastEditor));
            holder.setTextColor(R.id.inbook_editor, ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
            holder.setText(R.id.inbook_time, TextFormatter.getInstance().format(NewBookInfoActivity.lastVersion));
            holder.setTextColor(R.id.inbook_time, ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
        }
        holder.setText(R.id.bookinfo_name, TextFormatter.getInstance().format(fence.getNewBookPartName()));
        // The page range is plain concatenation and is not passed through TextFormatter; start 3
        // and end 10 show "3 - 10".
        holder.setText(R.id.bookinfo_pager, fence.getStartPage() + " - " + fence.getEndPage());
        TextView preview = holder.getView(R.id.bookinfo_preview);
        // A new listener is set on every bind and captures this bind's fence, so a recycled row
        // opens the part it currently shows.
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlNavigator.openBookPreview(context,fence);
            }
        });
    }

    @Override
    public boolean isForViewType(List<NewBookInfoBean.NewBookFence> list, int position) {
        // Only "1" and "4" match. A null template returns false instead of throwing, because the
        // literal is the receiver of equals.
        String template = list.get(position).getCoverTemplate();
        if ("1".equals(template) || "4".equals(template)) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.syvevex_item_newbookinfo1;
    }
}
