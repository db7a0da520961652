/*
 * Delivers two string ArrayMaps, stringsGroup then parameters, in one onLoaded call.
 */
package app.callback2;

import android.util.ArrayMap;

public interface ArrayMapResultCallback {
    void onLoaded(ArrayMap<String,String> stringsGroup,ArrayMap<String,String> parameters);
}
