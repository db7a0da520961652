/*
 * Implements HttpClient on one shared OkHttpClient with a 10-second connect timeout and a
 * 15-second read timeout. Each request is built with authorization, Client-Platform and
 * Client-Version headers and enqueued asynchronously. enqueueRequest hands every outcome back
 * through a Handler: a 2xx response's body goes to onSuccess, while I/O errors, unreadable bodies
 * and non-2xx statuses all go to onFailure as exceptions. onErrorCode is never called. The
 * authorization value is cached in the static authToken and loaded from AppPrefs only while it is
 * null or empty.
 */
package app.http;

import android.content.Context;
import android.os.Handler;

import app.chat.AppPrefs;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpApi implements HttpClient {
    private OkHttpClient httpClient;
    private Handler mainHandler;
    private static final MediaType jsonMediaType
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by all instances. Once non-empty it is reused and never reloaded here, so changing
     * the token means assigning this field.
     */
    public static String authToken;

    /**
     * Holder idiom: INSTANCE is created, thread-safely, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final OkHttpApi INSTANCE = new OkHttpApi();
    }

    public OkHttpApi() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        // Handler() binds to the Looper of the constructing thread, so callbacks run on whichever
        // thread first calls getInstance. A thread without a Looper makes this constructor throw.
        mainHandler = new Handler();
    }

    public static OkHttpApi getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private void enqueueRequest(final ResponseCallback callback, Request request) {
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // OkHttp calls back on its own worker threads; posting moves every callback onto
                // the Handler's thread.
                mainHandler.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, final Response response) {

                if (response.isSuccessful()) {
                    String body = null;
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Any body read failure is reported as IOException("timeout"), which
                        // ApiHelper's timeout checks turn into the poor-network dialog.
                        mainHandler.post(() -> callback.onFailure(new IOException("timeout")));
                    }
                    // A failed read leaves body null and posts no onSuccess; an empty body is passed on.
                    if (body != null) {
                        final String fBody = body;
                        mainHandler.post(() -> callback.onSuccess(fBody));
                    }

                } else {
                    // Example: a 404 reply becomes onFailure(new IOException("Not Found")), built
                    // from the status reason text.
                    response.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new IOException(response.message()));
                        }
                    });
                }
            }

        });
    }

    /**
     * Loads the token lazily on first use, and again after it is cleared to null or empty.
     */
    private String getAuthToken() {
        if (authToken == null || authToken.length() == 0) {
            authToken = AppPrefs.getInstance().getAuthorization();
        }
        return authToken;
    }


    @Override
    public void put(String url, String json, ResponseCallback callback, Context context) {
        RequestBody body = RequestBody.create(jsonMediaType, json);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("authorization", getAuthToken())
                .addHeader("Client-Platform", "android")
                .addHeader("Client-Version", "1.8.0729")
                .put(body)
                .build();
        enqueueRequest(callback, request);
    }

    @Override
    public void post(String url, String json, ResponseCallback callback, Context context) {
        RequestBody body = RequestBody.create(jsonMediaType, json);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("authorization", getAuthToken())
                .addHeader("Client-Platform", "android")
                .addHeader("Client-Version", "1.8.0729")
                .post(body)
                .build();
        enqueueRequest(callback, request);
    }

    @Override
    public void get(String url, ResponseCallback callback, Context context) {
        // GET sends no body and adds Accept and Content-Type headers that the other verbs omit.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("authorization", getAuthToken())
                .addHeader("Client-Platform", "android")
                .addHeader("Client-Version", "1.8.0729")
                .addHeader("Accept", "application/json;charse=utf-8")
                .addHeader("Content-Type", "application/json")
                .get()
                .build();
        enqueueRequest(callback, request);
    }

    @Override
    public void delete(String url, String json, ResponseCallback callback, Context context) {
        RequestBody body = RequestBody.create(jsonMediaType, json);
        Request request = new Request.Builder()
                .url(url)
                .addHeader("authorization", getAuthToken())
                .addHeader("Client-Platform", "android")
                .addHeader("Client-Version", "1.8.0729")
                .delete(body)
                .build();
        enqueueRequest(callback, request);
    }
}
