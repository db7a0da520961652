package app.chat.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Appends request parameters to a URL as a UTF-8 encoded query string.
 */
public class UrlBuilder {

    public static String build(String url, Map<String, ?> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        char sep = sb.indexOf("?") >= 0 ? '&' : '?';
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            sb.append(sep).append(encode(entry.getKey())).append('=')
                    .append(encode(value == null ? "" : String.valueOf(value)));
            sep = '&';
        }
        return sb.toString();
    }

    public static String buildUrl(String url, Map<String, ?> params) {
        return build(url, params);
    }

    public static String appendParams(String url, Map<String, ?> params) {
        return build(url, params);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
