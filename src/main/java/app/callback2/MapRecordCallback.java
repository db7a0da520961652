/*
 * Receives a list of string-keyed object maps, or a no-argument onFail.
 */
package app.callback2;

import java.util.List;
import java.util.Map;

public interface MapRecordCallback {
    void onLoaded(List<Map<String, Object>> recordBeans);
    void onFail();
}
