/*
 * Declares onStart and onFinish, onLoaded with a list of object maps, a string HashMap of params
 * and an isMore flag, plus onError and onWarning, each with a message string.
 */
package app.callback2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface SearchResultCallback {
    void onStart();
    void onFinish();
    void onLoaded(List<Map<String, Object>> list, HashMap<String, String> params, boolean isMore);
    void onError(String errorMsg);
    void onWarning(String warningMsg);
}
