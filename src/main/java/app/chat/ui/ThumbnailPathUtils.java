/*
 * Builds a thumbnail path by prefixing "th" to a file's name inside the SDK's image directory.
 */
package app.chat.ui;

import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;

public class ThumbnailPathUtils extends ImageUtils {
	
	public static String getThumbnailPath(String filePath) {
		// For example, "/a/b/pic.jpg" gives "pic.jpg" and a result ending in "/thpic.jpg"; a path
		// with no "/" gives index -1 + 1 = 0, so the whole string is used.
		String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
		return PathUtil.getInstance().getImagePath() + "/" + "th" + fileName;
	}
}
