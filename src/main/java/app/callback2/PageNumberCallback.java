/*
 * Receives an AllPageBean.PageNumberInfo list and a string list of recordings, with no failure
 * hook.
 */
package app.callback2;

import com.syvevex.bean.AllPageBean;

import java.util.List;

public interface PageNumberCallback {
    void onLoaded(List<AllPageBean.PageNumberInfo> pages, List<String> pagesrecording);
}
