/*
 * Builds a full-width bottom menu with edit, setting and delete entries over a translucent dark
 * background, and reports the chosen entry to an AlbumOperationListener. Unlike the other popups
 * here, the constructor does not show the window, so the caller positions and shows it. Callers
 * can first hide the edit entry with setEditVisible, relabel the entries with setMenuTexts, and
 * attach the listener. A tap dismisses the popup before the listener is told.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;

public class AlbumOperationPopWindow extends PopupWindow {
    @BindView(R.id.editAlbum)
    TextView editAlbum;
    @BindView(R.id.settingAlbum)
    TextView settingAlbum;
    @BindView(R.id.deleteAlbum)
    TextView deleteAlbum;

    private AlbumOperationListener listener;

    public AlbumOperationPopWindow(Context context) {
        // Passing the context to the PopupWindow constructor lets it load the default popup style
        // from that context.
        super(context);
        View rootView = View.inflate(context, R.layout.album_opration_menu, null);

        ButterKnife.bind(this, rootView);

        setContentView(rootView);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可获得焦点
        setFocusable(true);

        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        // ARGB 0xb0000000 is black with alpha 0xb0, that is 176 of 255, or about 69 percent
        // opacity.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * This can only hide the edit entry. Passing true leaves the current visibility as it is, so
     * an entry hidden once stays GONE for the life of the popup.
     */
    public void setEditVisible(boolean visible) {
        if (!visible) {
            editAlbum.setVisibility(View.GONE);
        }
    }

    public void setCallback(AlbumOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Each label goes through TextFormatter before display. The null checks skip a field when
     * bindings have already been cleared.
     */
    public void setMenuTexts(String editStr, String settingStr, String deleteStr) {
        if (editAlbum != null) {
            editAlbum.setText(TextFormatter.getInstance().format(editStr));
        }
        if (settingAlbum != null) {
            settingAlbum.setText(TextFormatter.getInstance().format(settingStr));
        }
        if (deleteAlbum != null) {
            deleteAlbum.setText(TextFormatter.getInstance().format(deleteStr));
        }
    }

    @OnClick({R.id.editAlbum, R.id.settingAlbum, R.id.deleteAlbum})
    public void onViewClicked(View view) {
        // dismiss runs before the callback, so a listener that opens another window does so after
        // this one has closed.
        switch (view.getId()) {
            case R.id.editAlbum:
                dismiss();
                if (listener != null) {
                    listener.onEdit();
                }
                break;
            case R.id.settingAlbum:
                dismiss();
                if (listener != null) {
                    listener.onSetting();
                }
                break;
            case R.id.deleteAlbum:
                dismiss();
                if (listener != null) {
                    listener.onDelete();
                }
                break;
        }
    }

    public interface AlbumOperationListener {
        void onEdit();
        void onSetting();
        void onDelete();
    }
}
