/*
 * Renders book-section entries whose cover template is "3" or "6" inside a multi-type recycler
 * list. isForViewType claims those two codes. convert fills the section name and page range, then
 * picks a cover drawable and text colour per template. Editor and version text are read from
 * static fields of NewBookInfoActivity, so those fields should hold current values before rows
 * bind. Tapping the preview view opens the section through UrlNavigator, using the context given
 * to the constructor.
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

import app.chat.ChatShareHelper;
import app.chat.util.TextFormatter;
import app.common.UrlNavigator;

import java.util.List;

public class NewBookInfoItem implements ItemViewDelegate<NewBookInfoBean.NewBookFence> {
    /**
     * This context is kept only so that a preview tap can navigate.
     */
    Context context;
    public NewBookInfoItem(Context context) {

        this.context=context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.syvevex_item_newbookinfo3;
    }

    @Override
    public boolean isForViewType(List<NewBookInfoBean.NewBookFence> item, int position) {
        String coverTemplate = item.get(position).getCoverTemplate();
        // Putting the literal first makes a null template return false instead of throwing.
        return "3".equals(coverTemplate)||"6".equals(coverTemplate);
    }

    @Override
    public void convert(CommonViewHolder holder, List<NewBookInfoBean.NewBookFence> item, int position, int viewType) {
        NewBookInfoBean.NewBookFence newBookFence = item.get(position);

        holder.setText(R.id.bookinfo_name, TextFormatter.getInstance().format(newBookFence.getNewBookPartName()));
        // The page range is shown unformatted, for example "12 - 30", while the name goes through
        // TextFormatter.
        holder.setText(R.id.bookinfo_pager,newBookFence.getStartPage()+" - "+newBookFence.getEndPage());
        ((TextView)holder.getView(R.id.bookinfo_preview)).setOnClickListener(v -> openFence(newBookFence,v));
       ImageView img= (ImageView) holder.getView(R.id.book_cover);
        // Template 3 shows white text on the first cover drawable, and template 6 shows black text
        // on the third. For rows this delegate claims, one of the two branches always runs.
        if ("3".equals(newBookFence.getCoverTemplate())){
            img.setImageResource(R.drawable.syvevex_newbook_1);
            holder.setText(R.id.inbook_name, TextFormatter.getInstance().format(newBookFence.getNewBookPartName()));
            holder.setText(R.id.inbook_editor, TextFormatter.getInstance().format(NewBookInfoActivity.lastEditor));
            holder.setTextColor(R.id.inbook_editor, ChatShareHelper.getInstance().getColor(R.color.colorWhite));
            holder.setText(R.id.inbook_time, TextFormatter.getInstance().format(NewBookInfoActivity.lastVersion));
            holder.setTextColor(R.id.inbook_time, ChatShareHelper.getInstance().getColor(R.color.colorWhite));
        }else if ("6".equals(newBookFence.getCoverTemplate())){
            img.setImageResource(R.drawable.syvevex_newbook_3);
            holder.setText(R.id.inbook_name, TextFormatter.getInstance().format(newBookFence.getNewBookPartName()));
            holder.setText(R.id.inbook_editor, TextFormatter.getInstance().format(NewBookInfoActivity.lastEditor));
            holder.setTextColor(R.id.inbook_editor, ChatShareHelper.getInstance().getColor(R.color.color_back_Black));

            holder.setText(R.id.inbook_time, TextFormatter.getInstance().format(NewBookInfoActivity.lastVersion));
            holder.setTextColor(R.id.inbook_time, ChatShareHelper.getInstance().getColor(R.color.color_back_Black));
        }
    }
    /**
     * Hands the fence and the stored context to UrlNavigator.
     */
    private void openFence(NewBookInfoBean.NewBookFence newBookFence, View view) {
        UrlNavigator.openBookPreview(context,newBookFence);
    }
}
