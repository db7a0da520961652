/*
 * Receives two BookRackBean.MyBook lists, books then recording, followed by an int total, or a
 * failure.
 */
package app.callback2;

import com.syvevex.bean.BookRackBean;

import java.util.List;

public interface BookRackCallback {
    void onLoaded(List<BookRackBean.MyBook> myBooks,List<BookRackBean.MyBook> recording,int totals);
    void onFail();
}
