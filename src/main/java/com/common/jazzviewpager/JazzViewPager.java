package com.common.jazzviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager with a page-turn effect (TransitionEffect) and a switch to turn swiping off. The
 * adapter registers each page's view with setObjectForPosition so it can be found by position.
 */
public class JazzViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard,
        ZoomIn,
        CubeOut,
        Stack
    }

    private boolean pagingEnabled = true;
    private TransitionEffect effect = TransitionEffect.Standard;
    private final Map<Integer, Object> objects = new HashMap<>();

    public JazzViewPager(Context context) {
        this(context, null);
    }

    public JazzViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyEffect();
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect == null ? TransitionEffect.Standard : effect;
        applyEffect();
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public void setObjectForPosition(Object obj, int position) {
        objects.put(position, obj);
    }

    private void applyEffect() {
        switch (effect) {
            case ZoomIn:
                setPageTransformer(false, (page, position) -> {
                    float scale = position <= 0 ? 1 + position * 0.3F : 1 - position * 0.3F;
                    scale = Math.max(0.7F, scale);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                    page.setAlpha(Math.max(0F, 1 - Math.abs(position)));
                });
                break;
            case CubeOut:
                setPageTransformer(false, (page, position) -> {
                    page.setPivotX(position < 0 ? page.getWidth() : 0);
                    page.setPivotY(page.getHeight() * 0.5F);
                    page.setRotationY(90F * position);
                });
                break;
            case Stack:
                setPageTransformer(true, (page, position) -> {
                    if (position > 0 && position < 1) {
                        page.setTranslationX(-page.getWidth() * position);
                    } else {
                        page.setTranslationX(0);
                    }
                });
                break;
            default:
                setPageTransformer(false, null);
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
