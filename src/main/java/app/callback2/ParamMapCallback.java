/*
 * Delivers a map from string keys to string arrays in one onLoaded call.
 */
package app.callback2;

import java.util.Map;

public interface ParamMapCallback {
    void onLoaded(Map<String, String[]> params);
}
