// Stand-in for the PictureSelector library's com.bclc.picture.entity.LocalMedia (library not served).
package com.bclc.picture.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final long id;
    private final String path;
    private final String mimeType;

    public LocalMedia(long id, String path, String mimeType) {
        this.id = id;
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

}
