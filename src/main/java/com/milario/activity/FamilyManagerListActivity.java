/*
 * Lists the family's managers and lets permitted users add or remove them. initData builds the
 * adapter, registers this activity as the presenter's view and calls loadAdmins.
 * onFamilyAdminsLoaded appends managers to adminList and members to candidateList, then switches
 * between the list and the empty text. The title's add-or-delete text opens a popup that starts
 * AddFamilyAdminActivity in add or delete mode, and an OK result clears both lists before loading
 * again.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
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
import com.common.widght.popwindow.TwoItemPopWindow;
import com.alronor.app.alronor.R;

import app.chat.ChatShareHelper;
import app.chat.DisplayUtil;
import app.clan.callback.FamilyAdminCallback;
import app.clan.presenter.FamilyAdminPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamilyManagerListActivity extends BaseActivity implements FamilyAdminCallback {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(2131298449)
    TitleView titleView;
    @BindView(R.id.tip_admin)
    TextView tipAdmin;
    @BindView(R.id.no_resource)
    TextView noContent;
    private FamilyAdminListAdapter adminAdapter;
    /**
     * Set to this activity in initData, before the adapter and presenter are created.
     */
    private FamilyManagerListActivity context;
    private List<FamilyAdminBean.UserInfo> adminList;
    /**
     * Members from the last load, handed to the add screen as candidates.
     */
    private List<FamilyAdminBean.UserInfo> candidateList;
    private FamilyAdminPresenter managerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_manager_list);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (managerPresenter != null) {
            managerPresenter.release();
            managerPresenter = null;
        }
    }

    private void resetWindowAlpha() {
        // Restores full opacity after the popup dimmed the window to 0.7.
        DisplayUtil.getInstance().setWindowAlpha(1.0f, context);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        context = this;
        adminList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        adminAdapter = new FamilyAdminListAdapter(R.layout.item_family_admin_list, adminList);
        adminAdapter.loadAppellations();
        rv.setAdapter(adminAdapter);
        candidateList = new ArrayList<>();
        // This activity serves as both the presenter's constructor argument and its view callback.
        managerPresenter = new FamilyAdminPresenter(this);
        managerPresenter.setView(this);
        managerPresenter.loadAdmins();
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.family_manager));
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
                showAddDeletePopup();
            }

            @Override
            public void onSaveImageClick() {
            }
        });
        adminAdapter.setOnItemClickListener((adapter, view, position) -> onAdminItemClick(adapter, view, position));
    }

    private void onAdminItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bounds check ignores positions past the loaded managers; a tapped manager's gn and
        // clan person code go to ChatShareHelper.shareFile.
        if (position < adminList.size()) {
            FamilyAdminBean.UserInfo userInfo = adminList.get(position);
            if (userInfo != null) {
                ChatShareHelper.shareFile(context, userInfo.getGn(), userInfo.getClanPersonCode());
            }
        }
    }

    private void showAddDeletePopup() {
        // The dismiss listener set below restores the dimmed window whichever option is chosen.
        DisplayUtil.getInstance().setWindowAlpha(0.7f, this);
        TwoItemPopWindow twoItemPopWindow = new TwoItemPopWindow(this);
        twoItemPopWindow.setOptionTexts(getString(R.string.add_family_manager),
                getString(R.string.delete_family_manager));
        twoItemPopWindow.showAtLocation(titleView, Gravity.BOTTOM,
                0, 0);
        twoItemPopWindow.setOnItemSelectListener(new TwoItemPopWindow.OnItemSelectListener() {
            @Override
            public void onOneSelected(TextView textView) {
                Intent intent = new Intent(context, AddFamilyAdminActivity.class);
                intent.putExtra("typeFrom", "add");
                // Add mode sends candidateList under "mListUser" with request code 1; delete mode
                // sends adminList under "mListAdmin" with request code 2.
                intent.putExtra("mListUser", (Serializable) candidateList);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onTwoSelected(TextView textView) {
                Intent intent = new Intent(context, AddFamilyAdminActivity.class);
                intent.putExtra("typeFrom", "delete");
                intent.putExtra("mListAdmin", (Serializable) adminList);
                startActivityForResult(intent, 2);
            }
        });
        twoItemPopWindow.setOnDismissListener(() -> resetWindowAlpha());
    }

    @Override
    public void onFamilyAdminsLoaded(List<FamilyAdminBean.UserInfo> admins, List<FamilyAdminBean.UserInfo> allMembers, boolean adminShow) {
        // Both lists are appended to, never replaced, so they must be cleared before another load,
        // as onActivityResult does, or rows would repeat.
        if (admins != null && admins.size() > 0) {
            tipAdmin.setVisibility(View.VISIBLE);
            adminList.addAll(admins);
        } else {
            tipAdmin.setVisibility(View.GONE);
        }
        if (allMembers != null && allMembers.size() > 0) {
            candidateList.addAll(allMembers);
        }
        // tipAdmin reflects only this response, while the list or empty-text switch uses
        // adminList's total size.
        if (adminList.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            noContent.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.GONE);
            noContent.setVisibility(View.VISIBLE);
        }
        // The title's text button is shown only when the response allows managing; otherwise it is
        // hidden.
        if (adminShow) {
            titleView.showTvSave();
            titleView.setTvSaveText(getString(R.string.add_or_delete_member));
        } else {
            titleView.hideTvSave();
        }
        adminAdapter.setSize(adminList.size());
        adminAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Any OK result, from add or delete, empties both lists and notifies the adapter so
            // stale rows disappear before the reload arrives.
            adminList.clear();
            adminAdapter.notifyDataSetChanged();
            candidateList.clear();
            managerPresenter.loadAdmins();
        }
    }
}
