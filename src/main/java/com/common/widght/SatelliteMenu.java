package com.common.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milario.bean.SateliteMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A round menu button in the bottom-right corner; tapping it fans its item buttons out above it
 * (and back). A tapped item closes the menu and is reported with its flag.
 */
public class SatelliteMenu extends FrameLayout {

    private static final int DURATION = 200;

    public boolean isOpen = false;
    public boolean animating = false;

    private final ImageView menuButton;
    private final List<ImageView> itemViews = new ArrayList<>();
    private final List<SateliteMenuItem> items = new ArrayList<>();
    private OnMenuClickListener onMenuClickListener;
    private OnMenuItemClickListener onMenuItemClickListener;
    private final int buttonSize;
    private final int itemSize;

    public SatelliteMenu(Context context) {
        this(context, null);
    }

    public SatelliteMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SatelliteMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        buttonSize = (int) (50 * density);
        itemSize = (int) (44 * density);
        menuButton = new ImageView(context);
        menuButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(menuButton, new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.END));
        menuButton.setOnClickListener(v -> {
            if (animating) {
                return;
            }
            if (isOpen) {
                closeMenu();
            } else {
                openMenu();
            }
            if (onMenuClickListener != null) {
                onMenuClickListener.onMenuClick(isOpen);
            }
        });
    }

    public void setMenuImage(int resId) {
        if (resId == 0) {
            menuButton.setImageDrawable(null);
        } else {
            menuButton.setImageResource(resId);
        }
    }

    /** Replaces the items; each shows its drawable and reports its flag when tapped. */
    public void setMenuItemImageResource(List<SateliteMenuItem> menuItems) {
        for (ImageView view : itemViews) {
            removeView(view);
        }
        itemViews.clear();
        items.clear();
        items.addAll(menuItems);
        for (final SateliteMenuItem item : menuItems) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(item.getDrawable());
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setVisibility(isOpen ? VISIBLE : GONE);
            LayoutParams lp = new LayoutParams(itemSize, itemSize, Gravity.BOTTOM | Gravity.END);
            lp.rightMargin = (buttonSize - itemSize) / 2;
            lp.bottomMargin = (buttonSize - itemSize) / 2;
            view.setOnClickListener(v -> {
                if (animating) {
                    return;
                }
                closeMenu();
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onClick(v, item.getFlag());
                }
            });
            addView(view, 0, lp);
            itemViews.add(view);
        }
        if (isOpen) {
            placeItems(1F);
        }
    }

    private void placeItems(float fraction) {
        // the items stand in a column above the button
        for (int i = 0; i < itemViews.size(); i++) {
            ImageView view = itemViews.get(i);
            view.setTranslationY(-(i + 1) * (itemSize + itemSize / 4F) * fraction);
            view.setAlpha(fraction);
        }
    }

    public void openMenu() {
        if (isOpen) {
            return;
        }
        isOpen = true;
        animating = true;
        for (ImageView view : itemViews) {
            view.setVisibility(VISIBLE);
        }
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).animate().translationY(-(i + 1) * (itemSize + itemSize / 4F)).alpha(1F).setDuration(DURATION).start();
        }
        menuButton.animate().rotation(45F).setDuration(DURATION).withEndAction(() -> animating = false).start();
    }

    public void closeMenu() {
        if (!isOpen) {
            return;
        }
        isOpen = false;
        animating = true;
        for (final ImageView view : itemViews) {
            view.animate().translationY(0).alpha(0F).setDuration(DURATION).withEndAction(() -> view.setVisibility(GONE)).start();
        }
        menuButton.animate().rotation(0F).setDuration(DURATION).withEndAction(() -> animating = false).start();
    }

    /** Shuts the menu at once, without the animation. */
    public void close() {
        isOpen = false;
        animating = false;
        placeItems(0F);
        for (ImageView view : itemViews) {
            view.animate().cancel();
            view.setVisibility(GONE);
        }
        menuButton.animate().cancel();
        menuButton.setRotation(0F);
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public interface OnMenuClickListener {
        void onMenuClick(boolean isOpen);
    }

    public interface OnMenuItemClickListener {
        void onClick(View view, String flag);
    }
}
