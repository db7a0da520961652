/*
 * Binds new-book rows with cover template "3" or "6", showing the name and version, a cover sized
 * from the screen width, and the name, editor and version drawn over the cover. The screen width
 * is taken once in the constructor. The sizing and overlay steps match the other NewBookCover
 * delegates, but this one inflates its own layout, syvevex_item_newbook3.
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
 * 封面3，封面6
 */

public class NewBookCover36Delegate implements ItemViewDelegate<NewBookBean.NewBookInfo> {
    Context context;
    /**
     * The screen width from the constructor; each bind uses a third of it as the cover width.
     */
    private int coverWidth;

    public NewBookCover36Delegate(Context context) {
        this.context = context;
        coverWidth = DisplayUtil.getInstance().getScreenWidth(context);
    }

    @Override
    public void convert(CommonViewHolder holder, List<NewBookBean.NewBookInfo> list, int position, int viewType) {
        NewBookBean.NewBookInfo newBook = list.get(position);
        holder.setText(R.id.book_name, TextFormatter.getInstance().format(newBook.getNewBookName()));
        holder.setText(R.id.book_time, TextFormatter.getInstance().format(newBook.getVersion()));
        ImageView cover = holder.getView(R.id.book_cover);
        // The cover's parent in syvevex_item_newbook3 must be a RelativeLayout, or this cast
        // throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cover.getLayoutParams();
        // A screen width of 1440 gives a 480 by 640 cover. Odd widths round down, so 1001 gives
        // 333 by 444.
        params.width = coverWidth / 3;
        params.height = params.width * 4 / 3;
        cover.setLayoutParams(params);
        String template = newBook.getCoverTemplate();
        // Template "3" uses syvevex_newbook_1, the same drawable as template "2". Template "6"
        // uses syvevex_newbook_3, the same as "5". Here only inbook_editor and inbook_time are
        // recolored.
        if ("3".equals(template)) {
            // Both branches set the editor and time colors, so a recycled row that switches
            // between "3" and "6" never keeps the other template's colors.
            cover.setImageResource(R.drawable.syvevex_newbook_1);
            holder.setText(R.id.inbook_name, TextFormatter.getInstance().format(newBook.getNewBookName()));
            holder.setText(R.id.inbook_editor, TextFormatter.getInstance().format(newBook.getEditor()));
            holder.setTextColor(R.id.inbook_editor, ChatShareHelper.getInstance().getColor(R.color.colorWhite));
            holder.setText(R.id.inbook_time, TextFormatter.getInstance().format(newBook.getVersion()));
            holder.setTextColor(R.id.inbook_time, ChatShareHelper.getInstance().getColor(R.color.colorWhite));
        } else if ("6".equals(template)) {
            cover.setImageResource(R.drawable.syvevex_newbook_3);
            holder.setText(R.id.inbook_name, TextFormatter.getInstance().format(newBook.getNewBookName()));
            holder.setText(R.id.inbook_editor, TextFormatter.getInstance().format(newBook.getEditor()));
            holder.setTextColor(R.id.inbook_editor, ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
            holder.setText(R.id.inbook_time, TextFormatter.getInstance().format(newBook.getVersion()));
            holder.setTextColor(R.id.inbook_time, ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
        }
    }

    @Override
    public boolean isForViewType(List<NewBookBean.NewBookInfo> list, int position) {
        // Null and empty templates are rejected here; NewBookCover25Delegate accepts the empty
        // one.
        String template = list.get(position).getCoverTemplate();
        if ("3".equals(template) || "6".equals(template)) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.syvevex_item_newbook3;
    }
}
