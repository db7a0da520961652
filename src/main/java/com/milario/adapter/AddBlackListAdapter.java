/*
 * Lists people with a check box each, and remembers the checked rows in a sparse boolean array
 * keyed by layout position so the state survives view recycling. Callers read that array through
 * getCheckedStates. They must also pass the total row count to setItemCount, or the last row's
 * divider is not hidden.
 */
package com.milario.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.domain.AdminBean;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;

import app.chat.AvatarHelper;

import java.util.List;

public class AddBlackListAdapter extends BaseQuickAdapter<AdminBean, BaseViewHolder> {
  private SparseBooleanArray checkedStates = new SparseBooleanArray();
  private int itemCount;

  public AddBlackListAdapter(int layoutResId, List data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, AdminBean item) {
    int layoutPosition = helper.getLayoutPosition();

    CheckBox cb = helper.getView(R.id.iv_black_checked);
    // Rows never toggled read as false from the array, so they show unchecked.
    cb.setChecked(checkedStates.get(layoutPosition));

    CircleImageView iv = helper.getView(R.id.iv_black_url);
    TextView tv = helper.getView(R.id.tv_black_name_end);
    View bottomLine = helper.getView(com.bclc.picture.R.id.bottom_line);
    if (item != null) {
      if (item.getPersonName() != null) {
        helper.setText(R.id.tv_black_name, item.getPersonName());
      }
      AvatarHelper.setAvatarFromUrl(item.getThumbnailUrlSmall(), iv, item.getGender(), tv,
          item.getPersonName());
    }
    // With itemCount 5, only position 4 hides its bottom line. If itemCount is left at 0, every
    // row shows the line.
    if (layoutPosition == itemCount - 1) {
      bottomLine.setVisibility(View.GONE);
    } else {
      bottomLine.setVisibility(View.VISIBLE);
    }

    cb.setOnClickListener(v -> onCheckClick(helper, v));
  }

  private void onCheckClick(BaseViewHolder helper, View v) {
    toggleChecked(helper.getLayoutPosition());
  }

  public SparseBooleanArray getCheckedStates() {
    if (checkedStates == null) {
      checkedStates = new SparseBooleanArray();
    }
    return checkedStates;
  }

  public void toggleChecked(int position) {
    if (checkedStates == null) {
      checkedStates = new SparseBooleanArray();
    }
    // Flips the stored state, so the first toggle of a position stores true.
    if (checkedStates.get(position)) {
      checkedStates.put(position, false);
    } else {
      checkedStates.put(position, true);
    }
  }

  public void setItemCount(int itemCount) {
    this.itemCount = itemCount;
  }

}
