/*
 * Declares onFinish, onLoaded with a list of object maps, a string HashMap and an isMore flag, and
 * onError with a message.
 */
package app.callback2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface SearchListCallback {
    void onFinish();
    void onLoaded(List<Map<String, Object>> mapList, HashMap<String, String> sortMap, boolean isMore);
    void onError(String errorInfo);

}
