/*
 * Shows an offer to open the admin role together with a grid of admin privileges, in one of two
 * panels: llOne holds the open button priced from SettingsStore, and llTwo holds the user's
 * avatar, name and due time. The isAdminInto launch extra picks the panel in setData. An
 * AlbumSelection event named "openAdminSuc" later switches to llTwo and asks the presenter for the
 * due time. The presenter and the EventBus registration are created in initData and released in
 * onDestroy. Both buttons open NoOrgClanApplyAdminRuleActivity, with type "0" or "1".
 */
package com.draneto.admin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.activity.BaseActivity;
import com.milario.bean.AdminPrivilegeBean;
import com.milario.view.CircleImageView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;
import com.draneto.admin.adapter.AdminPrivilegeAdapter;

import app.clan.presenter.AdminManagePresenter;
import app.common.AvatarLoader;
import app.common.SettingsStore;
import app.chat.util.ClickThrottle;
import app.chat.util.TextFormatter;
import app.event.AlbumSelection;
import app.chat.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoOrgClanAdminApplyActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.open_admin)
    TextView openAdmin;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.header)
    CircleImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;

    /**
     * Created in initData and released and nulled in onDestroy, so the load methods and their
     * callbacks assume initData has run.
     */
    private AdminManagePresenter presenter = null;
    /**
     * The same list instance is handed to AdminPrivilegeAdapter, so appending to it in place is
     * how new privileges reach the grid.
     */
    private List<AdminPrivilegeBean.AdminPrivilegeInfo> adminPrivileges = null;
    /**
     * Text substituted into the open button label; the initial value is replaced in setData's
     * llOne branch by the fee from SettingsStore.
     */
    public String openFee = "10000";
    private String dueTime;
    /**
     * Read from the launch extra; true makes setData show llTwo straight away instead of the open
     * offer.
     */
    private boolean isAdminInto = false;

    /**
     * Each delivered batch is appended to adminPrivileges rather than replacing it, so the grid
     * grows by every batch the presenter reports.
     */
    private void loadAdminPrivileges() {
        presenter.loadPrivileges();
        presenter.setPrivilegeListener(new AdminManagePresenter.PrivilegeCallback() {
            @Override
            public void onPrivileges(List<AdminPrivilegeBean.AdminPrivilegeInfo> infoList) {
                adminPrivileges.addAll(infoList);
                // The adapter is non-null here because initData sets it before calling
                // loadAdminPrivileges.
                rv.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * The extra keys must match the ones initData reads; the start is skipped when
     * ClickThrottle.isRapidClick reports true.
     */
    public static void launch(Activity activity, boolean isAdminInto, String dueTime) {
        if (!ClickThrottle.isRapidClick()) {
            Intent intent = new Intent(activity, NoOrgClanAdminApplyActivity.class);
            intent.putExtra("isAdminInto", isAdminInto);
            intent.putExtra("dueTime", dueTime);
            activity.startActivity(intent);
        }
    }

    /**
     * Registers the listener before requesting the rules; a null or empty due time hides the time
     * view instead of showing an empty date.
     */
    public void loadDueTime() {
        presenter.setApplyRulesListener(new AdminManagePresenter.ApplyRulesCallback() {
            @Override
            public void onApplyRules(String dueTime) {
                if (!TextUtils.isEmpty(dueTime)) {
                    time.setVisibility(View.VISIBLE);
                    String s = getString(R.string.date_due);
                    time.setText(String.format(s, dueTime));
                } else {
                    time.setVisibility(View.GONE);
                }
            }
        });
        presenter.loadApplyRules();
    }

    @Override
    protected void initData() {
        // A missing isAdminInto extra defaults to false, which leads setData to show the llOne
        // open offer.
        Intent intent = getIntent();
        isAdminInto = intent.getBooleanExtra("isAdminInto", false);
        dueTime = intent.getStringExtra("dueTime");
        presenter = new AdminManagePresenter(this);
        // Needed for onEventMainThread to receive AlbumSelection events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        adminPrivileges = new ArrayList<>();
        // Three columns, so for example 7 privileges lay out as rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv.setLayoutManager(gridLayoutManager);
        AdminPrivilegeAdapter adapter = new AdminPrivilegeAdapter(R.layout.item_admin_privilege, adminPrivileges);
        rv.setAdapter(adapter);
        loadAdminPrivileges();

    }

    @Override
    protected void initView() {
        // The bound fields stay null until this runs, so it has to come before initData and
        // setData touch rv, llOne and the other views.
        ButterKnife.bind(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_org_clan_admin_apply);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Subscribe
    public void onEventMainThread(AlbumSelection albumSelection) {
        // Only the "openAdminSuc" name changes anything; any other name falls through the switch
        // and leaves the screen as it is.
        String action = albumSelection.getAlbumName();
        switch (action) {
            case "openAdminSuc":
                llOne.setVisibility(View.GONE);
                llTwo.setVisibility(View.VISIBLE);
                AvatarLoader.loadAvatar(AppPrefs.getInstance().getPersonUrl(), header, AppPrefs.getInstance().getGender());
                name.setText(TextFormatter.getInstance().format(AppPrefs.getInstance().getPersonName()));
                // The event carries no due time, so it is fetched again through the presenter
                // rather than reusing the launch extra.
                loadDueTime();
                break;
        }

    }

    @OnClick({R.id.apply_admin_rule, R.id.open_admin})
    public void onViewClicked(View view) {
        // The type tells the rule screen whether to show its agree button: "0" hides it and "1"
        // shows it.
        switch (view.getId()) {
            case R.id.apply_admin_rule:
                NoOrgClanApplyAdminRuleActivity.launchWithType(this, "0");
                break;
            case R.id.open_admin:
                NoOrgClanApplyAdminRuleActivity.launchWithType(this, "1");
                break;
        }
    }

    @Override
    protected void setData() {
        if (isAdminInto) {
            llOne.setVisibility(View.GONE);
            llTwo.setVisibility(View.VISIBLE);
            AvatarLoader.loadAvatar(AppPrefs.getInstance().getPersonUrl(), header, AppPrefs.getInstance().getGender());
            name.setText(TextFormatter.getInstance().format(AppPrefs.getInstance().getPersonName()));
            // Uses the due time passed in at launch, where the event path in onEventMainThread
            // fetches it through loadDueTime.
            if (!TextUtils.isEmpty(dueTime)) {
                time.setVisibility(View.VISIBLE);
                String s = getString(R.string.date_due);
                time.setText(String.format(s, dueTime));
            } else {
                time.setVisibility(View.GONE);
            }
        } else {
            llTwo.setVisibility(View.GONE);
            llOne.setVisibility(View.VISIBLE);
            // Stored in openFee, so the field matches the fee shown in the label.
            openFee = SettingsStore.getInstance().getApplyAdminFee();
            String string = getString(R.string.immediately_opened);
            openAdmin.setText(String.format(string, openFee));
        }
        titleView.setTitleText(getString(R.string.open_admin));
    }

    @Override
    protected void setListener() {
        // Only the back action is wired; the two save actions do nothing.
        titleView.setTitleListener(new TitleView.TitleViewActionListener() {
            @Override
            public void onBackClick() {
                NoOrgClanAdminApplyActivity.this.onBackPressed();
            }

            @Override
            public void onSaveTextClick() {

            }

            @Override
            public void onSaveImageClick() {

            }
        });
    }
}
