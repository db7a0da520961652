/*
 * Shows a bottom-anchored popup containing a non-cyclic wheel of pedigree entries and reports the
 * chosen index back to a listener. The constructor dims the activity window, inflates and binds
 * the layout, and shows the popup straight away. It then fills the wheel and pre-selects the entry
 * whose clan person code matches the value stored in AppPrefs. The confirm button passes the
 * wheel's current index to the listener before dismissing; the cancel button only dismisses.
 */
package com.common.widght.popwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.domain.PedigreeListBean;
import com.common.widght.wheelview.WheelView;
import com.common.widght.wheelview.WheelViewAdapter;
import com.alronor.app.alronor.R;

import app.chat.util.TextFormatter;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;

import java.util.List;

public class PedigreePopupWindow extends PopupWindow {


    /**
     * Optional; when it is null the select button still dismisses the popup but reports nothing.
     */
    private SelectListener listener;

    @BindView(R.id.wv_pedigree)
    WheelView wvPedigree;

    public PedigreePopupWindow(Activity activity, List<PedigreeListBean> pedigreeList) {
        DisplayUtil.getInstance().setWindowAlpha(0.7f, activity);
        final View v = View.inflate(activity, R.layout.layout_pedigree_popup_window, null);
        ButterKnife.bind(this, v);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is already on screen before the wheel is configured below, so callers get a
        // visible window straight from construction.
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
        String personCode = AppPrefs.getShixiValue(activity);
        // Falls back to index 0 when the list is null or empty, or when no entry's clan person
        // code matches the stored value; the first match wins and stops the search.
        int select = 0;
        if (pedigreeList != null && pedigreeList.size() > 0) {
            int size = pedigreeList.size();
            for (int i = 0; i < size; i++) {
                PedigreeListBean b = pedigreeList.get(i);
                if (b.getClanPersonCode() != null && personCode.equals(b.getClanPersonCode())) {
                    select = i;
                    break;
                }
            }
        }
        // Shows four rows once the list holds four or more entries, otherwise three. For example,
        // a list of 2 entries gets 3 visible rows and a list of 6 gets 4.
        if (pedigreeList != null && pedigreeList.size() >= 4) {
            wvPedigree.setVisibleItems(4);
        } else {
            wvPedigree.setVisibleItems(3);
        }
        wvPedigree.setCyclic(false);// 不可循环滚动
        wvPedigree.setViewAdapter(new WheelViewAdapter() {

            @Override
            public int getItemsCount() {
                return pedigreeList == null ? 0 : pedigreeList.size();
            }

            @Override
            public View getItemView(int index, View cachedView, ViewGroup parent) {
                View v = View.inflate(activity, R.layout.item_shixi, null);
                TextView shixi = v.findViewById(R.id.tv_shixi);
                shixi.setText(pedigreeList == null ? "" : TextFormatter.getInstance().format(pedigreeList.get(index).getAncestorName()));
                return v;
            }
        });

        wvPedigree.setCurrentItem(select);
    }

    public void setOnSelectListener(SelectListener l) {
        listener = l;
    }

    public interface SelectListener {
        void onSelect(int select);
    }

    @OnClick({R.id.tv_pedigree_cancel, R.id.tv_pedigree_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pedigree_cancel:
                dismiss();
                break;
            case R.id.tv_pedigree_select:
                if (listener != null) {
                    // Reports the wheel's position, which is an index into pedigreeList, rather
                    // than the entry itself; the caller looks the entry up again.
                    listener.onSelect(wvPedigree.getCurrentItem());
                }
                dismiss();
                break;
        }
    }

}
