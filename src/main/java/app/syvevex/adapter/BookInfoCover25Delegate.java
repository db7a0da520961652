/*
 * Binds book-part rows of the book-info list, filling the part name, the page range and the
 * preview button, then the cover image and the text drawn over it. The editor and version on the
 * cover come from static fields on NewBookInfoActivity and are shared by every row. The adapter
 * calls isForViewType to route a row here, inflates the layout from getItemViewLayoutId, and then
 * calls convert.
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

/**
 * Binds book parts whose cover template is "2", "5" or the empty string, using layout
 * syvevex_item_newbookinfo2.
 */
public class BookInfoCover25Delegate implements ItemViewDelegate<NewBookInfoBean.NewBookFence> {
    /**
     * Read only by the preview click handler to open the preview.
     */
    Context context;

    public BookInfoCover25Delegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder holder, List<NewBookInfoBean.NewBookFence> list, int position, int viewType) {
        final NewBookInfoBean.NewBookFence fence = list.get(position);
        holder.setText(R.id.bookinfo_name, TextFormatter.getInstance().format(fence.getNewBookPartName()));
        // The range is plain concatenation; start 1 and end 20 show "1 - 20".
        holder.setText(R.id.bookinfo_pager, fence.getStartPage() + " - " + fence.getEndPage());
        TextView preview = holder.getView(R.id.bookinfo_preview);
        // The listener is replaced on each bind and captures the current fence, so a recycled row
        // never opens an earlier part.
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlNavigator.openBookPreview(context,fence);
            }
        });
        ImageView cover = holder.getView(R.id.book_cover);
        // Template "2" draws syvevex_newbook_1 with all three overlay texts in white, and "5"
        // draws syvevex_newbook_3 with them in black. Unlike BookInfoCover14Delegate, both
        // branches also recolor inbook_name.
        if ("2".equals(fence.getCoverTemplate())) {
            cover.setImageResource(R.drawable.syvevex_newbook_1);
            holder.setText(R.id.inbook_name, TextFormatter.getInstance().format(fence.getNewBookPartName()));
            holder.setText(R.id.inbook_editor, TextFormatter.getInstance().format(NewBookInfoActivity.lastEditor));
            holder.setTextColor(R.id.inbook_editor, ChatShareHelper.getInstance().getColor(R.color.colorWhite));
            holder.setTextColor(R.id.inbook_name, ChatShareHelper.getInstance().getColor(R.color.colorWhite));
            holder.setText(R.id.inbook_time, TextFormatter.getInstance().format(NewBookInfoActivity.lastVersion));
            holder.setTextColor(R.id.inbook_time, ChatShareHelper.getInstance().getColor(R.color.colorWhite));
        } else if ("5".equals(fence.getCoverTemplate())) {
            cover.setImageResource(R.drawable.syvevex_newbook_3);
            holder.setText(R.id.inbook_name, TextFormatter.getInstance().format(fence.getNewBookPartName()));
            holder.setText(R.id.inbook_editor, TextFormatter.getInstance().format(NewBookInfoActivity.lastEditor));
            holder.setTextColor(R.id.inbook_name, ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
            holder.setTextColor(R.id.inbook_editor, ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
            holder.setText(R.id.inbook_time, TextFormatter.getInstance().format(NewBookInfoActivity.lastVersion));
            holder.setTextColor(R.id.inbook_time, ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
        } else {
            cover.setImageDrawable(null);
            holder.setText(R.id.inbook_name, "");
            holder.setText(R.id.inbook_editor, "");
            holder.setText(R.id.inbook_time, "");
        }
    }

    @Override
    public boolean isForViewType(List<NewBookInfoBean.NewBookFence> list, int position) {
        String template = list.get(position).getCoverTemplate();
        // The empty string is accepted here but rejected by BookInfoCover14Delegate. A null
        // template fails all three checks and returns false.
        if ("2".equals(template) || "5".equals(template) || "".equals(template)) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.syvevex_item_newbookinfo2;
    }
}
