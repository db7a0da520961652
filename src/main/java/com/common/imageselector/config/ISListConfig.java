package com.common.imageselector.config;

import java.io.Serializable;

/**
 * 图片选择配置: 是否多选, 是否记住上次选择, 是否显示拍照, 最多张数, 标题和确定按钮文字.
 */
public class ISListConfig implements Serializable {

    public boolean multiSelect;
    public boolean rememberSelected;
    public boolean needCamera;
    public int maxNum;
    public String title;
    public String btnText;

    private ISListConfig(Builder builder) {
        this.multiSelect = builder.multiSelect;
        this.rememberSelected = builder.rememberSelected;
        this.needCamera = builder.needCamera;
        this.maxNum = builder.maxNum;
        this.title = builder.title;
        this.btnText = builder.btnText;
    }

    public static class Builder implements Serializable {
        private boolean multiSelect = true;
        private boolean rememberSelected = true;
        private boolean needCamera = true;
        private int maxNum = 9;
        private String title = "图片";
        private String btnText = "确定";

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            this.rememberSelected = rememberSelected;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public ISListConfig build() {
            return new ISListConfig(this);
        }
    }
}
