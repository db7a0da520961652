/*
 * Returns the OkHttpApi singleton as the HttpClient every ApiHelper request uses.
 */
package app.http;

public class HttpClientProvider {

    public static HttpClient getHttpClient() {
        return OkHttpApi.getInstance();
    }
}
