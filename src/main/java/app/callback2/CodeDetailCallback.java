/*
 * Receives a CodeDetailBean.CodeDetail list plus a string list of links, or a no-argument failure.
 */
package app.callback2;

import com.bribevel.addfriend.bean.CodeDetailBean;

import java.util.List;

public interface CodeDetailCallback {
    void onLoaded(List<CodeDetailBean.CodeDetail> list, List<String> links);
    void onFail();
}
