package com.galnero.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alronor.app.alronor.R;
import com.galnero.org.activity.VolunteerActivity;
import com.syvevex.activity.NewCreateBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.chat.AppPrefs;

/** The rules the clan and e-book jobs rest on: what the screens refuse and the message they show. */
@RunWith(RobolectricTestRunner.class)
public class OrgRulesTest extends OrgJobBase {

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.toastMessage)).getText().toString();
    }

    @Test
    public void newBookNeedsTheAgreementAndEveryField() throws Exception {
        NewCreateBookActivity form = Robolectric.buildActivity(NewCreateBookActivity.class, new Intent()).setup().get();
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请先阅读并同意谱书上传协议", lastToast());
        settle();
        ((CheckBox) form.findViewById(R.id.newbook_cb)).setChecked(true);
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请将谱书信息填写完整", lastToast());
        for (stubserver.AppServer.Request r : server.requests()) {
            assertEquals(r.path, false, r.path.contains("ebook"));
        }
    }

    @Test
    public void aVolunteerApplicationUnderReviewCannotBeSentAgain() throws Exception {
        server.seed("GET", "/rest/v1.0/new-volunteers/my-apply-status", "{\"audit\":\"0\"}");
        AppPrefs.setOrgId("O1");
        VolunteerActivity screen = Robolectric.buildActivity(VolunteerActivity.class,
                new Intent().putExtra("orgId", "O1").putExtra("orgName", "陇西李氏宗亲会")).setup().get();
        await("/rest/v1.0/new-volunteers/my-apply-status", 1);
        TextView action = screen.findViewById(R.id.tv_save);
        assertEquals("审核中", action.getText().toString());
        unthrottle();
        action.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("志愿者申请正在审核中", lastToast());
    }
}
