/*
 * Holds four ranking values as strings inside DataBean. getData builds a fresh DataBean when none
 * is set, and each getter turns null into an empty string.
 */
package com.valtato.bean;

public class RankTopBean {
    private DataBean data;

    /**
     * The DataBean built for a null field is not stored, so each such call returns a different
     * empty instance.
     */
    public DataBean getData() {
        if (data == null) {
            return new DataBean();
        }
        return data;
    }

    public static class DataBean {
        private String addImgCountRanking;  // 上传相册照片排名
        private String addPersonCountRanking;   // 增人数量排名
        private String addTelCountRanking;  // 个人电话号码排名
        private String detailIntegritRanking;   // 个人资料完善度排名


        public String getAddImgCountRanking(){
            return addImgCountRanking == null ? "" : addImgCountRanking;
        }

        public String getAddPersonCountRanking(){
            return addPersonCountRanking == null ? "" : addPersonCountRanking;
        }

        public String getAddTelCountRanking(){
            return addTelCountRanking == null ? "" : addTelCountRanking;
        }

        /**
         * Reads the field detailIntegritRanking, whose name differs from this getter's name, so
         * trace this value by the field name.
         */
        public String getDetailIntegrityRanking(){
            return detailIntegritRanking == null ? "" : detailIntegritRanking;
        }
    }
}
