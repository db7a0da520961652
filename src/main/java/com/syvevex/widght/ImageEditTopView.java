/*
 * Top bar of the image editor with back, save and save-next actions and a page number field of
 * type StartZeroEditText. Clicks go to one ImageEditTopListener set through setListener. The page
 * text is read and written through getPageText, setPageText and clearPageText. Each of these does
 * nothing, or returns null, if the field is unbound.
 */
package com.syvevex.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.widght.edittext.StartZeroEditText;
import com.alronor.app.alronor.R;

public class ImageEditTopView extends LinearLayout {
    @BindView(R.id.et_page)
    StartZeroEditText etPage;
    ImageEditTopListener listener;

    public ImageEditTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.syvevex_image_edit_top_view, this);
        ButterKnife.bind(this);
    }

    /**
     * 清空页码输入框的信息
     */
    public void clearPageText() {
        if (etPage != null) {
            etPage.getText().clear();
        }
    }

    /**
     * Returns the field text with surrounding spaces trimmed; for example, " 12 " gives "12", and
     * empty input gives "".
     */
    public String getPageText() {
        if (etPage != null) {
            return etPage.getText().toString().trim();
        }
        return null;
    }

    /**
     * The back id comes from com.bclc.picture.R. et_page is bound here but has no case below, so
     * tapping the page field does nothing in this method.
     */
    @OnClick({com.bclc.picture.R.id.back, R.id.tv_save, R.id.tv_save_next, R.id.et_page})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.bclc.picture.R.id.back:
                if (listener != null) {
                    listener.onBack();
                }
                break;
            case R.id.tv_save:
                if (listener != null) {
                    listener.onSave();
                }
                break;
            case R.id.tv_save_next:
                if (listener != null) {
                    listener.onSaveNext();
                }
                break;
        }
    }


    public void setListener(ImageEditTopListener listener) {
        this.listener = listener;
    }

    public void setPageText(String text) {
        if (etPage != null) {
            etPage.setText(text);
        }
    }

    public interface ImageEditTopListener {
        void onBack();

        void onSave();

        void onSaveNext();
    }
}
