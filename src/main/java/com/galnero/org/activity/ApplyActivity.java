/*
 * Shows the volunteer application screen: a title bar and an ApplyVolunteerView that receives the
 * current org id from AppPrefs and an OrgPresenter owned by this activity. initData uses the view
 * bound in initView, so binding must come first. The presenter is created lazily and released in
 * onDestroy.
 */
package com.galnero.org.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.activity.BaseActivity;
import com.common.widght.ApplyVolunteerView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import app.presenter.OrgPresenter;
import app.chat.AppPrefs;

public class ApplyActivity extends BaseActivity {
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.applyVolunteer)
    ApplyVolunteerView applyVolunteerView;
    private OrgPresenter presenter = null;

    /**
     * Creates the presenter only once, so repeated calls hand the view the same instance.
     */
    private void ensurePresenter() {
        if (presenter == null) {
            presenter = new OrgPresenter(this);
        }
    }

    @Override
    protected void initData() {
        ensurePresenter();

        final String orgId = AppPrefs.getOrgId(this);
        applyVolunteerView.setOrgId(orgId);
        applyVolunteerView.setOrgPresenter(presenter);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);

        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData created the presenter.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    protected void setData() {
        titleView.setTitleText("申请义工");
    }

    @Override
    protected void setListener() {
        // Only the back action does anything; the save text and save image callbacks are empty.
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
    }

    /**
     * Unlike the other screens' start methods, this one has no rapid click guard.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ApplyActivity.class);
        activity.startActivity(intent);
    }
}
