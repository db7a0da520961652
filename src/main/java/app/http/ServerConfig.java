package app.http;

import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * 服务器地址设置：System property "app.server.url"（如 http://127.0.0.1:8080）设置时，
 * 启动用的地址（https://api.service.example/admin、config.json 等）改指向该服务器，
 * 七牛上传也传到该服务器；未设置时代码自己的地址不变。
 */
public final class ServerConfig {

    public static final String PROPERTY = "app.server.url";

    private ServerConfig() {
    }

    /**
     * The server address set at start-up, or null.
     */
    public static String serverUrl() {
        String url = System.getProperty(PROPERTY);
        return TextUtils.isEmpty(url) ? null : url;
    }

    /**
     * A bootstrap URL of the code with its scheme and host replaced by the set server address; the
     * path stays. Without the setting the URL is returned as given.
     */
    public static String bootstrap(String codeUrl) {
        String server = serverUrl();
        if (server == null || codeUrl == null) {
            return codeUrl;
        }
        int hostStart = codeUrl.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : codeUrl.indexOf('/', hostStart + 3);
        return server + (pathStart < 0 ? "" : codeUrl.substring(pathStart));
    }

    /**
     * Qiniu's UploadManager: with the setting, its upload host is the set server (plain http).
     */
    public static UploadManager uploadManager() {
        String server = serverUrl();
        if (server == null) {
            return new UploadManager();
        }
        String host = server.substring(server.indexOf("://") + 3);
        Configuration configuration = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(false)
                .build();
        return new UploadManager(configuration);
    }
}
