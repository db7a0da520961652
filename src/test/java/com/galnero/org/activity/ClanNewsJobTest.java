package com.galnero.org.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alronor.app.alronor.R;
import com.galnero.forum.activity.PublicWebViewActivity;
import com.galnero.org.OrgJobBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.AppServer;

/**
 * Clan news. The hub's news shortcut opens five tabs; the latest-news tab lists the
 * org's posts and a tap opens the post page; the other tabs ask for their own news codes.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanNewsJobTest extends OrgJobBase {

    private static final String NEWS = "/rest/v1.0/clan-news-program/app";

    @Test
    public void newsTabsListTheOrgsNewsAndATapOpensThePost() throws Exception {
        server.seed("GET", NEWS, "{\"totalPage\":\"1\",\"threePostsList\":[{\"postsId\":\"N9\",\"title\":\"推荐新闻\",\"forumId\":\"F1\"}],"
                + "\"postsList\":[{\"postsId\":\"N1\",\"title\":\"宗亲大会召开\",\"newsSource\":\"宗亲会\",\"forumId\":\"F1\",\"contentType\":\"1\"},"
                + "{\"postsId\":\"N2\",\"title\":\"祠堂修缮完工\",\"newsSource\":\"宗亲会\",\"forumId\":\"F1\",\"contentType\":\"1\"}]}");
        app.chat.AppPrefs.setOrgId("O1");
        ClanAssociationActivity hub = openHub();
        hub.findViewById(R.id.tv_clan_ass_news).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("O1", open.getStringExtra("orgId"));

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        await(NEWS, 2);
        assertTrue(codes().contains("0007"));
        assertTrue(codes().contains("0004"));
        assertEquals("O1", server.last(NEWS).param("orgId"));
        layout(news.getWindow().getDecorView());
        List<Fragment> fragments = news.getSupportFragmentManager().getFragments();
        ListView latest = fragments.get(0).getView().findViewById(R.id.video_lv);
        assertTrue(latest.getAdapter().getCount() >= 2);
        layout(news.getWindow().getDecorView());
        assertTrue(texts(latest).contains("宗亲大会召开"));

        int header = latest.getHeaderViewsCount();
        unthrottle();
        latest.performItemClick(latest.getChildAt(header + 1), header + 1, header + 1);
        Intent post = shadowOf(news).getNextStartedActivity();
        assertNotNull(post);
        assertEquals(PublicWebViewActivity.class.getName(), post.getComponent().getClassName());
        assertTrue(post.toUri(0), post.toUri(0).contains("N2"));

        ViewPager pager = news.findViewById(R.id.id_viewpager);
        pager.setCurrentItem(4);
        settle();
        pager.setCurrentItem(2);
        await(NEWS, 5);
        assertTrue(codes().contains("0003"));
        assertTrue(codes().contains("0005"));
        assertTrue(codes().contains("0002"));
    }

    @Test
    public void aTapOnTheBannerRowOfTheLatestNewsOpensNoPost() throws Exception {
        server.seed("GET", NEWS, "{\"totalPage\":\"1\",\"threePostsList\":[{\"postsId\":\"N9\",\"title\":\"推荐新闻\",\"forumId\":\"F1\"}],"
                + "\"postsList\":[{\"postsId\":\"N1\",\"title\":\"宗亲大会召开\",\"newsSource\":\"宗亲会\",\"forumId\":\"F1\",\"contentType\":\"1\"}]}");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("orgId", "O1")).setup().get();
        await(NEWS, 2);
        layout(news.getWindow().getDecorView());
        ListView latest = news.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.video_lv);
        assertEquals(1, latest.getHeaderViewsCount());
        latest.performItemClick(latest.getChildAt(0), 0, 0);
        assertNull(shadowOf(news).getNextStartedActivity());
    }

    private String codes() {
        StringBuilder sb = new StringBuilder();
        for (AppServer.Request r : server.requests(NEWS)) {
            sb.append(r.param("newsType")).append(',');
        }
        return sb.toString();
    }
}
