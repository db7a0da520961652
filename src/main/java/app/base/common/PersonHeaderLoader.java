package app.base.common;

import android.widget.TextView;

import com.login.model.ImageInfoBean;
import com.milario.view.CircleImageView;

import java.util.List;

import app.common.AvatarLoader;

/**
 * Avatar-or-name-label loading for the friend request list; the same as AvatarLoader's.
 */
public class PersonHeaderLoader {

    public static void loadAvatarWithLabel(List<ImageInfoBean> imageInfos, CircleImageView imageView, String sex,
                                           TextView label, String name) {
        AvatarLoader.loadAvatarWithLabel(imageInfos, imageView, sex, label, name);
    }
}
