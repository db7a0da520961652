package com.syvevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.galnero.org.OrgJobBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.AppServer;

/**
 * Job 12: uploading scanned pages. From a book's information, "upload" lists the volume's
 * tasks; a task lists its pages not yet done; a page opens the page editor for that page, where
 * "拍照" opens the camera and saving uploads the photo and files it as that page.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateBookJobTest extends OrgJobBase {

    private static final String PAGE = "/admin/rest/v1.0/ibook-page";
    private static final String UNFINISHED = "/admin/rest/v1.0/clan-pedigree/task/app-unfinished-page";

    @Test
    public void tasksAndTheirUnfinishedPagesLeadToThePageEditor() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
                .putString("baseUrl", server.url() + "/admin").commit();
        server.seed("GET", "/admin/rest/v1.0/ebook-groups/EG1", "{\"lockPermission\":true,"
                + "\"ebookGroup\":{\"ebookGroupId\":\"EG1\",\"ebookGroupName\":\"陇西李氏族谱\",\"lockStatus\":\"0\"},"
                + "\"ebookList\":[{\"ebookId\":\"B1\",\"ebookName\":\"卷一\",\"totalPage\":\"20\",\"completionRate\":\"10%\"}]}");
        server.seed("GET", "/admin/rest/v1.0/clan-pedigree/task/B1", "{\"taskList\":[{\"taskId\":\"T1\",\"ebookId\":\"B1\","
                + "\"startPage\":\"1\",\"endPage\":\"20\",\"type\":\"1\",\"personName\":\"李上传\",\"finishRate\":\"10%\"}]}");
        server.seed("GET", UNFINISHED, "{\"totalPage\":\"1\",\"unFinishPageCount\":\"2\",\"unFinishPageList\":["
                + "{\"pageNum\":\"3\",\"type\":\"1\"},{\"pageNum\":\"4\",\"type\":\"1\"}]}");

        BookInformationActivity book = Robolectric.buildActivity(BookInformationActivity.class,
                new Intent().putExtra("ebookGroupId", "EG1")).setup().get();
        await("/admin/rest/v1.0/ebook-groups/EG1", 1);
        RecyclerView volumes = book.findViewById(R.id.book_info_rv);
        layout(book.getWindow().getDecorView());
        volumes.getChildAt(0).findViewById(R.id.bookinfo_uploadpicture).performClick();
        Intent tasksIntent = shadowOf(book).getNextStartedActivity();
        assertEquals(CreateTaskActivity.class.getName(), tasksIntent.getComponent().getClassName());
        assertEquals("B1", tasksIntent.getStringExtra("ebookId"));

        CreateTaskActivity tasks = Robolectric.buildActivity(CreateTaskActivity.class, tasksIntent).setup().get();
        await("/admin/rest/v1.0/clan-pedigree/task/B1", 1);
        RecyclerView taskRows = tasks.findViewById(R.id.rv);
        layout(tasks.getWindow().getDecorView());
        assertEquals(1, taskRows.getAdapter().getItemCount());
        unthrottle();
        taskRows.getChildAt(0).performClick();
        Intent taskIntent = shadowOf(tasks).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), taskIntent.getComponent().getClassName());

        TaskListActivity task = Robolectric.buildActivity(TaskListActivity.class, taskIntent).setup().get();
        await(UNFINISHED, 1);
        assertEquals("B1", server.last(UNFINISHED).param("ebookId"));
        layout(task.getWindow().getDecorView());
        RecyclerView pages = null;
        for (Fragment f : task.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("NoCompleteFragment")) {
                pages = f.getView().findViewById(R.id.rv);
            }
        }
        assertNotNull(pages);
        assertEquals(2, pages.getAdapter().getItemCount());
        assertTrue(texts(pages).contains("4"));
        unthrottle();
        pages.getChildAt(1).performClick();
        Intent edit = shadowOf(task).getNextStartedActivity();
        assertEquals(ImageSettingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("4", edit.getBundleExtra("bundle").getString("page"));

        // the page editor offers to photograph the page or take it from the album
        ImageSettingActivity editor = Robolectric.buildActivity(ImageSettingActivity.class, edit).setup().get();
        layout(editor.getWindow().getDecorView());
        String offered = texts(editor.getWindow().getDecorView());
        assertTrue(offered, offered.contains("拍照"));
        assertTrue(offered, offered.contains("相册"));

        // with the camera and storage granted, "拍照" opens the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
        server.seed("POST", "/rest/v1.0/upload/md5", "{\"uploadToken\":\"" + AppServer.qiniuToken() + "\",\"uploadTaskId\":\"U7\"}");
        server.seed("POST", "/rest/v1.1/file-save", "{\"userFileId\":\"FP4\",\"url\":\"" + server.url() + "/f/p4.jpg\"}");
        server.seed("POST", PAGE, "{\"code\":\"0\"}");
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
}
