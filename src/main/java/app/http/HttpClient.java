/*
 * Declares callback-based PUT, POST, GET and DELETE operations; every method except get also takes
 * a JSON string body.
 */
package app.http;

import android.content.Context;

/**
 * Http请求
 */
public interface HttpClient {
    void put(String url, String json, ResponseCallback callback, Context context);


    void post(String url, String json, ResponseCallback callback, Context context);


    void get(String url, ResponseCallback callback, Context context);


    void delete(String url, String json, ResponseCallback callback, Context context);

}
