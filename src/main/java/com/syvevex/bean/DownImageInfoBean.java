/*
 * Models a response holding a list of image page entries with page number, ordinal, type and name
 * text plus a list of image info objects. Getters never return null: absent strings become "" and
 * absent lists new empty ArrayLists.
 */
package com.syvevex.bean;

import com.login.model.ImageInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownImageInfoBean {
    private String code;
    private String msg;
    private List<ImageInfomation> data;

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * Unlike most wrappers here, data is a list and has a fallback, so the result can be iterated
     * without a null check.
     */
    public List<ImageInfomation> getData() {
        return data == null ? new ArrayList<>() : data;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }



    public static class ImageInfomation implements Serializable {
        private String userFileId;
        private String status;
        private String type;
        private String pageNum;
        private String pageNumOrdinal;
        private String ibookPageId;
        private String pageNumType;
        private String pageNumName;
        private List<ImageInfoBean> additionalInfo;

        public List<ImageInfoBean> getAdditionalInfo() {
            return additionalInfo == null ? new ArrayList<>() : additionalInfo;
        }

        public String getIbookPageId() {
            return ibookPageId == null ? "" : ibookPageId;
        }

        public String getPageNum() {
            return pageNum == null ? "" : pageNum;
        }

        public String getPageNumName() {
            return pageNumName == null ? "" : pageNumName;
        }

        public String getPageNumOrdinal() {
            return pageNumOrdinal == null ? "" : pageNumOrdinal;
        }

        public String getPageNumType() {
            return pageNumType == null ? "" : pageNumType;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public String getUserFileId() {
            return userFileId == null ? "" : userFileId;
        }

        /**
         * status is the only field with a setter, so it is the one value callers can change on a
         * loaded entry; passing null makes getStatus return "".
         */
        public void setStatus(String status) {
            this.status = status;
        }
    }
}
