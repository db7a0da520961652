/*
 * Binds book entries into rows that show the formatted name, the total page count, the completion
 * rate and a cover. Taps on the upload and preview buttons become BookItemListener callbacks that
 * carry the row position and an action string. convert runs on every bind: it fills the texts,
 * resolves the cover through loadCover, sets the upload button's visibility from uploadVisible and
 * reattaches both click handlers. The listener is read at click time, while uploadVisible is read
 * only during binding, so changing it affects only rows bound afterwards.
 */
package com.syvevex.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.application.MyApplication;
import com.syvevex.bean.BookInfoBean;
import com.login.model.ImageInfoBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;
import app.common.DisplayOptions;
import app.common.ToastHelper;
import app.syvevex.listener.BookItemListener;

import java.util.List;

/**
 * 书目适配器
 */
public class BookInformationAdapter extends BaseQuickAdapter<BookInfoBean.BookInfo, BaseViewHolder> {

    private boolean uploadVisible = true;

    public BookInformationAdapter(int layoutResId, List<BookInfoBean.BookInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param book   The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder helper, BookInfoBean.BookInfo book) {
        TextView upLoadPickture = helper.getView(R.id.bookinfo_uploadpicture);
        TextView previewTV = helper.getView(R.id.bookinfo_preview);

        helper.setText(R.id.bookinfo_name, TextFormatter.getInstance().format(book.getEbookName()));
        helper.setText(R.id.bookinfo_pager, book.getTotalPage());
        helper.setText(R.id.bookinfo_rate, book.getCompletionRate());

        ImageView imageView = helper.getView(R.id.bookinfo_cover);
        loadCover(book.getAdditionalInfo(), imageView);

        if (uploadVisible) {
            upLoadPickture.setVisibility(View.VISIBLE);
        } else {
            upLoadPickture.setVisibility(View.GONE);
        }
        // Handlers are reattached on each bind and look up the position only when clicked, so the
        // reported position stays correct after rows are inserted or removed.
        upLoadPickture.setOnClickListener(v -> onUploadClick(helper, v));
        previewTV.setOnClickListener(v -> onPreviewClick(helper, book, v));
    }

    private void onUploadClick(BaseViewHolder helper, View v) {
        if (mListener != null) {
            int pos = helper.getAdapterPosition();
            // Nothing happens without a listener, and the action string is passed on unchanged.
            mListener.onItemAction(pos, "lupu");
        }
    }

    private void onPreviewClick(BaseViewHolder helper, BookInfoBean.BookInfo book, View v) {
        int pos = helper.getAdapterPosition();
        // A null, empty or exactly "0%" rate blocks preview with an error toast; a rate such as
        // "5%" or "0.5%" passes the check and reaches the listener with "yulan".
        if (book.getCompletionRate() == null || TextUtils.isEmpty(book.getCompletionRate()) || "0%".equals(book.getCompletionRate())) {
            ToastHelper.getInstance().showError(MyApplication.getAppContext().getString(R.string.no_can_preview_picture));
        } else {
            if (mListener != null) {
                mListener.onItemAction(pos, "yulan");
            }
        }
    }

    /**
     * Uses only the first image, preferring its medium thumbnail, then the large one, then the
     * full URL. The chosen URL becomes the view's tag, so rebinding with the same URL skips a
     * reload. The tag is cleared whenever the placeholder is shown, so the next real URL always
     * loads.
     */
    private void loadCover(List<ImageInfoBean> pathList, ImageView coverView) {
        String url = null;
        if (pathList.size() > 0) {
            ImageInfoBean imageInfo = pathList.get(0);
            if (!TextUtils.isEmpty(imageInfo.getThumbnailUrlMedium())) {
                url = imageInfo.getThumbnailUrlMedium();
            } else if (!TextUtils.isEmpty(imageInfo.getThumbnailUrlLarge())) {
                url = imageInfo.getThumbnailUrlLarge();
            } else if (!TextUtils.isEmpty(imageInfo.getUrl())) {
                url = imageInfo.getUrl();
            }
            if (null != url) {
                if (!url.equals(coverView.getTag())) {
                    ImageLoader.getInstance().displayImage(url, coverView, DisplayOptions.bookCoverOptions);
                    coverView.setTag(url);
                }
            } else {
                coverView.setImageResource(R.drawable.syvevex_clan_book_cover);
                coverView.setTag(null);
            }

        } else {
            coverView.setImageResource(R.drawable.syvevex_clan_book_cover);
            coverView.setTag(null);
        }
    }

    /**
     * While null, upload taps do nothing, and preview taps can only show the error toast.
     */
    private BookItemListener mListener;

    public void setListener(BookItemListener listener) {
        mListener = listener;
    }

    public void setUploadVisible(boolean uploadVisible) {
        this.uploadVisible = uploadVisible;
    }

}
