/*
 * Shows family members loaded by KickOutUserPresenter in a RecyclerView and removes one through
 * the same presenter. initData builds the list, the adapter and the presenter, then starts
 * loading. The presenter answers through onAdminsLoaded, onMemberRemoved and onMemberRemoveFailed,
 * and both removal callbacks close the loading window. userList is the list handed to the adapter,
 * and each change to it is followed by setSize and notifyDataSetChanged.
 */
package com.milario.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.FamilyAdminListAdapter;
import com.milario.bean.FamilyAdminBean;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;
import com.draneto.mycenter.utils.DialogManager;

import app.clan.callback.FamilyAdminListCallback;
import app.clan.presenter.KickOutUserPresenter;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists family members and removes one after confirmation. onMemberRemoved is the presenter's
 * callback for a successful removal here.
 */
public class KickOutUserActivity extends BaseActivity implements FamilyAdminListCallback {
    /**
     * Kept so lambdas and popups get the activity as context.
     */
    private KickOutUserActivity activity;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.no_content)
    TextView noContent;
    private List<FamilyAdminBean.UserInfo> userList;
    private FamilyAdminListAdapter adapter;
    private KickOutUserPresenter presenter;
    private LoadingPopWindow loadingWindow;

    @Override
    protected void initData() {
        // rv is used below, so the views must already be bound when initData runs.
        activity = this;
        userList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rv.setLayoutManager(linearLayoutManager);
        adapter = new FamilyAdminListAdapter(R.layout.item_family_admin_list, userList);
        rv.setAdapter(adapter);
        presenter = new KickOutUserPresenter(this);
        presenter.setView(this);
        // Loading starts at once; the result arrives in onAdminsLoaded.
        presenter.loadUsers();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kick_out_user);
        //去除window背景
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        // Closes a loading window that is still open when the screen goes away.
        dismissLoading();
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.kick_out_family_member));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSaveImageClick() {
            }

            @Override
            public void onSaveTextClick() {
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> onUserItemClick(adapter,view,position));
    }

    @Override
    public void onAdminsLoaded(List<FamilyAdminBean.UserInfo> items) {
        // Items are appended to what is already there. A null or empty result adds nothing but
        // still updates the empty view.
        if (items != null && items.size() > 0) {
            userList.addAll(items);
        }
        updateEmptyView();
        adapter.setSize(userList.size());
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onMemberRemoved(FamilyAdminBean.UserInfo item) {
        dismissLoading();
        DialogManager.getInstance().showLoadResult(activity, getString(R.string.kick_out_success), "y", 0);
        // Removal uses equals, so item must match an entry of userList; when none does, the list
        // stays as it is.
        userList.remove(item);
        adapter.setSize(userList.size());
        adapter.notifyDataSetChanged();

        updateEmptyView();
    }

    @Override
    public void onMemberRemoveFailed() {
        dismissLoading();
        DialogManager.getInstance().showLoadResult(activity, getString(R.string.kick_out_success), "n", 0);
    }

    private void onUserItemClick(BaseQuickAdapter adapter, View view, int position){
        // Positions at or past the end of the list are ignored.
        if(userList != null && position < userList.size()){
            FamilyAdminBean.UserInfo userInfo = userList.get(position);
            showKickOutConfirm(userInfo);
        }
    }

    private void updateEmptyView() {
        if(userList.size() > 0){
            rv.setVisibility(View.VISIBLE);
            noContent.setVisibility(View.GONE);
        }else {
            rv.setVisibility(View.GONE);
            noContent.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Called when the confirm popup closes; sets the window alpha back to fully opaque.
     */
    private void restoreBackgroundAlpha() {
        DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
    }

    private void showKickOutConfirm(FamilyAdminBean.UserInfo userInfo) {
        // kick_out_tip is a format string, and the member's name fills its placeholder.
        String tipStr = String.format(getString(R.string.kick_out_tip),userInfo.getPersonName());
        TwoButtonTipPopupWindow twoButtonTipPopupWindow = new TwoButtonTipPopupWindow(activity, getString(R.string.warm_prompt), tipStr, new String[]{});
        twoButtonTipPopupWindow.setOnDismissListener(() -> restoreBackgroundAlpha());
        twoButtonTipPopupWindow.setOnConfirmListener(() -> kickOutUser(userInfo));
    }
    private void kickOutUser(FamilyAdminBean.UserInfo userInfo) {
        showLoading();
        presenter.removeFamilyMember(userInfo);
    }
    private void showLoading(){
        // Created lazily and reused; the isShowing check keeps a second call from showing it
        // twice.
        if(loadingWindow == null){
            loadingWindow = new LoadingPopWindow(activity);
        }
        if(!loadingWindow.isShowing()){
            loadingWindow.showIfAlive();
        }
    }
    private void dismissLoading(){
        if(loadingWindow != null){
            if(loadingWindow.isShowing()){
                loadingWindow.dismiss();
            }
            // Nulling it makes the next showLoading create a fresh window.
            loadingWindow = null;
        }
    }
}
