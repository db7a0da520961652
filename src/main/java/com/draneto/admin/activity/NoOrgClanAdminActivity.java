/*
 * Activity that lists the administrators of a clan tree and lets the user apply to become one or
 * hand the role over. initData reads the tree code and origin from the intent, sets up the list
 * and asks AdminManagePresenter for the admins. The search callback fills the list, switches
 * between the list and the empty text, records admin status "1" in AppPrefs when the user's group
 * name appears, and refreshes the title button. managerStatus, read from AppPrefs, decides whether
 * that button opens the apply screen ("0") or the hand-over screen ("1").
 */
package com.draneto.admin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.milario.activity.BaseActivity;
import com.milario.activity.HandOverOrgManagerActivity;
import com.milario.domain.AdminBean;
import com.milario.domain.AdminStatusBean;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.admin.adapter.NoOrgClanAdminAdapter;

import app.chat.AppPrefs;
import app.chat.util.ClickThrottle;
import app.clan.callback.AdminListCallback;
import app.clan.presenter.AdminManagePresenter;
import app.event.AlbumSelection;
import app.pedigree.ClanActionHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoOrgClanAdminActivity extends BaseActivity {

    /**
     * 无企业家谱权限主页面
     */

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.no_content)
    TextView noContent;
    private String managerStatus = "0";//默认未申请
    private NoOrgClanAdminAdapter adapter = null;
    private List<AdminBean> adminList = null;
    private AdminManagePresenter presenter = null;
    private String clanTreeCode = null;
    private Activity activity;
    private String from;
    private boolean fromFamous = false;


    /**
     * An entry whose group name matches the stored one opens NoOrgClanAdminApplyActivity with true
     * and that entry's expiry time; any other entry opens that person's homepage.
     */
    private void onAdminItemClick(BaseQuickAdapter adapter, View view, int position) {
        AdminBean item = adminList.get(position);
        if (AppPrefs.getInstance().getGroupName().equals(item.getGn())) {
            NoOrgClanAdminApplyActivity.launch(activity, true,item.getExpireTime());
        } else {
            ClanActionHandler.openPersonalHomepage(activity, item.getGn(), item.getPersonCode(), true);
        }
    }

    /**
     * Nothing starts when ClickThrottle reports a rapid click. The two extras set here are read
     * back in initData.
     */
    public static void start(Activity activity, String clanTreeCode, String from) {
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(activity, NoOrgClanAdminActivity.class);
            intent.putExtra("clanTreeCode", clanTreeCode);
            intent.putExtra("from", from);
            activity.startActivity(intent);
        }
    }

    /**
     * The save button is shown first and then hidden again when the screen was opened from the
     * famous list or the personal grade is "1". Otherwise managerStatus is reloaded from AppPrefs
     * and picks the button text. A status other than "0" or "1" leaves the text unchanged.
     */
    public void updateTitleView() {
        titleView.showTvSave();
        String personalGrade = AppPrefs.getApproveForPerson(activity);
        boolean isApprove ="1".equals(personalGrade);
        if (fromFamous || isApprove) {
            //从名人堂进来，需要隐藏申请管理员的按钮
            titleView.hideTvSave();
        } else {
            managerStatus = AppPrefs.getInstance().getClanAdminStatus();
            if (managerStatus.equals("0")) {
                titleView.setTvSaveText(getString(R.string.apply_clan_manager));
            } else if (managerStatus.equals("1")) {
                titleView.setTvSaveText(getString(R.string.hand_over_manager));
            }
        }
    }

    public void loadAdminList(String clanTreeCode) {
        presenter.loadFullSpectrumAdmins("", clanTreeCode);
        presenter.setListener(new AdminListCallback() {
            @Override
            public void onAdminsSearched(List<AdminBean> adminBeans, String foxCloudAdmin) {
                adminList.clear();
                // A null or empty result leaves adminList empty, which switches the screen to the
                // empty-state text below.
                if (null != adminBeans && adminBeans.size() > 0) {
                    adminList.addAll(adminBeans);
                    adapter.setAdminCount(adminList.size());
                    rv.getAdapter().notifyDataSetChanged();
                }
                if (adminList.size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    noContent.setVisibility(View.GONE);
                } else {
                    rv.setVisibility(View.GONE);
                    noContent.setVisibility(View.VISIBLE);
                }
                // Any entry matching the stored group name records admin status "1" before
                // updateTitleView reads it back.
                for (AdminBean bean : adminList) {
                    if (bean.getGn().equals(AppPrefs.getInstance().getGroupName())) {
                        AppPrefs.getInstance().setClanAdminStatus("1");//已是管理员
                    }
                }
                updateTitleView();
            }

            @Override
            public void onAdminsLoaded(List<AdminBean> adminBeans, int totalCount) {

            }

            @Override
            public void onAdminStatusLoaded(AdminStatusBean.DataBean dataBean) {

            }

            @Override
            public void onAdminsEmpty() {

            }
        });
    }

    //事件接收
    @Subscribe
    public void onEventMainThread(AlbumSelection event) {
        // Reloads the list and updates the title at once; the search callback updates the title
        // again when the results arrive.
        if ("no_org_admin_fresh".equals(event.getAlbumName())) {
            loadAdminList(clanTreeCode);
            updateTitleView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_org_clan_admin);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        Intent mIntent = getIntent();
        clanTreeCode = mIntent.getStringExtra("clanTreeCode");
        from = mIntent.getStringExtra("from");
        // Only the exact origin "from_famous" hides the title button.
        fromFamous = "from_famous".equals(from);
        activity = this;
        adminList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        adapter = new NoOrgClanAdminAdapter(R.layout.item_no_org_clan_admin, adminList);
        rv.setAdapter(adapter);
        presenter = new AdminManagePresenter(this);
        loadAdminList(clanTreeCode);
    }

    @Override
    protected void initView() {
        // titleView, rv and noContent stay null until this bind runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void setData() {
        titleView.setTitleText(getString(R.string.clan_manager));
    }

    @Override
    protected void setListener() {
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onSaveTextClick() {
                // Uses the managerStatus value last loaded by updateTitleView, which stays at the
                // default "0" when that method took the hidden-button branch.
                if (managerStatus.equals("0")) {
                    NoOrgClanAdminApplyActivity.launch(activity, false,null);
                } else if (managerStatus.equals("1")) {
                    HandOverOrgManagerActivity.start(NoOrgClanAdminActivity.this);
                }
            }

            @Override
            public void onSaveImageClick() {

            }
        });
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onAdminItemClick(adapter1, view, position);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != presenter) {
            presenter.release();
            presenter = null;
        }
    }
}
