/*
 * Shows one clan branch's data, lets the user edit it and submit the fields that changed, and
 * reports back to the caller whether a save succeeded. initData reads the intent extras and asks
 * FormPresenter for the branch; its callback passes the JSON to onDataLoaded, which parses it into
 * clanDataInfo and fills the view layout, the edit layout, the count bars, the gender ring and the
 * update-marker icons. The title's text button uses showMode to switch between showEditModel and
 * saveClanData. Edit, save and district selection all read clanDataInfo, so they assume a load has
 * already succeeded. Leaving always goes through exitTip and then clickMyselfExit, which returns
 * result code 5.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.domain.ClanDataInfo;
import com.milario.util.ClanDataHelper;
import com.milario.view.CustomAnnularProgress;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.TipPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import androidx.core.content.ContextCompat;

import app.clan.presenter.FormPresenter;
import app.chat.DisplayUtil;
import app.chat.util.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class ClanInfoActivity extends BaseActivity {
    @BindView(R.id.title_view_clan_info)
    TitleView titleView;
    @BindView(R.id.ll_claninfo_show)
    LinearLayout llClanInfoShow;
    @BindView(R.id.ll_claninfo_edit)
    LinearLayout llClanInfoEdit;
    @BindView(R.id.rl_claninfo_register)
    RelativeLayout rlRegister;
    @BindView(R.id.tv_claninfo_name_show)
    TextView tvClanInfoNameShow;
    @BindView(R.id.tv_claninfo_name_edit)
    TextView tvClanInfoNameEdit;
    @BindView(R.id.et_claninfo_name_edit)
    EditText etClanInfoNameEdit;
    @BindView(R.id.iv_claninfo_name_show)
    ImageView ivClanInfoNameShow;
    @BindView(R.id.tv_claninfo_address_show)
    TextView tvClanInfoAddressShow;
    @BindView(R.id.tv_claninfo_address_edit)
    TextView tvClanInfoAddressEdit;
    @BindView(R.id.tv_claninfo_address_edit1)
    TextView tvClanInfoAddressEdit1;
    @BindView(R.id.iv_claninfo_address_show)
    ImageView ivClanInfoAddressShow;
    @BindView(R.id.tv_claninfo_holl_name_show)
    TextView tvClanInfoHollNameShow;
    @BindView(R.id.et_claninfo_holl_name_edit)
    EditText etClanInfoHollNameEdit;
    @BindView(R.id.iv_claninfo_holl_name_show)
    ImageView ivClanInfoHollNameShow;
    @BindView(R.id.tv_claninfo_create_show)
    TextView tvClanInfoCreateShow;
    @BindView(R.id.et_claninfo_create_edit)
    EditText etClanInfoCreateEdit;
    @BindView(R.id.iv_claninfo_create_show)
    ImageView ivClanInfoCreateShow;
    @BindView(R.id.tv_claninfo_count_show)
    TextView tvClanInfoCountShow;
    @BindView(R.id.tv_claninfo_count_edit)
    TextView tvClanInfoCountEdit;
    @BindView(R.id.tv_claninfo_count_register_scale)
    TextView tvCountRegisterScale;
    @BindView(R.id.tv_claninfo_count_register)
    TextView tvCountRegister;
    @BindView(R.id.tv_claninfo_count_alive_scale)
    TextView tvCountAliveScale;
    @BindView(R.id.tv_claninfo_count_alive)
    TextView tvCountAlive;
    @BindView(R.id.tv_claninfo_count_death_scale)
    TextView tvCountDeathScale;
    @BindView(R.id.tv_claninfo_count_death)
    TextView tvCountDeath;
    @BindView(R.id.tv_progresscircle_man_scale)
    TextView tvProgressCircleManScale;
    @BindView(R.id.tv_progresscircle_woman_scale)
    TextView tvProgressCircleWomanScale;
    @BindView(R.id.cp_scale)
    CustomAnnularProgress cpScale;
    /**
     * Read from the "clanBranchId" intent extra. It is used for the first load and again for the
     * reload after a successful save.
     */
    private String clanBranchId;//已打开的宗族ID
    /**
     * Stays null until onDataLoaded parses a response. Editing, saving and opening the district
     * picker dereference it without a check.
     */
    private ClanDataInfo clanDataInfo;
    private TipPopWindow tipPopWindow;     //修改信息提示窗
    /**
     * Holds the type of the last hint icon that was tapped, so showAmendHint can treat a second
     * tap on the same icon as a toggle-off.
     */
    private String lastClickedType;     //上次点击的提示类型
    /**
     * Set only in onActivityResult from the district picker. buildSaveParams compares it with the
     * loaded region id.
     */
    private String regionId;
    private LoadingPopWindow loadingPopWindow;     //加载指示窗
    private FormPresenter clanInfoLoader;
    /**
     * True while the view layout is shown. Tapping the title text button then enters edit mode;
     * while false, the same tap saves.
     */
    private boolean showMode = true;
    /**
     * Becomes true only in the save success callback. It is returned to the caller in the
     * "isUpdate" result extra.
     */
    private boolean isUpdated = false;
    /**
     * From the "fromMore" intent extra. When true, the title's save text stays hidden, so the
     * screen is read-only.
     */
    private boolean fromMore;
    /**
     * Set by markLoadError after either a result or a failure. Once set, the loading window is no
     * longer reopened when the window gains focus.
     */
    private boolean loadError = false;     //加载是否已结束

    /**
     * 显示宗族数据以查看模式
     */
    private void showInfoModel(ClanDataInfo clanDataInfo) {
        // A response with no data leaves the whole screen untouched.
        if (clanDataInfo.getData() != null) {
            // Shows the edit button only when not opened with fromMore and the server grants
            // update permission.
            if (fromMore) {
                titleView.hideTvSave();
            } else {
                if (clanDataInfo.getData().isUpdatePermission()) {
                    titleView.showTvSave();
                }
            }
            llClanInfoEdit.setVisibility(View.GONE);
            llClanInfoShow.setVisibility(View.VISIBLE);
            ClanDataInfo.DataBean dataBean = clanDataInfo.getData();
            // When isLost is "1", the custom branch name is shown. Otherwise the pedigree name is
            // shown, and showEditModel locks that name against typing.
            if ("1".equals(dataBean.getIsLost())) {
                String customBranchName = dataBean.getCustomBranchName();
                if (customBranchName != null && customBranchName.length() > 0) {
                    tvClanInfoNameShow.setText(customBranchName);
                    etClanInfoNameEdit.setText(customBranchName);
                }
            } else {
                String clanPedigreeName = dataBean.getClanPedigreeName();
                if (clanPedigreeName != null && clanPedigreeName.length() > 0) {
                    tvClanInfoNameShow.setText(clanPedigreeName);
                    etClanInfoNameEdit.setText(clanPedigreeName);
                }
            }
            // Each field is copied into both its show and edit view, and only when it is
            // non-empty, so a blank value leaves the previous text in place. Because the pairs
            // start out equal, isUpdate reports no change until the user edits.
            String address = dataBean.getAddress();
            if (address != null && address.length() > 0) {
                tvClanInfoAddressShow.setText(address);
                tvClanInfoAddressEdit.setText(address);
            }
            String hollName = dataBean.getHollName();
            if (hollName != null && hollName.length() > 0) {
                tvClanInfoHollNameShow.setText(hollName);
                etClanInfoHollNameEdit.setText(hollName);
            }
            String ancestorName = dataBean.getAncestorName();
            if (ancestorName != null && ancestorName.length() > 0) {
                tvClanInfoCreateShow.setText(ancestorName);
                etClanInfoCreateEdit.setText(ancestorName);
            }
            String count = dataBean.getCount();
            if (count != null && count.length() > 0) {
                tvClanInfoCountShow.setText(count);
                tvClanInfoCountEdit.setText(count);
            }
            // A marker icon appears for each field whose update record is non-null. onDataLoaded
            // then calls changeIvVisibility, which applies a stricter rule and decides the final
            // visibility.
            if (dataBean.getUpdateUser() != null) {
                ClanDataInfo.UpdateUserBean updateUserBean = dataBean.getUpdateUser();
                if (updateUserBean.getAncestorName() != null) {
                    ivClanInfoCreateShow.setVisibility(View.VISIBLE);
                } else {
                    ivClanInfoCreateShow.setVisibility(View.GONE);
                }
                if (updateUserBean.getCustomBranchName() != null) {
                    ivClanInfoNameShow.setVisibility(View.VISIBLE);
                } else {
                    ivClanInfoNameShow.setVisibility(View.GONE);
                }
                if (updateUserBean.getHollName() != null) {
                    ivClanInfoHollNameShow.setVisibility(View.VISIBLE);
                } else {
                    ivClanInfoHollNameShow.setVisibility(View.GONE);
                }
                if (updateUserBean.getRegionId() != null) {
                    ivClanInfoAddressShow.setVisibility(View.VISIBLE);
                } else {
                    ivClanInfoAddressShow.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 修改刻度条显示数据
     */
    private void changeScaleTag(ClanDataInfo clanDataInfo) {
        // Runs only when countMap is present. Missing or non-numeric counts become 0 through
        // toIntegerOrZero.
        if (clanDataInfo.getData() != null && clanDataInfo.getData().getCountMap() != null) {
            ClanDataInfo.CountMapBean countMapBean = clanDataInfo.getData().getCountMap();
            //注册
            RelativeLayout.LayoutParams layoutParamsRegister = (RelativeLayout.LayoutParams) tvCountRegisterScale.getLayoutParams();
            // The register bar is register count over alive count. The alive and death bars below
            // are each measured against the total person count.
            int MemberRegisterScale = ClanDataHelper.toIntegerOrZero(countMapBean.getRegisterPersonCount());
            int memberRegisterScale = ClanDataHelper.toIntegerOrZero(countMapBean.getAlivePersonCount());

            // All three bars scale to the width of rlRegister. View.getWidth is 0 before layout,
            // and then every bar gets width 0.
            int width = rlRegister.getWidth();
            layoutParamsRegister.width = calcBarWidth(MemberRegisterScale, memberRegisterScale, width);
            tvCountRegisterScale.setLayoutParams(layoutParamsRegister);
            // Each label is written as "value/max", for example "12/40".
            String memberRegister = "" + MemberRegisterScale + "/" + memberRegisterScale;
            tvCountRegister.setText(memberRegister);

            //在世
            RelativeLayout.LayoutParams layoutParamsAlive = (RelativeLayout.LayoutParams) tvCountAliveScale.getLayoutParams();
            int memberAliveScale = ClanDataHelper.toIntegerOrZero(countMapBean.getAlivePersonCount());
            int bloodMemberAliveScale = ClanDataHelper.toIntegerOrZero(countMapBean.getAllPersonCount());

            layoutParamsAlive.width = calcBarWidth(memberAliveScale, bloodMemberAliveScale, width);
            tvCountAliveScale.setLayoutParams(layoutParamsAlive);
            String memberAlive = "" + memberAliveScale + "/" + bloodMemberAliveScale;
            tvCountAlive.setText(memberAlive);

            //故
            RelativeLayout.LayoutParams layoutParamsDeath = (RelativeLayout.LayoutParams) tvCountDeathScale.getLayoutParams();
            int memberDeathScale = ClanDataHelper.toIntegerOrZero(countMapBean.getDiePersonCount());
            int bloodMemberDeathScale = ClanDataHelper.toIntegerOrZero(countMapBean.getAllPersonCount());

            layoutParamsDeath.width = calcBarWidth(memberDeathScale, bloodMemberDeathScale, width);
            tvCountDeathScale.setLayoutParams(layoutParamsDeath);
            String memberDeath = "" + memberDeathScale + "/" + bloodMemberDeathScale;
            tvCountDeath.setText(memberDeath);
            //男女比例
            tvProgressCircleManScale.setText(countMapBean.getManRate());
            tvProgressCircleWomanScale.setText(countMapBean.getWomanRate());
            int total = ClanDataHelper.toIntegerOrZero(countMapBean.getAllPersonCount());
            int male = ClanDataHelper.toIntegerOrZero(countMapBean.getManPersonCount());
            int female = total - male;
            cpScale.setCounts(male, female);
        }
    }

    /**
     * 根据更新参数显示参数是否被更新过
     */
    private void changeIvVisibility(ClanDataInfo clanDataInfo) {
        // A marker is visible only when the field's update record exists and both its update time
        // and person name are non-empty.
        if (clanDataInfo != null && clanDataInfo.getData() != null && clanDataInfo.getData().getUpdateUser() != null) {
            ClanDataInfo.CustomBranchNameBean customBranchNameBean = clanDataInfo.getData().getUpdateUser().getCustomBranchName();
            if (customBranchNameBean != null && customBranchNameBean.getUpdateTime().length() > 0 && customBranchNameBean.getPersonName().length() > 0) {
                ivClanInfoNameShow.setVisibility(View.VISIBLE);
            } else {
                ivClanInfoNameShow.setVisibility(View.GONE);
            }
            ClanDataInfo.RegionIdBean regionIdBean = clanDataInfo.getData().getUpdateUser().getRegionId();
            if (regionIdBean != null && regionIdBean.getUpdateTime().length() > 0 && regionIdBean.getPersonName().length() > 0) {
                ivClanInfoAddressShow.setVisibility(View.VISIBLE);
            } else {
                ivClanInfoAddressShow.setVisibility(View.GONE);
            }
            ClanDataInfo.HollNameBean hollNameBean = clanDataInfo.getData().getUpdateUser().getHollName();
            if (hollNameBean != null && hollNameBean.getUpdateTime().length() > 0 && hollNameBean.getPersonName().length() > 0) {
                ivClanInfoHollNameShow.setVisibility(View.VISIBLE);
            } else {
                ivClanInfoHollNameShow.setVisibility(View.GONE);
            }
            ClanDataInfo.AncestorNameBean ancestorNameBean = clanDataInfo.getData().getUpdateUser().getAncestorName();
            if (ancestorNameBean != null && ancestorNameBean.getUpdateTime().length() > 0 && ancestorNameBean.getPersonName().length() > 0) {
                ivClanInfoCreateShow.setVisibility(View.VISIBLE);
            } else {
                ivClanInfoCreateShow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示参数以编辑模式
     */
    private void showEditModel() {
        // Clearing showMode makes the next tap on the title text button call saveClanData.
        showMode = false;
        titleView.setTvSaveText(getString(com.hyphenate.easeui.R.string.save));
        llClanInfoEdit.setVisibility(View.VISIBLE);
        llClanInfoShow.setVisibility(View.GONE);
        if (clanDataInfo.getData() != null) {
            String isLost = clanDataInfo.getData().getIsLost();
            // When isLost is set and not "1", the name and address are greyed out. Removing the
            // key listener stops typing in them; the address view still has its click listener
            // from setListener.
            if (isLost != null && !"1".equals(isLost)) {
                tvClanInfoNameEdit.setTextColor(ContextCompat.getColor(this, R.color.color_back_gray));
                etClanInfoNameEdit.setTextColor(ContextCompat.getColor(this, R.color.color_back_gray));
                etClanInfoNameEdit.setKeyListener(null);
                tvClanInfoAddressEdit.setTextColor(ContextCompat.getColor(this, R.color.color_back_gray));
                tvClanInfoAddressEdit1.setTextColor(ContextCompat.getColor(this, R.color.color_back_gray));
                tvClanInfoAddressEdit.setKeyListener(null);
            }
        }
    }

    /**
     * 显示修改提示
     */
    private void showAmendHint(String type) {
        if (clanDataInfo != null && clanDataInfo.getData() != null) {
            // Tapping the same icon twice in a row clears lastClickedType and shows nothing. A
            // third tap shows the tip again.
            if (lastClickedType != null && lastClickedType.equals(type)) {
                lastClickedType = "";
                return;
            }
            lastClickedType = type;
            int width;
            int height;
            width = 0;
            height = 0;
            int[] xy;
            xy = new int[]{width, height};
            if (clanDataInfo.getData().getUpdateUser() != null) {
                ClanDataInfo.UpdateUserBean updateUserBean = clanDataInfo.getData().getUpdateUser();
                // One TipPopWindow is created lazily and reused for all four fields.
                if (tipPopWindow == null) {
                    tipPopWindow = new TipPopWindow(this);
                }
                // Each case cancels any pending auto-dismiss, closes a tip that is already open,
                // and shows a new tip beside the tapped icon. A field with no update record shows
                // nothing.
                switch (type) {
                    case "typeNameShow":
                        if (updateUserBean.getCustomBranchName() != null) {
                            tipPopWindow.cancelDismiss();
                            ivClanInfoNameShow.getLocationOnScreen(xy);
                            ClanDataInfo.CustomBranchNameBean customBranchNameBean = updateUserBean.getCustomBranchName();
                            String personName = customBranchNameBean.getPersonName();
                            String updateTime = customBranchNameBean.getUpdateTime();
                            if (tipPopWindow.isShowing()) {
                                tipPopWindow.dismiss();
                            }
                            showTipAt(ivClanInfoNameShow, personName, updateTime);
                        }
                        break;
                    case "typeAddressShow":
                        if (updateUserBean.getRegionId() != null) {
                            ivClanInfoAddressShow.getLocationOnScreen(xy);
                            ClanDataInfo.RegionIdBean regionIdBean = updateUserBean.getRegionId();
                            String personName = regionIdBean.getPersonName();
                            String updateTime = regionIdBean.getUpdateTime();
                            tipPopWindow.cancelDismiss();
                            if (tipPopWindow.isShowing()) {
                                tipPopWindow.dismiss();
                            }
                            showTipAt(ivClanInfoAddressShow, personName, updateTime);
                        }
                        break;
                    case "typeHollNameShow":
                        if (updateUserBean.getHollName() != null) {
                            ClanDataInfo.HollNameBean hollNameBean = updateUserBean.getHollName();
                            tipPopWindow.cancelDismiss();
                            ivClanInfoHollNameShow.getLocationOnScreen(xy);
                            String personName = hollNameBean.getPersonName();
                            String updateTime = hollNameBean.getUpdateTime();
                            if (tipPopWindow.isShowing()) {
                                tipPopWindow.dismiss();
                            }
                            showTipAt(ivClanInfoHollNameShow, personName, updateTime);
                        }
                        break;
                    case "typeCreateShow":
                        if (updateUserBean.getAncestorName() != null) {
                            ClanDataInfo.AncestorNameBean ancestorNameBean = updateUserBean.getAncestorName();
                            tipPopWindow.cancelDismiss();
                            ivClanInfoCreateShow.getLocationOnScreen(xy);
                            String personName = ancestorNameBean.getPersonName();
                            String updateTime = ancestorNameBean.getUpdateTime();
                            if (tipPopWindow.isShowing()) {
                                tipPopWindow.dismiss();
                            }
                            showTipAt(ivClanInfoCreateShow, personName, updateTime);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 显示加载指示窗
     */
    private void showLoading() {
        // dismissLoading nulls this field, so every new show after a dismiss builds a fresh
        // LoadingPopWindow.
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(this);
        }
        loadingPopWindow.showIfAlive();
    }

    /**
     * 显示修改信息提示
     */
    private void showTipAt(ImageView imageView, String personName, String time) {
        // The text is set before measuring, so the measured size matches the content.
        tipPopWindow.setChangeInfo(personName, time);
        int tipWidth = tipPopWindow.measureWidth();
        int tipHeight = tipPopWindow.measureHeight();
        int[] xy = new int[2];
        imageView.getLocationOnScreen(xy);
        // Places the tip to the left of the icon with a 10 px gap, centred vertically on it.
        // Example: icon at (500, 300) with height 40 and a 200×60 tip gives x = 500 − 200 − 10 =
        // 290 and y = 300 + 20 − 30 = 290.
        tipPopWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, xy[0] - tipWidth - 10, xy[1] + imageView.getHeight() / 2 - tipHeight / 2);
        // The tip then closes on its own; a later tap calls cancelDismiss first.
        tipPopWindow.scheduleDismiss();
    }

    /**
     * 判断参数是否有被修改
     */
    private boolean isUpdate() {
        // Compares each show/edit pair: name, address, hall name and ancestor. The first
        // difference returns true. The count field is not compared.
        if (!tvClanInfoNameShow.getText().toString().equals(etClanInfoNameEdit.getText().toString())) {
            return true;
        } else if (!tvClanInfoAddressShow.getText().toString().equals(tvClanInfoAddressEdit.getText().toString())) {
            return true;
        } else if (!tvClanInfoHollNameShow.getText().toString().equals(etClanInfoHollNameEdit.getText().toString())) {
            return true;
        } else {
            return !tvClanInfoCreateShow.getText().toString().equals(etClanInfoCreateEdit.getText().toString());
        }
    }

    /**
     * 保存数据
     */
    private void saveClanData() {
        // Hides the keyboard before submitting, so the result dialog is not covered.
        DisplayUtil.getInstance().hideKeyboard(this);
        if (clanInfoLoader != null) {
            // Only changed fields plus the identifying keys are sent; see buildSaveParams.
            Map<String, String> params = buildSaveParams();
            clanInfoLoader.submitForm(params);
            clanInfoLoader.setSuccessCallback(new FormPresenter.FormSuccessCallback() {
                @Override
                public void onSuccess() {
                    dismissLoading();
                    String msg = getString(R.string.save_success);
                    DialogManager.getInstance().showLoadResult(ClanInfoActivity.this, msg, "y", 500);
                    isUpdated = true;
                    showMode = true;
                    titleView.setTvSaveText(getString(R.string.edit));
                    if (clanInfoLoader != null) {
                        clanInfoLoader.loadBranchInfo(clanBranchId);
                    }
                }

                // On failure, a "n" result dialog is shown, and the screen stays in edit mode with
                // the user's input kept.
                @Override
                public void onFailure() {
                    dismissLoading();
                    String msg = getString(R.string.save_failed);
                    DialogManager.getInstance().showLoadResult(ClanInfoActivity.this, msg, "n", 500);
                }
            });
        }
    }

    /**
     * 退出提示
     */
    private void exitTip() {
        // With unsaved edits, a two-button tip is built whose confirm action exits and whose
        // dismiss action restores window alpha. Without edits, the screen exits at once.
        if (isUpdate()) {
            String title = getString(R.string.tips);
            String msg = getString(R.string.your_clan_data_is_not_save_are_you_sure_leave);
            TwoButtonTipPopupWindow tipPopupWindow = new TwoButtonTipPopupWindow(this, title, msg, new String[0]);
            tipPopupWindow.setOnDismissListener(() -> restoreWindowAlpha());
            tipPopupWindow.setOnConfirmListener(() -> clickMyselfExit());
        } else {
            clickMyselfExit();
        }
    }

    /**
     * 点击本身出口
     */
    private void clickMyselfExit() {
        // The caller gets result code 5 and the "isUpdate" flag, which is true only after at least
        // one successful save.
        Intent intent = new Intent();
        intent.putExtra("isUpdate", isUpdated);
        setResult(5, intent);
        finish();
    }

    /**
     * 数据加载失败
     */
    private void onRequestStarted() {
        // Failure takes the same path as success for loading state. It only ends the loading
        // indicator and leaves the screen empty.
        markLoadError();
    }

    /**
     * 数据已加载
     */
    private void onDataLoaded(String json) {
        // Ends the loading state before parsing, so a null parse result still dismisses the
        // loading window.
        markLoadError();
        clanDataInfo = JsonParser.fromJson(json, ClanDataInfo.class);
        // Filling the views comes first, then the bars, and last the marker icons, so
        // changeIvVisibility's stricter marker rule wins.
        if (clanDataInfo != null) {
            showInfoModel(clanDataInfo);
            changeScaleTag(clanDataInfo);
            changeIvVisibility(clanDataInfo);
        }
    }

    /**
     * 计算进度条宽度
     */
    private int calcBarWidth(int value, int max, int totalWidth) {
        int width;
        // A zero value or zero max gives an empty bar, which also avoids dividing by zero below.
        if (value == 0 || max == 0) {
            width = 0;
        } else if (max / value >= 50) {
            width = (int) (0.03 * totalWidth);
        } else {
            // Otherwise the bar is proportional. Example: value 30, max 60, width 600 gives 30 ×
            // 600 / 60 = 300 px.
            width = value * totalWidth / max;
        }
        return width;
    }

    /**
     * 构建保存参数
     */
    private Map<String, String> buildSaveParams() {
        Map<String, String> dataMap = new HashMap<>(16);
        String hollName = etClanInfoHollNameEdit.getText().toString();         //public
        String loadedHollName = clanDataInfo.getData().getHollName();
        String ancestorName = etClanInfoCreateEdit.getText().toString();       //public
        String loadedAncestorName = clanDataInfo.getData().getAncestorName();
        String customBranchName = etClanInfoNameEdit.getText().toString();          //edit
        String loadedCustomBranchName = clanDataInfo.getData().getCustomBranchName();
        String loadedRegionId = clanDataInfo.getData().getRegionId();
        // Hall name and ancestor are sent only when they differ from the loaded values by
        // isSameValue.
        if (!isSameValue(loadedHollName, hollName)) {
            dataMap.put("hollName", hollName);
        }
        if (!isSameValue(loadedAncestorName, ancestorName)) {
            dataMap.put("ancestorName", ancestorName);
        }
        // Custom name and region are considered only when isLost is not "0". Both are still sent
        // only if changed.
        if (clanDataInfo.getData() != null && !"0".equals(clanDataInfo.getData().getIsLost())) {
            if (!isSameValue(loadedCustomBranchName, customBranchName)) {
                dataMap.put("customBranchName", customBranchName);
            }
            if (!isSameValue(loadedRegionId, regionId)) {
                dataMap.put("regionId", regionId);
            }
        }
        // isLost, treeCode and clanBranchesId are always sent, copied from the loaded data, so the
        // server can identify the record.
        dataMap.put("isLost", clanDataInfo.getData().getIsLost());        //public
        dataMap.put("treeCode", clanDataInfo.getData().getTreeCode());       //public
        dataMap.put("clanBranchesId", clanDataInfo.getData().getClanBranchesId());  //public
        return dataMap;
    }

    /**
     * 如果加载指示窗可见，则删除
     */
    private void dismissLoading() {
        // Nulling the field after dismissal lets a later showLoading build a new window.
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            loadingPopWindow = null;
        }
    }

    private boolean isSameValue(String original, String current) {
        // Returns true when both values are null or empty, or when original equals current.
        // Example: (null, "") gives true, ("a", null) gives false, and ("", "x") gives false.
        return (original == null || original.length() == 0)
                && (current == null || current.length() == 0)
                || (original != null && original.equals(current));
    }

    /**
     * 恢复窗口透明度
     */
    private void restoreWindowAlpha() {
        // Sets the window alpha back to fully opaque.
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);

    }

    /**
     * 打开地区选择界面
     */
    private void openDistrictSelect(View view) {
        // Passes the goal region level, goal region name and region list from the loaded data.
        // Request code 0 is the case that onActivityResult handles.
        Intent intent = new Intent(this, SelectDistrictClanInfoActivity.class);
        intent.putExtra("goalRegionLevel", clanDataInfo.getData().getGoalRegionLevel());
        intent.putExtra("goalRegionName", clanDataInfo.getData().getGoalRegionName());
        intent.putExtra("regionList", clanDataInfo.getData().getRegionList());
        startActivityForResult(intent, 0);
    }

    /**
     * 宗族名称修改提示点击
     */
    private void onNameShowClick(View view) {
        // The four click handlers below differ only in the type key they pass, which must match a
        // case in showAmendHint.
        showAmendHint("typeNameShow");
    }

    /**
     * 地址修改提示点击
     */
    private void onAddressShowClick(View view) {
        showAmendHint("typeAddressShow");
    }

    /**
     * 堂号修改提示点击
     */
    private void onHollNameShowClick(View view) {
        showAmendHint("typeHollNameShow");
    }

    /**
     * 始祖提示点击
     */
    private void onCreateShowClick(View view) {
        showAmendHint("typeCreateShow");
    }

    /**
     * 标记加载结束
     */
    private void markLoadError() {
        // Setting the flag first stops onWindowFocusChanged from reopening the loading window once
        // loading has ended.
        loadError = true;
        dismissLoading();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // A missing clanBranchId extra gives null, which is passed straight to loadBranchInfo.
        clanBranchId = getIntent().getStringExtra("clanBranchId");
        fromMore = getIntent().getBooleanExtra("fromMore", false);
        titleView.setTitleText(getString(R.string.clan_data));
        // The title starts in view mode with "edit" text, matching showMode's initial value of
        // true.
        titleView.setTvSaveText(getString(R.string.edit));
        clanInfoLoader = new FormPresenter(this);
        clanInfoLoader.loadBranchInfo(clanBranchId);
        // Both outcomes end the loading state. Only a result fills the screen.
        clanInfoLoader.setCallback(new FormPresenter.FormCallback() {
            @Override
            public void onResult(String jsonData) {
                onDataLoaded(jsonData);
            }

            @Override
            public void onFailure() {
                onRequestStarted();
            }
        });
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void setListener() {
        // Back and the text button both go through this listener. The image button does nothing.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                exitTip();
            }

            @Override
            public void onSaveTextClick() {
                if (showMode) {
                    showEditModel();
                } else {
                    saveClanData();
                }
            }

            @Override
            public void onSaveImageClick() {
            }
        });

        // Tapping the address opens the district picker. Its result arrives in onActivityResult
        // with request code 0.
        tvClanInfoAddressEdit.setOnClickListener(view -> openDistrictSelect(view));

        ivClanInfoNameShow.setOnClickListener(view -> onNameShowClick(view));

        ivClanInfoAddressShow.setOnClickListener(view -> onAddressShowClick(view));

        ivClanInfoHollNameShow.setOnClickListener(view -> onHollNameShowClick(view));

        ivClanInfoCreateShow.setOnClickListener(view -> onCreateShowClick(view));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, for example when the picker is cancelled, leaves the address and
        // regionId unchanged.
        if (data != null) {
            Bundle bundle = data.getBundleExtra("selectDistrict");
            switch (requestCode) {
                case 0:
                    // Updates the edit view's text, so isUpdate sees the address as changed, and
                    // stores regionId for buildSaveParams.
                    tvClanInfoAddressEdit.setText(bundle.getString("regionName"));
                    regionId = bundle.getString("regionId");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clan_info);
        // Removes the window background drawable. The layout supplies the visible background.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and nulls it. The save success callback checks for null before
        // reloading.
        if (clanInfoLoader != null) {
            clanInfoLoader.release();
            clanInfoLoader = null;
        }
        dismissLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exitTip, and super is not called for it, so leaving is left to
        // clickMyselfExit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitTip();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shows the loading window whenever the window gains focus, until a result or a failure
        // sets loadError.
        if (hasFocus && !loadError) {
            showLoading();
        }
    }
}
