/*
 * Two-item menu view. Its layout is inflated into itself, and ButterKnife binds the two TextViews
 * and routes their clicks to onViewClicked, which forwards them to a PhotoMenuListener if one is
 * set.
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

import app.chat.util.TextFormatter;

public class PhotoMenuView extends LinearLayout {

    @BindView(R.id.oneMenu)
    TextView oneMenu;
    @BindView(R.id.threeMenu)
    TextView threeMenu;

    public PhotoMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.whoami_photo_menu_view, this);
        ButterKnife.bind(this);
    }


    /**
     * Each field is null-checked because unbinding sets it to null. Text goes through
     * TextFormatter before display.
     */
    public void setMenuTexts(String oneText, String threeText) {
        if (oneMenu != null) {
            oneMenu.setText(TextFormatter.getInstance().format(oneText));
        }
        if (threeMenu != null) {
            threeMenu.setText(TextFormatter.getInstance().format(threeText));
        }
    }

    @OnClick({R.id.oneMenu, R.id.threeMenu})
    public void onViewClicked(View view) {
        // The view id picks which listener method runs; a click with no listener set does nothing.
        switch (view.getId()) {
            case R.id.oneMenu:
                if (listener != null) {
                    listener.onOneMenuClick();
                }
                break;
            case R.id.threeMenu:
                if (listener != null) {
                    listener.onThreeMenuClick();
                }
                break;
        }
    }

    public interface PhotoMenuListener {
        void onOneMenuClick();

        void onThreeMenuClick();
    }

    /**
     * Public, so it can also be assigned directly without setListener.
     */
    public PhotoMenuListener listener;

    public void setListener(PhotoMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Disabled views do not deliver clicks, so this also stops both listener callbacks.
     */
    public void setCanEnable(boolean enable){
        if (oneMenu != null){
            oneMenu.setEnabled(enable);
        }
        if (threeMenu != null){
            threeMenu.setEnabled(enable);
        }
    }
}
