/*
 * Delivers two ArrayMap string-to-string maps, header first, then footer; it has no failure hook.
 */
package app.callback2;

import android.util.ArrayMap;

public interface ArrayMapPairCallback {
    void onLoaded(ArrayMap<String, String> headerMap, ArrayMap<String, String> footerMap);
}
