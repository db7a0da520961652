package app.imageselector.common;

import com.common.imageselector.bean.Image;

/**
 * 图片列表/预览中的点击与勾选.
 */
public interface ImageSelectListener {

    /** 勾选或取消勾选; 返回 1 表示状态已改变, 需要刷新勾选图标. */
    int onItemCheck(int position, Image image);

    void onItemClick(int position, Image image);
}
