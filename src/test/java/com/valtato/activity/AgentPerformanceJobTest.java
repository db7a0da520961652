package com.valtato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.valtato.activity.AgentCollectJobTest.scrolledTo;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.drag;
import static testsupport.TestSession.layout;
import static testsupport.TestSession.tap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.common.widght.pulltorefresh.view.LockHeaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.AppServer;
import testsupport.ClickState;
import testsupport.TestSession;

/**
 * An agent opens the collect screen for a member (node menu "info check-out"), switches
 * to the performance tab, sees the counts, opens the share-benefit details, and opens the people
 * not yet in a clan, searched by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentPerformanceJobTest {

    static {
        AppServer.start();
    }

    private static final String STATS_PATH = "/rest/v1.0/achievements";
    private static final String UNPAID_PATH = "/rest/v1.0/achievements/unpaid-person";
    private static final String COMMISSION_PATH = "/rest/v1.0/achievements/total-commission-list";
    private static final String RANKING_PATH = "/rest/v1.0/achievements/ranging";
    private static final String STATS = "{\"todayTotalFee\":\"40\",\"totalFee\":\"400\",\"payDate\":\"2026-12-16\","
            + "\"unpaidPersonCount\":\"5\",\"todayCommission\":\"4\",\"totalCommission\":\"40\",\"totalPersonCount\":\"20\","
            + "\"todayPersonCount\":\"2\",\"todayAddPersonFee\":\"40\",\"totalAddPersonFee\":\"400\",\"todayBookCount\":\"0\","
            + "\"totalBookCount\":\"0\",\"todayRank\":3,\"todayAddBookFee\":\"0\",\"totalAddBookFee\":\"0\",\"totalRank\":7}";

    private AppServer server;

    @Before
    public void setUp() {
        server = TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
        ClickState.reset();
    }

    private static void settle() throws Exception {
        TestSession.settle();
        ClickState.reset();
    }

    static Intent collectIntent() {
        Bundle bundle = new Bundle();
        bundle.putString("personCode", "P100");
        bundle.putString("personName", "王小");
        bundle.putString("phone", "13900000010");
        bundle.putString("orgId", "ORG1");
        bundle.putString("clickType", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Test
    public void agentSeesPerformanceAndPeopleNotInAClan() throws Exception {
        server.seed("GET", STATS_PATH, STATS);
        server.seed("GET", UNPAID_PATH, "{\"totalPage\":\"1\",\"count\":\"1\",\"list\":[{\"personName\":\"王未\",\"gender\":\"1\","
                + "\"birthPlace\":\"福建\",\"clanPersonCode\":\"P300\",\"feeStatus\":{\"fatherName\":\"王父\",\"grandName\":\"王祖\"}}]}");
        server.seed("GET", COMMISSION_PATH, "{\"totalPage\":\"1\",\"list\":[{\"payDate\":\"2026-12-16\",\"addPersonFee\":\"40\","
                + "\"addPersonCount\":\"2\",\"bookFee\":\"0\",\"bookCount\":\"0\",\"amount\":\"4\",\"detailFee\":\"0\"}]}");
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class, collectIntent()).setup().get();
        settle();
        tap(activity.findViewById(R.id.tv_statistics));
        settle();
        assertNotNull(server.last(STATS_PATH));
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_un_into_clan)).getText().toString());

        // The share-benefit details list the agent's commissions.
        tap(scrolledTo(activity.findViewById(R.id.ll_all_share_benefit)));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareBenefitActivity.class.getName(), details.getComponent().getClassName());
        ShareBenefitActivity benefits = Robolectric.buildActivity(ShareBenefitActivity.class, details).setup().get();
        settle();
        assertEquals("1", server.last(COMMISSION_PATH).param("currPage"));
        RecyclerView commissions = benefits.findViewById(R.id.rv);
        layout(commissions);
        assertEquals("分润金额 : 4元", ((TextView) TestSession.onScreen(commissions.getChildAt(0)
                .findViewById(R.id.share_money))).getText().toString());

        tap(scrolledTo(activity.findViewById(R.id.cl_un_into_clan)));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnIntoClanListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ORG1", next.getStringExtra("orgId"));

        UnIntoClanListActivity list = Robolectric.buildActivity(UnIntoClanListActivity.class, next).setup().get();
        settle();
        RecyclerView rv = list.findViewById(R.id.rv_un_into_clan_list);
        layout(rv);
        View header = rv.getChildAt(0);
        TestSession.onScreen((EditText) header.findViewById(R.id.et_name)).setText("王未");
        tap(header.findViewById(R.id.tv_un_into_clan));
        settle();
        AppServer.Request request = server.last(UNPAID_PATH);
        assertNotNull(request);
        assertEquals("王未", request.param("personName"));
        assertEquals("ORG1", request.param("orgId"));
        layout(rv);
        // Header plus one person.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("王未", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_name_un_into_clan)).getText().toString());
    }

    @Test
    public void theRankingLoadsItsNextPageWhenPulledUp() throws Exception {
        server.seed("GET", RANKING_PATH, "{\"totalPage\":\"2\",\"list\":[{\"ranking\":\"1\",\"entityName\":\"王一\",\"count\":\"9\"}]}");
        CollectRankActivity ranking = openTodayRanking();
        assertEquals("1", server.last(RANKING_PATH).param("currPage"));

        drag(ranking.findViewById(R.id.pl_integrity), -900);
        settle();
        assertEquals("2", server.last(RANKING_PATH).param("currPage"));
        assertEquals(2, ((RecyclerView) ranking.findViewById(R.id.rv_detail_integrity)).getAdapter().getItemCount());
    }

    @Test
    public void theRankingDetailsStopRefreshingAfterAPullDown() throws Exception {
        CollectRankActivity ranking = openTodayRanking();
        tap(ranking.findViewById(R.id.ll_service_count));
        Intent next = shadowOf(ranking).getNextStartedActivity();
        assertEquals(CollectDetailActivity.class.getName(), next.getComponent().getClassName());
        CollectDetailActivity details = Robolectric.buildActivity(CollectDetailActivity.class, next).setup().get();
        settle();

        // the list's own header spins while the refresh runs, and stops a second later
        LockHeaderView header = details.findViewById(R.id.header);
        drag((View) details.findViewById(R.id.rv_collect_detail).getParent(), 900);
        assertTrue(header.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(header.isRefreshing());
    }

    /** The performance tab of the collect screen, and its today's ranking. */
    private CollectRankActivity openTodayRanking() throws Exception {
        server.seed("GET", STATS_PATH, STATS);
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class, collectIntent()).setup().get();
        settle();
        tap(activity.findViewById(R.id.tv_statistics));
        settle();
        tap(activity.findViewById(R.id.statistics1).findViewById(R.id.rel_rank));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectRankActivity.class.getName(), next.getComponent().getClassName());
        CollectRankActivity ranking = Robolectric.buildActivity(CollectRankActivity.class, next).setup().get();
        settle();
        return ranking;
    }
}
