package com.galnero.org.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alronor.app.alronor.R;
import com.galnero.org.OrgJobBase;
import com.milario.activity.ClanCompanyActivity;
import com.milario.activity.ClanDedicationActivity;
import com.milario.activity.ClanExerciseActivity;
import com.milario.activity.ClanLongevityActivity;
import com.milario.activity.ClanStudentsActivity;
import com.milario.activity.ContactUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.chat.AppPrefs;
import testsupport.TestSession;

/**
 * The clan association hub (opened from the main screen with no org id) shows the user's
 * default org and its companies; "change" opens the org picker, and a tap there stores the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanAssociationJobTest extends OrgJobBase {

    @Test
    public void hubShowsDefaultOrgAndThePickerStoresTheChosenOrg() throws Exception {
        server.seed("GET", "/rest/v1.0/organizations/get-user-org",
                "[{\"orgId\":\"O1\",\"orgName\":\"陇西李氏宗亲会\",\"surnameId\":\"S1\",\"contributionFlag\":\"1\"}]");
        server.seed("GET", "/rest/v1.0/clan-enterprise/three-company",
                "[{\"companyId\":\"C1\",\"companyName\":\"李氏茶业\"},{\"companyId\":\"C2\",\"companyName\":\"李氏建材\"}]");
        server.seed("GET", "/rest/v1.0/organizations/surname-org", "{\"totalPage\":\"1\",\"orgList\":["
                + "{\"orgId\":\"O1\",\"orgName\":\"陇西李氏宗亲会\",\"address\":\"甘肃\",\"isDefault\":\"1\",\"surnameId\":\"S1\"},"
                + "{\"orgId\":\"O2\",\"orgName\":\"赵郡李氏宗亲会\",\"address\":\"河北\",\"isDefault\":\"0\",\"surnameId\":\"S2\"}]}");

        ActivityController<ClanAssociationActivity> c = Robolectric.buildActivity(ClanAssociationActivity.class,
                new Intent().putExtra("orgId", (String) null)).setup();
        ClanAssociationActivity hub = c.get();
        await("/rest/v1.0/clan-enterprise/three-company", 1);
        assertEquals("O1", server.last("/rest/v1.0/clan-enterprise/three-company").param("orgId"));
        assertEquals("陇西李氏宗亲会", ((TextView) hub.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("O1", AppPrefs.getOrgId(hub));
        GridView grid = hub.findViewById(R.id.company_gv);
        assertEquals(2, grid.getAdapter().getCount());
        layout(hub.getWindow().getDecorView());
        assertTrue(texts(grid).contains("李氏建材"));

        hub.findViewById(R.id.tv_save).performClick();
        Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(OrgActivity.class.getName(), pick.getComponent().getClassName());

        OrgActivity org = Robolectric.buildActivity(OrgActivity.class, pick).setup().get();
        await("/rest/v1.0/organizations/surname-org", 1);
        ListView list = org.findViewById(R.id.lv);
        layout(org.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts(list).contains("赵郡李氏宗亲会"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(org).getResultCode());
        assertTrue(org.isFinishing());
        assertEquals("O2", AppPrefs.getOrgId(org));
        assertEquals("赵郡李氏宗亲会", AppPrefs.getOrgName(org));

        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, null);
        await("/rest/v1.0/clan-enterprise/three-company", 2);
        assertEquals("O2", server.last("/rest/v1.0/clan-enterprise/three-company").param("orgId"));
        assertEquals("赵郡李氏宗亲会", ((TextView) hub.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(grid.getAdapter());
    }

    /** On a 1080 x 1920 phone (xxhdpi) the hub's entries under its company grid are reached by scrolling. */
    @Test
    public void everyHubEntryIsReachedByScrolling() throws Exception {
        server.seed("GET", "/rest/v1.0/clan-enterprise/three-company", "[{\"companyId\":\"C1\",\"companyName\":\"李氏茶业\"},"
                + "{\"companyId\":\"C2\",\"companyName\":\"李氏建材\"},{\"companyId\":\"C3\",\"companyName\":\"李氏酒业\"}]");
        AppPrefs.setOrgId("O1");
        ClanAssociationActivity hub = openHub();
        await("/rest/v1.0/clan-enterprise/three-company", 1);
        layout(hub.getWindow().getDecorView());
        int[] entries = {R.id.tv_clan_ass_news, R.id.tv_clan_ass_member, R.id.tv_clan_ass_volunteer, R.id.tv_clan_ass_clan_activity,
                R.id.tv_clan_ass_contact_us, R.id.tv_contribution, R.id.tv_student, R.id.tv_longevity, R.id.rl_company};
        Class<?>[] screens = {NewsActivity.class, OrganizationMemberActivity.class, VolunteerActivity.class, ClanExerciseActivity.class,
                ContactUsActivity.class, ClanDedicationActivity.class, ClanStudentsActivity.class, ClanLongevityActivity.class,
                ClanCompanyActivity.class};
        for (int i = 0; i < entries.length; i++) {
            View entry = hub.findViewById(entries[i]);
            ((ScrollView) entry.getParent().getParent()).scrollTo(0, entry.getTop());
            TestSession.tap(entry);
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
