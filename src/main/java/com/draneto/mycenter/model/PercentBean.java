package com.draneto.mycenter.model;

/**
 * Reply of the profile completeness query: percent filled plus favourite, photo and video counts.
 */
public class PercentBean {

    private PercentInfo data;

    public PercentInfo getData() {
        return data;
    }

    public static class PercentInfo {
        private String percent;
        private String favoriteCount;
        private String photoCount;
        private String videoCount;

        public String getPercent() {
            return percent;
        }

        public String getFavoriteCount() {
            return favoriteCount;
        }

        public String getPhotoCount() {
            return photoCount;
        }

        public String getVideoCount() {
            return videoCount;
        }
    }
}
