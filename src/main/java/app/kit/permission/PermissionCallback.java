package app.kit.permission;

/**
 * Result of a runtime permission request. The base screens report through onGranted/onDenied
 * (BaseActivity, OwnStatusBarBaseActivity, BaseFragment) or
 * onPermissionsGranted/onPermissionsDenied (BasePermissionFragment). The names are one event
 * under three spellings: a caller overrides the one it uses, and onGranted forwards to
 * onPermissionsGranted, which forwards to onPermissionGranted (likewise for denial).
 */
public interface PermissionCallback {

    default void onGranted(int requestCode, String... perms) {
        onPermissionsGranted(requestCode, perms);
    }

    default void onDenied(int requestCode, String... perms) {
        onPermissionsDenied(requestCode, perms);
    }

    default void onPermissionsGranted(int requestCode, String... perms) {
        onPermissionGranted(requestCode, perms);
    }

    default void onPermissionsDenied(int requestCode, String... perms) {
        onPermissionDenied(requestCode, perms);
    }

    default void onPermissionGranted(int requestCode, String... perms) {
    }

    default void onPermissionDenied(int requestCode, String... perms) {
    }
}
