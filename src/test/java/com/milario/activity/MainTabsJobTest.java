package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alronor.app.alronor.R;
import com.milario.fragment.FamilyTreeFragment;
import com.milario.fragment.FindFragmentThree;
import com.milario.fragment.RelativesFragment;
import com.milario.fragment.SelfFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import com.milario.fragment.ConversationListFragment;
import stubserver.AppServer;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * The main screen of a signed-in user: five tabs (messages, relatives, family tree, discover, me),
 * opening on the family tree; tapping a tab shows its page and hides the others.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobTest {

    static {
        AppServer.start();
    }

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
        TestSession.resetSingletons();
    }

    @Before
    public void setUp() {
        TestSession.server();
        TestSession.acceptAgreement();
        TestSession.saveLoggedInAccount();
    }

    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f.getId() == R.id.fl_main_container1 && f.isAdded() && !f.isHidden()) {
                assertEquals("only one tab page shows", null, visible);
                visible = f;
            }
        }
        assertNotNull("a tab page shows", visible);
        return visible;
    }

    @Test
    public void opensOnFamilyTreeAndSwitchesTabs() {
        MainActivity activity = screens.open(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup bar = activity.findViewById(R.id.bottomView);
        assertEquals(5, bar.getChildCount());
        String[] titles = {"消息", "亲人", "家谱", "发现", "我的"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], ((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertTrue("starts on the family tree", shown(activity) instanceof FamilyTreeFragment);

        Class<?>[] pages = {ConversationListFragment.class, RelativesFragment.class, FamilyTreeFragment.class,
                FindFragmentThree.class, SelfFragment.class};
        int[] order = {0, 1, 3, 4, 2};
        for (int tab : order) {
            bar.getChildAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = shown(activity);
            assertTrue("tab " + tab + " shows " + pages[tab].getSimpleName() + ", not " + page,
                    pages[tab].isInstance(page));
            assertFalse(page.isHidden());
        }
    }
}
