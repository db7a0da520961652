/*
 * Presents a menu of clan-related entries and opens the screen that matches the tapped entry.
 * setData fills three name labels from AppPrefs, starts the organization list fetch and records
 * whether the person still needs approval. onResume refreshes the cached organization id and name
 * each time the screen comes back. onViewClicked hands each id to a helper. Several helpers fall
 * back to OrgActivity when no organization id is stored. The family remind and family image
 * entries show an approval prompt while approval is pending, and the rest open their screen
 * directly with the stored id.
 */
package com.milario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milario.util.ClanOrgManager;
import com.common.widght.TitleView;
import com.common.widght.popwindow.TwoButtonTipPopupWindow;
import com.syvevex.activity.BookRackActivity;
import com.galnero.org.activity.ClanAssociationActivity;
import com.galnero.org.activity.NewsActivity;
import com.galnero.org.activity.OrgActivity;
import com.galnero.org.activity.OrganizationMemberActivity;
import com.galnero.org.activity.VolunteerActivity;
import com.message.activity.SysPushFamilyRemindActivity;
import com.alronor.app.alronor.R;
import com.bribevel.album.activity.AlbumActivity;
import com.bribevel.identification.activity.SelectIdentificationWayActivity;

import app.callback.IntCallback;
import app.chat.AppPrefs;
import app.chat.DisplayUtil;
import app.chat.util.TextFormatter;
import app.common.StringUtils;

import java.util.Map;

public class MoreActivity extends BaseActivity implements IntCallback {
    @BindView(R.id.title_more) TitleView titleMore;
    @BindView(R.id.tv_more_clan_name)TextView tvMoreClanName;
    @BindView(R.id.tv_more_relative_name)TextView tvMoreRelativeName;
    @BindView(R.id.tv_more_family_name)TextView tvMoreFamilyName;
    /**
     * Organization id from AppPrefs. An empty value means no organization is set, which sends
     * several entries to OrgActivity instead.
     */
    private String clanId;
    private String relativeName;
    private MoreActivity activity;
    /**
     * Holds the last intent built by openClanActivity or openGenealogyInherit.
     */
    private Intent pendingIntent;
    /**
     * True only when the stored approval flag equals "1"; set in setData and read by the family
     * remind and family image entries.
     */
    private boolean needApprove = false;

    @Override
    protected void initData() {
        titleMore.setTitleText(getString(R.string.more));
        activity=this;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so an id changed while another screen was in front is seen
        // here.
        clanId = AppPrefs.getOrgId(activity);
        relativeName = AppPrefs.getOrgName(activity);

    }

    @Override
    protected void setData() {
        ClanOrgManager.getInstance().fetchOrgList(activity);
        String name = AppPrefs.getInstance().getPersonName();
        // Every label wraps its value in parentheses before TextFormatter formats it; the family
        // label also adds a fixed suffix after the person's name.
        String familyName = "(" + name + "的家)";
        tvMoreFamilyName.setText(TextFormatter.getInstance().format(familyName));
        String clanName = "(" + AppPrefs.getClanBranchName(activity) + ")";
        tvMoreClanName.setText(TextFormatter.getInstance().format(clanName));
        String relativeName = "(" + AppPrefs.getOrgName(activity) + ")";
        tvMoreRelativeName.setText(TextFormatter.getInstance().format(relativeName));
        // Any value other than "1", including null, leaves needApprove false.
        needApprove = "1".equals(AppPrefs.getApproveForPerson(activity));
    }

    @Override
    protected void setListener() {
        // Only the back action does anything: it finishes the activity.
        titleMore.setTitleListener(new TitleView.TitleViewActionListener() {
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
     * The handler is attached to all twelve listed ids, and each of them has a matching case
     * below.
     */
    @OnClick({R.id.tv_more_clan_activity,R.id.tv_more_association,R.id.tv_more_clan_company,R.id.tv_more_organization_members,
            R.id.tv_more_clan_volunteer,R.id.tv_more_genealogy_inherit,R.id.tv_more_news,R.id.tv_more_student,R.id.tv_more_longevity,
            R.id.tv_more_family_remind,R.id.tv_more_family_image,R.id.tv_more_contribution})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_clan_activity:
                openClanActivity();
                break;

            case R.id.tv_more_association:
                openAssociation();
                break;

            case R.id.tv_more_clan_company:
                openClanCompany();
                break;

            case R.id.tv_more_organization_members:
                openOrgMembers();
                break;

            case R.id.tv_more_contribution:
                openContribution();
                break;

            case R.id.tv_more_longevity:
                openLongevity();
                break;

            case R.id.tv_more_family_remind:
                openFamilyRemind();
                break;

            case R.id.tv_more_family_image:
                openFamilyImage();
                break;

            case R.id.tv_more_news:
                openNews();
                break;

            case R.id.tv_more_genealogy_inherit:
                openGenealogyInherit();
                break;

            case R.id.tv_more_student:
                openStudents();
                break;

            case R.id.tv_more_clan_volunteer:
                openVolunteer();
                break;
        }
    }

    /**
     * Uses clanId as cached by onResume. With none stored it opens OrgActivity, otherwise
     * ClanExerciseActivity.
     */
    private void openClanActivity() {
        if (TextUtils.isEmpty(clanId)) {
            OrgActivity.start(activity);
        } else {
            pendingIntent = new Intent(activity, ClanExerciseActivity.class);
            startActivity(pendingIntent);
        }
    }

    private void openAssociation() {
        ClanAssociationActivity.start(activity, null);
    }

    /**
     * Unlike openClanActivity, the company, contribution, longevity and students entries pass
     * clanId on even when it is empty or null.
     */
    private void openClanCompany() {
        ClanCompanyActivity.start(activity, "clan", clanId);
    }

    /**
     * Reads the id and name directly from AppPrefs instead of using the onResume values, and
     * writes them back to the fields; openVolunteer does the same.
     */
    private void openOrgMembers() {
        clanId = AppPrefs.getOrgId(activity);
        relativeName = AppPrefs.getOrgName(activity);
        if (TextUtils.isEmpty(clanId)) {
            OrgActivity.start(activity);
        } else {
            OrganizationMemberActivity.start(activity, relativeName, clanId);
        }
    }

    private void openContribution() {
        ClanDedicationActivity.start(activity,clanId);
    }

    private void openLongevity() {
        ClanLongevityActivity.start(activity, clanId);
    }

    /**
     * While approval is pending, the prompt is shown instead. Otherwise the filter comes from
     * MainActivity.cachedParams: with no cached map the tap does nothing, and the string array
     * under "dict_type_044" is joined into one string for the launched screen.
     */
    private void openFamilyRemind() {
        if(needApprove) {
            showApproveDialog();
        }else {
            Map map = MainActivity.cachedParams;
            if(null == map) return;
            String[] filterType = (String[]) map.get("dict_type_044");
            SysPushFamilyRemindActivity.launch(this,
                    StringUtils.INSTANCE.joinArray(filterType));
        }
    }

    private void openFamilyImage() {
        if(needApprove) {
            showApproveDialog();
        }else {
            AlbumActivity.launch(activity);
        }
    }

    /**
     * Same fallback rule as openClanActivity: an empty clanId opens OrgActivity.
     */
    private void openNews() {
        if (TextUtils.isEmpty(clanId)) {
            OrgActivity.start(activity);
        } else {
            NewsActivity.start(activity, clanId);
        }
    }

    private void openGenealogyInherit() {
        pendingIntent = new Intent(activity, BookRackActivity.class);
        startActivity(pendingIntent);
    }

    private void openStudents() {
        ClanStudentsActivity.launch(activity, clanId);

    }

    private void openVolunteer() {
        clanId = AppPrefs.getOrgId(activity);
        relativeName = AppPrefs.getOrgName(activity);
        if (TextUtils.isEmpty(clanId)) {
            OrgActivity.start(activity);
        } else {
            VolunteerActivity.launch(activity, relativeName, clanId,true);
        }
    }

    @Override
    public void onSelected(int id) {

    }

    /**
     * Builds a two-button tip asking for approval. Confirming opens
     * SelectIdentificationWayActivity, and dismissing restores the window alpha to 1.0.
     */
    private void showApproveDialog() {
        String[] button = {getString(com.hyphenate.easeui.R.string.cancel),getString(R.string.goto_approve)};
        TwoButtonTipPopupWindow popupWindow = new TwoButtonTipPopupWindow(activity,
                getString(R.string.tips), getString(R.string.you_need_approve_from_family_and_operation),button);
        popupWindow.setOnDismissListener(() -> {
            DisplayUtil.getInstance().setWindowAlpha(1.0f, activity);
        });
        popupWindow.setOnConfirmListener(this::openIdentificationWay);
    }

    private void openIdentificationWay() {
        SelectIdentificationWayActivity.start(activity);
    }
}
