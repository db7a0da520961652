package com.galnero.org.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.galnero.org.OrgJobBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.AppPrefs;
import testsupport.TestSession;

/**
 * From the hub, the org's members and its volunteers are listed; a user whose application
 * was not accepted applies as a volunteer and the form goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VolunteerJobTest extends OrgJobBase {

    @Test
    public void membersAndVolunteersAreListedAndTheUserApplies() throws Exception {
        server.seed("GET", "/rest/v1.0/org-members/app", "{\"totalPage\":\"1\",\"personList\":["
                + "{\"memberName\":\"李会长\",\"position\":\"会长\"},{\"memberName\":\"李秘书\",\"position\":\"秘书长\"}]}");
        server.seed("GET", "/rest/v1.2/volunteers", "{\"count\":\"1\",\"list\":[{\"personName\":\"李义工\",\"clanVolunteerId\":\"V1\"}]}");
        server.seed("GET", "/rest/v1.0/new-volunteers/my-apply-status", "{\"audit\":\"2\"}");
        AppPrefs.setOrgId("O1");
        AppPrefs.setOrgName("陇西李氏宗亲会");
        ClanAssociationActivity hub = openHub();

        TestSession.tap(hub.findViewById(R.id.tv_clan_ass_member));
        Intent members = shadowOf(hub).getNextStartedActivity();
        assertEquals(OrganizationMemberActivity.class.getName(), members.getComponent().getClassName());
        OrganizationMemberActivity memberScreen = Robolectric.buildActivity(OrganizationMemberActivity.class, members).setup().get();
        await("/rest/v1.0/org-members/app", 1);
        assertEquals("O1", server.last("/rest/v1.0/org-members/app").param("orgId"));
        RecyclerView memberRows = memberScreen.findViewById(R.id.rv);
        layout(memberScreen.getWindow().getDecorView());
        assertEquals(2, memberRows.getAdapter().getItemCount());
        assertTrue(texts(memberRows).contains("李秘书"));

        unthrottle();
        TestSession.tap(hub.findViewById(R.id.tv_clan_ass_volunteer));
        Intent volunteers = shadowOf(hub).getNextStartedActivity();
        assertEquals(VolunteerActivity.class.getName(), volunteers.getComponent().getClassName());
        VolunteerActivity volunteerScreen = Robolectric.buildActivity(VolunteerActivity.class, volunteers).setup().get();
        await("/rest/v1.2/volunteers", 1);
        await("/rest/v1.0/new-volunteers/my-apply-status", 1);
        RecyclerView rows = volunteerScreen.findViewById(R.id.rv);
        layout(volunteerScreen.getWindow().getDecorView());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains("李义工"));
        TextView apply = volunteerScreen.findViewById(R.id.tv_save);
        assertEquals("申请", apply.getText().toString());

        unthrottle();
        TestSession.tap(apply);
        Intent form = shadowOf(volunteerScreen).getNextStartedActivity();
        assertEquals(ApplyActivity.class.getName(), form.getComponent().getClassName());
        ApplyActivity applyScreen = Robolectric.buildActivity(ApplyActivity.class, form).setup().get();
        // each field says what goes in it, and the emergency contact comes before 提交
        for (int field : new int[] {R.id.apply_address, R.id.apply_tel, R.id.self_describe, R.id.et_emergency_contact, R.id.et_emergency_contact_phone}) {
            assertTrue(((EditText) TestSession.onScreen(applyScreen.findViewById(field))).getHint().length() > 0);
        }
        int[] phoneAt = new int[2];
        int[] submitAt = new int[2];
        applyScreen.findViewById(R.id.et_emergency_contact_phone).getLocationOnScreen(phoneAt);
        applyScreen.findViewById(R.id.tv_act_btn).getLocationOnScreen(submitAt);
        assertTrue(phoneAt[1] < submitAt[1]);
        ((EditText) applyScreen.findViewById(R.id.self_describe)).setText("愿为宗亲服务");
        ((EditText) applyScreen.findViewById(R.id.et_emergency_contact)).setText("李母");
        TestSession.tap(applyScreen.findViewById(R.id.checkbox_apply));
        assertTrue(((CheckBox) applyScreen.findViewById(R.id.checkbox_apply)).isChecked());
        TestSession.tap(applyScreen.findViewById(R.id.tv_act_btn));
        await("/rest/v1.0/volunteers", 1);
        JSONObject sent = new JSONObject(server.last("/rest/v1.0/volunteers").body);
        assertEquals("O1", sent.getString("orgId"));
        assertEquals("愿为宗亲服务", sent.getString("description"));
        assertEquals("李母", sent.getString("exigentName"));
        assertTrue(applyScreen.isFinishing());
    }
}
