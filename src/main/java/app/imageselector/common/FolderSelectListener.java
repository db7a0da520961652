package app.imageselector.common;

import com.common.imageselector.bean.Folder;

public interface FolderSelectListener {

    void onFolderSelected(int position, Folder folder);
}
