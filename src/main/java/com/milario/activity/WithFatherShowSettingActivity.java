/*
 * Lets the user choose which of a person's parents are displayed. initData builds a tip with the
 * person's name highlighted, asks the presenter for the parent list and attaches an empty adapter
 * to the list. setListener then wires the title bar and the presenter's load callback, which
 * either fills the adapter or switches to an empty state. Tapping rows toggles their selection,
 * and saving submits the unselected flags and closes the screen on success. setListener uses the
 * presenter and adapter, so it depends on initData having run first.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.WithFatherAdapter;
import com.milario.domain.WithFatherShowSettingInfo;
import com.milario.util.LogUtil;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.clan.presenter.FatherShowPresenter;
import app.common.ToastHelper;
import app.chat.util.UrlBuilder;
import app.chat.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 认父显示设置
 */
public class WithFatherShowSettingActivity extends BaseActivity {

  @BindView(R.id.title_view_with_father)
  TitleView titleViewWithFather;
  @BindView(R.id.tv_with_father_tip)
  TextView tvWithFatherTip;
  @BindView(R.id.tv_with_father_tip1)
  TextView tvWithFatherTip1;
  @BindView(R.id.view_with_father_line)
  View viewWithFatherLine;
  @BindView(R.id.rv_with_father)
  RecyclerView rvWithFahter;
  @BindView(R.id.tv_no_content)
  TextView tvNoContent;
  @BindView(R.id.rl_no_content)
  RelativeLayout rlNoContent;

  private List<WithFatherShowSettingInfo.Bean> parentList;
  private WithFatherAdapter adapter;
  private FatherShowPresenter presenter;
  private String personCode;

  /**
   * This screen needs the person's code, which is used for loading and saving, and the name, which
   * is shown in the tip.
   */
  public static void start(Activity mContext, String personCode, String personName) {
    Intent intent = new Intent(mContext, WithFatherShowSettingActivity.class);
    intent.putExtra("personCode", personCode);
    intent.putExtra("personName", personName);
    mContext.startActivity(intent);
  }

  @Override
  protected void initData() {
    titleViewWithFather.setTitleText(getString(R.string.with_father_show_setting));
    titleViewWithFather.showTvSave();
    titleViewWithFather.setTvSaveText(getString(com.hyphenate.easeui.R.string.save));
    personCode = getIntent().getStringExtra("personCode");
    String personName = getIntent().getStringExtra("personName");
    // The name is placed into the tip through the format string, and the span then colours it
    // where it appears. For example, a name "Li" found at index 5 gets a span from 5 to 7.
    String nameSource = String.format(getString(R.string.with_father_tip), personName);
    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorLogBlue));
    SpannableStringBuilder builder = new SpannableStringBuilder(nameSource);
    // A null name, or one missing from the formatted text, makes indexOf or setSpan throw. The
    // catch leaves the tip shown without colour.
    try {
      builder.setSpan(span, nameSource.indexOf(personName),
          nameSource.indexOf(personName) + personName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    } catch (Exception e) {
      e.printStackTrace();
    }

    tvWithFatherTip.setText(builder);

    String basePath = AppPrefs.getInstance()
        .getAgentAdminWebUrl() + "/rest/v1.0/clan-persons/other-parent-list";
    // The only query parameter is the person code, sent as clanPersonCode, which UrlBuilder turns
    // into the request URL.
    Map<String, String> params = new ArrayMap<>(16);
    params.put("clanPersonCode", personCode);
    String path = UrlBuilder.build(basePath, params);
    presenter = new FatherShowPresenter(this);
    presenter.loadFatherShowSetting(path);

    // The adapter starts with an empty list, and the load callback later swaps in the server data.
    parentList = new ArrayList<>();
    adapter = new WithFatherAdapter(R.layout.item_layout_wifth_fahter, parentList);
    rvWithFahter.setLayoutManager(new LinearLayoutManager(this));
    rvWithFahter.setAdapter(adapter);
  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_with_father_show_setting);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The presenter is created only in initData, so it may still be null here.
    if (presenter != null) {
      presenter.release();
    }
  }

  @Override
  protected void setData() {

  }

  @Override
  protected void setListener() {
    titleViewWithFather.setTitleListener(new TitleView.TitleViewActionListener() {
      @Override
      public void onBackClick() {
        finish();
      }

      @Override
      public void onSaveTextClick() {
        saveSettings();
      }

      @Override
      public void onSaveImageClick() {

      }
    });

    presenter.setLoadCallback(new FatherShowPresenter.ShowSettingCallback() {
      @Override
      public void onLoaded(List<WithFatherShowSettingInfo.Bean> bean) {
        // A null or empty result hides the list, both tips and the divider, shows the empty view
        // and removes the save button, so nothing can be submitted.
        if (bean != null && bean.size() > 0) {
          adapter.setNewData(bean);
          adapter.setPersons(bean);
          adapter.notifyDataSetChanged();
        } else {
          rvWithFahter.setVisibility(View.GONE);
          tvWithFatherTip.setVisibility(View.GONE);
          tvWithFatherTip1.setVisibility(View.GONE);
          viewWithFatherLine.setVisibility(View.GONE);
          rlNoContent.setVisibility(View.VISIBLE);
          titleViewWithFather.hideTvSave();
        }
      }

      @Override
      public void onFailure() {
      }
    });

    adapter.setOnItemClickListener((adapter, view, position) -> {
      onItemClick(adapter, view, position);
    });
  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // When the adapter reports the tapped row as the only selected one, the tap is refused with a
    // toast. Otherwise the row's selection flips.
    if (this.adapter.isOnlySelected(position)) {
      ToastHelper.getInstance().showInfo("至少显示一个节点。");
    } else {
      this.adapter.toggleSelection(position);
      this.adapter.notifyDataSetChanged();
    }
  }

  private void saveSettings() {
    if (adapter != null) {
      // The adapter turns the unselected rows into a flag string, which is logged and then
      // submitted with the person code.
      String noDisplayParentFlags = adapter.getUnselectedFlags();
      LogUtil.log("noDisplayParentFlags:" + noDisplayParentFlags);
      if (presenter != null) {
        presenter.submit(personCode, noDisplayParentFlags);
        presenter.setSubmitCallback(new FatherShowPresenter.SubmitCallback() {
          @Override
          public void onSuccess() {
            ToastHelper.getInstance().showInfo("保存成功。");
            // On success a toast is shown and the screen finishes 500 ms later, leaving the
            // message time to appear.
            new Handler().postDelayed(() -> closePage(), 500);
          }

          private void closePage() {
            WithFatherShowSettingActivity.this.finish();
          }

          @Override
          public void onFailure() {

          }
        });
      }
    }
  }
}
