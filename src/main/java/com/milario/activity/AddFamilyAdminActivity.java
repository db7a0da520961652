/*
 * Lists family members for either appointing or revoking a family admin, depending on the
 * "typeFrom" extra ("add" or "delete"). The incoming list is filtered to entries whose isMyFamily
 * is "1" and shown in a RecyclerView, or an empty-state text is shown instead. Tapping a row opens
 * a confirmation popup, and confirming shows a loading popup and calls
 * FamilyAdminAppointPresenter. The presenter answers through the AdminAppointCallback methods,
 * which dismiss the loading popup and toast. On success they set RESULT_OK and finish.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.clan.callback.AdminAppointCallback;
import app.clan.presenter.FamilyAdminAppointPresenter;
import app.common.ToastHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.adapter.FamilyAdminListAdapter;
import com.milario.bean.FamilyAdminBean;
import com.common.widght.TitleView;
import com.common.widght.popwindow.LoadingPopWindow;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.alronor.app.alronor.R;

import java.util.Iterator;
import java.util.List;

public class AddFamilyAdminActivity extends BaseActivity implements AdminAppointCallback {
    @BindView(R.id.rv_add_family_admin)
    RecyclerView recyclerView;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.no_content)
    TextView noContent;

    /**
     * The same list object is given to the adapter, so a clicked position indexes directly into
     * it.
     */
    private List<FamilyAdminBean.UserInfo> userList;
    private FamilyAdminListAdapter adapter;
    /**
     * "add" selects appoint mode and "delete" selects revoke mode; the confirmation step treats
     * any value other than "add" as revoke.
     */
    private String typeFrom;
    private FamilyAdminAppointPresenter addFamilyAdminPresenter;
    private AddFamilyAdminActivity activity;
    /**
     * Created lazily by showLoading and nulled by dismissLoading, so each show after a dismiss
     * builds a new window.
     */
    private LoadingPopWindow loadingPopWindow;

    @Override
    protected void initData() {
        activity = this;
        Intent intent = getIntent();
        typeFrom = intent.getStringExtra("typeFrom");
        // Any exception during setup is printed and the remaining setup steps are skipped; the
        // presenter below is still created in every case.
        try {
            // A null typeFrom skips the whole list setup, leaving the adapter unset.
            if (typeFrom != null) {
                if (typeFrom.equals("add")) {
                    userList = (List<FamilyAdminBean.UserInfo>) intent.getSerializableExtra("mListUser");
                    userList = filterMyFamily(userList);
                    titleView.setTitleText(getString(R.string.add_family_manager));
                    if (userList.size() > 0) {
                        tip.setText(getString(R.string.common_member));
                        recyclerView.setVisibility(View.VISIBLE);
                        noContent.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        noContent.setVisibility(View.VISIBLE);
                    }
                } else if (typeFrom.equals("delete")) {
                    // Revoke mode reads "mListAdmin", while add mode reads "mListUser".
                    userList = (List<FamilyAdminBean.UserInfo>) intent.getSerializableExtra("mListAdmin");
                    userList = filterMyFamily(userList);
                    String mGroupName = AppPrefs.getInstance().getGroupName();

                    // Removes only the first entry whose gn equals the stored group name; the
                    // break stops after one removal, so the index shift does not matter. For
                    // example, [A(gn=x), B(gn=g), C(gn=g)] with group g becomes [A, C].
                    for (int i = 0; i < userList.size(); i++) {
                        if (mGroupName.equals(userList.get(i).getGn())){
                            userList.remove(i);
                            break;
                        }
                    }
                    titleView.setTitleText(getString(R.string.delete_family_manager));
                    if (userList.size() > 0) {
                        tip.setText(getString(R.string.family_manager));
                        recyclerView.setVisibility(View.VISIBLE);
                        noContent.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        noContent.setVisibility(View.VISIBLE);
                    }
                }

                // Reached for any non-null typeFrom; a value other than "add" or "delete" leaves
                // userList null, and the size passed to the adapter becomes 0.
                LinearLayoutManager manager = new LinearLayoutManager(activity);
                recyclerView.setLayoutManager(manager);
                adapter = new FamilyAdminListAdapter(R.layout.item_family_admin_list, userList);
                adapter.loadAppellations();
                recyclerView.setAdapter(adapter);
                adapter.setSize((userList == null) ? 0 : userList.size());
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.addFamilyAdminPresenter = new FamilyAdminAppointPresenter(this);
        this.addFamilyAdminPresenter.setListener(this);
    }

    /**
     * Mutates the given list in place through its iterator, removing each entry whose isMyFamily
     * is not "1", and returns the same list, or null for null input. Null entries are kept. For
     * example, [a("1"), b("0"), null] becomes [a, null].
     */
    private List<FamilyAdminBean.UserInfo> filterMyFamily(List<FamilyAdminBean.UserInfo> familyList){
        if (familyList != null && familyList.size() > 0) {
            Iterator<FamilyAdminBean.UserInfo> iterator = familyList.iterator();
            while (iterator.hasNext()) {
                FamilyAdminBean.UserInfo userInfo = iterator.next();
                if (userInfo != null && !"1".equals(userInfo.getIsMyFamily())) {
                    iterator.remove();
                }
            }
        }
        return familyList;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family_admin);
        // Drops the window's own background drawable, so only the layout's background is drawn
        // beneath the content.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.addFamilyAdminPresenter != null) {
            this.addFamilyAdminPresenter.release();
            this.addFamilyAdminPresenter = null;
        }
        // Closes any loading popup still open, so it does not outlive the activity.
        dismissLoading();
    }

    @Override
    protected void setData() {
    }

    @Override
    protected void setListener() {
        // Each row tap goes through handleItemClick, which bounds-checks the position before
        // looking up the entry.
        adapter.setOnItemClickListener((adapter, view, position) -> handleItemClick(adapter, view, position));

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
    }

    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions past the end of the list, for example a tap arriving after the list
        // has shrunk.
        if (position < userList.size()) {
            showAdminConfirm(userList.get(position), typeFrom);
        }
    }

    private void showAdminConfirm(final FamilyAdminBean.UserInfo userInfo, String type) {
        // "add" builds an appoint confirmation; every other value, including null, builds a revoke
        // confirmation, each naming the person in its message.
        if (type != null && type.equals("add")) {
            String contentText = String.format(getString(R.string.is_appointment_belong_a_admin), userInfo.getPersonName());
            TwoButtonTipPopupWindow twoPopupWindow = new TwoButtonTipPopupWindow(activity, getString(R.string.tips), contentText, new String[]{});
            // Dismissing the popup restores full window alpha through resetAlphaAfterAppoint.
            twoPopupWindow.setOnDismissListener(() -> resetAlphaAfterAppoint());
            twoPopupWindow.setOnConfirmListener(() -> appointAdmin(userInfo));
        } else {
            String contentText = String.format(getString(R.string.is_revocation_a_admin), userInfo.getPersonName());
            TwoButtonTipPopupWindow twoPopupWindow = new TwoButtonTipPopupWindow(activity, getString(R.string.tips), contentText, new String[]{});
            twoPopupWindow.setOnDismissListener(() -> resetAlphaAfterRevoke());
            // Confirming starts the revoke request; dismissing restores window alpha through
            // resetAlphaAfterRevoke.
            twoPopupWindow.setOnConfirmListener(() -> revokeAdmin(userInfo));
        }
    }

    /**
     * The null check covers a confirmation that fires after onDestroy has released the presenter;
     * in that case no loading popup is shown.
     */
    private void appointAdmin(FamilyAdminBean.UserInfo userInfo) {
        if (addFamilyAdminPresenter != null) {
            showLoading();
            addFamilyAdminPresenter.appointAdmin(userInfo);
        }
    }

    private void revokeAdmin(FamilyAdminBean.UserInfo userInfo) {
        if (addFamilyAdminPresenter != null) {
            showLoading();
            addFamilyAdminPresenter.removeAdmin(userInfo);
        }
    }

    /**
     * Both reset methods set the same alpha of 1f and differ only in which popup calls them.
     */
    private void resetAlphaAfterAppoint() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    private void resetAlphaAfterRevoke() {
        DisplayUtil.getInstance().setWindowAlpha(1f, activity);
    }

    /**
     * The callbacks pair with their messages as follows: onAdminAppointed and onAppointFailed
     * belong to appointing, while onAdminRevoked and onRevokeFailed belong to revoking.
     */
    @Override
    public void onAdminRevoked() {
        dismissLoading();
        ToastHelper.getInstance().showNormal(getString(R.string.revocation_of_success));
        // RESULT_OK tells the caller that the admin list changed, and the activity closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onAppointFailed() {
        dismissLoading();
        // Failure keeps the screen open with the list unchanged, so the user can pick again.
        ToastHelper.getInstance().showWarning(getString(R.string.appointment_of_failed));
    }

    @Override
    public void onAdminAppointed() {
        dismissLoading();
        ToastHelper.getInstance().showNormal(getString(R.string.appointment_of_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRevokeFailed() {
        dismissLoading();
        ToastHelper.getInstance().showWarning(getString(R.string.revocation_of_failed));
    }

    private void showLoading() {
        if (loadingPopWindow == null) {
            loadingPopWindow = new LoadingPopWindow(this);
        }
        // An existing window is reused if one is still held.
        loadingPopWindow.showIfAlive();
    }

    private void dismissLoading() {
        if (loadingPopWindow != null) {
            if (loadingPopWindow.isShowing()) {
                loadingPopWindow.dismiss();
            }
            // Clearing the reference means the next showLoading creates a fresh window.
            loadingPopWindow = null;
        }
    }
}
