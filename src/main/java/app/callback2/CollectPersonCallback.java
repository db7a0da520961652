/*
 * Receives persons grouped in a map of string keys to CollectPersonBean lists, together with a
 * list of those lists, or a no-argument failure.
 */
package app.callback2;

import com.valtato.bean.CollectPersonBean;

import java.util.List;
import java.util.Map;

public interface CollectPersonCallback {
    void onLoaded(Map<String, List<CollectPersonBean>> persons, List<List<CollectPersonBean>> totallist);

    void onFail();
}
