/*
 * Lets the user edit one text attribute of a group, chosen by the "type" extra: its region
 * ("location") or its occupation ("business"). start launches the screen for a result, and
 * initData reads the extras and fills the title, hint and current value from AppPrefs. Saving
 * checks the text length, then submitChange hands the view's text, groupId and type to
 * GroupManagePresenter.updateRegion. Leaving, by the system back key or the title back button,
 * runs confirmExit, which asks for confirmation only when the typed text differs from the stored
 * value.
 */
package com.bribevel.grouplist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.TitleView;
import com.common.widght.ui.ChangeInGroupDataView;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.common.ToastHelper;
import app.presenter.GroupManagePresenter;
import app.chat.util.TextFormatter;
import app.chat.util.ClickThrottle;
import app.chat.AppPrefs;
import app.dialog.LayoutDialog;

public class ChangeInGroupDataActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.changeDataView)
    ChangeInGroupDataView changeDataView;

    /**
     * Both are replaced in initData from the intent, so the "location" default becomes null when
     * the extra is absent; type selects the title, stored value, length message and confirmExit
     * branch.
     */
    private String groupId = null;
    private String type = "location";

    /**
     * Stays null unless the user saves, which is why onDestroy checks it before detaching.
     */
    private GroupManagePresenter groupRequest = null;

    //提交地域或行业的修改
    private void submitChange() {


        // Built on the first save and reused for later saves on this screen.
        if (groupRequest == null) {
            groupRequest = new GroupManagePresenter(ChangeInGroupDataActivity.this);
        }
        String newValue = changeDataView.getContent();
        // type is passed as is, so this one call serves both "location" and "business"; the text
        // is not trimmed here.
        groupRequest.updateRegion(groupId, type, newValue);

    }

    public static void start(Activity context, String type, String groupId) {
        // When ClickThrottle reports a rapid click, nothing is launched.
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(context, ChangeInGroupDataActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("groupId", groupId);
            // Request code 1 is what the calling activity receives back with this screen's result.
            context.startActivityForResult(intent, 1);
        }
    }

    /**
     * Yes action for the location prompt: closes the dialog, then the screen, discarding the edit.
     */
    private void dismissAndFinishLocation(LayoutDialog dialog) {
        dialog.dismiss();
        finish();
    }

    private void dismissAndFinishBusiness(LayoutDialog dialog) {
        dialog.dismiss();
        finish();
    }

    /**
     * Finishes at once unless both the view text and the stored value are non-null and differ.
     * Example: if the stored region formats to "Haidian", the text "Chaoyang" opens the prompt,
     * while "Haidian", a null content, an unknown type or a null type finish directly.
     */
    public void confirmExit() {
        String content = changeDataView.getContent();
        if (type!=null){
            switch (type) {
                case "location":
                   String location= AppPrefs.getInstance().getRegionName(groupId);
                    if (content!=null&&location!=null
                            &&!TextFormatter.getInstance().format(location).equals(content)){
                        // Only this branch clears whatever dialog DialogManager is already showing
                        // before showing the exit prompt.
                        DialogManager.getInstance().dismissDialog();
                        DialogManager.getInstance().showExitDialog(getResources().getString(R.string.tip),
                                getResources().getString(R.string.location_change_tip), this);
                        DialogManager.getInstance().setYesCallback((LayoutDialog dialog) -> dismissAndFinishLocation(dialog));
                        // Cancel only closes the dialog, so the user stays on the screen with the
                        // edit intact.
                        DialogManager.getInstance().setCancelCallback((LayoutDialog dialog) -> dialog.dismiss());
                    }else {
                        finish();
                    }
                    break;
                case "business":
                    String business= AppPrefs.getInstance().getOccupation(groupId);
                    if (content!=null&&business!=null
                            &&!TextFormatter.getInstance().format(business).equals(content)){
                        DialogManager.getInstance().showExitDialog(getResources().getString(R.string.tip),
                                getResources().getString(R.string.business_change_tip), this);
                        DialogManager.getInstance().setYesCallback((LayoutDialog dialog) -> dismissAndFinishBusiness(dialog));
                        DialogManager.getInstance().setCancelCallback((LayoutDialog dialog) -> dialog.dismiss());
                    }else {
                        finish();
                    }
                    break;
                default:
                    finish();
            }
        }else {
            finish();
        }


    }



    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        groupId = intent.getStringExtra("groupId");
        // With a null type no view is configured, so the screen keeps its layout defaults.
        if (type != null) {
            if (type.equals("location")) {
                titleView.setTitleText(getResources().getString(R.string.location));
                String hint=AppPrefs.getInstance().getRegionName(groupId);
                // The hint is keyed by type; a non-empty stored value then fills the field
                // unformatted, while confirmExit compares against its formatted form.
                changeDataView.setContentHint(type);
                if (!TextUtils.isEmpty(hint)){
                    changeDataView.setContent(hint);
                }

            } else if (type.equals("business")) {
                titleView.setTitleText(getResources().getString(R.string.business));
                String hint=AppPrefs.getInstance().getOccupation(groupId);
                changeDataView.setContentHint(type);
                if (!TextUtils.isEmpty(hint)){
                    changeDataView.setContent(hint);
                }

            }
            // Runs for any non-null type, including values other than the two handled above.
            changeDataView.setTipText(type);
        }
    }

    @Override
    protected void initView() {
        // Must run before initData, setData and setListener, because all three use titleView or
        // changeDataView.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_in_group_data);
        // Drops the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (groupRequest != null) {
            groupRequest.detachActivity();
        }
        // Cleared after the presenter is detached, so this instance no longer references its
        // views.
        changeDataView=null;
        titleView=null;

    }

    @Override
    protected void setData() {
        titleView.showTvSave();
        titleView.setTvSaveText(getResources().getString(com.hyphenate.easeui.R.string.save));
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
                if (type.equals("location")) {
                    // More than five characters is rejected: six characters show the tip and
                    // nothing is sent, five or fewer go to submitChange. A type other than the two
                    // known values makes save do nothing.
                    if (changeDataView.getContent().length() > 5) {
                        ToastHelper.getInstance().showError(getResources().getString(R.string.location_max_lenth_tip));
                    } else {
                        submitChange();
                    }
                } else if (type.equals("business")) {
                    if (changeDataView.getContent().length() > 5) {
                        ToastHelper.getInstance().showError(getResources().getString(R.string.business_max_lenth_tip));
                    } else {
                        submitChange();
                    }
                }

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same unsaved-change check as the title bar.
        confirmExit();
    }

}
