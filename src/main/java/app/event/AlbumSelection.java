/*
 * Holds the state of one album selection: text fields, a list of images, paging and flag values, a
 * trade record, and a list of photo albums with a position and count. Callers either build it
 * empty and fill it through setters, or pass name, albums, position and count to the four-argument
 * constructor. That constructor is the only way to set count and albums, since neither has a
 * setter. Every string getter except getAlbumName turns null into an empty string, so callers can
 * use the result without a null check.
 */
package app.event;

import com.galnero.familyalbum.model.PhotoAlbumEntity;
import com.login.model.ImageInfoBean;
import com.draneto.mywallet.bean.TradRecordBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumSelection {

    private String code;
    private String title;
    private String label;
    List<ImageInfoBean> images;
    private String description;
    private int pageSize;
    private boolean loading;
    private String note;

    private String remark;

    private String albumName;

    int position;

    int count;

    private boolean checked;
    private boolean pinned;
    private boolean enabled;

    private TradRecordBean.TradRecordInfo tradeRecord;

    List<PhotoAlbumEntity.PhotoAlbum> albums;

    /**
     * Sets only the album name, album list, position and count; every other field keeps its Java
     * default of null, 0 or false.
     */
    public AlbumSelection(String  name,List<PhotoAlbumEntity.PhotoAlbum> albums,int position,int count) {
        this.albumName = name;
        this.albums = albums;
        this.position = position;
        this.count = count;
    }

    public AlbumSelection(){}

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * When no list was set, this returns a fresh empty list on each call, so adding to the
     * returned list does not change this object; call setImages to store a list.
     */
    public List<ImageInfoBean> getImages() {
        return images == null ? new ArrayList<ImageInfoBean>() : images;
    }

    public void setImages(List<ImageInfoBean> images) {
        this.images = images;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }


    public void setNote(String note) {
        this.note = note;
    }


    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getNote() {
        return note == null ? "" : note;
    }


    /**
     * Unlike the other string getters, this returns null when no name was set.
     */
    public String getAlbumName() {
        return albumName;
    }

    /**
     * Returns this so the call can be chained, e.g. new AlbumSelection().setAlbumName(name).
     */
    public AlbumSelection setAlbumName(String albumName) {
        this.albumName = albumName;
        return this;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }



    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public TradRecordBean.TradRecordInfo getTradeRecord() {
        return tradeRecord;
    }

    public void setTradeRecord(TradRecordBean.TradRecordInfo tradeRecord) {
        this.tradeRecord = tradeRecord;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<PhotoAlbumEntity.PhotoAlbum> getAlbums() {
        return albums;
    }
}
