/*
 * Shows one clan member's personal biography and lets it be edited and saved when the rules allow.
 * The member record arrives as JSON in the launching intent, together with a mate flag, an
 * optional bundle and a multi-clan flag; initData parses them, setData decides whether the title's
 * save button and the empty-content panel are shown, and setListener wires the title actions. The
 * title's text button toggles between entering edit mode and saving; a save sends the updated
 * record through BirthRelationPresenter and shows a loading window. The presenter reports back
 * through ProfileCallback: onNameChanged finishes with a refresh result, and onProfileFailed only
 * reports the failure and hides the loading window.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.domain.ClanInfoDataBeanInfo;
import com.milario.util.ClanInfoUtil;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;

import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.chat.util.JsonParser;
import app.clan.callback.ProfileCallback;
import app.clan.presenter.BirthRelationPresenter;
import app.common.ToastHelper;

public class PersonalBiographyActivity extends BaseActivity implements ProfileCallback {
  @BindView(R.id.title_view_personal_biography) TitleView titleView;
  @BindView(R.id.tv_personal_biography) TextView tvPersonalBiography;
  @BindView(R.id.et_personal_biography) EditText etPersonalBiography;
  @BindView(R.id.tv_no_content) TextView tvNoContent;
  @BindView(R.id.rl_no_content) RelativeLayout rlNoContent;
  @BindView(R.id.sv_personal_biography) ScrollView svPersonalBiography;

  // 编辑所需
  private boolean canEdit = true;//传入的本人信息是否可编辑
  private boolean editing = false;//编辑状态UI样式

  private ClanInfoDataBeanInfo clanInfo;
  private int mateType;
  private Bundle bundleInfo;
  private boolean moreClan = false;// 是否是多宗族进入个人资料页面

  private LoadingPopWindow loadingPopWindow;
  private PersonalBiographyActivity activity;
  private BirthRelationPresenter presenter;

  /**
   * @param activity   activity
   * @param clanInfo   个人info,json数据
   * @param mateType   配偶,子女用1标记
   * @param bundleInfo 配偶 bundle 带节点类型
   */
  public static void start(Activity activity, String clanInfo, int mateType, Bundle bundleInfo, boolean moreClan) {
    Intent intent = new Intent(activity, PersonalBiographyActivity.class);
    intent.putExtra("successInfo", clanInfo);
    intent.putExtra("mateType", mateType);
    intent.putExtra("bundleInfo", bundleInfo);
    intent.putExtra("moreClan", moreClan);
    activity.startActivityForResult(intent, 11);
  }

  /**
   * The clicked view is not used; the toast only tells the user to press the edit button first.
   */
  private void showEditHint(View view) {
    Toast.makeText(activity, getString(R.string.click_edit_button_and_edit_personal_biography), Toast.LENGTH_SHORT).show();
  }

  private void confirmExit() {
    // Compares the record's biography with the edit box; since a save writes the new text into
    // clanInfo before uploading, after a save attempt this compares against the submitted text
    // rather than the first-loaded one.
    if (isContentChanged(clanInfo.getPersonalBiography(), etPersonalBiography.getText().toString())) {
      String warm = getString(R.string.warm_prompt);
      String tipContent = getString(R.string.tip_content_edit_no_save_and_continue_exit);
      String[] strings = new String[]{getString(R.string.exit), getString(R.string.return_save)};
      TwoButtonTipPopupWindow twoButtonPopupWindow = new TwoButtonTipPopupWindow(activity, warm, tipContent, strings);
      // Dismissing the dialog restores full window alpha, and confirming the exit finishes without
      // a result.
      twoButtonPopupWindow.setOnDismissListener(() -> PersonalBiographyActivity.this.resetWindowAlpha());
      twoButtonPopupWindow.setOnConfirmListener(() -> PersonalBiographyActivity.this.finish());
    } else {
      finish();
    }
  }

  /**
   * The first call only switches the UI into edit mode; a later call, with editing already true,
   * builds and uploads the record.
   */
  private void toggleEditOrSave() {
    if (!editing) {
      editing = true;
      // 编辑状态
      titleView.setTvSaveText(getString(com.hyphenate.easeui.R.string.save));
      tvPersonalBiography.setVisibility(View.GONE);
      etPersonalBiography.setVisibility(View.VISIBLE);
      etPersonalBiography.requestFocus();
      DisplayUtil.getInstance().showKeyboard(etPersonalBiography);
      // Puts the cursor after the last character so typing continues the existing text.
      etPersonalBiography.setSelection(etPersonalBiography.getText().toString().length());
    } else {
      // 保存
      String newName = etPersonalBiography.getText().toString();
      // The record is changed before the upload, so it keeps the new text whether or not the
      // server accepts it.
      clanInfo.setPersonalBiography(newName);
      String url;
      String address = AppPrefs.getInstance().getAgentAdminWebUrl();
      // Example: with mateType 1 the URL is the admin address plus "/rest/v1.0/clan-mate/update"
      // and the main mate and person codes come from the bundle; any other value, including the
      // default 0, posts to the clan-persons path ending in the member's person code.
      if (mateType == 1) {//配偶,子女
        url = address + "/rest/v1.0/clan-mate/update";
        if (bundleInfo != null) {
          clanInfo.setMainClanMateCode(bundleInfo.getString("mainClanMateCode"));
          clanInfo.setMainClanPersonCode(bundleInfo.getString("mainClanPersonCode"));
        }
      } else {
        url = address + "/rest/v1.2/clan-persons/" + clanInfo.getClanPersonCode();
      }
      // The node type is copied from the bundle's "clickType" for both endpoints.
      if (bundleInfo != null) {
        clanInfo.setNodeType(bundleInfo.getString("clickType"));
      }
      presenter.uploadTreeData(url, JsonParser.toJson(clanInfo));
      DisplayUtil.getInstance().hideKeyboard(this);
      showLoading();
    }
  }

  /**
   * Creates the loading window lazily, reusing it until dismissLoading drops it.
   */
  private void showLoading() {
    if (loadingPopWindow == null) {
      loadingPopWindow = new LoadingPopWindow(activity);
    }
    loadingPopWindow.showIfAlive();
  }

  private void dismissLoading() {
    if (loadingPopWindow != null) {
      if (loadingPopWindow.isShowing()) {
        loadingPopWindow.dismiss();
      }
      // Dropping the reference makes the next showLoading build a new window.
      loadingPopWindow = null;
    }
  }

  private void resetWindowAlpha() {
    DisplayUtil.getInstance().setWindowAlpha(1.0F, activity);
  }


  private void finishWithResult() {
    Intent intent = getIntent();
    intent.putExtra("refresh", true);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * Two empty values count as unchanged; otherwise any difference, including whitespace, counts.
   * Example: "" and "" give false, "abc" and "abc " give true.
   */
  private boolean isContentChanged(String original, String edited) {
    boolean isChanged;
    if (TextUtils.isEmpty(original) && TextUtils.isEmpty(edited)) {
      isChanged = false;
    } else {
      isChanged = !original.equals(edited);
    }
    return isChanged;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_biography);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closes a loading window still showing when the activity is destroyed.
    dismissLoading();
  }

  /**
   * 点击返回监听
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back runs the unsaved-change check, and the key event is consumed here.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      confirmExit();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void initData() {
    // The record must be parsed here before setData and the save path read clanInfo.
    activity = this;
    titleView.setTitleText(getString(R.string.personal_biography));
    titleView.setTvSaveText(getString(R.string.edit));
    titleView.showTvSave();
    String info = getIntent().getStringExtra("successInfo");
    clanInfo = ClanInfoUtil.parseClanInfo(info);
    mateType = getIntent().getIntExtra("mateType", 0);
    bundleInfo = getIntent().getBundleExtra("bundleInfo");
    moreClan = getIntent().getBooleanExtra("moreClan", false);
    tvPersonalBiography.setText(clanInfo.getPersonalBiography());
    etPersonalBiography.setText(clanInfo.getPersonalBiography());

    // 判断能否编辑
    if ("0".equals(clanInfo.getIsUpdatePersonInfo())) {
      titleView.hideTvSave();
      canEdit = false;
    }

    presenter = new BirthRelationPresenter(this);
    presenter.setView(this);
  }

  @Override
  protected void initView() {
    ButterKnife.bind(this);
  }

  @Override
  protected void setData() {
    // With the "collect_lan" flag, the save button is left as initData set it, and the empty panel
    // replaces the text only when the biography is empty and editing is already off.
    if (bundleInfo != null && bundleInfo.getBoolean("collect_lan")) {
      if (clanInfo.getPersonalBiography().length() == 0) {
        if (!canEdit) {
          svPersonalBiography.setVisibility(View.GONE);
          rlNoContent.setVisibility(View.VISIBLE);
        }
      }
    } else if (moreClan) {
      titleView.hideTvSave();
      canEdit = false;
      if (clanInfo.getPersonalBiography().length() == 0) {
        svPersonalBiography.setVisibility(View.GONE);
        rlNoContent.setVisibility(View.VISIBLE);
      }
    } else {
      String userId = clanInfo.getUserId();

      // A record with a user id is editable only by that user and only if initData allowed it.
      // Example: a different signed-in user gets a hidden save button, and an empty biography
      // shows the no-content panel.
      if (userId.length() > 0) {
        // 判断是否是本人
        if (!userId.equals(AppPrefs.getInstance().getUserId())) {
          // 不是本人,不能编辑
          titleView.hideTvSave();
          canEdit = false;

          if (clanInfo.getPersonalBiography().length() == 0) {
            svPersonalBiography.setVisibility(View.GONE);
            rlNoContent.setVisibility(View.VISIBLE);
          }
        } else {
          // 是本人进入
          if (!canEdit) {
            titleView.hideTvSave();
            if (clanInfo.getPersonalBiography().length() == 0) {
              svPersonalBiography.setVisibility(View.GONE);
              rlNoContent.setVisibility(View.VISIBLE);
            }
          }
        }
      } else {
        // For a record without a user id, approval type "1" makes it read-only; otherwise it is
        // read-only only when its biography is empty.
        String permitType = AppPrefs.getApproveForPerson(this);
        if ("1".equals(permitType)) {
          titleView.hideTvSave();
          canEdit = false;
          if (clanInfo.getPersonalBiography().length() == 0) {
            svPersonalBiography.setVisibility(View.GONE);
            rlNoContent.setVisibility(View.VISIBLE);
          }
        } else {
          if (clanInfo.getPersonalBiography().length() == 0) {
            svPersonalBiography.setVisibility(View.GONE);
            rlNoContent.setVisibility(View.VISIBLE);
            titleView.hideTvSave();
            canEdit = false;
          }
        }
      }
    }
  }

  @Override
  protected void setListener() {
    titleView.setTitleListener(new TitleView.TitleViewActionListener() {
      @Override
      public void onBackClick() {
        confirmExit();
      }

      @Override
      public void onSaveTextClick() {
        toggleEditOrSave();
      }

      @Override
      public void onSaveImageClick() {
      }
    });
    // canEdit is read when this runs, so the tap hint is registered only if earlier steps left
    // editing enabled.
    if (canEdit) {
      tvPersonalBiography.setOnClickListener(view -> showEditHint(view));
    }
  }

  @Override
  public void onProfileSaved() {

  }

  @Override
  public void onCancel() {

  }

  @Override
  public void onNameChanged(String name) {
    // Success path: the loading window is closed and, after a 300 ms delay that leaves the toast
    // visible, the activity finishes with a refresh result.
    ToastHelper.getInstance().showDialog(this, getString(R.string.save_success));
    dismissLoading();
    new Handler().postDelayed(() -> finishWithResult(), 300);
  }

  @Override
  public void onProfileFailed() {
    // On failure the screen stays in edit mode with the text kept, so the user can save again.
    ToastHelper.getInstance().showDialog(this, getString(R.string.save_failed));
    dismissLoading();
  }
}
