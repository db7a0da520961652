// Stand-in for the image preview library's (liuzq fork of previewlibrary, not served)
// com.liuzq.imagepreview.enitity.IThumbViewInfo: one image of a preview list.
package com.liuzq.imagepreview.enitity;

public interface IThumbViewInfo {
    String getUrl();
}
