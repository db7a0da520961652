package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.http.ApiHelper;
import app.http.ResponseCallback;
import app.http.ServerConfig;
import testsupport.TestSession;

/**
 * The server stand-in as the app reaches it: the bootstrap setting, the answer envelope read by
 * ApiHelper, the recorded requests, the base URLs handed out at login and a Qiniu upload through
 * the served SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest {

    private AppServer server;

    @After
    public void tearDown() {
        // The next test's Application must not see this test's preference singletons.
        TestSession.resetSingletons();
    }

    @Before
    public void setUp() {
        server = TestSession.server();
    }

    private void waitFor(AtomicReference<?> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    @Test
    public void bootstrapUrlsPointAtTheStandIn() {
        assertEquals(server.url(), System.getProperty(ServerConfig.PROPERTY));
        assertEquals(server.url() + "/admin", ServerConfig.bootstrap("https://api.service.example/admin"));
        assertEquals(server.url() + "/service/config.json",
                ServerConfig.bootstrap("https://api.service.example/service/config.json"));
    }

    @Test
    public void seededAnswerReachesApiHelperAndRequestIsKept() throws Exception {
        server.seed("GET", "/rest/v1.0/ping", "{\"name\":\"宗亲\"}");
        AtomicReference<String> body = new AtomicReference<>();
        ApiHelper.getRequest(server.url() + "/rest/v1.0/ping?a=1", new ResponseCallback() {
            @Override
            public void onSuccess(String t) {
                body.set(t);
            }

            @Override
            public void onErrorCode(String code, String msg) {
                body.set("error " + code);
            }

            @Override
            public void onFailure(Throwable t) {
                body.set("failure " + t);
            }
        }, RuntimeEnvironment.getApplication(), "ping");
        waitFor(body);
        JSONObject json = new JSONObject(body.get());
        assertEquals("200", json.getString("code"));
        assertEquals("宗亲", json.getJSONObject("data").getString("name"));
        AppServer.Request r = server.last("/rest/v1.0/ping");
        assertNotNull(r);
        assertEquals("GET", r.method);
        assertEquals("1", r.param("a"));
        assertEquals("android", r.header("Client-Platform"));
    }

    @Test
    public void unseededPathAnswersCode200WithoutData() throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        ApiHelper.postRequest(server.url() + "/rest/v1.0/anything", "{\"k\":\"v\"}", new ResponseCallback() {
            @Override
            public void onSuccess(String t) {
                body.set(t);
            }

            @Override
            public void onErrorCode(String code, String msg) {
                body.set("error " + code);
            }

            @Override
            public void onFailure(Throwable t) {
                body.set("failure " + t);
            }
        }, RuntimeEnvironment.getApplication(), "anything");
        waitFor(body);
        JSONObject json = new JSONObject(body.get());
        assertEquals("200", json.getString("code"));
        assertTrue(!json.has("data"));
        assertEquals("{\"k\":\"v\"}", server.last("/rest/v1.0/anything").body);
    }

    @Test
    public void baseInfoHandsOutOwnAddressForEveryService() throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        ApiHelper.getRequest(server.url() + "/admin/rest/v1.0/systems/base-info", new ResponseCallback() {
            @Override
            public void onSuccess(String t) {
                body.set(t);
            }

            @Override
            public void onErrorCode(String code, String msg) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        }, RuntimeEnvironment.getApplication(), "base-info");
        waitFor(body);
        org.json.JSONArray list = new JSONObject(body.get()).getJSONArray("data");
        assertEquals(12, list.length());
        for (int i = 0; i < list.length(); i++) {
            assertEquals(server.url(), list.getJSONObject(i).getString("baseUrl"));
        }
    }

    @Test
    public void qiniuUploadIsKept() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));
        UploadManager manager = ServerConfig.uploadManager();
        AtomicReference<ResponseInfo> result = new AtomicReference<>();
        manager.put(file, "image_abc.jpg", AppServer.qiniuToken(), (key, info, res) -> result.set(info), null);
        waitFor(result);
        assertNotNull(result.get());
        assertTrue(result.get().toString(), result.get().isOK());
        assertEquals("image_abc.jpg", server.uploadKeys().get(0));
        assertEquals("picture bytes", new String(Files.readAllBytes(server.uploadedFile("image_abc.jpg").toPath()),
                StandardCharsets.UTF_8));
    }
}
