package com.bribevel.identification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alronor.app.alronor.R;
import com.common.widght.TitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Family identity, choosing the way (the tree tab's identity tip opens this screen): under one
 * title bar the user sees the two ways, answering questions and a relative's vouching, and a tap
 * on the second opens the relative identification.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityChoiceJobTest {

    static {
        AppServer.start();
    }

    private final OpenedScreens screens = new OpenedScreens();

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClickState.reset();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void bothWaysShowUnderOneTitleBar() {
        server.seed("GET", "/rest/v1.0/familys/family-question", "{\"answerCount\":\"1\",\"problemList\":"
                + "[{\"question\":\"父亲的名字\",\"answer\":[\"李大\",\"李二\"]}]}");
        SelectIdentificationWayActivity screen = screens.open(SelectIdentificationWayActivity.class, null);
        TestSession.awaitRequests(server, "/rest/v1.0/familys/family-question", 1);
        TestSession.settle();
        View root = screen.getWindow().getDecorView();
        layout(root);

        assertEquals(1, count(root, TitleView.class));
        assertEquals("选择认证方式", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        TextView answer = screen.findViewById(R.id.answer_identify);
        TextView relative = screen.findViewById(R.id.relative_identify);
        assertEquals("答题认证", answer.getText().toString());
        assertEquals("亲人认证", relative.getText().toString());
        assertTrue(answer.isShown() && answer.getHeight() > 0);
        assertTrue(relative.isShown() && relative.getHeight() > 0 && relative.getTop() >= answer.getBottom());

        relative.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RelativeIdentifyActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Two questions, the first answered wrongly: the quiz has failed, and the screen says whether a retry is left. */
    @Test
    public void aWrongAnswerOfTwoFailsAndTellsTheRetryChance() {
        server.seed("GET", "/rest/v1.0/familys/family-question", "{\"answerCount\":\"1\",\"problemList\":"
                + "[{\"question\":\"父亲的名字\",\"answer\":[\"李大\"]},{\"question\":\"母亲的名字\",\"answer\":[\"王芳\"]}]}");
        server.seed("PUT", "/rest/v1.0/familys/authentication-failure", "{\"answerCount\":1}");
        SelectIdentificationWayActivity choice = screens.open(SelectIdentificationWayActivity.class, null);
        TestSession.awaitRequests(server, "/rest/v1.0/familys/family-question", 1);
        TestSession.settle();
        TestSession.tap(choice.findViewById(R.id.answer_identify));
        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(AnswerIdentifyActivity.class.getName(), next.getComponent().getClassName());

        AnswerIdentifyActivity quiz = screens.open(AnswerIdentifyActivity.class, next);
        TestSession.awaitRequests(server, "/rest/v1.0/familys/family-question", 2);
        TestSession.settle();
        ((EditText) TestSession.onScreen(quiz.findViewById(R.id.answer))).setText("李三");
        TestSession.tap(quiz.findViewById(R.id.next));

        assertEquals(1, TestSession.awaitRequests(server, "/rest/v1.0/familys/authentication-failure", 1));
        TestSession.settle();
        assertEquals("认证未通过，您还有机会重新作答", ((TextView) quiz.findViewById(R.id.tip3)).getText().toString());
    }

    private static int count(View view, Class<?> type) {
        int n = type.isInstance(view) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), type);
            }
        }
        return n;
    }
}
