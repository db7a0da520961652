package com.draneto.image;

import com.liuzq.imagepreview.GPreviewActivity;

/**
 * 聊天图片的全屏预览 (左右滑动, 单击关闭).
 */
public class ImagePreviewActivity extends GPreviewActivity {
}
