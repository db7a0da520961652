package com.common.widght.popwindow;

import android.content.Context;

import java.util.List;

/**
 * The honour category picker: a single-select wheel of category names; confirm reports the
 * chosen name.
 */
public class HonorTypePopWindow extends SingleSelectPopupWindow {

    public HonorTypePopWindow(Context context) {
        super(context);
    }

    public void setTypeList(List<String> types) {
        addItems(types);
    }

    public void setSelectedType(String type) {
        setSelectedItem(type);
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        setSelectListener(listener == null ? null : listener::onTypeSelect);
    }

    public interface OnTypeSelectListener {
        void onTypeSelect(String typeName);
    }
}
