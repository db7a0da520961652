package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.galnero.org.OrgJobBase;
import com.galnero.org.activity.ClanAssociationActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.chat.AppPrefs;
import testsupport.TestSession;

/**
 * Clan activities. The hub opens the org's activity list; a tap fetches the activity's
 * details and shows them; sign-up lists the people the server prefilled, takes one more row and
 * sends everybody to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanExerciseJobTest extends OrgJobBase {

    private static final String LIST = "/rest/v1.0/join-clan-activity";

    @Test
    public void activityIsOpenedFromTheListAndTheUserSignsUp() throws Exception {
        server.seed("GET", LIST, "{\"count\":\"1\",\"activityList\":[{\"clanActivityId\":\"A7\",\"clanActivityName\":\"清明祭祖\","
                + "\"activityAddress\":\"李氏祠堂\",\"startTime\":\"2026-04-04\",\"status\":\"1\"}]}");
        server.seed("GET", LIST + "/A7", "{\"isSignUp\":\"0\",\"replyList\":[],\"activity\":{\"clanActivityId\":\"A7\","
                + "\"clanActivityName\":\"清明祭祖\",\"sponsor\":\"宗亲会\",\"phone\":\"13900000000\",\"type\":\"祭祀\","
                + "\"startTime\":\"2026-04-04\",\"activityAddress\":\"李氏祠堂\",\"activityContent\":\"<p>集合祭拜</p>\"}}");
        server.seed("GET", LIST + "/person/A7", "[{\"personName\":\"李一\",\"phone\":\"13800000000\"}]");
        AppPrefs.setOrgId("O1");
        ClanAssociationActivity hub = openHub();
        TestSession.tap(hub.findViewById(R.id.tv_clan_ass_clan_activity));
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(ClanExerciseActivity.class.getName(), open.getComponent().getClassName());

        ClanExerciseActivity list = Robolectric.buildActivity(ClanExerciseActivity.class, open).setup().get();
        await(LIST, 1);
        assertEquals("O1", server.last(LIST).param("orgId"));
        RecyclerView rows = list.findViewById(R.id.rv_clan_exercise);
        layout(list.getWindow().getDecorView());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains("清明祭祖"));
        TestSession.tap(rows.getChildAt(0).findViewById(R.id.ll_clan_exercise));
        await(LIST + "/A7", 1);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(ClanExerciseDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());

        ClanExerciseDetailsActivity detail = Robolectric.buildActivity(ClanExerciseDetailsActivity.class, detailIntent).setup().get();
        layout(detail.getWindow().getDecorView());
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("李氏祠堂"));
        assertTrue(shown.contains("集合祭拜"));
        TestSession.tap(detail.findViewById(R.id.bt_clan_exercise_apply));
        Intent applyIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ClanExerciseApplyActivity.class.getName(), applyIntent.getComponent().getClassName());
        assertEquals("A7", applyIntent.getStringExtra("clanActivityId"));

        ClanExerciseApplyActivity apply = Robolectric.buildActivity(ClanExerciseApplyActivity.class, applyIntent).setup().get();
        await(LIST + "/person/A7", 1);
        LinearLayout people = apply.findViewById(R.id.ll_add_person);
        assertEquals(1, people.getChildCount());
        assertEquals("李一", ((EditText) people.getChildAt(0).findViewById(R.id.et_baomingname)).getText().toString());
        TestSession.tap(apply.findViewById(R.id.tv_add_person));
        assertEquals(2, people.getChildCount());
        ((EditText) people.getChildAt(1).findViewById(R.id.et_baomingname)).setText("李二");
        ((EditText) people.getChildAt(1).findViewById(R.id.et_baomingcontaceway)).setText("13700000000");
        TextView submit = apply.findViewById(R.id.tv_save);
        assertEquals("确定", submit.getText().toString());
        TestSession.tap(submit);
        for (int i = 0; i < 50 && !"PUT".equals(lastMethod()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONArray persons = new JSONObject(server.last(LIST + "/A7").body).getJSONArray("persons");
        assertEquals(2, persons.length());
        assertEquals("李二", persons.getJSONObject(1).getString("personName"));
        assertEquals("13700000000", persons.getJSONObject(1).getString("phone"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(apply.isFinishing());
    }

    /** After answering a reply, the next message goes to the activity post itself. */
    @Test
    public void aMessageAfterAnsweringAReplyGoesToThePost() throws Exception {
        server.seed("GET", LIST, "{\"count\":\"1\",\"activityList\":[{\"clanActivityId\":\"A7\",\"clanActivityName\":\"清明祭祖\","
                + "\"status\":\"1\"}]}");
        server.seed("GET", LIST + "/A7", "{\"isSignUp\":\"0\",\"replyList\":[{\"replyId\":\"R1\",\"createUserId\":\"U9\","
                + "\"replyPersonName\":\"李九\",\"replyContent\":\"几点集合\"}],\"activity\":{\"clanActivityId\":\"A7\","
                + "\"clanActivityName\":\"清明祭祖\"}}");
        server.seed("POST", LIST + "/reply/A7", "{}");
        AppPrefs.setOrgId("O1");
        ClanAssociationActivity hub = openHub();
        TestSession.tap(hub.findViewById(R.id.tv_clan_ass_clan_activity));
        ClanExerciseActivity list = Robolectric.buildActivity(ClanExerciseActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        await(LIST, 1);
        RecyclerView rows = list.findViewById(R.id.rv_clan_exercise);
        layout(list.getWindow().getDecorView());
        TestSession.tap(rows.getChildAt(0).findViewById(R.id.ll_clan_exercise));
        await(LIST + "/A7", 1);
        ClanExerciseDetailsActivity detail = Robolectric.buildActivity(ClanExerciseDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView replies = detail.findViewById(R.id.rv_clan_exercise);
        layout(detail.getWindow().getDecorView());
        TestSession.tap(replies.getChildAt(1));
        EditText box = detail.findViewById(R.id.et_send_content);
        box.setText("八点");
        TestSession.tap(detail.findViewById(R.id.tv_send_content));
        await(LIST + "/reply/A7", 1);
        assertEquals("U9", new JSONObject(server.last(LIST + "/reply/A7").body).getString("sendeeUserId"));

        box.setText("大家早到");
        TestSession.tap(detail.findViewById(R.id.tv_send_content));
        await(LIST + "/reply/A7", 2);
        assertFalse(new JSONObject(server.last(LIST + "/reply/A7").body).has("sendeeUserId"));
    }

    private String lastMethod() {
        return server.requests(LIST + "/A7").isEmpty() ? null : server.last(LIST + "/A7").method;
    }
}
