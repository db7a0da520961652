/*
 * Serializable holder for a folder of images: a folder name, a stored count and a list of
 * ImageItem entries. Each entry carries an id, a path and a selection flag. Fields are public and
 * also exposed through getters and setters. No method keeps count and imageList in step.
 */
package app.album.model;

import java.io.Serializable;
import java.util.List;

public class ImageBucket implements Serializable {
    /**
     * 图片的数量
     */
    public int count = 0;
    /**
     * 图片文件夹名
     */
    public  String bucketName;
    /**
     * 该文件夹下面的图片列表
     */
    public List<ImageItem> imageList;

    public String getBucketName() {
        return bucketName;
    }

    public int getCount() {
        return count;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    /**
     * The count is stored separately from imageList, so setting either one leaves the other
     * unchanged.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }

    /**
     * One image in a bucket. Serializable like its parent, so a whole bucket, list included, can
     * be serialized when its list implementation is too.
     */
    public static class ImageItem implements Serializable{
        //图片Id
        private String imageId;
        //图片路径
        private String imagePath;

        /**
         * Every new item starts unselected until setSelected(true) is called.
         */
        private boolean isSelected = false;

        public String getImageId() {
            return imageId;
        }

        public String getImagePath() {
            return imagePath;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

}
