/*
 * Screen for appointing one user as a branch admin over a chosen range of people. The user and the
 * region ids arrive as intent extras and are shown at setup. The range person is picked in
 * SelectAdminRangeActivity, which is started with request code 0 and read back in
 * onActivityResult. The save button checks that both people are set, then sends the range person,
 * region ids, typed text and user id to AddBranchAdminPresenter. It closes with result code 1 when
 * the presenter reports success. The presenter is created in initData and released in onDestroy.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.chat.AvatarHelper;
import app.chat.util.TextFormatter;
import app.clan.presenter.AddBranchAdminPresenter;
import app.common.ToastHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.domain.UserBean;
import com.milario.view.CircleImageView;
import com.common.widght.TitleView;
import com.alronor.app.alronor.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AddBranchAdminActivity extends BaseActivity {

    @BindView(R.id.title_view_add_branch_admin)
    TitleView titleView;
    @BindView(R.id.civ_admin_header)
    CircleImageView civAdminHeader;
    @BindView(R.id.tv_admin_name)
    TextView tvAdminName;
    @BindView(R.id.tv_admin_father)
    TextView tvAdminFather;
    @BindView(R.id.civ_admin_range_header)
    CircleImageView civAdminRangeHeader;
    @BindView(R.id.tv_admin_range)
    TextView tvAdminRange;
    @BindView(R.id.et_admin_local)
    EditText etAdminLocal;
    @BindView(R.id.tv_admin_name_end)
    TextView tvAdminNameEnd;
    /**
     * adminUser comes from the "user" extra and rangePerson stays null until a selection returns;
     * save refuses to proceed while either is null.
     */
    private UserBean adminUser,rangePerson;
    /**
     * Taken from the "regionIds" extra and handed to the presenter unchanged; it is never parsed
     * here.
     */
    private String regionIds;
    private AddBranchAdminPresenter addAdminPresenter;

    @Override
    protected void initData() {
        adminUser = (UserBean) getIntent().getSerializableExtra("user");
        regionIds = getIntent().getStringExtra("regionIds");

        // With no "user" extra the header, name and parent line stay unset, and pressing save
        // later shows the select_admin_is_null error.
        if (adminUser != null) {
            AvatarHelper.setAvatar(adminUser.getAdditionalInfo(), civAdminHeader, adminUser.getGender(), tvAdminNameEnd, adminUser.getPersonName());
            tvAdminName.setText(TextFormatter.getInstance().format(adminUser.getPersonName()));
            String msgTip = null;
            // A fatherGender of "0" picks the mother_and_grandpa template; any other value, and
            // null, pick father_and_grandpa. Both fill the same two arguments, father name then
            // grandfather name. For example, fatherGender "1" gives the father template with those
            // two names inserted.
            if (adminUser.getFatherGender() != null){
                if ("0".equals(adminUser.getFatherGender())){
                    msgTip = String.format(getString(R.string.mother_and_grandpa),
                            adminUser.getFatherName(), adminUser.getGrandFatherName());
                }else {
                    msgTip = String.format(getString(R.string.father_and_grandpa),
                            adminUser.getFatherName(), adminUser.getGrandFatherName());
                }
            }else {
                msgTip = String.format(getString(R.string.father_and_grandpa),
                        adminUser.getFatherName(), adminUser.getGrandFatherName());
            }
            tvAdminFather.setText(TextFormatter.getInstance().format(msgTip));
        }
        // Created after the header is filled and released and nulled in onDestroy, so its lifetime
        // matches the activity's.
        addAdminPresenter = new AddBranchAdminPresenter(this);
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields and the click binding through
        // AddBranchAdminActivity_ViewBinding; until this runs those fields are null.
        ButterKnife.bind(this);

        titleView.showTvSave();
        titleView.setTvSaveText(getString(com.hyphenate.easeui.R.string.save));
        titleView.setTitleText(getString(R.string.add_branch_manager));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the one used in onViewClicked. The result code is not checked, so
        // any returned Intent is taken as a selection, and a null Intent (for example after
        // backing out) leaves rangePerson as it was.
        if (requestCode == 0 && data != null) {
            rangePerson = (UserBean) data.getSerializableExtra("managePerson");

            // Only the first entry of additional info is used as the avatar URL, cached in memory;
            // a null or empty list falls back to the bundled default drawable.
            if (rangePerson.getAdditionalInfo() != null && rangePerson.getAdditionalInfo().size() > 0) {
                DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .build();
                ImageLoader.getInstance().displayImage(rangePerson.getAdditionalInfo().get(0).getUrl(), civAdminRangeHeader, imageOptions);
            } else {
                civAdminRangeHeader.setImageResource(com.hyphenate.easeui.R.drawable.man1);
            }
            // The label is the person's name followed directly by the following_personnel string,
            // with no separator added here.
            String msgTip = rangePerson.getPersonName() + getString(R.string.following_personnel);
            tvAdminRange.setText(TextFormatter.getInstance().format(msgTip));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_branch_admin);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter once and drops the reference, so a repeated destroy path does not
        // call release again.
        if (this.addAdminPresenter != null) {
            this.addAdminPresenter.release();
            this.addAdminPresenter = null;
        }
    }

    @OnClick(R.id.ll_admin_select_range)
    public void onViewClicked(View view) {
        // Only one id is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.ll_admin_select_range:
                startActivityForResult(new Intent(this, SelectAdminRangeActivity.class), 0);
                break;
        }
    }

    @Override
    protected void setData() {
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
                // Range is checked before the admin, so with both missing the user sees only the
                // range prompt.
                if (rangePerson == null){
                    ToastHelper.getInstance().showError(getString(R.string.select_admin_range_please));
                    return;
                }
                if (adminUser == null){
                    ToastHelper.getInstance().showError(getString(R.string.select_admin_is_null));
                    return;
                }

                // The typed text is sent as entered, including an empty string; the admin is
                // identified only by its user id.
                addAdminPresenter.addBranchAdmin(rangePerson,regionIds,etAdminLocal.getText().toString(),adminUser.getUserId());

                // The listener is installed on each save press; on error only a warning shows and
                // the screen stays open, so the user can try again.
                addAdminPresenter.setListener(new AddBranchAdminPresenter.AddBranchAdminListener() {
                    @Override
                    public void onError() {
                        ToastHelper.getInstance().showWarning(getString(R.string.add_admin_failed));

                    }

                    @Override
                    public void onSuccess() {
                        // Result code 1, not RESULT_OK, is what the caller receives on success;
                        // the toast is shown after finish() is called.
                        setResult(1);
                        finish();
                        ToastHelper.getInstance().showNormal(getString(R.string.add_admin_success));

                    }
                });
            }
        });
    }
}
