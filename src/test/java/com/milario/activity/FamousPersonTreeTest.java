package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.milario.application.MyApplication;
import com.milario.util.ClanDataHelper;
import com.tree.surfaceview.FamilyTreeView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.chat.AppPrefs;
import stubserver.AppServer;
import testsupport.OpenedScreens;
import testsupport.TestSession;

/**
 * Browsing another clan's tree from the "more clans" list: the clans are listed, a tap opens the
 * clan's famous persons, and the tree of the chosen person is asked from the server and drawn on
 * the canvas (three persons over two generations). The drawn screen
 * is kept as target/famous_person_tree.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamousPersonTreeTest {

    static {
        AppServer.start();
    }

    private static final String TREE_PATH = "/rest/v1.0/clan-trees/persons";

    private AppServer server;

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        server = TestSession.server();
        // The tree screens are reached only after the user agreed, which sets up the app's SDKs.
        AppPrefs.getInstance().setAgreeAgreement();
        MyApplication.getInstance().initSdks();
        ClanDataHelper.loadSelectedPersons(RuntimeEnvironment.getApplication());
        AppPrefs.getInstance().setSiteWebUrl(server.url());
        AppPrefs.getInstance().setAdminWebUrl(server.url());
        AppPrefs.getInstance().setAgentAdminWebUrl(server.url());
    }

    @Test
    public void theChosenPersonsTreeIsRequestedAndDrawn() throws Exception {
        String codeGen = "{\"template\":[\"personCode\",\"generation\",\"child\",\"hasChild\",\"fatherCode\",\"type\","
                + "\"mate\",\"pedigree\",\"personName\",\"hasFather\"],\"values\":["
                + "[\"P1\",\"1\",\"P2,P3\",\"1\",\"\",\"1\",\"\",\"\",\"李大\",\"0\"],"
                + "[\"P2\",\"2\",\"\",\"0\",\"P1\",\"1\",\"\",\"\",\"李二\",\"1\"],"
                + "[\"P3\",\"2\",\"\",\"0\",\"P1\",\"1\",\"\",\"\",\"李三\",\"1\"]]}";
        String codeDetail = "{\"template\":[\"personCode\",\"personName\",\"gender\",\"generation\",\"type\",\"isLive\"],"
                + "\"values\":[[\"P1\",\"李大\",\"1\",\"1\",\"1\",\"0\"],[\"P2\",\"李二\",\"1\",\"2\",\"1\",\"1\"],"
                + "[\"P3\",\"李三\",\"2\",\"2\",\"1\",\"1\"]]}";
        server.seed("POST", TREE_PATH, "{\"resMap\":{\"head\":{\"clanPersonCode\":\"P2\",\"queryPersonCode\":\"P2\"},"
                + "\"codeGen_zip\":" + codeGen + ",\"codeDetail_zip\":" + codeDetail + "}}");

        server.seed("GET", "/rest/v1.0/other-clans", "{\"list\":[{\"clanPedigreeName\":\"陇西堂\",\"orgName\":\"陇西李氏\","
                + "\"address\":\"甘肃陇西\",\"orgId\":\"O1\",\"clanTreeCode\":\"T1\",\"clanBranchesId\":\"B1\"},"
                + "{\"clanPedigreeName\":\"赵郡堂\",\"orgName\":\"赵郡李氏\",\"address\":\"河北赵县\",\"orgId\":\"O2\"}]}");
        server.seed("GET", "/rest/v1.0/other-clans/famous-persons", "{\"totalPage\":\"1\",\"list\":[{\"personName\":\"李二\","
                + "\"clanPersonCode\":\"P2\",\"clanBranchesId\":\"B1\",\"clanTreeCode\":\"T1\"}]}");

        // 更多宗族, as the tree tab opens it: the clans are listed, and a tap opens the clan's famous persons.
        MoreClanActivity clans = screens.open(MoreClanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreClanActivity.class).putExtra("surnameId", "S1"));
        RecyclerView clanRows = clans.findViewById(R.id.rv_more_clan);
        TestSession.waitFor(() -> clanRows.getAdapter().getItemCount() == 2);
        layout(clans.getWindow().getDecorView());
        assertTrue(clanRows.isShown());
        assertEquals(2, clanRows.getChildCount());
        assertEquals("共查询到2个宗族", ((TextView) clans.findViewById(R.id.tv_clan_count)).getText().toString());
        clanRows.getChildAt(0).performClick();
        Intent famous = shadowOf(clans).getNextStartedActivity();
        assertEquals(ClanFamousPersonActivity.class.getName(), famous.getComponent().getClassName());
        ClanFamousPersonActivity persons = screens.open(ClanFamousPersonActivity.class, famous);
        RecyclerView personRows = persons.findViewById(R.id.rv_famous_person);
        TestSession.waitFor(() -> personRows.getAdapter().getItemCount() == 1);
        layout(persons.getWindow().getDecorView());
        personRows.getChildAt(0).performClick();
        Intent intent = shadowOf(persons).getNextStartedActivity();
        ActivityController<FamousPersonTreeActivity> controller =
                screens.track(Robolectric.buildActivity(FamousPersonTreeActivity.class, intent).create());
        FamousPersonTreeActivity activity = controller.get();
        // The screen has its size before the server's answer arrives, as on a device.
        layout(activity.getWindow().getDecorView());
        controller.start().postCreate(null).resume().visible();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }

        JSONObject request = new JSONObject(server.last(TREE_PATH).body);
        assertEquals("P2", request.getString("queryPersonCode"));
        assertEquals("B1", request.getString("clanBranchId"));
        assertEquals("陇西李氏", ((TextView) activity.findViewById(R.id.tv_famous_person_tree_title1)).getText().toString());
        FamilyTreeView tree = activity.findViewById(R.id.fv_famous_person);
        assertEquals("P2", tree.currentCode);

        View root = activity.getWindow().getDecorView();
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The focus person's generation row is drawn in the middle of the screen.
        assertNotEquals(0xFFFFFFFF, bitmap.getPixel(540, 900));
        File out = new File("target/famous_person_tree.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
