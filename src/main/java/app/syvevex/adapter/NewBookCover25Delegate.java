/*
 * Shows each new book's name and version under a cover scaled to a third of the screen width. The
 * template then picks the cover drawable and the overlay text color, or clears the overlay when no
 * template is given. The screen width is read once at construction. The adapter calls
 * isForViewType to route a row here, inflates the layout and then calls convert.
 */
package app.syvevex.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.widght.recyclerview.base.CommonViewHolder;
import com.common.widght.recyclerview.base.ItemViewDelegate;
import com.syvevex.bean.NewBookBean;
import com.alronor.app.alronor.R;

import java.util.List;

import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.chat.util.TextFormatter;

/**
 * Binds new-book rows whose cover template is "2", "5" or the empty string, using layout
 * syvevex_item_newbook2.
 */
public class NewBookCover25Delegate implements ItemViewDelegate<NewBookBean.NewBookInfo> {
    private Context context;
    /**
     * The screen width is captured once in the constructor, and every later bind reuses that
     * value.
     */
    private int coverWidth;

    public NewBookCover25Delegate(Context context) {
        this.context = context;
        coverWidth = DisplayUtil.getInstance().getScreenWidth(context);
    }

    @Override
    public void convert(CommonViewHolder holder, List<NewBookBean.NewBookInfo> list, int position, int viewType) {
        NewBookBean.NewBookInfo newBook = list.get(position);
        holder.setText(R.id.book_name, TextFormatter.getInstance().format(newBook.getNewBookName()));
        holder.setText(R.id.book_time, TextFormatter.getInstance().format(newBook.getVersion()));
        ImageView cover = holder.getView(R.id.book_cover);
        // The cover's parent in this layout must be a RelativeLayout, otherwise this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cover.getLayoutParams();
        // Integer math: a width of 720 gives a 240 by 320 cover, and a width of 1080 gives 360 by
        // 480.
        params.width = coverWidth / 3;
        params.height = params.width * 4 / 3;
        cover.setLayoutParams(params);
        String template = newBook.getCoverTemplate();
        // Unlike templates 1, 4, 3 and 6, both branches here also recolor inbook_name. An empty
        // template matches neither branch, so its cover image and inbook texts are cleared.
        if ("2".equals(template)) {
            // Template "2" pairs syvevex_newbook_1 with white text, and "5" pairs
            // syvevex_newbook_3 with black text. These are the same drawables that templates "3"
            // and "6" use in NewBookCover36Delegate.
            cover.setImageResource(R.drawable.syvevex_newbook_1);
            holder.setText(R.id.inbook_name, TextFormatter.getInstance().format(newBook.getNewBookName()));
            holder.setText(R.id.inbook_editor, TextFormatter.getInstance().format(newBook.getEditor()));
            holder.setTextColor(R.id.inbook_name, ChatShareHelper.getInstance().getColor(R.color.colorWhite));
            holder.setTextColor(R.id.inbook_editor, ChatShareHelper.getInstance().getColor(R.color.colorWhite));
            holder.setText(R.id.inbook_time, TextFormatter.getInstance().format(newBook.getVersion()));
            holder.setTextColor(R.id.inbook_time, ChatShareHelper.getInstance().getColor(R.color.colorWhite));
        } else if ("5".equals(template)) {
            cover.setImageResource(R.drawable.syvevex_newbook_3);
            holder.setText(R.id.inbook_name, TextFormatter.getInstance().format(newBook.getNewBookName()));
            holder.setText(R.id.inbook_editor, TextFormatter.getInstance().format(newBook.getEditor()));
            holder.setTextColor(R.id.inbook_name, ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
            holder.setTextColor(R.id.inbook_editor, ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
            holder.setText(R.id.inbook_time, TextFormatter.getInstance().format(newBook.getVersion()));
            holder.setTextColor(R.id.inbook_time, ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
        } else {
            // A row recycled from a "2" or "5" book would otherwise keep that cover and its text.
            // The colors stay as last set, which shows nothing while the text is empty.
            cover.setImageDrawable(null);
            holder.setText(R.id.inbook_name, "");
            holder.setText(R.id.inbook_editor, "");
            holder.setText(R.id.inbook_time, "");
        }
    }

    @Override
    public boolean isForViewType(List<NewBookBean.NewBookInfo> list, int position) {
        String template = list.get(position).getCoverTemplate();
        // The literal is the receiver of equals, so a null template returns false instead of
        // throwing.
        if ("2".equals(template) || "5".equals(template) || "".equals(template)) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.syvevex_item_newbook2;
    }
}
