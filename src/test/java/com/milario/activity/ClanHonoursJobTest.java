package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.galnero.org.OrgJobBase;
import com.galnero.org.activity.ClanAssociationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.SettingsStore;

/**
 * From the hub, the clan's long-lived elders, its students roll and its enterprises (by
 * industry category) are listed from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanHonoursJobTest extends OrgJobBase {

    @Test
    public void eldersStudentsAndEnterprisesAreListed() throws Exception {
        server.seed("GET", "/rest/v1.0/elders/app", "{\"totalPage\":1,\"latestList\":[],"
                + "\"elderList\":[{\"elderName\":\"李百岁\",\"nativePlace\":\"甘肃\",\"age\":\"101\"}]}");
        server.seed("GET", "/rest/v1.0/students/app", "{\"totalPage\":1,\"latestList\":[],"
                + "\"studentList\":[{\"studentName\":\"李学子\",\"nativePlace\":\"河北\",\"school\":\"北京大学\"}]}");
        server.seed("GET", "/rest/v1.0/clan-enterprise", "{\"pageNum\":1,\"companyList\":["
                + "{\"companyId\":\"C1\",\"companyName\":\"李氏茶业\",\"address\":\"福建安溪\",\"description\":\"百年茶庄\"}]}");
        SettingsStore.getInstance().setCompanyTypeList("{\"companyTypeList\":[{\"dictId\":\"T1\",\"dictName\":\"农业\","
                + "\"childList\":[{\"dictId\":\"T11\",\"dictName\":\"茶叶\"}]}]}");
        ClanAssociationActivity hub = openHub();

        hub.findViewById(R.id.tv_longevity).performClick();
        Intent elders = shadowOf(hub).getNextStartedActivity();
        assertEquals(ClanLongevityActivity.class.getName(), elders.getComponent().getClassName());
        ClanLongevityActivity elderScreen = Robolectric.buildActivity(ClanLongevityActivity.class, elders).setup().get();
        await("/rest/v1.0/elders/app", 1);
        assertEquals("O1", server.last("/rest/v1.0/elders/app").param("orgId"));
        RecyclerView elderRows = elderScreen.findViewById(R.id.rv_clan_longevity);
        layout(elderScreen.getWindow().getDecorView());
        assertTrue(texts(elderRows).contains("李百岁"));

        settle();
        unthrottle();
        hub.findViewById(R.id.tv_student).performClick();
        Intent students = shadowOf(hub).getNextStartedActivity();
        assertEquals(ClanStudentsActivity.class.getName(), students.getComponent().getClassName());
        ClanStudentsActivity studentScreen = Robolectric.buildActivity(ClanStudentsActivity.class, students).setup().get();
        await("/rest/v1.0/students/app", 1);
        assertEquals("O1", server.last("/rest/v1.0/students/app").param("orgId"));
        RecyclerView studentRows = studentScreen.findViewById(R.id.rv_clan_student);
        layout(studentScreen.getWindow().getDecorView());
        String shown = texts(studentRows);
        assertTrue(shown, shown.contains("李学子"));
        assertTrue(shown.contains("北京大学"));

        settle();
        unthrottle();
        hub.findViewById(R.id.rl_company).performClick();
        Intent categories = shadowOf(hub).getNextStartedActivity();
        assertEquals(ClanCompanyActivity.class.getName(), categories.getComponent().getClassName());
        ClanCompanyActivity categoryScreen = Robolectric.buildActivity(ClanCompanyActivity.class, categories).setup().get();
        layout(categoryScreen.getWindow().getDecorView());
        assertTrue(texts(categoryScreen.findViewById(R.id.rv_clan_company_left)).contains("农业"));
        assertTrue(texts(categoryScreen.findViewById(R.id.fl_clan_company)).contains("茶叶"));
        categoryScreen.findViewById(R.id.tv_save).performClick();
        Intent list = shadowOf(categoryScreen).getNextStartedActivity();
        assertEquals(ClanCompanyListActivity.class.getName(), list.getComponent().getClassName());
        ClanCompanyListActivity listScreen = Robolectric.buildActivity(ClanCompanyListActivity.class, list).setup().get();
        await("/rest/v1.0/clan-enterprise", 1);
        assertEquals("O1", server.last("/rest/v1.0/clan-enterprise").param("orgId"));
        RecyclerView companies = listScreen.findViewById(R.id.rv_clan_company);
        layout(listScreen.getWindow().getDecorView());
        assertTrue(texts(companies).contains("李氏茶业"));
    }
}
