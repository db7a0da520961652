/*
 * Binds bookshelf entries into cells with the group name, the formatted version text, status and
 * lock badges, and a cover sized from the screen width. The screen width is read once in the
 * constructor. Each bind derives the cover size from it before loading the cover image.
 */
package com.syvevex.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.syvevex.bean.BookRackBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;
import app.common.DisplayOptions;
import app.common.ImageUrlHelper;
import app.chat.DisplayUtil;

import java.util.List;

public class BookListAdapter extends BaseQuickAdapter<BookRackBean.MyBook, BaseViewHolder> {

    private int itemSize = 0;


    public BookListAdapter(int layoutResId, List<BookRackBean.MyBook> data) {
        super(layoutResId, data);
        itemSize = DisplayUtil.getInstance().getScreenWidth(MyApplication.getAppContext());
    }

    @Override
    protected void convert(BaseViewHolder helper, BookRackBean.MyBook book) {
        helper.setText(R.id.book_name, TextFormatter.getInstance().format(book.getEbookGroupName()));
        helper.setText(R.id.book_time, TextFormatter.getInstance().format(book.getVersion()));
        ImageView imageView = helper.getView(R.id.book_cover);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The cover takes a third of the screen width at a 3:4 ratio; on a 1080-pixel-wide screen,
        // width is 360 and height is 360 * 4 / 3 = 480.
        int width = itemSize / 3;
        params.width = width;
        params.height = width * 4 / 3;
        imageView.setLayoutParams(params);

        //完成状态  0:未完成 1:已完成
        String status = book.getStatus();
        if ("0".equals(status)) {
            helper.setImageResource(R.id.book_status, R.drawable.syvevex_un_finished);
        } else if ("1".equals(status)) {
            helper.setImageResource(R.id.book_status, R.drawable.syvevex_ending);
        }
        //锁定状态  0:未锁定 1、2:锁定
        String lockStatus = book.getLockStatus();
        // Lock value "0" hides the lock badge, and "1" or "2" shows it.
        if ("0".equals(lockStatus)) {
            helper.setVisible(R.id.lock_status, false);
        } else if ("1".equals(lockStatus) || "2".equals(lockStatus)) {
            helper.setVisible(R.id.lock_status, true);
        }
        // The URL is kept as the view's tag, so a rebind with the same URL does not reload it. A
        // null URL shows the placeholder and clears the tag, so the next real URL is always
        // loaded.
        String url = ImageUrlHelper.getMediumUrlOfFirst(book.getAdditionalInfo());
        if (null != url) {
            if (!url.equals(imageView.getTag())) {
                ImageLoader.getInstance().displayImage(url, imageView, DisplayOptions.bookCoverOptions);
                imageView.setTag(url);
            }
        }else {
            imageView.setImageResource(R.drawable.syvevex_clan_book_cover);
            imageView.setTag(null);
        }

    }
}
