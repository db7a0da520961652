/*
 * Shows a bottom bar for photo selection with a preview label and a confirm label whose text
 * carries a count. Clicks on either label reach onViewClicked, but only the confirm label is acted
 * on: it notifies an optional OkListener. The owner is expected to call setListener and, as the
 * selection changes, setOkText.
 */
package com.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

public class SelectPhotoBottomView extends LinearLayout {
    @BindView(R.id.tv_preview_photo)
    TextView tvPreviewPhoto;
    @BindView(R.id.tv_selected_ok)
    TextView tvSelectedOk;
    Context context;

    public void setListener(OkListener listener) {
        this.listener = listener;
    }

    OkListener listener;


    public SelectPhotoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.whoami_select_photo_view, this);
        // Binding must follow inflation so the two ids exist in this view's hierarchy when they
        // are looked up.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.tv_preview_photo, R.id.tv_selected_ok})
    public void onViewClicked(View view) {
        // A click on tv_preview_photo matches no case and does nothing.
        switch (view.getId()) {


            case R.id.tv_selected_ok:
                // The listener is optional; with none set, the click is simply ignored.
                if (listener != null) {
                    listener.onOkClick();
                }
                break;
        }
    }

    public interface OkListener {
        void onOkClick();
    }

    public void setOkText(int number) {
        // The label is null before binding has run, and after an unbind; in either case the call
        // is skipped.
        if (tvSelectedOk != null) {
            // The count is passed as a String, so the resource needs a string placeholder; for
            // example, 3 is inserted as "3".
            String okText = String.format(context.getString(R.string.selected_ok), Integer.toString(number));
            tvSelectedOk.setText(okText);
        }


    }
}
