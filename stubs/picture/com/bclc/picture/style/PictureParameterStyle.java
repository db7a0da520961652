// Stand-in for the PictureSelector library's com.bclc.picture.style.PictureParameterStyle (library not
// served): the look of the picking screen. Colours are ARGB ints, the *Style/*Icon fields drawable ids.
package com.bclc.picture.style;

public class PictureParameterStyle {

    public boolean isChangeStatusBarFontColor;
    public boolean isOpenCompletedNumStyle;
    public boolean isOpenCheckNumStyle;
    public int pictureStatusBarColor;
    public int pictureTitleBarBackgroundColor;
    public int pictureContainerBackgroundColor;
    public int pictureTitleTextColor;
    public int pictureCancelTextColor;
    public int pictureBottomBgColor;
    public int pictureCompleteTextColor;
    public int pictureUnCompleteTextColor;
    public int pictureUnPreviewTextColor;
    public int picturePreviewTextColor;
    public int picturePreviewBottomBgColor;
    public int pictureNavBarColor;
    public int pictureOriginalFontColor;
    public int pictureRightDefaultTextColor;
    public int pictureCompleteTextSize;
    public int pictureTitleUpResId;
    public int pictureTitleDownResId;
    public int pictureLeftBackIcon;
    public int pictureCheckedStyle;
    public int pictureCheckNumBgStyle;
    public int pictureFolderCheckedDotStyle;
    public int pictureExternalPreviewDeleteStyle;
    public int pictureOriginalControlStyle;
    public int pictureItemSelectBackground;
    public boolean pictureExternalPreviewGonePreviewDelete;
}
