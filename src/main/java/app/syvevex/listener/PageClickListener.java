package app.syvevex.listener;

/**
 * 新建谱书列表中点击某一册.
 */
public interface PageClickListener {

    void onPageClick(int position);
}
