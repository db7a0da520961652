package app.book.preview;

/**
 * 按进入来源创建 PreviewHelper.
 */
public class PreviewHelperFactory {

    public PreviewHelper create(String source) {
        return new PreviewHelper(source);
    }
}
