/*
 * Shows a clan's family tree to a person and lets them ask to join it. initData reads the person
 * code, father code, config, branch id, tree name and a serializable string map from the launching
 * intent. It then asks the tree view to find the root from the person code, or from the father
 * code when that is empty. Joining starts either from the join text, through a confirmation
 * dialog, or from a "join_clan_tree" event on the EventBus. Both paths end in submitJoin, which
 * adds the codes to the map, sets shared static flags and sends the map through a
 * RegisterPresenter. The EventBus registration made in onCreate is undone in onDestroy.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.util.ClanDataHelper;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;
import com.tree.surfaceview.FamilyTreeView;
import com.wang.avi.AVLoadingIndicatorView;

import app.chat.DisplayUtil;
import app.common.AppConstants;
import app.dialog.LayoutDialog;
import app.event.AlbumSelection;
import app.presenter.RegisterPresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LookOverMyClanActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bt_look_over_my_clan_me) Button btMyClan;
    @BindView(R.id.tv_look_over_my_clan_join) TextView tvMyClanJoin;
    @BindView(R.id.ftv_look_over_my_clan) FamilyTreeView ftvMyClan;
    @BindView(R.id.tv_my_clan_title) TextView tvTitle;
    @BindView(R.id.avl_my_clan) AVLoadingIndicatorView avl;
    /**
     * Holds this instance for the calls that take an activity or context argument.
     */
    private LookOverMyClanActivity activity;
    private String source = null;
    private String personCode;
    private String showInClan;
    private String fatherCode;
    private String config;
    /**
     * Request parameters taken from the intent; submitJoin adds the codes and the apply flag
     * before the map is sent.
     */
    private HashMap<String, String> extraMap;
    /**
     * Created lazily on the first join request and released in onDestroy.
     */
    private RegisterPresenter presenter = null;
    private String branchesId;
    private String treeName;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    /**
     * Every branch calls finish, whatever the source extra holds; the back button routes here.
     */
    private void closeActivity() {
        if (source != null) {
            if ("regist".equals(source)) {
                finish();
            } else {
                finish();
            }
        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * Uses tvTitle and ftvMyClan, so those views must already be bound. The intent must carry a
     * "map" extra: extraMap.get is called at once, and a missing map fails with
     * NullPointerException. If both codes are null or empty, no root request is made.
     */
    @Override
    protected void initData() {
        activity = this;
        Intent i = getIntent();
        source = i.getStringExtra("source");
        personCode = i.getStringExtra("clanPersonCode");
        fatherCode = i.getStringExtra("clanFatherCode");
        config = i.getStringExtra("config");
        showInClan = i.getStringExtra("isShowInClan");
        extraMap = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        String lastName = extraMap.get("lastName");
        branchesId = i.getStringExtra("clanBranchesId");
        treeName = i.getStringExtra("clanTreeName");
        tvTitle.setText(treeName);
        ftvMyClan.setFindRootParams(config,lastName,branchesId);
        ftvMyClan.setIsLookMyClanOnRegister(true);
        if (personCode != null && personCode.length() > 0) {
            ftvMyClan.requestFindRoot(personCode);
        } else if (fatherCode != null && fatherCode.length() > 0){
            ftvMyClan.requestFindRoot(fatherCode);
        }
    }

    /**
     * Builds a two-button tip whose message includes treeName. Confirming runs submitJoin, and
     * dismissing restores the window alpha to 1.0.
     */
    private void showJoinClanDialog() {
        String[] button = {getString(com.hyphenate.easeui.R.string.cancel),getString(R.string.immediate_join)};
        String content = String.format(getString(R.string.you_un_join_clan_and_join_now), treeName);
        TwoButtonTipPopupWindow popupWindow = new TwoButtonTipPopupWindow(activity,
                getString(R.string.tips), content,button);
        popupWindow.setOnDismissListener(() -> {
            onJoinPopupDismissed();
        });
        popupWindow.setOnConfirmListener(this::submitJoin);
    }

    @Override
    protected void setData() {

    }

    @SuppressWarnings("unused")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookover_my_clan);
        EventBus.getDefault().register(this);
    }

    @SuppressWarnings("unused")
    @Override
    protected void setListener() {
        btMyClan.setOnClickListener(this);
        tvMyClanJoin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Marks the next draw as a first draw before asking again for the root of personCode,
            // or of fatherCode when personCode is empty.
            case R.id.bt_look_over_my_clan_me: ftvMyClan.setIsFirstDraw(true);
                ftvMyClan.requestFindRoot(personCode != null && personCode.length() > 0 ? personCode : fatherCode);break;
            case R.id.no_my_clan: closeActivity(); break;
            // The yes callback dismisses the dialog before submitting, so the dialog is gone when
            // the request starts.
            case R.id.tv_look_over_my_clan_join:
                String content = String.format(getString(R.string.are_you_sure_join_this_clan), treeName);
                DialogManager.getInstance().showExitDialog(getString(R.string.tips),content, activity);
                DialogManager.getInstance().setYesCallback(dialog -> {
                    dismissAndJoin(dialog);
                });
                break;

        }
    }

    private void dismissAndJoin(LayoutDialog dialog) {
        dialog.dismiss();
        submitJoin();
    }

    /**
     * Only non-null codes are put into extraMap, so a null code leaves any earlier value for that
     * key in place. isApply is always set to "0". The writes to ClanDataHelper and AppConstants
     * are static state that other classes can read, and they happen before the request is sent.
     */
    private void submitJoin(){
        if(branchesId != null){
            extraMap.put("clanBranchesId", branchesId);
        }
        if(personCode != null){
            extraMap.put("clanPersonCode", personCode);
        }
        if(fatherCode != null){
            extraMap.put("clanFatherCode", fatherCode);
        }
        ClanDataHelper.cachedData = "clan";
        extraMap.put("isApply", "0");
        AppConstants.isLoggedOut = false;
        ClanDataHelper.cachedMode = showInClan;
        loadClanTree();
    }

    /**
     * Reuses one presenter across repeated joins instead of creating one per tap.
     */
    private void loadClanTree() {
        if(presenter == null) {
            presenter = new RegisterPresenter(this);
        }
        presenter.submitAccountRequest(config, extraMap);
    }

    /**
     * Unregisters from the EventBus before releasing the tree view, so no further events reach
     * this activity. The presenter is released only if a join was ever submitted.
     */
    @SuppressWarnings("unused")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ftvMyClan.release();
        if(presenter!=null){
            presenter.release();
        }
    }

    /**
     * Dispatches on the event's album name. "join_clan_tree" opens the join prompt, "loading" and
     * "loaded" swap the title with the loading indicator, and any other name is ignored.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(AlbumSelection event){
        if(event != null){
            switch (event.getAlbumName()) {
                case "join_clan_tree" : showJoinClanDialog();break;
                case "loading" : showLoading();break;
                case "loaded" : hideLoading();break;
            }

        }
    }

    /**
     * hideLoading and showLoading set the title and the indicator to opposite visibilities, so
     * only one of the two is shown at a time.
     */
    private void hideLoading() {
        tvTitle.setVisibility(View.VISIBLE);
        avl.setVisibility(View.GONE);
    }

    private void showLoading() {
        tvTitle.setVisibility(View.GONE);
        avl.setVisibility(View.VISIBLE);
    }

    private void onJoinPopupDismissed() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

}
