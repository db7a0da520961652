/*
 * Response model carrying a theme version and a list of themes, each with a type and a list of
 * ImageInfoBean. Every getter replaces null with "", a new object or a new empty list, so
 * getData().getThemeList() can be chained without null checks.
 */
package com.milario.bean;

import com.login.model.ImageInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AppThemeBean {
    private String code;
    private String msg;
    private AppThemeInfo data;

    public String getCode() {
        return code == null ? "" : code;
    }

    public AppThemeInfo getData() {
        // The new empty AppThemeInfo is not stored, so each call with missing data returns a
        // different instance.
        return data == null ? new AppThemeInfo() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    //<editor-fold desc="inner">
    public static class AppThemeInfo {
        private String themeVersion;
        private List<AppTheme> themeList;

        public List<AppTheme> getThemeList() {
            return themeList == null ? new ArrayList<>() : themeList;
        }

        public String getThemeVersion() {
            return themeVersion == null ? "" : themeVersion;
        }
    }

    public static class AppTheme {
        private String type;
        private List<ImageInfoBean> additionalInfo;

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getType() {
            return type == null ? "" : type;
        }
    }
    //</editor-fold>
}
