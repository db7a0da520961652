/*
 * Receives two ZongqinNewsBean.NewNewsInfo lists, datas and files, with an int total between them,
 * or a failure.
 */
package app.callback2;

import com.galnero.org.model.ZongqinNewsBean;

import java.util.List;

public interface NewsCallback {
    void onLoaded(List<ZongqinNewsBean.NewNewsInfo> datas,int totals,List<ZongqinNewsBean.NewNewsInfo> files);
    void onFail();


}
