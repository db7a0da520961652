package com.galnero.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alronor.app.alronor.R;
import com.galnero.familyalbum.activity.ChooseVideoActivity;
import com.galnero.org.OrgJobBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.AppServer;
import testsupport.TestMediaStore;

/**
 * Writing a forum post. Too short a text is refused; a photo picked from the album is
 * uploaded and shown inline; a longer text with a video asks for a circle, the user picks a
 * category and a circle, the video goes to the upload host and the post goes to the server with
 * that circle, the photo's and the video's file ids.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumJobTest extends OrgJobBase {

    private static final String POSTS = "/rest/v1.0/posts";

    @Test
    public void postIsSentToTheChosenCircle() throws Exception {
        server.seed("GET", "/rest/v1.0/mini-program-categories", "{\"categoryList\":["
                + "{\"category\":\"01\",\"categoryName\":\"寻根问祖\"},{\"category\":\"02\",\"categoryName\":\"宗亲动态\"}]}");
        server.seed("GET", "/rest/v1.0/mini-programs/for-send-posts", "{\"totalPage\":\"1\",\"forumList\":["
                + "{\"miniProgramId\":\"M5\",\"miniProgramName\":\"李氏寻根圈\",\"category\":\"01\"}]}");
        server.seed("POST", "/rest/v1.0/upload/md5", "{\"uploadToken\":\"" + AppServer.qiniuToken() + "\",\"uploadTaskId\":\"T9\"}");
        ActivityController<SendForumActivity> c = Robolectric.buildActivity(SendForumActivity.class).setup();
        SendForumActivity compose = c.get();
        EditText text = compose.findViewById(R.id.et_form);

        text.setText("寻根");
        compose.findViewById(R.id.tv_save).performClick();
        assertEquals(null, shadowOf(compose).getNextStartedActivity());
        settle();

        // one video picked in the video chooser: it answers the composer with the clip
        TestMediaStore.install();
        TestMediaStore.addImage("IMG_0002.jpg", 0, 1700000000L);
        TestMediaStore.addVideo("VID_0001.mp4", 8000, 1700000000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        unthrottle();
        compose.findViewById(R.id.fornm_video).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowActivity.IntentForResult choose = shadowOf(compose).getNextStartedActivityForResult();
        assertEquals(ChooseVideoActivity.class.getName(), choose.intent.getComponent().getClassName());
        ActivityController<ChooseVideoActivity> chooser = Robolectric.buildActivity(ChooseVideoActivity.class, choose.intent).setup();
        GridView grid = chooser.get().findViewById(R.id.gv);
        layout(chooser.get().getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        unthrottle();
        chooser.get().findViewById(R.id.tv_save).performClick();
        assertTrue(chooser.get().isFinishing());
        shadowOf(compose).receiveResult(choose.intent, shadowOf(chooser.get()).getResultCode(), shadowOf(chooser.get()).getResultIntent());
        chooser.pause().stop().destroy();

        unthrottle();
        text.setText("寻找陇西李氏三房后人，请宗亲联系");
        text.setSelection(text.length());

        // one photo picked from the album goes up at once and shows inline in the text
        compose.findViewById(R.id.fornm_album).performClick();
        Intent album = shadowOf(compose).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        server.seed("POST", "/rest/v1.1/file-save", "{\"userFileId\":\"FI1\",\"url\":\"" + server.url()
                + "/f/i.jpg\",\"thumbnailUrlSmall\":\"" + server.url() + "/f/i_s.jpg\"}");
        shadowOf(compose).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)));
        await("/rest/v1.1/file-save", 1);
        settle();
        assertTrue(text.getText().toString(), text.getText().toString().contains("<img src=\"" + server.url() + "/f/i_s.jpg\""));
        server.seed("POST", "/rest/v1.1/file-save", "{\"userFileId\":\"FV1\",\"url\":\"" + server.url() + "/f/v.mp4\"}");

        unthrottle();
        compose.findViewById(R.id.tv_save).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(compose).getNextStartedActivityForResult();
        assertEquals(QuanziSortActivity.class.getName(), pick.intent.getComponent().getClassName());

        QuanziSortActivity sort = Robolectric.buildActivity(QuanziSortActivity.class, pick.intent).setup().get();
        await("/rest/v1.0/mini-programs/for-send-posts", 1);
        layout(sort.getWindow().getDecorView());
        ListView left = sort.findViewById(R.id.left_lv);
        ListView right = sort.findViewById(R.id.right_lv);
        assertTrue(texts(left).contains("宗亲动态"));
        assertTrue(texts(right).contains("李氏寻根圈"));
        right.performItemClick(right.getChildAt(0), 0, 0);
        sort.findViewById(R.id.tv_save).performClick();
        assertTrue(sort.isFinishing());
        Intent chosen = shadowOf(sort).getResultIntent();
        assertEquals("M5", chosen.getStringExtra("miniProgramId"));

        shadowOf(compose).receiveResult(pick.intent, shadowOf(sort).getResultCode(), chosen);
        await("/rest/v1.1/file-save", 2);
        assertEquals(2, server.uploadKeys().size());
        await(POSTS, 1);
        JSONObject post = new JSONObject(server.last(POSTS).body);
        assertTrue(post.getString("content").startsWith("寻找陇西李氏三房后人，请宗亲联系"));
        assertTrue(post.getString("content").contains("/f/i_s.jpg"));
        assertEquals("FI1", post.getString("metaUrls"));
        assertEquals("M5", post.getString("miniProgramId"));
        assertEquals("01", post.getString("category"));
        assertEquals("FV1", post.getString("videoUserFileId"));
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAndShownInline() throws Exception {
        server.seed("POST", "/rest/v1.0/upload/md5", "{\"uploadToken\":\"" + AppServer.qiniuToken() + "\",\"uploadTaskId\":\"T9\"}");
        server.seed("POST", "/rest/v1.1/file-save", "{\"userFileId\":\"FC1\",\"url\":\"" + server.url()
                + "/f/c.jpg\",\"thumbnailUrlSmall\":\"" + server.url() + "/f/c_s.jpg\"}");
        SendForumActivity compose = Robolectric.buildActivity(SendForumActivity.class).setup().get();
        EditText text = compose.findViewById(R.id.et_form);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // the camera writes the photo to the file it was given and answers without data
        unthrottle();
        compose.findViewById(R.id.fornm_xiangji).performClick();
        Intent camera = shadowOf(compose).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), shot.getLastPathSegment()))) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(compose).receiveResult(camera, Activity.RESULT_OK, null);

        await("/rest/v1.1/file-save", 1);
        settle();
        assertTrue(text.getText().toString(), text.getText().toString().contains("<img src=\"" + server.url() + "/f/c_s.jpg\""));
    }
}
