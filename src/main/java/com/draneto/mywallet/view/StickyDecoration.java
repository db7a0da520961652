package com.draneto.mywallet.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import wallet.view.resolver.ViewResolver;

/**
 * 列表分组悬停头部：每组第一项上方留出 groupHeight 的空间画分组头，
 * 列表顶部始终悬停当前组的头部，下一组到达时把它顶上去。
 * 分组由 ViewResolver.getLabel 决定，相邻两项标签不同即为新的一组。
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

    private final ViewResolver resolver;
    private final int groupHeight;

    private StickyDecoration(ViewResolver resolver, int groupHeight) {
        this.resolver = resolver;
        this.groupHeight = groupHeight;
    }

    private boolean isFirstInGroup(int position) {
        if (position < 0) {
            return false;
        }
        String label = resolver.getLabel(position);
        if (label == null) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        return !TextUtils.equals(label, resolver.getLabel(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (isFirstInGroup(position)) {
            outRect.top = groupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || resolver.getLabel(position) == null) {
                continue;
            }
            boolean first = isFirstInGroup(position);
            if (i != 0 && !first) {
                continue;
            }
            int bottom;
            if (i == 0) {
                // 悬停头部：在列表顶部，下一组的头部到达时被顶上去
                bottom = Math.max(groupHeight, child.getTop());
                if (position + 1 < state.getItemCount() && isFirstInGroup(position + 1)
                        && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
            } else {
                bottom = child.getTop();
            }
            drawHeader(c, position, left, right, bottom);
        }
    }

    private void drawHeader(Canvas c, int position, int left, int right, int bottom) {
        View header = resolver.getItemView(position);
        if (header == null) {
            return;
        }
        int width = right - left;
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
        header.layout(0, 0, width, groupHeight);
        c.save();
        c.translate(left, bottom - groupHeight);
        header.draw(c);
        c.restore();
    }

    public static class StickyDecorationBuilder {
        private final ViewResolver resolver;
        private int groupHeight;

        private StickyDecorationBuilder(ViewResolver resolver) {
            this.resolver = resolver;
        }

        public static StickyDecorationBuilder init(ViewResolver resolver) {
            return new StickyDecorationBuilder(resolver);
        }

        /** 分组头部高度（px） */
        public StickyDecorationBuilder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public StickyDecoration build() {
            return new StickyDecoration(resolver, groupHeight);
        }
    }
}
