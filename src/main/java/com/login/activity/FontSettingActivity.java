/*
 * Screen for choosing the app language among four modes: follow system (0), simplified Chinese
 * (1), traditional Chinese (2) and default (3). setData highlights the row for the mode stored in
 * SettingsStore, using the two colors that initData loads. Tapping a row applies the chosen mode
 * through LanguageManager and then calls MainActivity.relaunchClearTop.
 */
package com.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.activity.MainActivity;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.chat.ChatShareHelper;
import app.base.util.LanguageManager;
import app.common.SettingsStore;

public class FontSettingActivity extends BaseActivity {

    @BindView(R.id.tv_simplified_chinese)
    TextView tvSimplifiedChinese;
    @BindView(R.id.tv_traditional_chinese)
    TextView tvTraditionalChinese;
    @BindView(R.id.tv_system)
    TextView tvSystem;
    @BindView(R.id.tv_default_language)
    TextView tvDefaultLanguage;
    @BindView(R.id.title_view)
    TitleView titleView;

    /**
     * These stay zero until initData loads them, so updateLanguageColors must run after initData.
     */
    private int selectedColor;
    private int normalColor;

    /**
     * Takes an Activity, so the intent needs no new-task flag.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FontSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_setting);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initData() {
        selectedColor = ChatShareHelper.getInstance().getColor(R.color.color_contact_blue);
        normalColor = ChatShareHelper.getInstance().getColor(R.color.color_back_Black);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                // The title bar's back button behaves the same as the system back key.
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getResources().getString(R.string.font_setting));
        updateLanguageColors();
    }

    /**
     * Exactly one of the four rows gets selectedColor and the other three get normalColor. For
     * example, mode 2 highlights only tvTraditionalChinese. For a mode outside 0–3 no case
     * matches, and every row keeps the color it already had.
     */
    private void updateLanguageColors() {
        // 0 跟随系统, 1 简体中文, 2 繁体中文, 3 默认语言
        switch (SettingsStore.getLanguageMode(this)) {
            case 0:
                tvSystem.setTextColor(selectedColor);
                tvSimplifiedChinese.setTextColor(normalColor);
                tvTraditionalChinese.setTextColor(normalColor);
                tvDefaultLanguage.setTextColor(normalColor);
                break;
            case 1:
                tvSystem.setTextColor(normalColor);
                tvSimplifiedChinese.setTextColor(selectedColor);
                tvTraditionalChinese.setTextColor(normalColor);
                tvDefaultLanguage.setTextColor(normalColor);
                break;
            case 2:
                tvSystem.setTextColor(normalColor);
                tvSimplifiedChinese.setTextColor(normalColor);
                tvTraditionalChinese.setTextColor(selectedColor);
                tvDefaultLanguage.setTextColor(normalColor);
                break;
            case 3:
                tvSystem.setTextColor(normalColor);
                tvSimplifiedChinese.setTextColor(normalColor);
                tvTraditionalChinese.setTextColor(normalColor);
                tvDefaultLanguage.setTextColor(selectedColor);
                break;
        }
    }

    @OnClick({R.id.tv_simplified_chinese, R.id.tv_traditional_chinese, R.id.tv_system, R.id.tv_default_language})
    public void onViewClicked(View view) {
        // The row-to-mode mapping here must match the cases in updateLanguageColors. For example,
        // tv_system maps to 0, which is the case that highlights tvSystem.
        switch (view.getId()) {
            case R.id.tv_simplified_chinese:
                setLanguage(1);
                break;
            case R.id.tv_traditional_chinese:
                setLanguage(2);
                break;
            case R.id.tv_system:
                setLanguage(0);
                break;
            case R.id.tv_default_language:
                setLanguage(3);
                break;
            default:
                break;
        }
    }

    /**
     * The highlight is not refreshed here. The newly chosen row is only colored once
     * updateLanguageColors runs again on a fresh screen.
     */
    private void setLanguage(int languageMode) {
        LanguageManager.getInstance().applyLanguage(this, languageMode);
        MainActivity.relaunchClearTop(this);
    }
}
