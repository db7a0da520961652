package com.milario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestSession.layout;
import static testsupport.ClanTreeTaps.menuItemAt;
import static testsupport.ClanTreeTaps.openMenuOf;
import static testsupport.ClanTreeTaps.seedClanTree;
import static testsupport.ClanTreeTaps.tapAt;
import static testsupport.ClanTreeTaps.treeShown;
import static testsupport.TestSession.awaitRequests;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.bclc.picture.PictureSelectorActivity;
import com.draneto.mywallet.WalletJobSupport;
import com.tree.surfaceview.FamilyTreeView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import stubserver.AppServer;
import testsupport.ClanTreeTaps;
import testsupport.OpenedScreens;
import testsupport.TestMediaStore;
import testsupport.TestSession;

/**
 * A person's profile from the tree node menu: on the main screen's tree, the menu drawn around the
 * user's node (opened by a tap on it) offers 编辑资料 ("EditInfo"); the profile is asked from the server
 * and shown as the person's clan data; "edit" opens the editor, where a changed hall name is
 * saved to the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonProfileJobTest {

    static {
        AppServer.start();
    }

    private static final String PERSON_PATH = "/rest/v1.2/clan-persons/P0001";

    private AppServer server;

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Before
    public void setUp() {
        server = ClanTreeTaps.treeSession();
    }

    private static void click(View view) {
        TestSession.tap(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger's swipe: the form scrolls until the view's top is at the screen's top (or as far as it goes). */
    private static View scrollTo(ScrollView form, View view) {
        int offset = 0;
        for (View v = view; v != form; v = (View) v.getParent()) {
            offset += v.getTop();
        }
        form.scrollTo(0, offset);
        return view;
    }

    @Test
    public void theProfileIsShownAndAnEditIsSaved() throws Exception {
        server.seed("GET", PERSON_PATH, "[{\"personCode\":\"P0001\",\"clanPersonCode\":\"P0001\",\"personName\":\"李二\",\"surname\":\"李\",\"name\":\"二\","
                + "\"gender\":\"1\",\"isAlive\":\"1\",\"birthYear\":\"1970-01-01\",\"birthplace\":\"甘肃省陇西县\","
                + "\"nameOfHall\":\"陇西堂\",\"userId\":\"u-test-1\",\"gn\":\"G0001\",\"clanBranchId\":\"B1\","
                + "\"isUpdatePersonName\":\"1\",\"isUpdatePersonInfo\":\"1\"}]");
        seedClanTree(server);
        MainActivity main = screens.track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        FamilyTreeView tree = treeShown(main);

        // The tree opens on the user's node (李二) with a menu shown as a hint (first launches);
        // a tap outside the menu's items closes it, a tap on the node opens its menu, whose
        // 编辑资料 asks for the profile.
        openMenuOf(server, tree, "P0001");
        tapAt(tree, menuItemAt(tree, main.getString(R.string.menu_edit_info)));
        assertEquals(1, awaitRequests(server, PERSON_PATH, 1));
        assertEquals("1", server.last(PERSON_PATH).param("nodeType"));
        TestSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent profileIntent = shadowOf(main).getNextStartedActivity();
        assertNotNull(profileIntent);
        assertEquals(LookOverClanInfoActivity.class.getName(), profileIntent.getComponent().getClassName());

        LookOverClanInfoActivity profile = screens.open(LookOverClanInfoActivity.class, profileIntent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = profile.getWindow().getDecorView();
        layout(root);
        // Opened from the clan tree, the profile is the person's clan data: work and education stay out.
        assertTrue(showsText(root, profile.getString(R.string.clan_data)));
        assertTrue(showsText(root, "李二"));
        assertTrue(showsText(root, "甘肃省陇西县"));

        click(profile.findViewById(R.id.cv_lookover_save));
        Intent editIntent = shadowOf(profile).getNextStartedActivity();
        assertNotNull(editIntent);
        assertEquals(ClanEditInfoActivity.class.getName(), editIntent.getComponent().getClassName());
        assertEquals("edit_all_information", editIntent.getStringExtra("editStatus"));

        ClanEditInfoActivity edit = screens.open(ClanEditInfoActivity.class, editIntent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(edit.getWindow().getDecorView());
        EditText hall = edit.findViewById(R.id.et_add_name_of_hall);
        assertEquals("陇西堂", hall.getText().toString());
        // The form is longer than the screen: a finger scrolls it part by part; before anything is
        // typed each box and each shown picker says what goes in it.
        ScrollView form = edit.findViewById(R.id.scrollView);
        View basic = scrollTo(form, edit.findViewById(R.id.clan_edit_basic1_view));
        TestSession.assertBoxesSayWhatGoesIn(basic, R.id.tv_add_gender, R.id.tv_birthday);
        scrollTo(form, edit.findViewById(R.id.tv_appellation));
        TestSession.assertBoxesSayWhatGoesIn(basic, R.id.tv_appellation);
        TestSession.assertBoxesSayWhatGoesIn(scrollTo(form, edit.findViewById(R.id.clan_edit_head_view)));
        scrollTo(form, edit.findViewById(R.id.tv_add_edu));
        TestSession.assertBoxesSayWhatGoesIn(edit.findViewById(R.id.clan_edit_basic2_view), R.id.tv_add_edu);
        View married = scrollTo(form, edit.findViewById(R.id.clan_edit_married_view));
        TestSession.assertBoxesSayWhatGoesIn(married, R.id.tv_married, R.id.tv_base_married_date);
        scrollTo(form, edit.findViewById(R.id.tv_base_un_married_date));
        TestSession.assertBoxesSayWhatGoesIn(married, R.id.tv_base_un_married_date, R.id.tv_base_married_into);
        TestSession.assertBoxesSayWhatGoesIn(scrollTo(form, edit.findViewById(R.id.clan_edit_death_view)), R.id.tv_add_is_live);
        TestSession.assertBoxesSayWhatGoesIn(scrollTo(form, edit.findViewById(R.id.clan_edit_description)));
        scrollTo(form, hall);
        assertTrue(form.getScrollY() > 0);
        TestSession.onScreen(hall).setText("敦煌堂");
        TestSession.tap(edit.findViewById(R.id.tv_save));
        assertEquals(2, awaitRequests(server, PERSON_PATH, 2));
        AppServer.Request save = server.last(PERSON_PATH);
        assertEquals("PUT", save.method);
        assertEquals("敦煌堂", new JSONObject(save.body).getString("nameOfHall"));
    }

    @Test
    public void theProfileShowsThePersonsPhotos() throws Exception {
        server.seed("GET", PERSON_PATH, "[{\"personCode\":\"P0001\",\"clanPersonCode\":\"P0001\",\"personName\":\"李二\","
                + "\"gender\":\"1\",\"isAlive\":\"1\",\"userId\":\"u-test-1\",\"gn\":\"G0001\",\"clanBranchId\":\"B1\","
                + "\"photoList\":[{\"thumbnailUrlSmall\":\"" + server.url() + "/files/p1-small.jpg\","
                + "\"url\":\"" + server.url() + "/files/p1.jpg\",\"userFileId\":\"F1\"}]}]");
        seedClanTree(server);
        MainActivity main = screens.track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        FamilyTreeView tree = treeShown(main);
        openMenuOf(server, tree, "P0001");
        tapAt(tree, menuItemAt(tree, main.getString(R.string.menu_edit_info)));
        assertEquals(1, awaitRequests(server, PERSON_PATH, 1));
        TestSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent profileIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(LookOverClanInfoActivity.class.getName(), profileIntent.getComponent().getClassName());

        LookOverClanInfoActivity profile = screens.open(LookOverClanInfoActivity.class, profileIntent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(profile.getWindow().getDecorView());
        // The photo row is bound on the first layout: one thumbnail for the one photo.
        RecyclerView photos = profile.findViewById(R.id.rv_look_over);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.cl_look_over_photo).getVisibility());
        assertEquals(1, photos.getChildCount());
    }

    /** The editor of the user's own profile, reached as a user does: tree node menu, 编辑资料, then edit. */
    private ClanEditInfoActivity openEditor() {
        server.seed("GET", PERSON_PATH, "[{\"personCode\":\"P0001\",\"clanPersonCode\":\"P0001\",\"personName\":\"李二\",\"surname\":\"李\","
                + "\"gender\":\"1\",\"isAlive\":\"1\",\"userId\":\"u-test-1\",\"gn\":\"G0001\",\"clanBranchId\":\"B1\","
                + "\"isUpdatePersonName\":\"1\",\"isUpdatePersonInfo\":\"1\"}]");
        seedClanTree(server);
        MainActivity main = screens.track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        FamilyTreeView tree = treeShown(main);
        openMenuOf(server, tree, "P0001");
        tapAt(tree, menuItemAt(tree, main.getString(R.string.menu_edit_info)));
        TestSession.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        LookOverClanInfoActivity profile = screens.open(LookOverClanInfoActivity.class, shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(profile.getWindow().getDecorView());
        click(profile.findViewById(R.id.cv_lookover_save));
        ClanEditInfoActivity edit = screens.open(ClanEditInfoActivity.class, shadowOf(profile).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layout(edit.getWindow().getDecorView());
        return edit;
    }

    @Test
    public void theEducationPickerClosedWithTheBackKeyLeavesTheEditorUndimmed() throws Exception {
        ClanEditInfoActivity edit = openEditor();

        // The education picker dims the editor; the back key closes it without cancel or sure.
        click(scrollTo(edit.findViewById(R.id.scrollView), edit.findViewById(R.id.tv_add_edu)));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        assertEquals(0.7f, edit.getWindow().getAttributes().alpha, 0.001f);
        View popupRoot = picker.getContentView().getRootView();
        popupRoot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popupRoot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(picker.isShowing());
        assertEquals(1f, edit.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void aDegreeTappedThenCancelledIsNotSetBySureOnTheNextOpening() throws Exception {
        // The start-up data brings the degree list the picker offers.
        server.seed("POST", "/rest/v1.6/init-data", "{\"degreeList_zip\":{\"template\":[\"dictName\",\"dictId\"],"
                + "\"values\":[[\"本科\",\"1\"],[\"硕士\",\"2\"]]}}");
        ClanEditInfoActivity edit = openEditor();
        TextView education = (TextView) scrollTo(edit.findViewById(R.id.scrollView), edit.findViewById(R.id.tv_add_edu));
        assertEquals("", education.getText().toString());

        // 本科 is tapped, then cancel; opened again no row is marked, and sure keeps the box empty.
        click(education);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = picker.getContentView().findViewById(R.id.rv_interest_pop);
        click(TestSession.onScreen(rows).getChildAt(0));
        click(picker.getContentView().findViewById(R.id.tv_interest_cancel));
        click(education);
        click(TestSession.onScreen(picker.getContentView().findViewById(R.id.tv_interest_sure)));
        assertEquals("", education.getText().toString());
    }

    /** The picked picture is decoded, which the native graphics can't do in this JVM. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void aPortraitWhoseUploadFailsClosesTheLoadingAndSaysSo() throws Exception {
        server.seed("POST", "/rest/v1.0/upload/md5", "{\"uploadToken\":\"" + AppServer.qiniuToken() + "\",\"uploadTaskId\":\"T1\"}");
        // the file store's answer to the picture is not an upload's, so the upload fails
        server.seedBody("POST", "/", "refused");
        TestMediaStore.install();
        TestMediaStore.addImage("IMG_0001.jpg", Color.RED, 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ClanEditInfoActivity edit = openEditor();

        // The portrait offers the album; the picture tapped there becomes the new portrait.
        click(scrollTo(edit.findViewById(R.id.scrollView), edit.findViewById(R.id.iv_portrait)));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_layout_album));
        PictureSelectorActivity picker = screens.open(PictureSelectorActivity.class, shadowOf(edit).getNextStartedActivity());
        layout(picker.getWindow().getDecorView());
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // the picture after the camera tile
        grid.performItemClick(TestSession.onScreen(grid.getChildAt(1)), 1, 1);

        // Saved, the portrait's upload is refused: the loading window closes and the user is told.
        TestSession.tap(edit.findViewById(R.id.tv_save));
        awaitRequests(server, "/rest/v1.0/file-save/failed", 1);
        TestSession.settle();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(edit.getString(R.string.upload_err), WalletJobSupport.toastText());
    }
}
