/*
 * Shows blocked contacts with a check box each. The checked state is tracked in a map keyed by
 * person code rather than by position, so a check stays with the person even when rows move or are
 * recycled. Callers read the selection from getCheckedMap.
 */
package com.milario.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milario.view.CircleImageView;
import com.alronor.app.alronor.R;
import com.bribevel.addfriend.bean.CodeDetailBean;

import app.chat.AvatarHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 黑名单适配器
 */
public class BlackListAdapter extends BaseQuickAdapter<CodeDetailBean.CodeDetail, BaseViewHolder> {

  private final HashMap<String, Boolean> checkedMap = new HashMap<>(64);

  public BlackListAdapter(int layoutResId, List data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, CodeDetailBean.CodeDetail item) {
    CircleImageView apvUrl = helper.getView(R.id.iv_black_url);
    String personName = item.getPersonName();

    CheckBox cb = helper.getView(R.id.cb_black_checked);
    AvatarHelper.setAvatarFromUrl(item.getThumbnailUrlSmall(), apvUrl, item.getGender(),
        (TextView) helper.getView(R.id.tv_black_person_name_end), personName);
    helper.setText(R.id.tv_black_name, personName);

    String code = item.getPersonCode();
    // A code that was never toggled has no entry and shows unchecked. The containsKey test keeps
    // the Boolean from get being unboxed when it is null.
    cb.setChecked(checkedMap.containsKey(code) && checkedMap.get(code));
    cb.setOnClickListener(v -> onCheckClick(code, v));
  }

  private void onCheckClick(String code, View v) {
    toggleChecked(code);
  }

  public HashMap getCheckedMap() {
    return checkedMap;
  }

  public void toggleChecked(String code) {
    // The first toggle of a code stores true, and later toggles flip it.
    if (checkedMap.containsKey(code) && checkedMap.get(code)) {
      checkedMap.put(code, false);
    } else {
      checkedMap.put(code, true);
    }
  }

}
