/*
 * Shows an interest checklist whose labels and checked states come from two parallel arrays set by
 * setInterests, not from the adapter's own String items. Both arrays are indexed by layout
 * position, so setInterests must be called before any row binds, and each array must be at least
 * as long as the row count. Labels are formatted once and then read from a cache.
 */
package com.milario.adapter;

import android.util.ArrayMap;
import android.widget.CheckBox;

import app.chat.util.TextFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alronor.app.alronor.R;

import java.util.List;

public class InterestPopAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    private String[] interest;
    private boolean[] arry;
    /**
     * Maps each raw interest key to its formatted label, so each key goes through the formatter
     * only once.
     */
    private ArrayMap<String, String> book = new ArrayMap<>(64);

    public InterestPopAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    private String getName(final String key) {
        // A key whose cached label is null is formatted and stored again.
        if (book != null && book.get(key) != null) {
            return book.get(key);
        }
        String message = TextFormatter.getInstance().format(key);
        book.put(key, message);

        return message;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
       int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_interest_name, getName(interest[position]));
        CheckBox cb_interest_check = helper.getView(R.id.cb_interest_check);
        cb_interest_check.setChecked(arry[position]);
        // The click flips the shared array entry for the captured position. The checkbox toggles
        // its own checked state on the same click, so the view and the array stay in step.
        cb_interest_check.setOnClickListener((v) -> {
            this.arry[position] = !arry[position];
        });
    }

    /**
     * Returns the array reference passed to setInterests, so the caller sees every toggle made
     * through the rows.
     */
    public boolean[] getArry() {
        return arry;
    }

    public boolean isChecked(int position) {
        // Positions at or beyond the array length, and every position before setInterests is
        // called, report unchecked.
        if (arry != null && arry.length > position) {
            return arry[position];
        }
        return false;
    }

    /**
     * Only the array entry changes here; the checkbox keeps its state until the row is bound
     * again.
     */
    public void toggleChecked(int position) {
        arry[position] = !arry[position];
    }

    public void setInterests(String interest[], boolean[] arry) {
        this.interest = interest;
        this.arry = arry;
    }
}
