package app.base.permission.helper;

import app.kit.permission.easy.EasyPermission;

/**
 * EasyPermission under the name used by OwnStatusBarBaseActivity and BasePermissionFragment;
 * PermissionCallbacks is the listener under the fragment's name.
 */
public class PermissionHelper extends EasyPermission {

    public interface PermissionCallbacks extends PermissionListener {
    }
}
