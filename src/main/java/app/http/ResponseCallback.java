/*
 * Receives a request's success body, failure throwable, or error code with body.
 */
package app.http;

public interface ResponseCallback {
    void onSuccess(String body);

    void onFailure(Throwable t);

    void onErrorCode(String code, String body);
}
