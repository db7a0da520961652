package app.imageselector.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器中已选中的图片路径, 各界面共用.
 */
public class SelectedImages {

    public static final List<String> selectedPaths = new ArrayList<>();

    private SelectedImages() {
    }
}
