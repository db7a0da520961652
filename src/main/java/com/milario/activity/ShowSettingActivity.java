/*
 * Lets the user view and change four display settings: the generation, user, person and mate show
 * types. These are saved to the server and then to local preferences. initData reads the stored
 * codes into the original fields and shows the matching labels. Tapping a row opens a picker, and
 * the picker only rewrites that row's TextView text. On save, saveSettings turns the visible
 * labels back into codes and sends them as JSON through the presenter. Only on success are
 * preferences written, cached tree data cleared when relevant settings changed, and two change
 * flags returned to the caller after a delay.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.application.MyApplication;
import com.milario.util.ClanDataHelper;
import com.milario.util.ClickGuard;
import com.common.widght.TitleView;
import com.common.widght.popwindow.AddAdminPopWindow;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.ThreeItemPopWindow;
import com.alronor.app.alronor.R;

import app.clan.presenter.ClanOperationPresenter;
import app.common.EventPoster;
import app.common.ToastHelper;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.db.ZupuDao;
import app.store.TreeDataDao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示设置页
 */
public class ShowSettingActivity extends BaseActivity implements View.OnClickListener {

    // ---- 选项文本常量 ----

    private static final String generationFiveLabel  = MyApplication.getInstance().getString(R.string.show_generation_five);
    /**
     * These labels are resolved once, when the class is initialised, so
     * MyApplication.getInstance() must already be set by then. Because the fields are static
     * final, the labels keep their first-loaded text for the life of the process.
     */
    private static final String generationSixLabel   = MyApplication.getInstance().getString(R.string.show_generation_six);
    private static final String staticApertureLabel  = MyApplication.getInstance().getString(R.string.static_aperture);
    private static final String dynamicApertureLabel = MyApplication.getInstance().getString(R.string.dynamic_aperture);
    private static final String straightDepartmentLabel  = MyApplication.getInstance().getString(R.string.straight_department);
    private static final String offshootDepartmentLabel = MyApplication.getInstance().getString(R.string.offshoot_department);

    /**
     * mateShowType 各码值对应的展示文案
     */
    private static final String showAllLabel    = MyApplication.getInstance().getString(R.string.show_all);
    /**
     * labelToCode matches these three labels with equals, checking show-all first. They must
     * therefore be distinct strings, or every match would fall to the first code.
     */
    private static final String showManageLabel = MyApplication.getInstance().getString(R.string.show_man_mage);
    private static final String hideAllLabel    = MyApplication.getInstance().getString(R.string.hide_all);

    /**
     * Each array holds two choices for showOptionPopup. saveSettings maps index 0 to "5", "1" and
     * "2" respectively. It maps index 1, or any other text, to "6", "0" and "0".
     */
    private final String[] generationOptions = {generationFiveLabel, generationSixLabel};
    private final String[] userOptions = {staticApertureLabel, dynamicApertureLabel};
    private final String[] personOptions = {straightDepartmentLabel, offshootDepartmentLabel};


    // ---- 视图 ----
    @BindView(R.id.title_view_show_setting)
    TitleView titleView;
    @BindView(R.id.ll_generation_show_type)
    LinearLayout llGenerationShowType;
    @BindView(R.id.ll_user_show_type)
    LinearLayout llUserShowType;
    @BindView(R.id.ll_person_show_type)
    LinearLayout llPersonShowType;
    @BindView(R.id.tv_generation_show_type)
    TextView tvGenerationShowType;
    @BindView(R.id.tv_user_show_type)
    TextView tvUserShowType;
    @BindView(R.id.tv_person_show_type)
    TextView tvPersonShowType;
    @BindView(R.id.view_bottom_line1)
    View viewBottomLine1;
    @BindView(R.id.view_bottom_line2)
    View viewBottomLine2;
    @BindView(R.id.view_bottom_line0)
    View viewBottomLine0;
    @BindView(R.id.tv_mate_show_type)
    TextView tvMateShowType;
    @BindView(R.id.ll_mate_show_type)
    LinearLayout llMateShowType;

    // ---- 原始值、当前值 ----
    private String originalGenerationType;  // 进入页面时的代数展示设置
    /**
     * These values are read once in initData and left untouched. applySettings compares them
     * against the new values to set the two change flags.
     */
    private String originalUserType;
    private String originalPersonType;
    private String originalMateType;

    private String generationType;          // 当前选中的代数展示设置
    private String userType;
    private String personType;
    private String mateType;                // 当前配偶展示设置码值："0"/"1"(管理员)/"2"

    /**
     * The presenter is created in initData. submitSettings sends nothing while it is null.
     */
    private ClanOperationPresenter settingsPresenter;

    private LoadingPopWindow loadingWindow;

    /** 设置是否有变动（影响家谱数据） */
    private boolean updateDataChanged = false;
    /** 展示类设置是否有变动（影响圈子列表） */
    private boolean updateCircleChanged = false;

    /**
     * 延迟 500ms 后返回结果
     */
    private void finishLater() {
        // The no-argument Handler attaches to the looper of the calling thread, and
        // finishWithResult runs on that looper 500 ms later.
        new android.os.Handler().postDelayed(this::finishWithResult, 500);
    }

    /**
     * 配偶展示标签 → 码值
     *
     * @param label TextView 上显示的文案
     * @return "0"/"1"/"2"
     */
    private String labelToCode(String label) {
        // An unmatched or null label falls back to "0", the same code as show-all.
        if (showAllLabel.equals(label)) return "0";
        if (showManageLabel.equals(label)) return "1";
        if (hideAllLabel.equals(label)) return "2";
        return "0";
    }

    /**
     * 配偶展示码值 → 文案
     *
     * @param code "0"/"1"/"2"
     * @return TextView 上显示的文案
     */
    private String codeToLabel(String code) {
        // Any unrecognised code displays as show-all. Combined with labelToCode's fallback, saving
        // turns an unknown stored code into "0".
        switch (code) {
            case "0": return showAllLabel;
            case "1": return showManageLabel;
            case "2": return hideAllLabel;
            default:  return showAllLabel;
        }
    }

    /**
     * The null check lets both the presenter callbacks and onDestroy call this. Resetting the
     * field makes showLoading build a new window next time.
     */
    private void dismissLoading() {
        if (loadingWindow != null) {
            if (loadingWindow.isShowing()) {
                loadingWindow.dismiss();
            }
            loadingWindow = null;
        }
    }

    /**
     * 返回结果给调用方：是否需要更新家谱数据、更新圈子列表
     */
    private void finishWithResult() {
        // The caller reads the two booleans under these keys from result code 6. Both flags stay
        // false unless applySettings ran after a successful save.
        Intent intent = new Intent();
        intent.putExtra("isUpdateData", updateDataChanged);
        intent.putExtra("isUpdateCircle", updateCircleChanged);
        setResult(6, intent);
        finish();
    }

    /**
     * 恢复窗口透明度
     */
    private void restoreWindowAlpha() {
        // Undoes the 0.7 dimming set in showMateTypePopup. It is registered as that panel's
        // dismiss listener.
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
    }

    /**
     * 恢复窗口透明度（popupWindow dismiss 回调）
     */
    private void restoreWindowAlphaOnDismiss() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, this);
    }

    /**
     * 收集 UI 选中值，构建 settingRole JSON 发起提交
     */
    private void saveSettings() {
        // Returns early when ClickGuard reports a fast click on the title view, so that tap
        // neither shows loading nor sends anything.
        if (ClickGuard.isFastClick(titleView)) {
            return;
        }

        showLoading();

        // The two-choice rows compare the visible label with one option. For example, the five
        // label gives "5" and anything else gives "6"; static gives "1" else "0"; straight gives
        // "2" else "0".
        generationType = tvGenerationShowType.getText().toString()
                .equals(generationFiveLabel) ? "5" : "6";
        userType       = tvUserShowType.getText().toString()
                .equals(staticApertureLabel) ? "1" : "0";
        personType     = tvPersonShowType.getText().toString()
                .equals(straightDepartmentLabel) ? "2" : "0";
        mateType       = labelToCode(tvMateShowType.getText().toString());

        // put with a constant key and a String value does not throw, so in practice the catch is
        // not reached. The four keys are sent as a single string.
        JSONObject json = new JSONObject();
        try {
            json.put("generationShowType", generationType);
            json.put("mateShowType", mateType);
            json.put("personShowType", personType);
            json.put("userShowType", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        submitSettings(json.toString());
    }

    /**
     * 将用户选中的设置写入偏好，并根据设置变动情况清除家谱缓存
     * 代数/支性/配偶类变化 → 清家谱数据 + 树形数据 → 标记 updateDataChanged
     * userShowType 变化 → 标记 updateCircleChanged
     */
    private void applySettings() {
        // This runs only from the presenter's success callback, so preferences are written only
        // after the submit succeeded.
        AppPrefs.setUserShowType(userType);
        AppPrefs.setGenerationShowType(generationType);
        AppPrefs.setPersonShowType(personType);
        AppPrefs.setMateShowType(mateType);

        // The generation and person types count as unchanged when both values are empty. Mate uses
        // plain equals: mateType is never null, so a null originalMateType always counts as a
        // change. For example, "0" compared with "0" is unchanged, while null compared with "0" is
        // changed.
        boolean dataChanged = !ClanDataHelper.equalsOrBothEmpty(originalGenerationType, generationType)
                || !ClanDataHelper.equalsOrBothEmpty(originalPersonType, personType)
                || !mateType.equals(originalMateType);
        if (dataChanged) {
            // The tree cached for the current person code is deleted from both stores together, so
            // neither keeps a tree built under the old settings.
            String personCode = AppPrefs.getInstance().getPersonCode();
            new ZupuDao().deleteTree(personCode);
            new TreeDataDao().deleteTree(personCode);
            updateDataChanged = true;
        }

        // A user show type change sets only the circle flag and leaves the cached trees alone.
        if (!ClanDataHelper.equalsOrBothEmpty(originalUserType, userType)) {
            updateCircleChanged = true;
        }
    }

    // ==================== LoadingPopWindow ====================

    private void showLoading() {
        // The same window is reused until dismissLoading drops it.
        if (loadingWindow == null) {
            loadingWindow = new LoadingPopWindow(this);
        }
        loadingWindow.showIfAlive();
    }

    // ==================== 配偶类型 ThreeItemPopWindow ====================

    /**
     * 弹出配偶展示类型底部选择面板
     * 选中后更新配偶展示文案
     */
    private void showMateTypePopup() {
        // Dims the window while the panel is open. The dismiss listener set below puts the alpha
        // back to 1.0.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        ThreeItemPopWindow popWindow = new ThreeItemPopWindow(this);
        popWindow.setItemTexts(showAllLabel, showManageLabel, hideAllLabel);
        popWindow.showAtLocation(titleView, Gravity.BOTTOM, 0, 0);
        int blueColor = ContextCompat.getColor(this, R.color.color_contact_blue);
        popWindow.setOneTextColor(blueColor);
        popWindow.setTwoTextColor(blueColor);
        popWindow.setThreeTextColor(blueColor);
        popWindow.setCancelTextColor(blueColor);
        popWindow.setOnDismissListener(this::restoreWindowAlpha);
        // A choice only replaces the label text. saveSettings derives the code from that text
        // through labelToCode, so nothing is stored until a save succeeds.
        popWindow.setListener(new ThreeItemPopWindow.OnItemSelectListener() {
            @Override
            public void onOneSelect(TextView textView) {
                // 显示给所有人
                tvMateShowType.setText(showAllLabel);
            }

            @Override
            public void onTwoSelect(TextView textView) {
                // 仅显示给管理员
                tvMateShowType.setText(showManageLabel);
            }

            @Override
            public void onThreeSelect(TextView textView) {
                // 全部隐藏
                tvMateShowType.setText(hideAllLabel);
            }
        });
    }

    // ==================== AddAdminPopWindow（双选项互斥） ====================

    /**
     * 弹出双选项互斥面板
     * 使用 AddAdminPopWindow 的 delete/add 两个回调，分别映射到 options[1]/options[0]
     *
     * @param options  当前维度的两个选项文本 [options[0], options[1]]
     * @param target   要更新的 TextView（代数、用户、支性类型）
     */
    private void showOptionPopup(String[] options, TextView target) {
        // onAdd writes options[0] and onDelete writes options[1]. For example, in the generation
        // panel onAdd shows the five label, which saves as "5".
        AddAdminPopWindow dialog = new AddAdminPopWindow(this, options);
        dialog.setOnDismissListener(this::restoreWindowAlphaOnDismiss);
        dialog.setCallback(new AddAdminPopWindow.AddAdminListener() {
            @Override
            public void onDelete() { target.setText(options[1]); }
            @Override
            public void onAdd()     { target.setText(options[0]); }
        });
    }

    // ==================== Presenter ====================

    private void submitSettings(String settingRole) {
        if (settingsPresenter != null) {
            settingsPresenter.submit(settingRole);
            // On success the order matters. applySettings sets the change flags and clears the
            // caches first. Then the tree menu event is posted. Finally the delayed finish reads
            // the flags into the result.
            settingsPresenter.setListener(new ClanOperationPresenter.ClanOperationCallback() {
                @Override
                public void onFailure() {
                    // On failure no preference, cache or flag is changed and the screen stays
                    // open, so the user can save again.
                    dismissLoading();
                    ToastHelper.getInstance().showWarning(getString(R.string.save_failed));
                }

                @Override
                public void onSuccess() {
                    dismissLoading();
                    ToastHelper.getInstance().showNormal(getString(R.string.save_success));
                    applySettings();
                    EventPoster.getInstance().postFinishTreeMenu();
                    finishLater();
                }
            });
        }
    }

    // ==================== 生命周期 ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_setting);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any loading window still shown, for example when the screen is left while a save
        // is pending.
        dismissLoading();
    }

    // ==================== BaseActivity 钩子 ====================

    @Override
    protected void initData() {
        originalGenerationType = AppPrefs.getGenerationShowType();
        originalUserType       = AppPrefs.getUserShowType();
        originalPersonType     = AppPrefs.getPersonShowType();
        originalMateType       = AppPrefs.getMateShowType();

        // Any stored code other than "5" shows the six label. Saving without touching the row then
        // writes "6", so a stored null comes back as "6".
        tvGenerationShowType.setText("5".equals(originalGenerationType)
                ? generationFiveLabel : generationSixLabel);
        // As with generation, anything other than "1" for user, or "2" for person, shows the
        // second option and saves as "0".
        tvUserShowType.setText("1".equals(originalUserType)
                ? staticApertureLabel : dynamicApertureLabel);
        tvPersonShowType.setText("2".equals(originalPersonType)
                ? straightDepartmentLabel : offshootDepartmentLabel);
        tvMateShowType.setText(codeToLabel(originalMateType));
        settingsPresenter = new ClanOperationPresenter(this);

        // When the current_show extra is missing (default false), only the generation row stays
        // visible. The hidden rows keep the labels set above, and saveSettings still sends them.
        boolean isCurrentShow = getIntent().getBooleanExtra("current_show", false);

        if (!isCurrentShow) {
            viewBottomLine1.setVisibility(View.GONE);
            viewBottomLine2.setVisibility(View.GONE);
            viewBottomLine0.setVisibility(View.GONE);
            llPersonShowType.setVisibility(View.GONE);
            llMateShowType.setVisibility(View.GONE);
            llUserShowType.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        // The @BindView fields stay null until this call.
        ButterKnife.bind(this);
        titleView.setTitleText(getResources().getString(R.string.show_setting));
        titleView.setTvSaveText(getResources().getString(R.string.finish));
        titleView.showTvSave();
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void setListener() {
        llGenerationShowType.setOnClickListener(this);
        llUserShowType.setOnClickListener(this);
        llPersonShowType.setOnClickListener(this);
        llMateShowType.setOnClickListener(this);
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                // Back leaves without calling setResult, so the caller receives no change flags.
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also leaves without a result, the same as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The null guard returns before v.getId() is read.
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_generation_show_type:
                // 代数展示设置：5代 / 6代
                showOptionPopup(generationOptions, tvGenerationShowType);
                break;
            case R.id.ll_user_show_type:
                // 用户展示设置：静态光圈 / 动态光圈
                showOptionPopup(userOptions, tvUserShowType);
                break;
            case R.id.ll_person_show_type:
                // 支性展示设置：直系 / 旁系
                showOptionPopup(personOptions, tvPersonShowType);
                break;
            case R.id.ll_mate_show_type:
                // 配偶展示设置：三选一底部面板
                showMateTypePopup();
                break;
            default:
                break;
        }
    }
}
