/*
 * Receives a CodeDetail list and a links string list, with no failure hook.
 */
package app.callback2;

import com.bribevel.addfriend.bean.CodeDetailBean;

import java.util.List;

public interface CodeDetailListCallback {
    void onLoaded(List<CodeDetailBean.CodeDetail> list, List<String> links);
}
