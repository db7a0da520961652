/*
 * Binds new-book list rows with cover template "1" or "4". The book name and version show below
 * the cover. The cover is sized from the screen width, and the name, editor and version are drawn
 * over it. The screen width is read once in the constructor and reused on every bind.
 * NewBookCover25Delegate and NewBookCover36Delegate take the other templates, each with its own
 * layout.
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
 * 封面1，封面4
 */
public class NewBookCover14Delegate implements ItemViewDelegate<NewBookBean.NewBookInfo> {
    Context context;
    /**
     * This holds the full screen width from construction time, not the cover width; convert
     * divides it by three.
     */
    private int coverWidth;

    public NewBookCover14Delegate(Context context) {
        this.context = context;
        coverWidth = DisplayUtil.getInstance().getScreenWidth(context);
    }

    @Override
    public void convert(CommonViewHolder holder, List<NewBookBean.NewBookInfo> list, int position, int viewType) {
        NewBookBean.NewBookInfo newBook = list.get(position);
        holder.setText(R.id.book_name, TextFormatter.getInstance().format(newBook.getNewBookName()));
        holder.setText(R.id.book_time, TextFormatter.getInstance().format(newBook.getVersion()));
        ImageView cover = holder.getView(R.id.book_cover);
        // The cast requires the cover's parent in syvevex_item_newbook1 to be a RelativeLayout;
        // any other parent type throws ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cover.getLayoutParams();
        // Integer math gives a 3:4 cover up to rounding. A width of 1080 gives 360 by 480. A width
        // of 1000 gives 333 wide and 333*4/3 = 444 tall.
        params.width = coverWidth / 3;
        params.height = params.width * 4 / 3;
        // Setting the params back makes the view lay out again at the new size.
        cover.setLayoutParams(params);
        String template = newBook.getCoverTemplate();
        // Template "1" draws white text on syvevex_newbook_2 and "4" draws black text on
        // syvevex_newbook_4. Only inbook_editor and inbook_time are recolored; inbook_name keeps
        // its layout color.
        if ("1".equals(template)) {
            cover.setImageResource(R.drawable.syvevex_newbook_2);
            holder.setText(R.id.inbook_name, TextFormatter.getInstance().format(newBook.getNewBookName()));
            holder.setText(R.id.inbook_editor, TextFormatter.getInstance().format(newBook.getEditor()));
            holder.setTextColor(R.id.inbook_editor, ChatShareHelper.getInstance().getColor(R.color.colorWhite));
            holder.setText(R.id.inbook_time, TextFormatter.getInstance().format(newBook.getVersion()));
            holder.setTextColor(R.id.inbook_time, ChatShareHelper.getInstance().getColor(R.color.colorWhite));
        } else if ("4".equals(template)) {
            cover.setImageResource(R.drawable.syvevex_newbook_4);
            holder.setText(R.id.inbook_name, TextFormatter.getInstance().format(newBook.getNewBookName()));
            holder.setText(R.id.inbook_editor, TextFormatter.getInstance().format(newBook.getEditor()));
            holder.setTextColor(R.id.inbook_editor, ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
            holder.setText(R.id.inbook_time, TextFormatter.getInstance().format(newBook.getVersion()));
            holder.setTextColor(R.id.inbook_time, ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
        }
    }

    @Override
    public boolean isForViewType(List<NewBookBean.NewBookInfo> list, int position) {
        String template = list.get(position).getCoverTemplate();
        // A null template matches neither literal and returns false rather than throwing.
        if ("1".equals(template) || "4".equals(template)) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.syvevex_item_newbook1;
    }
}
