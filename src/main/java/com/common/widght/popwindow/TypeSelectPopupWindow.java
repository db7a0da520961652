/*
 * Shows two wheels, a type wheel and a sub-type wheel, in a popup and reports the chosen pair.
 * Callers fill them with addTypeItems and setSubTypeItems and may preset values with
 * setSelectedItems or setSelectedValues. Scroll-finished handlers store each wheel's centred text
 * and resize the item fonts. With linkage enabled, a type change reads the type as a year and
 * refills the sub-type wheel with the months allowed for it. Dismissing nulls the lists and
 * adapters, so all filling must happen before the first dismissal.
 */
package com.common.widght.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.widght.wheelview.WheelScrollListener;
import com.common.widght.wheelview.WheelTextAdapter;
import com.common.widght.wheelview.WheelView;
import com.alronor.app.alronor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TypeSelectPopupWindow extends PopupWindow implements View.OnClickListener {
    private final WheelView typeWheel;
    private final WheelView subTypeWheel;
    private final TextView sureButton;
    private final TextView cancelButton;
    /**
     * Not final because releaseAdapters sets them to null. The adapters hold these same list
     * objects.
     */
    private ArrayList<String> typeItems = new ArrayList();
    private ArrayList<String> subTypeItems = new ArrayList();
    private ListWheelAdapter typeAdapter;
    private ListWheelAdapter subTypeAdapter;
    private String selectedType;
    private String selectedSubType;
    private final int textSizeSelected = 18;
    private final int textSizeNormal = 15;
    private OnTypeSelectListener selectListener;
    /**
     * Off by default. While false, the sub-type list changes only through setSubTypeItems.
     */
    private boolean linkageEnabled = false;

    public TypeSelectPopupWindow(Context context) {
        super(context);
        View contentView = View.inflate(context, R.layout.layout_type_select, null);
        this.typeWheel = contentView.findViewById(R.id.org_type_wv);
        this.subTypeWheel = contentView.findViewById(R.id.org_jie_wv);
        this.sureButton = contentView.findViewById(R.id.btn_select_type_sure);
        this.cancelButton = contentView.findViewById(R.id.btn_select_type_cancel);
        this.setContentView(contentView);
        this.setWidth(-1);
        this.setHeight(-2);
        this.setFocusable(true);
        this.setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(-1342177280));
        this.setSoftInputMode(16);
        this.sureButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        // Built over lists that are still empty, so both wheels start with 0 visible items until
        // the add and set methods run.
        this.typeAdapter = new ListWheelAdapter(context, this.typeItems, 0, textSizeSelected, textSizeNormal);
        if (this.typeItems.size() > 3) {
            this.typeWheel.setVisibleItems(3);
        } else {
            this.typeWheel.setVisibleItems(this.typeItems.size());
        }

        this.typeWheel.setCyclic(false);
        this.typeWheel.setViewAdapter(this.typeAdapter);
        this.subTypeAdapter = new ListWheelAdapter(context, this.subTypeItems, 0, textSizeSelected,
                textSizeNormal);
        if (this.subTypeItems.size() > 3) {
            this.subTypeWheel.setVisibleItems(3);
        } else {
            this.subTypeWheel.setVisibleItems(this.subTypeItems.size());
        }

        this.subTypeWheel.setCyclic(false);
        this.subTypeWheel.setViewAdapter(this.subTypeAdapter);
        this.typeWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Linkage runs before resizing. updateSubTypeItems resets the sub-type selection
                // to its first month.
                String currentType = (String) TypeSelectPopupWindow.this.typeAdapter.getItemText(wheel.getCurrentItem());
                TypeSelectPopupWindow.this.selectedType = currentType;
                if (TypeSelectPopupWindow.this.linkageEnabled) {
                    TypeSelectPopupWindow.this.updateSubTypeItems();
                }

                TypeSelectPopupWindow.this.updateTextSizes(currentType, TypeSelectPopupWindow.this.typeAdapter);
            }
        });
        this.subTypeWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentSubType = (String) TypeSelectPopupWindow.this.subTypeAdapter.getItemText(wheel.getCurrentItem());
                TypeSelectPopupWindow.this.selectedSubType = currentSubType;
                TypeSelectPopupWindow.this.updateTextSizes(currentSubType, TypeSelectPopupWindow.this.subTypeAdapter);
            }
        });
        // Runs releaseAdapters on every dismissal, including the one that follows sure or cancel.
        this.setOnDismissListener(this::releaseAdapters);
    }

    /**
     * 销毁时置空变量释放内存
     */
    private void releaseAdapters() {
        // From here on the lists and adapters are null, so the add, set, scroll and linkage paths
        // that use them need a new popup instance.
        this.subTypeItems = null;
        this.typeItems = null;
        this.subTypeAdapter = null;
        this.typeAdapter = null;
    }

    private void updateSubTypeItems() {
        // The current year and 1-based month are read from yyyy-MM text split on the dash. The
        // fixed fallback year and month are used only when the text does not split into two parts.
        String currentTime = (new SimpleDateFormat("yyyy-MM")).format(new Date());
        String[] dateArray = null;
        boolean timeValid = !TextUtils.isEmpty(currentTime) && currentTime.contains("-");
        int currentYear;
        int currentMonth;
        if (timeValid) {
            dateArray = currentTime.split("\\-");
        }

        if (dateArray != null && dateArray.length == 2) {
            currentYear = Integer.valueOf(dateArray[0]);
            currentMonth = Integer.valueOf(dateArray[1]);
        } else {
            currentYear = 2018;
            currentMonth = 9;
        }

        // Months start at 2018-09 and do not go past the current month
        Integer selectedYear = Integer.valueOf(this.selectedType);
        // The type must be a year written in digits, or Integer.valueOf throws
        // NumberFormatException. Clearing reuses the list object the sub-type adapter holds.
        this.subTypeItems.clear();
        int startMonth = 1;
        // Four cases pick the month range. For the start year it runs from 9 up to the current
        // month when that is also the current year, otherwise up to 12. For the current year it
        // runs from 1 up to the current month, and for any other year from 1 to 12. Example: the
        // current year with current month 3 gives "1", "2", "3".
        if (selectedYear == 2018 && selectedYear == currentYear) {
            for (int i = 9; i <= currentMonth; ++i) {
                this.subTypeItems.add(String.valueOf(i));
            }
        } else if (selectedYear == 2018 && selectedYear != currentYear) {
            for (int i = 9; i <= 12; ++i) {
                this.subTypeItems.add(String.valueOf(i));
            }
        } else if (selectedYear == currentYear) {
            for (int i = startMonth; i <= currentMonth; ++i) {
                this.subTypeItems.add(String.valueOf(i));
            }
        } else {
            for (int i = startMonth; i <= 12; ++i) {
                this.subTypeItems.add(String.valueOf(i));
            }
        }

        // Setting the adapter again makes the wheel pick up the rebuilt list, which then starts at
        // its first month; that month is also the one reported until the month wheel is turned.
        this.subTypeWheel.setVisibleItems(Math.min(this.subTypeItems.size(), 3));
        this.subTypeWheel.setViewAdapter(this.subTypeAdapter);
        this.subTypeWheel.setCurrentItem(0);
        this.selectedSubType = this.subTypeItems.get(0);
    }

    /**
     * Works like the single-select version, but each item is also forced to one line ending in an
     * ellipsis, so long texts do not wrap.
     */
    private void updateTextSizes(String selectedText, ListWheelAdapter adapter) {
        ArrayList<View> viewCache = adapter.getItemViews();
        int size = viewCache.size();

        for (int i = 0; i < size; ++i) {
            TextView wheelItem = (TextView) viewCache.get(i);
            wheelItem.setLines(1);
            wheelItem.setEllipsize(TextUtils.TruncateAt.END);
            if (selectedText.equals(wheelItem.getText().toString())) {
                wheelItem.setTextSize((float) this.textSizeSelected);
            } else {
                wheelItem.setTextSize((float) this.textSizeNormal);
            }
        }

    }

    /**
     * Replaces the contents in place so the adapter keeps reading the same list. The visible count
     * becomes min(size, 3).
     */
    public void setSubTypeItems(List<String> subTypeList) {
        this.subTypeItems.clear();
        this.subTypeItems.addAll(subTypeList);
        this.subTypeWheel.setVisibleItems(Math.min(this.subTypeItems.size(), 3));
    }

    /**
     * Appends rather than replaces, so repeated calls add up.
     */
    public void addTypeItems(List<String> typeList) {
        this.typeItems.addAll(typeList);
        this.typeWheel.setVisibleItems(Math.min(this.typeItems.size(), 3));
    }

    public void setSelectListener(OnTypeSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Stores both values, then moves each wheel to its first matching position, or to 0 when
     * nothing matches or the list is empty. type and subType must be non-null while their list has
     * entries. Call it after the lists are filled.
     */
    public void setSelectedItems(String type, String subType) {
        this.selectedType = type;
        this.selectedSubType = subType;
        int typeIndex = 0;
        int subTypeIndex = 0;
        int i;
        if (this.typeItems != null && this.typeItems.size() > 0) {
            for (i = 0; i < this.typeItems.size(); ++i) {
                if (type.equals(this.typeItems.get(i))) {
                    typeIndex = i;
                    break;
                }
            }
        }

        if (this.subTypeItems != null && this.subTypeItems.size() > 0) {
            for (i = 0; i < this.subTypeItems.size(); ++i) {
                if (subType.equals(this.subTypeItems.get(i))) {
                    subTypeIndex = i;
                    break;
                }
            }
        }

        this.subTypeWheel.setCurrentItem(subTypeIndex);
        this.typeWheel.setCurrentItem(typeIndex);
    }

    /**
     * Only records the values reported on sure; the wheels keep their positions. What is shown can
     * therefore differ from what is reported until a wheel is scrolled.
     */
    public void setSelectedValues(String type, String subType) {
        this.selectedType = type;
        this.selectedSubType = subType;
    }

    public void setLinkageEnabled(boolean enabled) {
        this.linkageEnabled = enabled;
    }

    /**
     * Sure reports the stored pair, and either value is null if it was never set. Both buttons
     * dismiss, which also runs releaseAdapters.
     */
    @Override
    public void onClick(View view) {
        if (view == this.sureButton) {
            if (this.selectListener != null) {
                this.selectListener.onTypeSelected(this.selectedType, this.selectedSubType);
            }
        } else if (view == this.cancelButton) {
            this.dismiss();
        }

        this.dismiss();
    }

    public interface OnTypeSelectListener {
        void onTypeSelected(String type, String subType);
    }

    /**
     * Same list-backed adapter as the other popups, except getItemText returns null instead of
     * reading an item when the list is null or empty.
     */
    private class ListWheelAdapter extends WheelTextAdapter {
        final ArrayList<String> items;

        private ListWheelAdapter(Context context, ArrayList<String> items, int currentItem, int maxSize, int minSize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxSize, minSize);
            this.items = items;
            super.setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return this.items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return this.items != null && this.items.size() > 0 ? "" + this.items.get(index) : null;
        }
    }
}
