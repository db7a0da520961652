/*
 * Wraps a response whose data holds a single flag telling whether a page is uploaded. getData
 * returns null when no data is present.
 */
package com.syvevex.bean;

public class PageExistBean {
    private String code;
    private PageExistInfo data;
    private String msg;

    public PageExistInfo getData() {
        return data;
    }

    public static class PageExistInfo{
        private boolean isUpload;

        public boolean isUpload() {
            return isUpload;
        }
    }
}
