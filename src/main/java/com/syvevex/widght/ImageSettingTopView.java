/*
 * A LinearLayout header that inflates its own layout and passes back and save taps to a
 * TopListener. Setter methods show or hide the save label, the page label and the page EditText,
 * and they also set and read the page text. Every setter and getter checks for an unbound view
 * first, so calling one before binding or after unbind does nothing, and getPageText returns null
 * in that case.
 */
package com.syvevex.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

public class ImageSettingTopView extends LinearLayout {
    @BindView(R.id.tvPage)
    TextView tvPage;
    @BindView(R.id.et_nopagenumber)
    EditText etNopagenumber;
    @BindView(R.id.tv_save_picture)
    TextView tvSavePicture;
    public TopListener listener;

    public ImageSettingTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
                // Inflation must come before ButterKnife.bind, because the binding looks up ids
                // among the inflated children and throws if any is missing.
                LayoutInflater.from(context).inflate(R.layout.syvevex_image_setting_top_view, this);
                ButterKnife.bind(this);
    }

    /**
     * The back id comes from the com.bclc.picture resource class, so the inflated layout must
     * contain a view with that id. Unlike the center view, there is no ClickThrottle check here;
     * only the binding's debouncing applies.
     */
    @OnClick({com.bclc.picture.R.id.back,  R.id.tv_save_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.bclc.picture.R.id.back:
                if (listener!=null) {
                    listener.onBackClick();
                }
                break;
            case R.id.tv_save_picture:
                if (listener!=null) {
                    listener.onSaveClick();
                }
                break;
            default:
        }
    }
    /**
     * The three show methods use GONE rather than INVISIBLE, so a hidden view takes no space in
     * the header.
     */
    public void setSavePicShow(boolean isShow) {
        if (tvSavePicture != null) {
            if (isShow) {
                tvSavePicture.setVisibility(VISIBLE);
            }else {
                tvSavePicture.setVisibility(GONE);
            }
        }
    }
    public void setTvPageShow(boolean isShow) {
        if (tvPage != null) {
            if (isShow) {
                tvPage.setVisibility(VISIBLE);
            }else {
                tvPage.setVisibility(GONE);
            }
        }
    }
    public void setEtPageShow(boolean isShow) {
        if (etNopagenumber != null) {
            if (isShow) {
                etNopagenumber.setVisibility(VISIBLE);
            }else {
                etNopagenumber.setVisibility(GONE);
            }
        }
    }
    public void setTvPage(String page) {
        if (tvPage != null) {
            tvPage.setText(page);
        }
    }
    public void setEtPage(String page) {
        if (etNopagenumber != null) {
            etNopagenumber.setText(page);
        }
    }
    /**
     * Returns the trimmed text of the EditText, so "  12 " becomes "12". Callers must handle both
     * an empty string and a null result.
     */
    public String getPageText() {
        if (etNopagenumber != null) {
            return etNopagenumber.getText().toString().trim();
        }else {
            return null;
        }
    }
    public interface TopListener {
        void onBackClick();

        void onSaveClick();
    }
    public void setListener(TopListener listener) {
        this.listener = listener;
    }
}
