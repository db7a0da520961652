/*
 * Declares onListLoaded, which receives a list of NewBookBean.NewBookInfo entries.
 */
package app.callback2;

import com.syvevex.bean.NewBookBean;

import java.util.List;

/**
 * 新书列表回调
 */
public interface NewBookListCallback {

    void onListLoaded(List<NewBookBean.NewBookInfo> newBookInfos);
}
