package com.syvevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alronor.app.alronor.R;
import com.galnero.org.OrgJobBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import testsupport.TestSession;

/**
 * The e-book shelf lists the user's books; a tap shows the book's information and its
 * volumes; the contributors ranking lists who uploaded pages.
 */
@RunWith(RobolectricTestRunner.class)
public class BookRackJobTest extends OrgJobBase {

    @Test
    public void shelfBookInformationAndContributors() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
                .putString("baseUrl", server.url() + "/admin").commit();
        server.seed("GET", "/admin/rest/v1.0/ebook-groups/app", "{\"totalPage\":\"1\",\"commonList\":[],"
                + "\"myList\":[{\"ebookGroupId\":\"EG1\",\"ebookGroupName\":\"陇西李氏族谱\",\"version\":\"2026版\",\"status\":\"1\",\"lockStatus\":\"0\"}]}");
        server.seed("GET", "/admin/rest/v1.0/ebook-groups/EG1", "{\"lockPermission\":true,"
                + "\"ebookGroup\":{\"ebookGroupId\":\"EG1\",\"ebookGroupName\":\"陇西李氏族谱\",\"version\":\"2026版\","
                + "\"editor\":\"李主编\",\"regionName\":\"甘肃陇西\",\"lockStatus\":\"0\"},"
                + "\"ebookList\":[{\"ebookId\":\"B1\",\"ebookName\":\"卷一\"},{\"ebookId\":\"B2\",\"ebookName\":\"卷二\"}]}");
        server.seed("GET", "/admin/rest/v1.0/ibook-page/user-image-count", "{\"personList\":["
                + "{\"personName\":\"李上传\",\"count\":\"36\",\"address\":\"甘肃\"}]}");

        server.seed("GET", "/admin/rest/v1.0/new-books/already-release-book", "{\"list\":["
                + "{\"newBookId\":\"NB1\",\"newBookName\":\"陇西李氏新谱\",\"coverTemplate\":\"3\",\"editor\":\"李主编\"}]}");
        server.seed("GET", "/admin/rest/v1.0/new-book-parts/phone", "{\"newBookId\":\"NB1\",\"newBookName\":\"陇西李氏新谱\","
                + "\"editor\":\"李主编\",\"version\":\"2026版\",\"list\":[{\"newBookPartId\":\"P1\",\"newBookId\":\"NB1\","
                + "\"newBookPartName\":\"上册\",\"coverTemplate\":\"3\",\"startPage\":\"1\",\"endPage\":\"80\"}]}");
        String previewPage = server.url() + "/h5/book";
        server.seedBody("GET", "/h5/book", "<html><body>谱书预览</body></html>");
        RuntimeEnvironment.getApplication().getSharedPreferences("logout_no_clear", 0).edit()
                .putString("new_book_for_mobile", previewPage).commit();
        BookRackActivity rack = Robolectric.buildActivity(BookRackActivity.class, new Intent()).setup().get();
        await("/admin/rest/v1.0/ebook-groups/app", 1);
        RecyclerView books = rack.findViewById(R.id.rv1);
        layout(rack.getWindow().getDecorView());
        assertEquals(1, books.getAdapter().getItemCount());
        assertTrue(texts(books).contains("陇西李氏族谱"));
        // a released book is read in the web preview, volume by volume
        RecyclerView released = rack.findViewById(R.id.rv2);
        assertTrue(texts(released).contains("陇西李氏新谱"));
        unthrottle();
        released.getChildAt(0).performClick();
        Intent newBook = shadowOf(rack).getNextStartedActivity();
        assertEquals(NewBookInfoActivity.class.getName(), newBook.getComponent().getClassName());
        NewBookInfoActivity parts = Robolectric.buildActivity(NewBookInfoActivity.class, newBook).setup().get();
        await("/admin/rest/v1.0/new-book-parts/phone", 1);
        assertEquals("NB1", server.last("/admin/rest/v1.0/new-book-parts/phone").param("newBookId"));
        RecyclerView volumes = parts.findViewById(R.id.book_info_rv);
        layout(parts.getWindow().getDecorView());
        assertTrue(texts(volumes).contains("上册"));
        volumes.getChildAt(0).findViewById(R.id.bookinfo_preview).performClick();
        Intent preview = shadowOf(parts).getNextStartedActivity();
        assertEquals(com.syvevex.webview.BookPreWebViewActivity.class.getName(), preview.getComponent().getClassName());
        String url = preview.getStringExtra("url");
        assertTrue(url, url.startsWith(previewPage + "?"));
        assertTrue(url, url.contains("newBookPartId=P1"));
        Robolectric.buildActivity(com.syvevex.webview.BookPreWebViewActivity.class, preview).setup();

        unthrottle();
        books.getChildAt(0).performClick();
        Intent info = shadowOf(rack).getNextStartedActivity();
        assertEquals(BookInformationActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("EG1", info.getStringExtra("ebookGroupId"));

        BookInformationActivity book = Robolectric.buildActivity(BookInformationActivity.class, info).setup().get();
        await("/admin/rest/v1.0/ebook-groups/EG1", 1);
        assertEquals("陇西李氏族谱", ((TextView) book.findViewById(R.id.book_info_name)).getText().toString());
        assertEquals("2", ((TextView) book.findViewById(R.id.book_info_number)).getText().toString());
        assertEquals("李主编", ((TextView) book.findViewById(R.id.book_info_editor)).getText().toString());
        assertEquals(2, ((RecyclerView) book.findViewById(R.id.book_info_rv)).getAdapter().getItemCount());

        unthrottle();
        book.findViewById(R.id.iv_to_ebook_contribut).performClick();
        Intent contributors = shadowOf(book).getNextStartedActivity();
        assertEquals(EbookContributActivity.class.getName(), contributors.getComponent().getClassName());
        EbookContributActivity ranking = Robolectric.buildActivity(EbookContributActivity.class, contributors).setup().get();
        await("/admin/rest/v1.0/ibook-page/user-image-count", 1);
        assertEquals("EG1", server.last("/admin/rest/v1.0/ibook-page/user-image-count").param("ebookGroupId"));
        RecyclerView people = ranking.findViewById(R.id.rv);
        layout(ranking.getWindow().getDecorView());
        assertEquals(1, people.getAdapter().getItemCount());
        assertTrue(texts(people).contains("李上传"));
    }

    @Test
    public void aVolumePreviewedTwiceSendsTheSameSkippedPages() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
                .putString("baseUrl", server.url() + "/admin").commit();
        server.seed("GET", "/admin/rest/v1.0/ebook-groups/app", "{\"totalPage\":\"1\",\"commonList\":[],\"myList\":[]}");
        server.seed("GET", "/admin/rest/v1.0/new-books/already-release-book", "{\"list\":["
                + "{\"newBookId\":\"NB1\",\"newBookName\":\"陇西李氏新谱\",\"coverTemplate\":\"3\"}]}");
        server.seed("GET", "/admin/rest/v1.0/new-book-parts/phone", "{\"newBookId\":\"NB1\",\"list\":[{\"newBookPartId\":\"P1\","
                + "\"newBookPartName\":\"上册\",\"coverTemplate\":\"3\",\"ignorePages\":[3,4]}]}");
        BookRackActivity rack = Robolectric.buildActivity(BookRackActivity.class, new Intent()).setup().get();
        await("/admin/rest/v1.0/new-books/already-release-book", 1);
        layout(rack.getWindow().getDecorView());
        TestSession.tap(((RecyclerView) rack.findViewById(R.id.rv2)).getChildAt(0));
        NewBookInfoActivity parts = Robolectric.buildActivity(NewBookInfoActivity.class, shadowOf(rack).getNextStartedActivity()).setup().get();
        await("/admin/rest/v1.0/new-book-parts/phone", 1);
        layout(parts.getWindow().getDecorView());
        View volume = ((RecyclerView) parts.findViewById(R.id.book_info_rv)).getChildAt(0);
        TestSession.tap(volume.findViewById(R.id.bookinfo_preview));
        String first = shadowOf(parts).getNextStartedActivity().getStringExtra("url");
        TestSession.tap(volume.findViewById(R.id.bookinfo_preview));
        assertEquals(first, shadowOf(parts).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aPreviewWhoseTasksDidNotLoadKeepsItsButtonsSafeToTap() throws Exception {
        // the preview cannot get the volume's tasks this time
        server.seedError("GET", "/admin/rest/v1.0/clan-pedigree/task/B1", "500", "服务器繁忙");
        ImagePreview3 preview = openTheGroupsVolumePreview();
        await("/admin/rest/v1.0/clan-pedigree/task/B1", 1);

        // with no page to show, 编辑 and the page-jump menu do nothing, and the preview stays open
        TestSession.tap(preview.findViewById(R.id.tv_edit));
        TestSession.tap(preview.findViewById(R.id.ll_intent));
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void aNextPageThatArrivesAfterTheUserTurnedBackStillFollowsTheLastPage() throws Exception {
        String flip = "/admin/rest/v1.0/ibook-page/flip-over-page-image";
        server.seed("GET", "/admin/rest/v1.0/clan-pedigree/task/B1", "{\"taskList\":[{\"taskId\":\"T1\",\"ebookId\":\"B1\","
                + "\"startPage\":\"1\",\"endPage\":\"20\",\"type\":\"1\",\"finishRate\":\"10%\"}]}");
        server.seed("GET", flip, "[" + page("1") + "," + page("2") + "]");
        ImagePreview3 preview = openTheGroupsVolumePreview();
        await(flip, 1);
        TextView shown = preview.findViewById(R.id.page);
        assertEquals("第1页", shown.getText().toString());

        // a slow network: turning to page 2, the last one loaded, asks for page 3; before it
        // arrives the user turns back to page 1, which asks for what lies before it (nothing)
        server.seed("GET", flip, "[" + page("3") + "]");
        synchronized (server) {
            turnPage(preview, true);
        }
        for (int i = 0; i < 250 && server.requests(flip).size() < 2; i++) {
            Thread.sleep(20);
        }
        server.seed("GET", flip, "[]");
        turnPage(preview, false);
        await(flip, 3);

        // page 3 comes after page 2
        turnPage(preview, true);
        turnPage(preview, true);
        assertEquals("第3页", shown.getText().toString());
    }

    /** The shelf's group 陇西李氏族谱, then the preview of its one volume 卷一; the volume's tasks are seeded by the caller. */
    private ImagePreview3 openTheGroupsVolumePreview() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
                .putString("baseUrl", server.url() + "/admin").commit();
        server.seed("GET", "/admin/rest/v1.0/ebook-groups/app", "{\"totalPage\":\"1\",\"commonList\":[],"
                + "\"myList\":[{\"ebookGroupId\":\"EG1\",\"ebookGroupName\":\"陇西李氏族谱\",\"status\":\"1\",\"lockStatus\":\"0\"}]}");
        server.seed("GET", "/admin/rest/v1.0/new-books/already-release-book", "{\"list\":[]}");
        server.seed("GET", "/admin/rest/v1.0/ebook-groups/EG1", "{\"lockPermission\":true,"
                + "\"ebookGroup\":{\"ebookGroupId\":\"EG1\",\"ebookGroupName\":\"陇西李氏族谱\",\"lockStatus\":\"0\"},"
                + "\"ebookList\":[{\"ebookId\":\"B1\",\"ebookName\":\"卷一\",\"totalPage\":\"20\",\"completionRate\":\"10%\"}]}");
        BookRackActivity rack = Robolectric.buildActivity(BookRackActivity.class, new Intent()).setup().get();
        await("/admin/rest/v1.0/ebook-groups/app", 1);
        layout(rack.getWindow().getDecorView());
        TestSession.tap(((RecyclerView) rack.findViewById(R.id.rv1)).getChildAt(0));
        Intent info = shadowOf(rack).getNextStartedActivity();
        BookInformationActivity book = Robolectric.buildActivity(BookInformationActivity.class, info).setup().get();
        await("/admin/rest/v1.0/ebook-groups/EG1", 1);
        RecyclerView volumes = book.findViewById(R.id.book_info_rv);
        layout(book.getWindow().getDecorView());
        TestSession.tap(volumes.getChildAt(0).findViewById(R.id.bookinfo_preview));
        Intent previewIntent = shadowOf(book).getNextStartedActivity();
        assertEquals(ImagePreview3.class.getName(), previewIntent.getComponent().getClassName());
        return Robolectric.buildActivity(ImagePreview3.class, previewIntent).setup().get();
    }

    private static String page(String number) {
        return "{\"pageNum\":\"" + number + "\",\"type\":\"1\",\"status\":\"0\",\"pageNumType\":\"1\",\"pageNumOrdinal\":\"0\"}";
    }

    /** A finger's swipe across the middle of the screen to the next page or back, drawn frame by frame as the page settles. */
    private static void turnPage(Activity screen, boolean forward) {
        View window = screen.getWindow().getDecorView();
        layout(window);
        long t = SystemClock.uptimeMillis();
        int from = forward ? 900 : 200;
        int to = forward ? 200 : 900;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, (from + to) / 2}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}}) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, e[0], e[1], 900, 0));
        }
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            window.draw(frame);
        }
    }
}
