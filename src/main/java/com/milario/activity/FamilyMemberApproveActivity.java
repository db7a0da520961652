/*
 * Shows the pending family-member identification requests and lets the user approve or remove each
 * one. initData puts one shared dataList behind the adapter, creates the presenter, registers this
 * activity as its callback and asks it to load entries. onIdentificationsLoaded appends the
 * results and switches between the list and the empty view. A pass or remove tap on a row stores
 * the action in a field and builds a confirm popup whose confirm sends the row's user id and
 * position to the presenter under a loading popup. Success callbacks then drop that position from
 * dataList. setListener dereferences adapter, so it relies on initData having run first.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.FamilyMemberApproveAdapter;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;
import com.bribevel.identification.bean.IdentificationBean;

import app.clan.presenter.FamilyMemberApprovePresenter;
import app.clan.callback.IdentificationCallback;
import app.common.ToastHelper;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberApproveActivity extends BaseActivity implements IdentificationCallback {

    /**
     * Created in initData and released and nulled in onDestroy; confirmAction checks for null, so
     * a confirm after destruction sends no request.
     */
    private FamilyMemberApprovePresenter presenter;

    /**
     * Starts the screen with no extras; nothing here reads the intent.
     */
    public static void launch(Activity from){
        from.startActivity(new Intent(from,FamilyMemberApproveActivity.class));
    }


    /**
     * Set to this in initView and used as the context for the popups and the window alpha call.
     */
    private FamilyMemberApproveActivity activity;
    /**
     * Created lazily by showLoading and dropped by dismissLoading, so a show after any dismiss
     * builds a new popup.
     */
    private LoadingPopWindow loadingPopWindow;

    @BindView(R.id.rv_family_member_approve)
    RecyclerView rv;
    @BindView(R.id.title_view_family_member_approve)
    TitleView titleView;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.rl_no_content)
    RelativeLayout rlNoContent;

    private FamilyMemberApproveAdapter adapter;
    /**
     * The adapter is given this same list, so changes here reach the screen once
     * notifyDataSetChanged is called.
     */
    private List<IdentificationBean.DataBean> dataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member_approve);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null) {
            presenter.release();
            presenter = null;
        }
        // Dismisses a loading popup still up from a request whose callback has not arrived.
        dismissLoading();
    }

    @Override
    protected void initData() {
        // The list must exist before the adapter is built on it.
        dataList = new ArrayList<>();
        adapter = new FamilyMemberApproveAdapter(R.layout.item_familymemberapprove,dataList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        presenter = new FamilyMemberApprovePresenter(this);
        // The listener is set before loading so the callback target is in place when results
        // return.
        presenter.setListener(this);
        presenter.loadIdentification();
    }

    @Override
    protected void initView() {
        // Binding comes first so titleView is non-null for setTitleText.
        ButterKnife.bind(this);
        titleView.setTitleText(getString(R.string.family_member_approve));
        activity = this;
    }


    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }
            @Override
            public void onSaveTextClick() {

            }
            @Override
            public void onSaveImageClick() {
            }
        });
        // Forwards child-view clicks with the row's adapter position.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1,view,position));
    }

    @Override
    protected void setData() {

    }

    private void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        // Only the pass and remove child ids act; any other id is ignored.
        switch (view.getId()){
            case R.id.tv_family_member_approve_pass:
                showConfirmDialog(position,"pass");
                break;
            case R.id.tv_family_member_approve_remove:
                showConfirmDialog(position,"remove");
                break;
            default:
                break;
        }
    }

    /**
     * Last chosen action, read later by confirmAction; opening another dialog before confirming
     * overwrites it.
     */
    private String action;
    private void showConfirmDialog(int position, String action) {
        this.action = action;
        // position indexes dataList directly, so it must match the list as it is now.
        IdentificationBean.DataBean dataBean = dataList.get(position);
        String userName = dataBean.getPersonName();
        String userId = dataBean.getUserId();
        // Stays null if action is neither "pass" nor "remove".
        String msg = null;
        if ("pass".equals(action)){
            msg = String.format(getString(R.string.family_member_approve_agree),userName);
        }else if ("remove".equals(action)){
            msg = String.format(getString(R.string.family_member_approve_disagree),userName);
        }
        TwoButtonTipPopupWindow twoButtonTipPopupWindow = new TwoButtonTipPopupWindow(activity,getString(R.string.warm_prompt),msg,new String[]{});
        // Dismissing the popup sets the window alpha back to 1.0, fully opaque.
        twoButtonTipPopupWindow.setOnDismissListener(this::restoreWindowAlpha);
        // userId and position are captured now, when the popup is built, not when confirm is
        // pressed.
        twoButtonTipPopupWindow.setOnConfirmListener(()->confirmAction(userId,position));
    }

    private void restoreWindowAlpha(){
        DisplayUtil.getInstance().setWindowAlpha(1.0f,activity);
    }

    private void confirmAction(String id,int position) {
        // A "pass" goes to passAuthentication and a "remove" goes to kickOutMember. Each result
        // comes back with the same position.
        if ("pass".equals(action)){
            // 点击通过
            if (presenter!=null){
                // The loading popup stays until the matching success or failure callback dismisses
                // it.
                showLoading();
                presenter.passAuthentication(id,position);
            }
        }else if ("remove".equals(action)){
            // 点击移出
            if (presenter!=null){
                showLoading();
                presenter.kickOutMember(id,position);
            }
        }
    }

    private void dismissLoading() {
        if (loadingPopWindow!=null){
            if (loadingPopWindow.isShowing()){
                loadingPopWindow.dismiss();
            }
            // The reference is cleared even when the popup was not showing.
            loadingPopWindow = null;
        }
    }

    private void showLoading(){
        if (loadingPopWindow == null){
            loadingPopWindow = new LoadingPopWindow(this);
        }
        loadingPopWindow.showIfAlive();
    }

    @Override
    public void onIdentificationsLoaded(List<IdentificationBean.DataBean> dataList) {
        // A null or empty result adds nothing, and nothing is cleared first, so a later load
        // appends to the rows already present.
        if (dataList != null && dataList.size()>0){
            this.dataList.addAll(dataList);
        }
        refreshEmptyView();
        // Passes the current row count, for example 3 after three entries load.
        adapter.setLastPosition(this.dataList.size());
        adapter.notifyDataSetChanged();

        // Repeats the visibility choice refreshEmptyView just made.
        if (this.dataList.size()>0) {
            rlNoContent.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }else {
            rlNoContent.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }

    private void refreshEmptyView(){
        if (dataList.size()>0){
            rv.setVisibility(View.VISIBLE);
            rlNoContent.setVisibility(View.GONE);
        }else {
            rv.setVisibility(View.GONE);
            rlNoContent.setVisibility(View.VISIBLE);
            tvNoContent.setText(getString(R.string.family_member_approve_is_null));
        }
    }

    @Override
    public void onMemberKickedOut(int position) {
        dismissLoading();
        ToastHelper.getInstance().showNormal("踢出家族成功");
        // Removes by index: with rows [A, B, C] and position 1, B goes and [A, C] remain.
        dataList.remove(position);
        adapter.notifyDataSetChanged();
        // Shows the empty message once the last row is removed.
        refreshEmptyView();
    }

    @Override
    public void onKickOutFailed() {
        // On failure only the loading popup closes; the row stays in the list.
        dismissLoading();
    }

    @Override
    public void onMemberPassed(int position) {
        dismissLoading();
        // Stores "0" via setApproveForPerson, then removes the row the same way as
        // onMemberKickedOut.
        AppPrefs.setApproveForPerson(activity,"0");
        ToastHelper.getInstance().showNormal("加入家族成功");
        dataList.remove(position);
        adapter.notifyDataSetChanged();
        refreshEmptyView();
    }

    @Override
    public void onPassFailed() {
        dismissLoading();
    }

    @Override
    public void onIdentificationsFailed() {
        // Unlike refreshEmptyView, this leaves tvNoContent's text unchanged.
        rlNoContent.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
    }
}
