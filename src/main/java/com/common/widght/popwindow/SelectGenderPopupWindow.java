/*
 * Offers a bottom-sliding choice between two genders. The constructor dims the activity,
 * highlights the preselected option and sets both labels from the genders array. A tap closes the
 * popup and then calls the matching GenderSelectListener method. The dismiss override restores
 * full alpha for every close path. The caller must still show the popup.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.chat.util.TextFormatter;
import app.chat.DisplayUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

public class SelectGenderPopupWindow extends PopupWindow {
    @BindView(R.id.tv_gender_man)
    TextView tvGenderMan;
    @BindView(R.id.tv_gender_woman)
    TextView tvGenderWoman;
    private Activity activity;
    private GenderSelectListener listener;

    public SelectGenderPopupWindow(Activity activity, String[] genders, String selectedGender) {
        super(activity);
        this.activity = activity;
        // Dimming happens when the popup is built, not when it is shown.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        View contentView = View.inflate(activity, R.layout.layout_select_gender, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        setFocusable(true);
        setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.transparent));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // "1" marks the man option as selected, "0" the woman option
        if (selectedGender != null) {
            if ("1".equals(selectedGender)) {
                tvGenderMan.setTextColor(ContextCompat.getColor(activity, R.color.color_back_Blue));
            } else if ("0".equals(selectedGender)) {
                tvGenderWoman.setTextColor(ContextCompat.getColor(activity, R.color.color_back_Blue));
            }
        }
        // genders needs at least two entries: index 0 labels the man option and index 1 the woman
        // option. A shorter array throws ArrayIndexOutOfBoundsException.
        tvGenderMan.setText(TextFormatter.getInstance().format(genders[0]));
        tvGenderWoman.setText(TextFormatter.getInstance().format(genders[1]));
    }

    public void setOnGenderSelectListener(GenderSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Back key, outside touch and option taps all close through dismiss, so the activity's alpha
     * is always set back to 1.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    /**
     * Dismissing first means the alpha is restored before the listener runs.
     */
    @OnClick({R.id.tv_gender_man, R.id.tv_gender_woman})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_gender_man:
                dismiss();
                if (listener != null) {
                    listener.onManSelected();
                }
                break;
            case R.id.tv_gender_woman:
                dismiss();
                if (listener != null) {
                    listener.onWomanSelected();
                }
                break;
            default:
                break;
        }
    }

    public interface GenderSelectListener {
        void onManSelected();

        void onWomanSelected();
    }
}
