package com.syvevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alronor.app.alronor.R;
import com.common.widght.TitleView;
import com.draneto.mywallet.WalletJobSupport;
import com.galnero.org.OrgJobBase;
import com.milario.activity.SelectDistrictActivity;
import com.milario.activity.TreeMenuActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AppServer;
import testsupport.OpenedScreens;
import testsupport.TestMediaStore;
import testsupport.TestSession;

/**
 * E-books from the clan tree's 更多 menu (谱书馆). A user without a clan org uploads a
 * new paper book: its place, two volumes and their covers. From a book's information, "upload"
 * lists the volume's tasks; a task lists its pages not yet done; a page opens the page editor for
 * that page, where the photo comes from the camera or the album, may be cropped, and saving files
 * it as that page; "批量整理" files a batch of album pictures under the page numbers the user gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateBookJobTest extends OrgJobBase {

    private static final String PAGE = "/admin/rest/v1.0/ibook-page";
    private static final String UNFINISHED = "/admin/rest/v1.0/clan-pedigree/task/app-unfinished-page";
    private static final String GROUPS = "/admin/rest/v1.0/ebook-groups";
    private static final String REGIONS = "/rest/v1.0/combobox/regions";

    private final OpenedScreens screens = new OpenedScreens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void aNewBookIsSentWithItsPlaceTwoVolumesAndTheirCovers() throws Exception {
        BookRackActivity rack = openShelf();
        unthrottle();
        ((TitleView) rack.findViewById(R.id.title_view)).getTvSave().performClick();
        Intent create = shadowOf(rack).getNextStartedActivity();
        assertEquals(NewCreateBookActivity.class.getName(), create.getComponent().getClassName());
        NewCreateBookActivity form = screens.open(NewCreateBookActivity.class, create);
        form.newbookName.setText("陇西李氏族谱");
        form.newBookVersition.setText("2026版");
        form.newBookEditor.setText("李主编");

        // 所在地: the district picker offers a province that has no smaller regions
        server.seed("GET", REGIONS, "[{\"regionId\":\"R62\",\"regionName\":\"甘肃省\",\"level\":\"1\"}]");
        form.findViewById(R.id.newbook_location).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectDistrictActivity.class.getName(), pick.getComponent().getClassName());
        SelectDistrictActivity picker = screens.open(SelectDistrictActivity.class, pick);
        await(REGIONS, 1);
        server.seed("GET", REGIONS, "[]");
        RecyclerView regions = picker.findViewById(R.id.rv_select_add);
        layout(picker.getWindow().getDecorView());
        regions.getChildAt(0).performClick();
        await(REGIONS, 2);
        picker.findViewById(R.id.tv_select_add_finish).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("甘肃省", form.newBookLocation.getText().toString());

        // 新增分册: two volumes, each named, counted and given a cover from the album
        unthrottle();
        form.findViewById(R.id.create_fence).performClick();
        assertEquals("2", form.newBookNumber.getText().toString());
        ListView volumes = form.findViewById(R.id.newbook_lv);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File cover = TestMediaStore.addImage("cover.jpg", Color.GRAY, 1000);
        server.seed("POST", "/rest/v1.0/upload/md5", "{\"uploadToken\":\"" + AppServer.qiniuToken() + "\",\"uploadTaskId\":\"U1\"}");
        for (int i = 0; i < 2; i++) {
            layout(form.getWindow().getDecorView());
            View row = volumes.getChildAt(i);
            ((EditText) row.findViewById(R.id.newbook_name)).setText(i == 0 ? "卷一" : "卷二");
            ((EditText) row.findViewById(R.id.qianzhiye)).setText("2");
            ((EditText) row.findViewById(R.id.muluye)).setText("3");
            ((EditText) row.findViewById(R.id.zhengwenye)).setText("120");
            server.seed("POST", "/rest/v1.1/file-save", "{\"userFileId\":\"FC" + i + "\",\"url\":\"" + server.url() + "/f/c.jpg\"}");
            row.findViewById(R.id.newbook_cover).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(R.id.two_select).performClick();
            Intent album = shadowOf(form).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, album.getAction());
            shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
            await("/rest/v1.1/file-save", i + 1);
            // a good upload reports no failure
            assertNotEquals(form.getString(R.string.upload_err), WalletJobSupport.toastText());
        }

        server.seed("POST", GROUPS, "{\"ebookGroupId\":\"EG9\"}");
        form.findViewById(R.id.newbook_cb).performClick();
        ((TitleView) form.findViewById(R.id.titleView)).getTvSave().performClick();
        await(GROUPS, 1);
        JSONObject sent = new JSONObject(server.last(GROUPS).body);
        JSONObject group = sent.getJSONObject("ebookGroup");
        assertEquals("陇西李氏族谱", group.getString("ebookGroupName"));
        assertEquals("R62", group.getString("regionId"));
        assertEquals("2", group.getString("ebookNum"));
        JSONArray books = sent.getJSONArray("ebookList");
        assertEquals(2, books.length());
        for (int i = 0; i < 2; i++) {
            assertEquals(i == 0 ? "卷一" : "卷二", books.getJSONObject(i).getString("ebookName"));
            assertEquals("FC" + i, books.getJSONObject(i).getString("userFileId"));
            assertEquals("120", books.getJSONObject(i).getString("bodyPage"));
        }
        assertEquals(BookInformationActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingABookAVolumeAddedThenTheStoredVolumeDeletedLeavesTheNewOne() throws Exception {
        server.seed("GET", "/admin/rest/v1.0/ebook-groups/EG1", "{\"lockPermission\":true,"
                + "\"ebookGroup\":{\"ebookGroupId\":\"EG1\",\"ebookGroupName\":\"陇西李氏族谱\",\"lockStatus\":\"0\"},"
                + "\"ebookList\":[{\"ebookId\":\"B1\",\"ebookName\":\"卷一\",\"totalPage\":\"20\",\"completionRate\":\"10%\"}]}");
        NewCreateBookActivity form = openGroupEditor();
        ListView volumes = form.findViewById(R.id.newbook_lv);
        assertEquals("1", form.newBookNumber.getText().toString());

        // 新增分册 puts a blank volume on top; then 删除分册, tick the stored 卷一 and confirm
        TestSession.tap(form.findViewById(R.id.create_fence));
        assertEquals("2", form.newBookNumber.getText().toString());
        TestSession.tap(form.findViewById(R.id.delete_fence));
        layout(form.getWindow().getDecorView());
        View stored = volumes.getChildAt(1);
        assertEquals("卷一", ((EditText) stored.findViewById(R.id.newbook_name)).getText().toString());
        TestSession.tap(stored.findViewById(R.id.cb_checkBox));
        server.seed("DELETE", "/admin/rest/v1.0/ebooks/B1", "{}");
        // 确定 lies under the two volumes: the form is scrolled up to it
        View sure = form.findViewById(R.id.sure_delete);
        ((ScrollView) form.findViewById(R.id.titleView).getParent().getParent()).scrollTo(0, sure.getTop());
        TestSession.tap(sure);
        await("/admin/rest/v1.0/ebooks/B1", 1);

        // the server removed 卷一: the new volume is left, counted as one
        layout(form.getWindow().getDecorView());
        assertEquals(1, volumes.getAdapter().getCount());
        assertEquals("", ((EditText) volumes.getChildAt(0).findViewById(R.id.newbook_name)).getText().toString());
        assertEquals("1", form.newBookNumber.getText().toString());
    }

    @Test
    public void savingAnEditedBookSendsTheOpenedGroupsId() throws Exception {
        server.seed("GET", "/admin/rest/v1.0/ebook-groups/EG1", "{\"lockPermission\":true,"
                + "\"ebookGroup\":{\"ebookGroupId\":\"EG1\",\"ebookGroupName\":\"陇西李氏族谱\",\"version\":\"2026版\","
                + "\"editor\":\"李主编\",\"regionId\":\"R62\",\"regionName\":\"甘肃省\",\"lockStatus\":\"0\"},"
                + "\"ebookList\":[{\"ebookId\":\"B1\",\"ebookName\":\"卷一\",\"frontPage\":\"2\",\"directoryPage\":\"3\","
                + "\"bodyPage\":\"120\",\"userFileId\":\"FC0\"}]}");
        NewCreateBookActivity form = openGroupEditor();

        // 保存 unchanged, with the agreement ticked: the update names the group it opened
        server.seed("PUT", "/admin/rest/v1.0/ebook-groups/EG1", "{}");
        TestSession.tap(form.findViewById(R.id.newbook_cb));
        TestSession.tap(((TitleView) form.findViewById(R.id.titleView)).getTvSave());
        await("/admin/rest/v1.0/ebook-groups/EG1", 2);
        JSONObject sent = new JSONObject(server.last("/admin/rest/v1.0/ebook-groups/EG1").body);
        assertEquals("EG1", sent.getJSONObject("ebookGroup").optString("ebookGroupId"));
    }

    @Test
    public void tasksAndTheirUnfinishedPagesLeadToThePageEditor() throws Exception {
        TaskListActivity task = openTask();
        RecyclerView pages = pages(task);
        assertEquals(2, pages.getAdapter().getItemCount());
        assertTrue(texts(pages).contains("4"));
        unthrottle();
        pages.getChildAt(1).performClick();
        Intent edit = shadowOf(task).getNextStartedActivity();
        assertEquals(ImageSettingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("4", edit.getBundleExtra("bundle").getString("page"));

        // the page editor offers to photograph the page or take it from the album
        ImageSettingActivity editor = screens.open(ImageSettingActivity.class, edit);
        layout(editor.getWindow().getDecorView());
        String offered = texts(editor.getWindow().getDecorView());
        assertTrue(offered, offered.contains("拍照"));
        assertTrue(offered, offered.contains("相册"));

        // with the camera and storage granted, "拍照" opens the camera
        unthrottle();
        editor.findViewById(R.id.paizhao).performClick();
        settle();
        Intent camera = shadowOf(editor).getNextStartedActivity();
        assertNotNull(camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // the camera writes the photo; saving uploads it and files it as page 4 of the task
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), shot.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        seedUpload("FP4");
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        editor.findViewById(R.id.tv_save_picture).performClick();
        await(PAGE, 1);
        assertEquals(1, server.uploadKeys().size());
        JSONObject page = new JSONObject(server.last(PAGE).body);
        assertEquals("4", page.getString("pageNum"));
        assertEquals("FP4", page.getString("userFileId"));
        assertEquals("B1", page.getString("ebookId"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aPageFromTheAlbumReachesTheOpenEditorAndIsFiledUnderItsNumber() throws Exception {
        TaskListActivity task = openTask();
        TestMediaStore.addImage("page3.jpg", Color.GRAY, 1000);
        unthrottle();
        pages(task).getChildAt(0).performClick();
        Intent edit = shadowOf(task).getNextStartedActivity();
        assertEquals("3", edit.getBundleExtra("bundle").getString("page"));
        ActivityController<ImageSettingActivity> editor = screens.track(Robolectric.buildActivity(ImageSettingActivity.class, edit).setup());
        unthrottle();
        editor.get().findViewById(R.id.xiangce).performClick();
        Intent picked = pickFromAlbum(shadowOf(editor.get()).getNextStartedActivity(), 1);
        assertEquals(ImageSettingActivity.class.getName(), picked.getComponent().getClassName());
        handToOpenScreen(editor, picked);

        // 裁剪: the page lies under the crop frame; 确定 hands back the square it frames
        TestSession.tap(editor.get().findViewById(R.id.caijian_ll));
        Intent cropIntent = shadowOf(editor.get()).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        CropImageActivity crop = screens.open(CropImageActivity.class, cropIntent);
        TestSession.onScreen(crop.findViewById(R.id.cropimage));
        TestSession.tap(crop.findViewById(R.id.crop_ok));
        assertTrue(crop.isFinishing());
        shadowOf(editor.get()).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Bitmap cropped = ImageSettingActivity.currentBitmap;
        assertEquals(cropped.getWidth(), cropped.getHeight());

        seedUpload("FP3");
        editor.get().findViewById(R.id.tv_save_picture).performClick();
        await(PAGE, 1);
        JSONObject page = new JSONObject(server.last(PAGE).body);
        assertEquals("3", page.getString("pageNum"));
        assertEquals("FP3", page.getString("userFileId"));
        assertTrue(editor.get().isFinishing());
    }

    @Test
    public void aBatchOfTwoPagesIsFiledAsPages12And13OnceEach() throws Exception {
        TaskListActivity task = openTask();
        TestMediaStore.addImage("a.jpg", Color.RED, 1000);
        TestMediaStore.addImage("b.jpg", Color.BLUE, 2000);
        unthrottle();
        task.findViewById(R.id.batch_clean_up).performClick();
        Intent batchIntent = shadowOf(task).getNextStartedActivity();
        assertEquals(BodySettleActivity.class.getName(), batchIntent.getComponent().getClassName());
        ActivityController<BodySettleActivity> batch = screens.track(Robolectric.buildActivity(BodySettleActivity.class, batchIntent).setup());
        batch.get().findViewById(R.id.import_picture).performClick();
        unthrottle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.two_select).performClick();
        Intent picked = pickFromAlbum(shadowOf(batch.get()).getNextStartedActivity(), 2);
        handToOpenScreen(batch, picked);
        GridView grid = batch.get().findViewById(R.id.body_gv);
        assertEquals(2, grid.getAdapter().getCount());

        // the first picture opens the page-number editor; 12, then "save and next", 13
        layout(batch.get().getWindow().getDecorView());
        unthrottle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent editIntent = shadowOf(batch.get()).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editIntent.getComponent().getClassName());
        ImageEditActivity edit = screens.open(ImageEditActivity.class, editIntent);
        server.seed("GET", "/admin/rest/v1.0/ibook-page/page-num-already", "{\"isUpload\":false}");
        for (String number : new String[]{"12", "13"}) {
            ((EditText) edit.findViewById(R.id.et_page)).setText(number);
            unthrottle();
            edit.findViewById(R.id.tv_save_next).performClick();
            await("/admin/rest/v1.0/ibook-page/page-num-already", number.equals("12") ? 1 : 2);
        }
        assertTrue(edit.isFinishing());

        seedUpload("FB");
        unthrottle();
        batch.get().findViewById(R.id.upload_cloud).performClick();
        TestSession.waitFor(() -> batch.get().isFinishing());
        settle();
        List<String> filed = new ArrayList<>();
        for (AppServer.Request r : server.requests(PAGE)) {
            filed.add(new JSONObject(r.body).getString("pageNum"));
        }
        assertEquals(Arrays.asList("12", "13"), filed);
        assertNotEquals(edit.getString(R.string.upload_err), WalletJobSupport.toastText());
    }

    @Test
    public void leavingTheBatchWhileItUploadsDoesNotStopTheApp() throws Exception {
        TaskListActivity task = openTask();
        TestMediaStore.addImage("a.jpg", Color.RED, 1000);
        ActivityController<BodySettleActivity> batch = openBatchWith(task, 1);
        numberPages(batch, "12");

        // a slow network: the user uploads, then leaves and confirms before the page is filed
        seedUpload("FB");
        synchronized (server) {
            TestSession.tap(batch.get().findViewById(R.id.upload_cloud));
            TestSession.tap(batch.get().findViewById(R.id.title).findViewById(R.id.back));
            settle();
            TestSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_reg_yes));
            assertTrue(batch.get().isFinishing());
            batch.pause().stop().destroy();
        }
        await(PAGE, 1);
        TestSession.settle();
        assertEquals("12", new JSONObject(server.last(PAGE).body).getString("pageNum"));
    }

    @Test
    public void aPageTheServerRefusesStillLetsTheNextPictureGoUp() throws Exception {
        ActivityController<BodySettleActivity> batch = openBatchNumbered12And13();

        seedUpload("FB");
        server.seedError("POST", PAGE, "500", "页码保存失败");
        TestSession.tap(batch.get().findViewById(R.id.upload_cloud));
        assertEquals(2, await(PAGE, 2));
        TestSession.waitFor(() -> batch.get().isFinishing());
        assertEquals(batch.get().getString(R.string.upload_err), WalletJobSupport.toastText());
    }

    @Test
    public void deletingAPageInTheEditorOpenedFromTheBatchPreviewLeavesTheOtherPageShown() throws Exception {
        ActivityController<BodySettleActivity> batch = openBatchNumbered12And13();

        // 预览 opens on page 12; a swipe shows 13; 编辑 opens it in the editor, where 删除 removes it
        TestSession.tap(batch.get().findViewById(R.id.preview_picture));
        ActivityController<BatchPreviewActivity> preview = screens.track(Robolectric.buildActivity(BatchPreviewActivity.class,
                shadowOf(batch.get()).getNextStartedActivity()).setup());
        TextView pageText = preview.get().findViewById(R.id.page);
        assertEquals("当前页码: 12", pageText.getText().toString());
        swipeToNextPage(preview.get());
        assertEquals("当前页码: 13", pageText.getText().toString());
        TestSession.tap(preview.get().findViewById(R.id.tv_edit));
        Intent editIntent = shadowOf(preview.get()).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editIntent.getComponent().getClassName());
        preview.pause().stop();
        ImageEditActivity edit = screens.open(ImageEditActivity.class, editIntent);
        TestSession.tap(edit.findViewById(R.id.delete_ll));
        assertTrue(edit.isFinishing());

        // back in the preview: page 12 is the one page left, and the pager still takes a swipe
        preview.restart().resume();
        swipeToNextPage(preview.get());
        assertEquals(1, ((ViewPager) preview.get().findViewById(R.id.vp)).getAdapter().getCount());
        assertEquals("当前页码: 12", pageText.getText().toString());
    }

    /**
     * The clan tree's 更多 menu as the tree tab opens it for the user's own clan tree when the
     * user has no clan org, and its 谱书馆 item: the shelf, with one book.
     */
    private BookRackActivity openShelf() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
                .putString("baseUrl", server.url() + "/admin").commit();
        TestMediaStore.install();
        server.seed("GET", "/admin/rest/v1.0/ebook-groups/app", "{\"totalPage\":\"1\",\"commonList\":[],"
                + "\"myList\":[{\"ebookGroupId\":\"EG1\",\"ebookGroupName\":\"陇西李氏族谱\",\"status\":\"1\",\"lockStatus\":\"0\"}]}");
        server.seed("GET", "/admin/rest/v1.0/new-books/already-release-book", "{\"list\":[]}");
        Intent more = new Intent(RuntimeEnvironment.getApplication(), TreeMenuActivity.class)
                .putExtra("type", "1").putExtra("orgId", "").putExtra("clanOrgId", "").putExtra("isMyTree", true);
        TreeMenuActivity menu = screens.open(TreeMenuActivity.class, more);
        layout(menu.getWindow().getDecorView());
        RecyclerView manage = ((RecyclerView) menu.findViewById(R.id.rv)).getChildAt(1).findViewById(R.id.sub_menu_list);
        layout(menu.getWindow().getDecorView());
        View hall = manage.getChildAt(0);
        assertTrue(texts(hall).contains("谱书馆"));
        unthrottle();
        hall.performClick();
        Intent shelf = shadowOf(menu).getNextStartedActivity();
        assertEquals(BookRackActivity.class.getName(), shelf.getComponent().getClassName());
        BookRackActivity rack = screens.open(BookRackActivity.class, shelf);
        await("/admin/rest/v1.0/ebook-groups/app", 1);
        layout(rack.getWindow().getDecorView());
        return rack;
    }

    /** The shelf's book, its first volume's "upload" (the volume's tasks) and the task's page list. */
    /** The shelf's group EG1, whose information the caller seeds, then its editor through 编辑 there. */
    private NewCreateBookActivity openGroupEditor() throws Exception {
        BookRackActivity rack = openShelf();
        TestSession.tap(((RecyclerView) rack.findViewById(R.id.rv1)).getChildAt(0));
        BookInformationActivity book = screens.open(BookInformationActivity.class, shadowOf(rack).getNextStartedActivity());
        await("/admin/rest/v1.0/ebook-groups/EG1", 1);
        TestSession.tap(((TitleView) book.findViewById(R.id.title)).getTvSave());
        Intent edit = shadowOf(book).getNextStartedActivity();
        assertEquals(NewCreateBookActivity.class.getName(), edit.getComponent().getClassName());
        return screens.open(NewCreateBookActivity.class, edit);
    }

    private TaskListActivity openTask() throws Exception {
        server.seed("GET", "/admin/rest/v1.0/ebook-groups/EG1", "{\"lockPermission\":true,"
                + "\"ebookGroup\":{\"ebookGroupId\":\"EG1\",\"ebookGroupName\":\"陇西李氏族谱\",\"lockStatus\":\"0\"},"
                + "\"ebookList\":[{\"ebookId\":\"B1\",\"ebookName\":\"卷一\",\"totalPage\":\"20\",\"completionRate\":\"10%\"}]}");
        server.seed("GET", "/admin/rest/v1.0/clan-pedigree/task/B1", "{\"taskList\":[{\"taskId\":\"T1\",\"ebookId\":\"B1\","
                + "\"startPage\":\"1\",\"endPage\":\"20\",\"type\":\"1\",\"personName\":\"李上传\",\"finishRate\":\"10%\"}]}");
        server.seed("GET", UNFINISHED, "{\"totalPage\":\"1\",\"unFinishPageCount\":\"2\",\"unFinishPageList\":["
                + "{\"pageNum\":\"3\",\"type\":\"1\"},{\"pageNum\":\"4\",\"type\":\"1\"}]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BookRackActivity rack = openShelf();
        unthrottle();
        ((RecyclerView) rack.findViewById(R.id.rv1)).getChildAt(0).performClick();
        Intent info = shadowOf(rack).getNextStartedActivity();
        assertEquals(BookInformationActivity.class.getName(), info.getComponent().getClassName());
        BookInformationActivity book = screens.open(BookInformationActivity.class, info);
        await("/admin/rest/v1.0/ebook-groups/EG1", 1);
        RecyclerView volumes = book.findViewById(R.id.book_info_rv);
        layout(book.getWindow().getDecorView());
        unthrottle();
        volumes.getChildAt(0).findViewById(R.id.bookinfo_uploadpicture).performClick();
        Intent tasksIntent = shadowOf(book).getNextStartedActivity();
        assertEquals(CreateTaskActivity.class.getName(), tasksIntent.getComponent().getClassName());
        assertEquals("B1", tasksIntent.getStringExtra("ebookId"));

        CreateTaskActivity tasks = screens.open(CreateTaskActivity.class, tasksIntent);
        await("/admin/rest/v1.0/clan-pedigree/task/B1", 1);
        RecyclerView taskRows = tasks.findViewById(R.id.rv);
        layout(tasks.getWindow().getDecorView());
        assertEquals(1, taskRows.getAdapter().getItemCount());
        unthrottle();
        taskRows.getChildAt(0).performClick();
        Intent taskIntent = shadowOf(tasks).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), taskIntent.getComponent().getClassName());
        TaskListActivity task = screens.open(TaskListActivity.class, taskIntent);
        await(UNFINISHED, 1);
        assertEquals("B1", server.last(UNFINISHED).param("ebookId"));
        layout(task.getWindow().getDecorView());
        return task;
    }

    /** The task's list of unfinished pages. */
    private static RecyclerView pages(TaskListActivity task) {
        RecyclerView pages = null;
        for (Fragment f : task.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("NoCompleteFragment")) {
                pages = f.getView().findViewById(R.id.rv);
            }
        }
        assertNotNull(pages);
        return pages;
    }

    /** The task's batch screen, with the first count pictures of the phone's album imported into it. */
    /** The batch screen of a new task with two pictures imported and numbered pages 12 and 13. */
    private ActivityController<BodySettleActivity> openBatchNumbered12And13() throws Exception {
        TaskListActivity task = openTask();
        TestMediaStore.addImage("a.jpg", Color.RED, 1000);
        TestMediaStore.addImage("b.jpg", Color.BLUE, 2000);
        ActivityController<BodySettleActivity> batch = openBatchWith(task, 2);
        numberPages(batch, "12", "13");
        return batch;
    }

    private ActivityController<BodySettleActivity> openBatchWith(TaskListActivity task, int count) throws Exception {
        TestSession.tap(task.findViewById(R.id.batch_clean_up));
        ActivityController<BodySettleActivity> batch = screens.track(Robolectric.buildActivity(BodySettleActivity.class,
                shadowOf(task).getNextStartedActivity()).setup());
        TestSession.tap(batch.get().findViewById(R.id.import_picture));
        unthrottle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.two_select).performClick();
        handToOpenScreen(batch, pickFromAlbum(shadowOf(batch.get()).getNextStartedActivity(), count));
        return batch;
    }

    /** The batch's first picture opens the page-number editor, which saves each number with "save and next" in turn. */
    private void numberPages(ActivityController<BodySettleActivity> batch, String... numbers) throws Exception {
        GridView grid = batch.get().findViewById(R.id.body_gv);
        layout(batch.get().getWindow().getDecorView());
        unthrottle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ImageEditActivity numbering = screens.open(ImageEditActivity.class, shadowOf(batch.get()).getNextStartedActivity());
        server.seed("GET", "/admin/rest/v1.0/ibook-page/page-num-already", "{\"isUpload\":false}");
        for (int i = 0; i < numbers.length; i++) {
            ((EditText) numbering.findViewById(R.id.et_page)).setText(numbers[i]);
            TestSession.tap(numbering.findViewById(R.id.tv_save_next));
            await("/admin/rest/v1.0/ibook-page/page-num-already", i + 1);
        }
    }

    /**
     * The phone's album as the e-book screens show it (CheckLocalImageActivity, opened by
     * albumIntent): its one folder, the first count pictures ticked, "OK". Returns the intent that
     * hands the pictures back.
     */
    private Intent pickFromAlbum(Intent albumIntent, int count) throws Exception {
        assertEquals(CheckLocalImageActivity.class.getName(), albumIntent.getComponent().getClassName());
        CheckLocalImageActivity folders = screens.open(CheckLocalImageActivity.class, albumIntent);
        ListView list = folders.findViewById(R.id.albums_lv);
        TestSession.waitFor(() -> list.getAdapter().getCount() > 0);
        layout(folders.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(0), 0, 0);
        CheckLocalImageListActivity pictures = screens.open(CheckLocalImageListActivity.class, shadowOf(folders).getNextStartedActivity());
        GridView grid = pictures.findViewById(R.id.albums_gv);
        layout(pictures.getWindow().getDecorView());
        for (int i = 0; i < count; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        unthrottle();
        pictures.findViewById(R.id.tv_selected_ok).performClick();
        assertTrue(pictures.isFinishing());
        return shadowOf(pictures).getNextStartedActivity();
    }

    /**
     * What Android does with an intent for a screen that is open and declared singleTask: the open
     * screen gets it (onNewIntent) instead of a new one starting.
     */
    private static void handToOpenScreen(ActivityController<? extends Activity> open, Intent intent) throws Exception {
        assertEquals(open.get().getClass().getName(), intent.getComponent().getClassName());
        ActivityInfo declared = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, declared.launchMode);
        open.newIntent(intent);
        settle();
    }

    /** A finger's swipe from right to left across the middle of the screen, drawn frame by frame as the page settles. */
    private static void swipeToNextPage(Activity screen) {
        View window = screen.getWindow().getDecorView();
        layout(window);
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, e[0], e[1], 900, 0));
        }
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            window.draw(frame);
        }
    }

    /** The upload answers: the upload token, then the saved file's id. */
    private void seedUpload(String userFileId) {
        server.seed("POST", "/rest/v1.0/upload/md5", "{\"uploadToken\":\"" + AppServer.qiniuToken() + "\",\"uploadTaskId\":\"U7\"}");
        server.seed("POST", "/rest/v1.1/file-save", "{\"userFileId\":\"" + userFileId + "\",\"url\":\"" + server.url() + "/f/p.jpg\"}");
        server.seed("POST", PAGE, "{\"code\":\"0\"}");
    }
}
