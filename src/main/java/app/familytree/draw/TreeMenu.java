/*
 * Draws a ring of up to six menu items (a shadow background, a label and a swaying icon) around
 * one tree node on a Canvas, and flips the menu between paired modes with a Y-axis rotation. bind
 * stores the node's grid position, the mode and the person's data, then applyMode loads that
 * mode's item codes, translated labels and lazily decoded icons. On each draw call, isItemEnabled
 * filters the slots using the mode and the person state, and computeOffsetX and computeOffsetY
 * place each enabled slot around the node. After setRefreshing resumes the LoopThread task,
 * onAnimationTick advances the flip angle until it reaches 180. At that point switchMode moves to
 * the paired mode, reloads the items and reports the new mode to the listener.
 */
package app.familytree.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.milario.domain.PersonListBean;
import com.milario.util.ClanDataHelper;
import com.milario.util.LoopThread;
import com.alronor.app.alronor.R;
import com.tree.surfaceview.FamilyTreeView;
import com.tree.surfaceview.FamilyTreeViewRelative;

import app.chat.AppPrefs;
import app.listener.ProgressListener;
import app.pedigree.TreeMenuConfig;

import java.util.ArrayList;
import java.util.List;

public class TreeMenu {

    /**
     * Icons for the current mode, rebuilt by applyMode with one entry for each non-null code in
     * menuCodes. An entry is null when its code has no icon.
     */
    private List<Bitmap> iconList;

    private boolean findFamilyFlag = false;

    /**
     * Keyed by person code. Modes 16 and 17 require personCode to be a key here before they enable
     * slots 0 and 1.
     */
    private ArrayMap<String, String> firstLabelMap, secondLabelMap;

    private Paint paint;

    private Context context;
    private ProgressListener listener;

    /**
     * Slot offsets at the full scale of 40, used only while the flip animation draws.
     */
    private int rotateOffsetX, rotateOffsetY;
    /**
     * Holds the canvas from the first draw call; later calls do not replace it.
     */
    private Canvas drawCanvas;

    /**
     * Background bitmap behind every item. initDimensions derives most of the layout sizes from
     * its width and height.
     */
    private Bitmap shadowBitmap;
    private Bitmap messageIcon;
    private Bitmap mateIcon;
    private Bitmap returnIcon;
    private Bitmap parentsIcon;
    private Bitmap brotherIcon;
    private Bitmap childIcon;
    private Bitmap deleteIcon;
    private Bitmap editInfoIcon;
    private Bitmap findLocationIcon;
    private Bitmap findOtherPlaceIcon;
    private Bitmap addMemberIcon;
    private Bitmap checkOutIcon;
    private Bitmap settingIcon;
    private Bitmap withSettingIcon;
    private Bitmap lostIcon;
    private Bitmap moreIcon;
    private Bitmap inviteIcon;
    private Bitmap callIcon;
    private Bitmap waitListIcon;
    private Bitmap sheFamilyIcon;
    private Bitmap addFriendIcon;

    /**
     * Loop that calls onAnimationTick; created in initHandler and stopped and cleared by release.
     */
    private LoopThread refreshHandler;
    /**
     * Maps a person code to a lost flag. Modes 16, 17, 24, 27 and 29 read it for slot 0 or 1.
     */
    private ArrayMap<String, Boolean> lostMap;
    /**
     * Maps a person code to a status string. In mode 9, slot 1 is enabled only when personCode
     * maps to "0".
     */
    private ArrayMap<String, String> statusMap;
    // 菜单名称数组
    private String[] menuTexts;
    // 菜单code数组
    private String[] menuCodes;

    /**
     * Camera cameraA builds the background's flip matrix and cameraB builds the icon's; both are
     * recreated on the first animated frame.
     */
    private Camera cameraA = new Camera(), cameraB = new Camera();
    /**
     * Display density, set on the first animated frame and used to damp the camera's perspective
     * terms.
     */
    private float scale = 1.0f;

    /**
     * Canvas point where the icon's pivot lands during the flip, before the slot offset is added.
     */
    private float tiltX, tiltY;
    /**
     * Pivot of the background inside the shadow bitmap: horizontally centred, a quarter of the
     * bitmap height from the top.
     */
    private float pivotX, pivotY;
    private int pivotHalfWidth, pivotHalfHeight;

    private Matrix transformMatrix, rotateMatrix;

    /**
     * Canvas point where the background's pivot lands during the flip, before the slot offset is
     * added.
     */
    private float rotatedX, rotatedY;

    /**
     * Current flip angle in degrees about the Y axis, from 0 up to 180.
     */
    private int rotation;
    // 节点坐标
    private float[] layoutPoints;

    // 菜单项绘制位置
    private float drawX,drawY;

    private boolean hidden = false, released = false;

    private int halfWidth, halfHeight;

    // 动画播放中
    private boolean animating = false;

    /**
     * Half the setting icon's size, subtracted when placing the icon pivot during the flip.
     */
    private int treeHalfWidth, treeHalfHeight;

    /**
     * Gap between rows; added to itemSpacing it gives the row pitch used for every y position.
     */
    private int backgroundSpace;

    // 菜单模式
    private int menuMode;
    /**
     * Guards the one-time pivot and camera setup of the flip. Nothing in this class sets it back
     * to true, so the setup runs once per instance.
     */
    private boolean firstFrame = true;

    // 菜单偏移比例，用于x,y方向偏移
    private int spacingScale;

    /**
     * Horizontal pitch of tree columns. A node in column c is centred at (c + 0.5) * columnWidth.
     */
    private float columnWidth;

    // 菜单项横向偏移半径
    private int itemHalfWidth;

    // sin30°,cos60°
    private double sinHalfAngle;

    // 菜单项纵向偏移
    private float itemOffsetY;

    // 阴影背景宽高的一半
    private int shadowHalfWidth, shadowHalfHeight;

    /**
     * The last offsets that were computed. An index outside the switch cases returns the previous
     * value unchanged.
     */
    private int offsetXValue = 0, offsetYValue = 0;

    // 菜单项背景尺寸
    private float itemSpacing;

    // 图标旋转中心
    private int treeCenterX, treeCenterY;
    // 菜单文字离顶部距离
    private int textOffset;

    /**
     * Offsets of the current slot in normal drawing, scaled by spacingScale.
     */
    private int offsetX, columnOffsetY;

    // 图标摇摆角度及步长
    private float swayAngle = 10.0f, swayStep = 0.0f;
    // 翻转动画进度
    private int animStep;

    /**
     * Supplies item codes for each mode and translates them into labels.
     */
    private TreeMenuConfig menuNameSource;

    /**
     * Modes 42, 43 and 45 enable slot 0 only when this flag is set.
     */
    private boolean onlineFlag = false;

    // 是否锁定
    private boolean lockFlag;

    // 用户是否新邀请的用户
    private String inviteFlag;

    /**
     * True when the stored manager type is "0"; modes 4 and 6 need it for slot 0.
     */
    private boolean isOwner;

    // 用户是否为管理员
    private boolean isClanAdmin = false;

    // 当前人员code
    private String personCode;

    // 用户父亲code
    private String fatherCode;

    // 用户子女
    private String childCode;

    // 伴侣类型
    private String mateType;

    /**
     * Mode 11 enables slot 2 only when this equals "1".
     */
    private String findFlag;

    // 丢失人code
    private String lostPersonCode;

    // 是否来自寻根足迹
    private boolean fromFindRoot = false;

    // 父亲寻根类型
    private String fatherFindRootType;
    // 图标宽度的一半
    private int iconHalfWidth;

    // 是否显示另一位父母的菜单
    private String showOtherParentMenu;

    // 是否失踪
    private String lostState;

    /**
     * Both views, when set, are told to return to normal speed or refresh once a flip finishes.
     */
    private FamilyTreeView treeView;
    private FamilyTreeViewRelative relativeTreeView;

    /**
     * Copied from bind's argument and kept alongside the other state.
     */
    private boolean refreshFlag2 = false;

    public String[] getMenuNames(int mode) {
        // Returns the raw codes for any mode without touching the current mode, labels or icons.
        return menuNameSource.getMenuItems(mode);
    }

    public int computeOffsetX(final int index, final int scale) {
        // Mode 10 lays out three slots in a row: 0 on the left, 1 in the centre, 2 on the right,
        // each itemHalfWidth apart at scale 40.
        if (menuMode == 10) {
            switch (index) {
                case 0:
                    offsetXValue = -(int) (itemHalfWidth * ((float) scale / 40));
                    break;
                case 1:
                    offsetXValue = 0;
                    break;
                case 2:
                    offsetXValue = (int) (itemHalfWidth * ((float) scale / 40));
                    break;
            }
        } else {
            // Other modes use six slots around a hexagon: 0 upper left, 1 upper right, 2 right, 3
            // lower right, 4 lower left, 5 left. Diagonal slots move sin 30° = 0.5 of the radius
            // sideways. With itemHalfWidth 100 at scale 40, slot 0 gets -50 and slot 2 gets 100;
            // at scale 20 they get -25 and 50. The cast truncates before negation, so left and
            // right stay symmetric.
            switch (index) {
                case 0:
                    offsetXValue = -(int) (itemHalfWidth * sinHalfAngle * ((float) scale / 40));
                    break;
                case 1:
                    offsetXValue = (int) (itemHalfWidth * sinHalfAngle * ((float) scale / 40));
                    break;
                case 2:
                    offsetXValue = (int) (itemHalfWidth * ((float) scale / 40));
                    break;
                case 3:
                    offsetXValue = (int) (itemHalfWidth * sinHalfAngle * ((float) scale / 40));
                    break;
                case 4:
                    offsetXValue = -(int) (itemHalfWidth * sinHalfAngle * ((float) scale / 40));
                    break;
                case 5:
                    offsetXValue = -(int) (itemHalfWidth * ((float) scale / 40));
                    break;
            }
        }
        return offsetXValue;
    }


    public int computeOffsetY(final int index, final int scale) {
        // Slots 0 and 1 move up, 3 and 4 move down, and 2 and 5 stay level. With itemOffsetY 90 at
        // scale 40, slot 0 gets -90 and slot 3 gets 90; at scale 20 they get -45 and 45. Mode 10
        // uses the same rules, so its left and centre slots sit above its right slot.
        switch (index) {
            case 0:
                offsetYValue = -(int) (itemOffsetY * ((float) scale / 40));
                break;
            case 1:
                offsetYValue = -(int) (itemOffsetY * ((float) scale / 40));
                break;
            case 2:
                offsetYValue = 0;
                break;
            case 3:
                offsetYValue = (int) (itemOffsetY * ((float) scale / 40));
                break;
            case 4:
                offsetYValue = (int) (itemOffsetY * ((float) scale / 40));
                break;
            case 5:
                offsetYValue = 0;
                break;
        }
        return offsetYValue;
    }

    /**
     * 根据index和菜单的状态返回菜单项是否可用
     * 注意：返回true表示可用
     */
    public boolean isItemEnabled(final int index) {
        // The ranges are checked in order, so each mode reaches exactly one helper. Each helper
        // switches on the exact mode and returns false for any mode it does not list.
        if (menuMode <= 5) {
            return isEnabledForModes1To5(index);
        } else if (menuMode <= 10) {
            return isEnabledForModes6To10(index);
        } else if (menuMode <= 15) {
            return isEnabledForModes11To15(index);
        } else if (menuMode <= 20) {
            return isEnabledForModes16To20(index);
        } else if (menuMode <= 24) {
            return isEnabledForModes21To24(index);
        } else {
            return isEnabledForModes25Plus(index);
        }
    }

    private boolean isEnabledForModes1To5(final int index) {
        // Mode 1 hides slot 1 when fatherFindRootType is non-empty. Mode 2 hides slots 1 and 5,
        // and hides slot 4 unless showOtherParentMenu is "1". Mode 3 hides slots 2 and 5. Mode 4
        // hides slot 0 unless the user is the owner and the menu is locked. Mode 5 shows every
        // slot.
        switch (menuMode) {
            case 1:
                return !(!TextUtils.isEmpty(fatherFindRootType) && fatherFindRootType.length() > 0 && index == 1);
            case 2:
                return !(1 == index || 5 == index || (4 == index && !"1".equals(showOtherParentMenu)));
            case 3:
                return !(5 == index || 2 == index);
            case 4:
                return !(index == 0 && (!isOwner || !lockFlag));
            case 5:
                return true;
            default:
                return false;
        }
    }

    private boolean isEnabledForModes6To10(final int index) {
        // Mode 6 shows only slots 1 and 3, plus slot 0 for a locked owner. Mode 8 always shows
        // slots 0 and 3, shows slot 1 to clan admins, and shows slots 2 and 4 under the invite
        // flag and the other-parent flag. Mode 10 shows slot 2, and shows slot 0 only in
        // find-family mode when not coming from the find-root footprint.
        switch (menuMode) {
            case 6:
                return (index == 0 && isOwner && lockFlag)
                        || (index == 1)
                        || (index == 3);
            case 7:
                // When the father is the lost person, slot 1 is hidden outright. Otherwise slot 1
                // is hidden only when fatherFindRootType is non-empty. All other slots stay
                // enabled.
                return !((fatherCode != null && fatherCode.equals(lostPersonCode)) ? (index == 1)
                        : (!TextUtils.isEmpty(fatherFindRootType) && fatherFindRootType.length() > 0 && index == 1));
            case 8:
                if (index == 0 || index == 3) {
                    return true;
                }
                if (index == 1) {
                    return isClanAdmin;
                }
                return index == 2 ? "1".equals(inviteFlag) : (index == 4 && "1".equals(showOtherParentMenu));
            case 9:
                // Slots 0 and 2 are always on. Slot 1 also needs a non-null statusMap whose entry
                // for personCode is "0".
                return (index == 0 || index == 2)
                        || (index == 1 && statusMap != null && "0".equals(statusMap.get(personCode)));
            case 10:
                return (findFamilyFlag && index == 0 && !fromFindRoot)
                        || (index == 2);
            default:
                return false;
        }
    }

    private boolean isEnabledForModes11To15(final int index) {
        switch (menuMode) {
            case 10:
                return (findFamilyFlag && index == 0 && !fromFindRoot)
                        || (index == 2);
            case 11:
                // Slots 0 and 3 are hidden when lostState is "1". Slot 2 needs findFlag "1". Slots
                // 1, 4 and 5 are hidden.
                return index == 0 ? !"1".equals(lostState)
                        : (index == 2 ? "1".equals(findFlag)
                        : (index == 3 && !"1".equals(lostState)));
            case 12:
                return isEnabledByRelation(index);
            case 13:
                // Slots 2, 3 and 4 are always on. Slot 1 appears only when the father code or the
                // child code is empty; slot 0 and slot 5 stay hidden.
                return index == 2 || index == 3 || index == 4
                        || (index == 1 && (TextUtils.isEmpty(fatherCode) || TextUtils.isEmpty(childCode)));
            case 14:
                return isEnabledByRelation(index);
            case 15:
                // Same rule as mode 13, except slot 4 is also hidden.
                return index == 2 || index == 3
                        || (index == 1 && (TextUtils.isEmpty(fatherCode) || TextUtils.isEmpty(childCode)));
            default:
                return false;
        }
    }

    // 根据与父亲的关系判断菜单项是否可用
    private boolean isEnabledByRelation(final int index) {
        // Slot 0 needs a father code and relation "13". Slot 1 needs no father code and relation
        // "1". Slots 4 and 5 need relations "2" and "3". Slots 2 and 3 are always enabled.
        if (index == 0) {
            return fatherCode != null && fatherCode.length() > 0 && hasRelation("13");
        } else if (index == 1) {
            return !(fatherCode != null && fatherCode.length() > 0) && hasRelation("1");
        } else if (index == 4) {
            return hasRelation("2");
        } else if (index == 5) {
            return hasRelation("3");
        }
        return true;
    }

    private boolean isEnabledForModes16To20(final int index) {
        // Modes 16 and 17 show slots 0 and 1 only when personCode is a key of both lostMap and
        // firstLabelMap; a null map hides them. Mode 16 also shows slots 2 to 4, and mode 17 shows
        // only slot 2. Mode 18 shows slots 0 and 2.
        switch (menuMode) {
            case 16:
                if (index == 0 || index == 1) {
                    return lostMap != null && lostMap.containsKey(personCode)
                            && firstLabelMap != null && firstLabelMap.containsKey(personCode);
                }
                return index == 2 || index == 3 || index == 4;
            case 17:
                if (index == 0 || index == 1) {
                    return lostMap != null && lostMap.containsKey(personCode)
                            && firstLabelMap != null && firstLabelMap.containsKey(personCode);
                }
                return index == 2;
            case 18:
                return index == 0 || index == 2;
            case 19:
                // Slot 0 is hidden only when both a father code and a child code are present.
                // Slots 1, 4 and 5 depend on relations "13", "3" and "2"; slots 2 and 3 are always
                // enabled.
                if (index == 0) {
                    return !(fatherCode != null && fatherCode.length() > 0
                            && childCode != null && childCode.length() > 0);
                }
                if (index == 1) {
                    return hasRelation("13");
                }
                if (index == 4) {
                    return hasRelation("3");
                }
                if (index == 5) {
                    return hasRelation("2");
                }
                return true;
            case 20:
                // Like mode 19, but slot 0 is hidden whenever a child code exists, and slot 1
                // depends on relation "1" instead of "13".
                if (index == 0) {
                    return !(childCode != null && childCode.length() > 0);
                }
                if (index == 1) {
                    return hasRelation("1");
                }
                if (index == 4) {
                    return hasRelation("3");
                }
                if (index == 5) {
                    return hasRelation("2");
                }
                return true;
            default:
                return false;
        }
    }

    private boolean isEnabledForModes21To24(final int index) {
        switch (menuMode) {
            case 21:
                // Slots 4 and 5 depend on relations "13" and "3"; slots 0 to 3 are always enabled.
                if (index == 4) {
                    return hasRelation("13");
                }
                if (index == 5) {
                    return hasRelation("3");
                }
                return true;
            case 22:
                // Slot 1 needs a non-empty mate type, slot 4 needs relation "2", and slot 3 is
                // always shown. Slots 0, 2 and 5 are hidden.
                if (index == 1) {
                    return mateType != null && mateType.length() > 0;
                }
                if (index == 4) {
                    return hasRelation("2");
                }
                return index == 3;
            case 23:
                return !(index == 2 || index == 5);
            case 24:
                if (index == 0) {
                    if (lostMap.get(personCode) != null) {
                        lostMap.get(personCode).booleanValue();
                    }
                    return false;
                }
                // Slot 1 needs a non-empty mate type, and slots 4 and 5 depend on relations "3"
                // and "2". Slots 2 and 3 are always enabled.
                if (index == 1) {
                    return mateType != null && mateType.length() > 0;
                }
                if (index == 4) {
                    return hasRelation("3");
                }
                if (index == 5) {
                    return hasRelation("2");
                }
                return true;
            default:
                return false;
        }
    }

    private boolean isEnabledForModes25Plus(final int index) {
        switch (menuMode) {
            // For both modes 25 and 26, slots 3 and 4 are hidden, and slots 0, 1 and 5 depend on
            // relations "1", "3" and "2". Slot 2 is always enabled.
            case 25:
            case 26:
                if (index == 3 || index == 4) {
                    return false;
                }
                if (index == 0) {
                    return hasRelation("1");
                }
                if (index == 1) {
                    return hasRelation("3");
                }
                if (index == 5) {
                    return hasRelation("2");
                }
                return true;
            case 27:
                if (index == 0) {
                    // The Boolean is unboxed only after the null check. A person marked lost loses
                    // slot 0 before the father and child test is applied.
                    if (lostMap.get(personCode) != null && lostMap.get(personCode)) {
                        return false;
                    }
                    return !(fatherCode != null && fatherCode.length() > 0
                            && childCode != null && childCode.length() > 0);
                }
                if (index == 1) {
                    return hasRelation("13");
                }
                if (index == 4) {
                    return hasRelation("3");
                }
                if (index == 5) {
                    return hasRelation("2");
                }
                return true;
            case 28:
                // Mode 28 and mode 30 each show only slots 0, 1 and 3.
                return index == 0 || index == 1 || index == 3;
            case 29:
                if (index == 0) {
                    if (lostMap.get(personCode) != null && lostMap.get(personCode)) {
                        return false;
                    }
                    return !(fatherCode != null && fatherCode.length() > 0
                            && childCode != null && childCode.length() > 0);
                }
                if (index == 1) {
                    // Same as mode 27, except slot 1 depends on relation "1" instead of "13".
                    return hasRelation("1");
                }
                if (index == 4) {
                    return hasRelation("3");
                }
                if (index == 5) {
                    return hasRelation("2");
                }
                return true;
            case 30:
                return index == 0 || index == 1 || index == 3;
            case 31:
                return index == 2;
            case 32:
                return !(index == 3 || index == 4);
            case 35:
                return !(index == 3);
            case 37:
            case 41:
            case 47:
                return true;
            case 38:
                return !(index == 4 || index == 5);
            case 39:
                return !(index == 3);
            case 42:
                // For modes 42, 43 and 45, slot 0 needs onlineFlag and every other slot is shown.
                return index != 0 || onlineFlag;
            case 43:
                return index != 0 || onlineFlag;
            case 44:
                // Like mode 2, but slot 1 stays enabled.
                return !(5 == index || (4 == index && !"1".equals(showOtherParentMenu)));
            case 45:
                return index != 0 || onlineFlag;
            case 46:
                if (index == 0 || index == 3) {
                    return true;
                }
                if (index == 1) {
                    return isClanAdmin;
                }
                // The double negation reduces to these rules: slot 2 needs inviteFlag "1", slot 4
                // needs showOtherParentMenu "1", and slot 5 stays enabled. Modes not listed here,
                // such as 33, 34, 36, 40 or anything above 49, fall to the default and hide every
                // slot.
                return !(index == 2 ? !"1".equals(inviteFlag) : (index == 4 && !"1".equals(showOtherParentMenu)));
            case 48:
                return !(1 == index || 5 == index || (4 == index && !"1".equals(showOtherParentMenu)));
            case 49:
                return index == 0 || index == 1 || index == 2;
            default:
                return false;
        }
    }

    /**
     * 设定数据绑定
     */
    public void bind(float[] pos, int mode, PersonListBean data, Bundle form, boolean refreshFlag2, ArrayMap<String, String> statusData) {
        // If data or form is null, or a getter throws, the exception is printed and the remaining
        // fields keep their earlier values. applyMode still runs afterwards with the given mode.
        try {
            layoutPoints = pos;
            // 菜单模式
            menuMode = mode;
            fatherCode = data.getFatherCode();
            childCode = data.getChild();
            // 邀请标记
            inviteFlag = data.getIsInvite();
            // 是否锁定
            lockFlag = form.getBoolean("lock");
            onlineFlag = form.getBoolean("onlineFlag");
            // Ownership is read from the shared preferences rather than from form, so it reflects
            // the signed-in user's manager type.
            isOwner = "0".equals(AppPrefs.getInstance().getManagerType());
            isClanAdmin = form.getBoolean("isClanAdmin");
            findFlag = data.getIsFind();
            fromFindRoot = form.getBoolean("isFromFindRootFootPoint");
            findFamilyFlag = form.getBoolean("findFamilyFlag");
            lostPersonCode = form.getString("lostPersonCode");
            fatherFindRootType = form.getString("fatherFindRootType");
            this.refreshFlag2 = refreshFlag2;
            this.statusMap = statusData;
            mateType = data.getMateType();
            showOtherParentMenu = data.getIsShowOtherParentMenu();
            personCode = data.getPersonCode();

            // isLost is checked first. When neither flag is "1", lostState is cleared.
            if ("1".equals(data.getIsLost())) {
                // isLost "1" yields lostState "0". lostState becomes "1" only when isLost is not
                // "1" and lostType is "1"; mode 11 reads it for slots 0 and 3.
                lostState = "0";
            } else if ("1".equals(data.getLostType())) {
                lostState = "1";
            } else {
                lostState = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reloads the codes, labels and icons for the mode, so draw matches the freshly bound
        // state.
        applyMode(mode);
    }

    public void setTreeView(FamilyTreeView treeView) {
        this.treeView = treeView;
    }

    public void setRelativeTreeView(FamilyTreeViewRelative relativeTreeView) {
        this.relativeTreeView = relativeTreeView;
    }

    public void setRefreshing(boolean refreshing) {
        // Starts or stops the flip drawing path in draw and resumes the loop. This must not be
        // called after release, because release clears refreshHandler.
        this.animating = refreshing;
        refreshHandler.resumeLoop();
    }

    /**
     * 设定标记数据
     */
    public void setLabelMaps(ArrayMap<String, String> firstLabel, ArrayMap<String, String> secondLabel) {
        // Stores the callers' maps by reference; clearLabelMaps empties these same objects.
        firstLabelMap = firstLabel;
        secondLabelMap = secondLabel;
    }

    public void setLostMap(ArrayMap<String, Boolean> lostMap) {
        this.lostMap = lostMap;
    }

    public void clearLabelMaps() {
        // Empties the stored maps in place rather than dropping them. Callers that still hold the
        // maps therefore see them cleared too.
        if (firstLabelMap != null) {
            firstLabelMap.clear();
        }
        if (secondLabelMap != null) {
            secondLabelMap.clear();
        }
    }

    public void setHidden(boolean hide) {
        hidden = hide;
    }

    public void release() {
        // Stops the animation loop and drops the context and listener. After this, icon decoding
        // and switchMode can no longer use them, so bind and draw are meant for the period before
        // release.
        if (refreshHandler != null) {
            refreshHandler.stopLoop();
            refreshHandler = null;
        }
        listener = null;
        context = null;
        released = true;
    }

    public TreeMenu(Context context, final ProgressListener listener) {
        // The order is required. initPaint reads text size from the context, initDimensions needs
        // shadowBitmap loaded first, and initHandler comes last so that the dimensions exist
        // before any tick runs.
        this.context = context;
        this.listener = listener;
        initPaint();
        // 加载图片
        loadBackgroundBitmaps();
        initDimensions();
        initHandler();
    }

    // 加载图片
    private void loadBackgroundBitmaps() {
        shadowBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.shadow_background);
    }

    private void initDimensions() {
        // 普通菜单项背景图片的半径
        int itemRadius = (int) (context.getResources().getDimension(R.dimen.backgroundItem) / 2.0f);
        itemHalfWidth = shadowBitmap.getWidth() / 2 + itemRadius;
        // 普通菜单项纵向间距投影到x轴的值
        sinHalfAngle = Math.sin(Math.PI / 6);
        // 普通菜单项横向距离
        columnWidth = context.getResources().getDimension(R.dimen.columnWidth);
        // 普通菜单项纵向距离
        itemOffsetY = (float) itemRadius * (float) Math.sin(Math.PI / 3) + shadowBitmap.getHeight() / 2.0f;
        itemSpacing = (float) (context.getResources().getDimension(R.dimen.backgroundItem));
        backgroundSpace = (int) (context.getResources().getDimension(R.dimen.backgroundSpace));

        shadowHalfWidth = shadowBitmap.getWidth() / 2;
        shadowHalfHeight = shadowBitmap.getHeight() / 2;

        // 菜单文字间隔
        textOffset = (int) (shadowHalfHeight * 1.5);

        halfWidth = shadowBitmap.getWidth() / 2;
        halfHeight = shadowBitmap.getHeight() / 2;

        // 图标宽的一半
        iconHalfWidth = getSettingIcon().getWidth() / 2;

        treeHalfWidth = getSettingIcon().getWidth() / 2;
        treeHalfHeight = getSettingIcon().getHeight() / 2;

        treeCenterX = getSettingIcon().getWidth() / 2;
        treeCenterY = getSettingIcon().getHeight() / 2;

        menuNameSource = new TreeMenuConfig();
    }

    private void initPaint() {
        // With CENTER alignment, the x passed to drawText is the middle of the label, which draw
        // sets to the shadow's centre.
        paint = new Paint();
        paint.setStrokeWidth(1f);
        paint.setTextSize(context.getResources().getDimension(R.dimen.menu_text));
        paint.setAntiAlias(true);// 开启抗锯齿
        // 设置文字显示在中间
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private void initHandler() {
        // The loop is created and started only once; every later call just replaces its task.
        if (refreshHandler == null) {
            refreshHandler = new LoopThread(3);
            refreshHandler.start();
        }
        refreshHandler.setTask(() -> onAnimationTick());
    }

    private void onAnimationTick() {
        // Each tick adds 2 degrees. Starting from 0, the 90th tick reaches 180. On the next tick
        // the angle is pinned at 180, animation stops, the loop pauses, and switchMode resets
        // animStep to 0 for the next flip.
        if (animStep >= 180) {
            rotation = 180;
            animating = false;
            refreshHandler.pause();
            switchMode();
            if (treeView != null) {
                treeView.setDefaultScrollSpeed();
            }
            if (relativeTreeView != null) {
                relativeTreeView.setNormalRefresh();
            }
        } else {
            // The angle is assigned before the increment, so the largest angle drawn mid-flip is
            // 178.
            rotation = animStep;
            animStep += 2;
        }
    }

    private void applyMode(final int mode) {
        // menuCodes and menuTexts are indexed by slot in draw. The labels for the mode must
        // therefore cover every enabled slot index.
        menuMode = mode;
        menuCodes = menuNameSource.getMenuItems(mode);
        menuTexts = menuNameSource.translateMenuLabels(menuCodes);

        // The list object is reused across modes. The bitmaps themselves are cached in their
        // fields, so switching back to a mode decodes nothing new.
        if (iconList != null) {
            iconList.clear();
        } else {
            iconList = new ArrayList<>();
        }
        if (menuCodes != null) {
            for (String key : menuCodes) {
                // Null codes are skipped, because a switch on a null String throws.
                if (key != null) {
                    iconList.add(loadItemBitmap(key));
                }
            }
        }
    }

    private Bitmap loadItemBitmap(String key) {
        // Maps an item code to its cached icon. EditInfo and EditInfoRelative share one icon, and
        // unknown codes give null, which draw skips.
        switch (key) {
            case "Setting":
                return getSettingIcon();
            case "Invite":
                return getInviteIcon();
            case "CallPhone":
                return getCallIcon();
            case "AddFriend":
                return getAddFriendIcon();
            case "Parent":
                return getParentIcon();
            case "Brother":
                return getBrotherIcon();
            case "Child":
                return getChildIcon();
            case "Mate":
                return getMateIcon();
            case "AddMember":
                return getAddMemberIcon();
            case "Return":
                return getReturnIcon();
            case "EditInfo":
            case "EditInfoRelative":
                return getEditInfoIcon();
            case "Delete":
                return getDeleteIcon();
            case "FindRootOtherPlace":
                return getFindOtherPlaceIcon();
            case "SheFamily":
                return getSheFamilyIcon();
            case "FindRootLocation":
                return getFindLocationIcon();
            case "infoCheckOut":
                return getCheckOutIcon();
            case "withSetting":
                return getWithSettingIcon();
            case "IsLost":
                return getLostIcon();
            case "LostList":
                return getWaitListIcon();
            case "SendMessage":
                return getMessageIcon();
            case "More":
                return getMoreIcon();
        }
        return null;
    }

    private void switchMode() {
        // Swaps each paired mode with its partner, for example 1 with 2 or 47 with 48. Any
        // unpaired mode stays as it is but is still reloaded and reported.
        switch (menuMode) {
            case 1:
                menuMode = 2;
                break;
            case 2:
                menuMode = 1;
                break;
            case 3:
                menuMode = 4;
                break;
            case 4:
                menuMode = 3;
                break;
            case 5:
                menuMode = 6;
                break;
            case 6:
                menuMode = 5;
                break;
            case 7:
                menuMode = 8;
                break;
            case 8:
                menuMode = 7;
                break;
            case 12:
                menuMode = 13;
                break;
            case 13:
                menuMode = 12;
                break;
            case 14:
                menuMode = 15;
                break;
            case 15:
                menuMode = 14;
                break;
            case 19:
                menuMode = 20;
                break;
            case 20:
                menuMode = 19;
                break;
            case 21:
                menuMode = 22;
                break;
            case 22:
                menuMode = 21;
                break;
            case 23:
                menuMode = 24;
                break;
            case 24:
                menuMode = 23;
                break;
            case 27:
                menuMode = 28;
                break;
            case 28:
                menuMode = 27;
                break;
            case 29:
                menuMode = 30;
                break;
            case 30:
                menuMode = 29;
                break;
            case 37:
                menuMode = 38;
                break;
            case 38:
                menuMode = 37;
                break;
            case 43:
                menuMode = 44;
                break;
            case 44:
                menuMode = 43;
                break;
            case 45:
                menuMode = 46;
                break;
            case 46:
                menuMode = 45;
                break;
            case 47:
                menuMode = 48;
                break;
            case 48:
                menuMode = 47;
                break;
        }
        // Resets the flip progress, then reloads the items and tells the listener which mode is
        // now showing.
        animStep = 0;
        applyMode(menuMode);
        listener.onProgress(menuMode);
    }

    private boolean hasRelation(String type) {
        // Resolves a relation name from the person code, the father code, the requested type and
        // "3". The result counts only if ClanDataHelper accepts it as a relative code.
        return ClanDataHelper.isRelativeCode(ClanDataHelper.resolveRelationName(personCode, fatherCode, type, "3"));
    }

    private Bitmap getAddFriendIcon() {
        // Each icon getter decodes its drawable on first use and then returns the cached bitmap. A
        // first call needs a live context.
        if (addFriendIcon == null) {
            addFriendIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_add_friend);
        }
        return addFriendIcon;
    }

    private Bitmap getAddMemberIcon() {
        if (addMemberIcon == null) {
            addMemberIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_add_person);
        }
        return addMemberIcon;
    }

    private Bitmap getBrotherIcon() {
        if (brotherIcon == null) {
            brotherIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_brother_and_sister);
        }
        return brotherIcon;
    }

    private Bitmap getCallIcon() {
        if (callIcon == null) {
            callIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_call);
        }
        return callIcon;
    }

    private Bitmap getChildIcon() {
        if (childIcon == null) {
            childIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_children);
        }
        return childIcon;
    }

    private Bitmap getDeleteIcon() {
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_delete_person);
        }
        return deleteIcon;
    }

    private Bitmap getEditInfoIcon() {
        if (editInfoIcon == null) {
            editInfoIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_personal_infomation);
        }
        return editInfoIcon;
    }

    private Bitmap getFindLocationIcon() {
        if (findLocationIcon == null) {
            findLocationIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.find_root_location);
        }
        return findLocationIcon;
    }

    private Bitmap getFindOtherPlaceIcon() {
        if (findOtherPlaceIcon == null) {
            findOtherPlaceIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.find_root_other_place);
        }
        return findOtherPlaceIcon;
    }

    private Bitmap getCheckOutIcon() {
        if (checkOutIcon == null) {
            checkOutIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_info_check_out);
        }
        return checkOutIcon;
    }

    private Bitmap getInviteIcon() {
        if (inviteIcon == null) {
            inviteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_invent);
        }
        return inviteIcon;
    }

    private Bitmap getLostIcon() {
        if (lostIcon == null) {
            lostIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_lost);
        }
        return lostIcon;
    }

    private Bitmap getWaitListIcon() {
        if (waitListIcon == null) {
            waitListIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_wait_connect_list);
        }
        return waitListIcon;
    }

    private Bitmap getMateIcon() {
        if (mateIcon == null) {
            mateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_fere);
        }
        return mateIcon;
    }

    private Bitmap getMoreIcon() {
        if (moreIcon == null) {
            moreIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_show_more);
        }
        return moreIcon;
    }

    private Bitmap getParentIcon() {
        if (parentsIcon == null) {
            parentsIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_parents);
        }
        return parentsIcon;
    }

    private Bitmap getReturnIcon() {
        if (returnIcon == null) {
            returnIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_fack);
        }
        return returnIcon;
    }

    private Bitmap getMessageIcon() {
        if (messageIcon == null) {
            messageIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_send_message);
        }
        return messageIcon;
    }

    private Bitmap getSettingIcon() {
        if (settingIcon == null) {
            settingIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_setting);
        }
        return settingIcon;
    }

    private Bitmap getSheFamilyIcon() {
        if (sheFamilyIcon == null) {
            sheFamilyIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_she_family);
        }
        return sheFamilyIcon;
    }

    private Bitmap getWithSettingIcon() {
        if (withSettingIcon == null) {
            withSettingIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.menu_info_check_out);
        }
        return withSettingIcon;
    }

    public void setSpacingScale(int spacingScale) {
        // 40 places slots at their full radius around the node, and smaller values pull them in
        // proportionally.
        this.spacingScale = spacingScale;
    }

    public void draw(Canvas canvas) {
        if (drawCanvas == null) {
            drawCanvas = canvas;
        }


        // 图标左右摇摆，最大角度10°
        if (swayAngle >= 10) {
            // Because swayAngle starts at 10 with a step of 0, the first call already turns the
            // step negative. The icons then swing about ±10 degrees, 0.8 degrees per draw call.
            swayStep = -0.8f;
        } else if (swayAngle < -10) {
            swayStep = 0.8f;
        }
        swayAngle += swayStep;


        // Always tries six slots. Mode 10 only ever enables slots 0 and 2, so its centre slot 1 is
        // never drawn.
        for (int index = 0; index < 6; index++) {
            if (!isItemEnabled(index)) {
                continue;
            }
            // 普通状态下的绘制
            if (!animating) {
                offsetX = computeOffsetX(index, spacingScale);

                columnOffsetY = computeOffsetY(index, spacingScale);

                // The shadow's left edge sits at the node column centre minus half its width, plus
                // the slot offset. For column 2, columnWidth 200, shadow half-width 60 and offsetX
                // -50, that gives 500 - 60 - 50 = 390.
                drawX = (layoutPoints[0] + 0.5f) * columnWidth - shadowHalfWidth + offsetX;
                // The row pitch is itemSpacing + backgroundSpace, and the whole ring is lifted by
                // a fifth of backgroundSpace.
                drawY = layoutPoints[1] * (itemSpacing + backgroundSpace) - (float) backgroundSpace / 5 + columnOffsetY;

                canvas.drawBitmap(shadowBitmap, drawX, drawY, paint);

                canvas.drawText(menuTexts[index], drawX + shadowHalfWidth, drawY + textOffset, paint);
                transformMatrix = new Matrix();
                // The icon first rotates by the sway angle about its own centre. It is then moved
                // so its centre lines up with the shadow's centre, with its top a quarter of the
                // shadow height down.
                transformMatrix.postRotate(swayAngle, treeCenterX, treeCenterY);
                transformMatrix.postTranslate(drawX + shadowHalfWidth - iconHalfWidth, drawY + (float) shadowHalfHeight / 2);
                try {
                    // Guards against a shorter icon list or a null icon, which skips the icon but
                    // still draws the shadow and label.
                    if (iconList != null && index < iconList.size() && iconList.get(index) != null) {
                        canvas.drawBitmap(iconList.get(index), transformMatrix, paint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                if (firstFrame) {
                    firstFrame = false;
                    // The pivots and cameras are set once; the later flip frames reuse them.
                    pivotX = shadowBitmap.getWidth() / 2f;
                    pivotY = shadowHalfHeight / 2f;
                    pivotHalfWidth = getParentIcon().getWidth() / 2;
                    pivotHalfHeight = getParentIcon().getHeight() / 2;
                    cameraA = new Camera();
                    cameraB = new Camera();
                    scale = context.getResources().getDisplayMetrics().density;
                }

                // The background's pivot lands at the node column centre, half an item down in the
                // row.
                rotatedX = (layoutPoints[0] + 0.5f) * columnWidth - halfWidth + pivotX;
                rotatedY = layoutPoints[1] * (itemSpacing + backgroundSpace) + itemSpacing / 2f - halfHeight + pivotY;

                tiltX = (layoutPoints[0] + 0.5f) * columnWidth - treeHalfWidth + pivotHalfWidth;
                tiltY = layoutPoints[1] * (itemSpacing + backgroundSpace) + itemSpacing / 2f - treeHalfHeight * 2 + backgroundSpace / 2f + pivotHalfHeight;

                // 翻转时的偏移量
                rotateOffsetX = computeOffsetX(index, 40);

                rotateOffsetY = computeOffsetY(index, 40);

                rotateMatrix = new Matrix();
                // 制作背景翻转矩阵
                cameraA.save();
                cameraA.rotateY(rotation);
                cameraA.getMatrix(rotateMatrix);
                cameraA.restore();

                float[] values = new float[9];
                rotateMatrix.getValues(values); //获取数值
                // Dividing the perspective terms by the density keeps the flip's depth from
                // growing on denser screens.
                values[6] = values[6] / scale;    //数值修正
                values[7] = values[7] / scale;    //数值修正
                rotateMatrix.setValues(values); //重新赋值

                // preTranslate applies first to the bitmap's points, moving the pivot to the
                // origin before the camera rotation. postTranslate then carries the pivot to its
                // canvas position plus the slot offset.
                rotateMatrix.postTranslate(rotatedX + rotateOffsetX, rotatedY + rotateOffsetY);
                rotateMatrix.preTranslate(-pivotX, -pivotY);

                // 制作图标翻转矩阵
                transformMatrix = new Matrix();
                cameraB.save();
                cameraB.rotateY(rotation);
                cameraB.getMatrix(transformMatrix);
                cameraB.restore();

                transformMatrix.postTranslate(tiltX + rotateOffsetX, tiltY + rotateOffsetY);
                transformMatrix.preTranslate(-pivotHalfWidth, -pivotHalfHeight);
                // 1- 绘制背景
                canvas.drawBitmap(shadowBitmap, rotateMatrix, paint);
                // 2- 绘制图标
                if (iconList != null && iconList.size() > index && iconList.get(index) != null) {
                    canvas.drawBitmap(iconList.get(index), transformMatrix, paint);
                }
            }
        }
    }


    public String[] getMenuCodes() {
        // Codes loaded by the last applyMode; the array is null before any mode is applied or when
        // the config returns none.
        return menuCodes;
    }

    public boolean isVisibleForMode(int mode, int menu) {
        // Only menu 3 has visible modes, namely the listed ones. Any other menu, or an unlisted
        // mode, gives false.
        switch (menu) {
            case 3:
                switch (mode) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                        return true;
                }
                break;
        }
        return false;
    }
}
