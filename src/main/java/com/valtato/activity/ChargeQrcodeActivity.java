/*
 * Shows payment details for the payee selected in the passed charge info, with a QR image or a
 * cash amount depending on the passed type, and lets the user confirm payment. launch puts the
 * type, info and parameter map into extras that initData reads back. The confirm button sends the
 * parameter map through the presenter. On success it posts an event, flags a tree screen for
 * refresh, opens the result screen and closes this one.
 */
package com.valtato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.milario.activity.FamousPersonTreeActivity;
import com.valtato.bean.ChargeBean;
import com.common.widght.TitleView;
import com.common.widght.ui.ActionButtonView;
import com.alronor.app.alronor.R;

import app.common.AvatarLoader;
import app.common.EventPoster;
import app.callback2.StringFetchCallback;
import app.presenter.CollectPresenter;
import app.chat.util.ClickThrottle;

import java.util.HashMap;

public class ChargeQrcodeActivity extends BaseActivity {
  @BindView(R.id.tv_title_view)
  TitleView titleView;

  @BindView(R.id.clan_name)
  TextView clanName;

  @BindView(R.id.person_name)
  TextView personName;

  @BindView(R.id.iv_qr_code)
  ImageView ivQrCode;

  @BindView(R.id.actionButtonView)
  ActionButtonView actionButtonView;

  @BindView(R.id.rel_qrcode)
  RelativeLayout relQrCode;

  @BindView(R.id.cash_tip)
  TextView cashTip;

  /**
   * Null until initData reads the extra; startPay does nothing while this or payParams is null.
   */
  private ChargeBean.ChargeInfo chargeInfo = null;

  private CollectPresenter payPresenter = null;

  /**
   * Request parameters passed in by launch and sent unchanged to requestPayment; the "amount"
   * entry is also shown in the cash tip.
   */
  private HashMap<String, Object> payParams = null;

  private void startPay() {
    // Rapid repeat taps are ignored before any other check.
    if (ClickThrottle.isRapidClick()) {
      return;
    }
    if (payParams == null || chargeInfo == null) {
      return;
    }
    // The callback is set before the request is made, so the presenter has it for this attempt.
    payPresenter.setPayCallback(new StringFetchCallback() {
      @Override
      public void onLoaded(String msg) {
        EventPoster.getInstance().postCollectPaySuccess();
        FamousPersonTreeActivity.needRefresh = true;
        ChargeResultActivity.start(ChargeQrcodeActivity.this, "pay", msg);
        ChargeQrcodeActivity.this.finish();
      }

      @Override
      public void onFail() {

      }
    });
    payPresenter.requestPayment(payParams);
  }

  private void onPayClick() {
    startPay();
  }

  @Override
  protected void initData() {
    payPresenter = new CollectPresenter(this);
    Intent intent = getIntent();
    String imageType = intent.getStringExtra("type");
    chargeInfo = (ChargeBean.ChargeInfo) intent.getSerializableExtra("info");
    payParams = (HashMap<String, Object>) intent.getSerializableExtra("map");

    if (chargeInfo != null) {
      ChargeBean.PayeeInfo info = null;
      // When several payees have isSelect "1", the last one in the list wins; with none, the
      // method returns and the views keep their layout defaults.
      for (ChargeBean.PayeeInfo payeeInfo : chargeInfo.getPayeePersonInfoList()) {
        if (payeeInfo.getIsSelect().equals("1")) {
          info = payeeInfo;
        }
      }

      if (info == null) {
        return;
      }

      clanName.setText(info.getPayeeName());
      personName.setText(String.format(getString(R.string.finance_admin), info.getPayeePersonName()));

      // "01" loads the getWechatUrl image and "02" the getAliUrl image, and both hide the cash
      // tip; "04" hides the QR block and shows the amount; any other type leaves both views as
      // laid out.
      switch (imageType) {
        case "01":
          cashTip.setVisibility(View.GONE);
          AvatarLoader.loadImage(info.getWechatUrl(), ivQrCode);
          break;
        case "02":
          cashTip.setVisibility(View.GONE);
          AvatarLoader.loadImage(info.getAliUrl(), ivQrCode);
          break;
        case "04":
          relQrCode.setVisibility(View.GONE);
          cashTip.setText(String.format(getString(R.string.need_collect_money), payParams.get("amount")));
          break;
      }
    }
  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.collect_charge_qrcode_activity);
    getWindow().setBackgroundDrawable(null);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the presenter created in initData; the null check covers a destroy that happens
    // before initData has run.
    if (payPresenter != null) {
      payPresenter.release();
      payPresenter = null;
    }
  }

  @Override
  protected void setData() {
    titleView.setTitleText(getString(R.string.collect_info));
    actionButtonView.setButtonText(getString(R.string.paid_revised_book_status));
  }

  @Override
  protected void setListener() {
    titleView.setTitleListener(new TitleView.TitleViewActionListener() {
      @Override
      public void onBackClick() {
        ChargeQrcodeActivity.this.onBackPressed();
      }

      @Override
      public void onSaveTextClick() {

      }

      @Override
      public void onSaveImageClick() {

      }
    });

    actionButtonView.setListener(this::onPayClick);
  }

  public static void launch(
          Activity activity,
          String imageType,
          ChargeBean.ChargeInfo chargeInfo,
          HashMap<String, Object> params
  ) {
    // The extra keys must match those initData reads: "type", "info" and "map".
    Intent intent = new Intent(activity, ChargeQrcodeActivity.class);
    intent.putExtra("type", imageType);
    intent.putExtra("info", chargeInfo);
    intent.putExtra("map", params);
    activity.startActivity(intent);
  }
}
