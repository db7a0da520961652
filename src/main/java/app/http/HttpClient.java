package app.http;

import android.content.Context;

/**
 * Http请求
 */
public interface HttpClient {
    /**
     * Results arrive through ResponseCallback; OkHttpApi posts them through its handler.
     */
    void put2(String url, String json, ResponseCallback callback, Context context);


    void post2(String url, String json, ResponseCallback callback, Context context);


    void get2(String url, ResponseCallback callback, Context context);


    void delete2(String url, String json, ResponseCallback callback, Context context);

}
