/*
 * Shows relatives with a radio button whose checked state depends on one checked position and an
 * edit-mode flag, both set from outside.
 */
package com.valtato.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtato.bean.CollectAddRelativePersonBean;
import com.alronor.app.alronor.R;

import java.util.List;

/**
 * 选择亲人Adapter
 */
public class SelectRelativeAdapter extends BaseQuickAdapter<CollectAddRelativePersonBean.PersonBean, BaseViewHolder> {
    private boolean editMode = false;
    /**
     * -1 matches no row: in normal mode no button is checked, and in edit mode every button is
     * checked.
     */
    private int checkedPosition = -1;

    public SelectRelativeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectAddRelativePersonBean.PersonBean item) {
        helper.setText(R.id.tv_clan_person_name, item.getPersonName());
        ImageView iv_portrait = (ImageView) helper.getView(R.id.iv_clan_portrait);
        RadioButton cb_check = (RadioButton) helper.getView(R.id.rb_clan_check);
        // In edit mode the result is inverted: the row at the checked position is unchecked and
        // every other row is checked.
        if (editMode) {
            if (helper.getLayoutPosition() == checkedPosition) {
                cb_check.setChecked(false);
            } else {
                cb_check.setChecked(true);
            }
        } else {
            if (helper.getLayoutPosition() == checkedPosition) {
                cb_check.setChecked(true);
            } else {
                cb_check.setChecked(false);
            }
        }
    }

    /**
     * Both setters only store the value; the caller has to refresh the adapter before rows redraw
     * with it.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }
    public  void setEditMode(boolean editMode){
        this.editMode=editMode;
    }
}
