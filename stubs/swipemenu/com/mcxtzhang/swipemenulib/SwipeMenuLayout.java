// 外部侧滑菜单库布局的小型可用替代实现 (a small working replacement of the outside swipe-menu library's layout)
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 第一个子 View 是内容（占满宽度），其余子 View 是排在右侧屏幕外的菜单。左滑露出菜单，松手时
 * 露出超过一半（或快速左滑）则打开，否则关闭；打开时点内容只关闭菜单。
 */
public class SwipeMenuLayout extends ViewGroup {
    private final int slop, fling;
    private int menuWidth;
    private float downX, downY, lastX;
    private boolean dragging;
    private VelocityTracker vt;
    private ValueAnimator anim;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs passed in are handed only to ViewGroup, so the library's own layout
        // attributes, such as swipeEnable, ios and leftSwipe, have no effect in this stub, unlike
        // the library, which reads them in its constructor.
        super(context, attrs, defStyleAttr);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        fling = (int) (400 * getResources().getDisplayMetrics().density); // 快速滑动阈值 400dp/s
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        int w = 0, h = 0;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            w = content.getMeasuredWidth();
            h = content.getMeasuredHeight();
        }
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            c.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, c.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            menuWidth += c.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            int w = i == 0 ? getMeasuredWidth() : c.getMeasuredWidth();
            c.layout(x, 0, x + w, c.getMeasuredHeight());
            x += w;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (vt == null) vt = VelocityTracker.obtain();
        vt.addMovement(ev);
        // A new touch does not close another open SwipeMenuLayout in this stub, unlike the
        // library, which keeps one menu open at a time.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (anim != null) anim.cancel();
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
        }
        boolean r = super.dispatchTouchEvent(ev);
        int a = ev.getActionMasked();
        if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) {
            vt.recycle();
            vt = null;
        }
        return r;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: // 打开时按在内容上：自己处理，松手关闭
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    scrollTo(Math.max(0, Math.min(menuWidth, getScrollX() + (int) (lastX - ev.getX()))), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    vt.computeCurrentVelocity(1000);
                    float v = vt.getXVelocity();
                    boolean open = v < -fling || (v <= fling && getScrollX() * 2 > menuWidth);
                    smoothTo(open ? menuWidth : 0);
                } else if (getScrollX() > 0) {
                    smoothClose();
                }
                dragging = false;
                break;
        }
        return true;
    }

    /** 动画关闭菜单 */
    public void smoothClose() {
        smoothTo(0);
    }

    // 横向移动超过 touch slop 开始拖动：关闭时只认左滑，打开时左右都可
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!dragging && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY) && (dx < 0 || getScrollX() > 0)) {
            dragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    private void smoothTo(int x) {
        if (anim != null) anim.cancel();
        anim = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
        anim.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        anim.start();
    }
}
