/*
 * Provides a lock-screen slider in which the third child is a handle dragged horizontally with
 * ViewDragHelper between a left target and a right target. Layout records the handle's start and
 * the two target edges, and position changes highlight a target as the handle crosses it.
 * Releasing over the left target sets MainActivity.createRed, starts MainActivity and finishes the
 * object given to setActivity; releasing over the right target only finishes it; any other release
 * animates the handle back through computeScroll. setActivity must be called before a release
 * reaches a target.
 */
package com.telmevia.lock.views.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.telmevia.lock.R;
import com.telmevia.lock.activitys.MainActivity;
import com.telmevia.lock.fragments.LockScreenFragment;
import com.telmevia.lock.utils.Log;

public class MyView extends FrameLayout{
    private ViewDragHelper mDragger;
    private View center_view;
    private View right_view;
    private View left_view;
    private Point mAutoBackOriginPos = new Point();
    private LockScreenFragment activity;
    private int moveSize;
    private int leftW;
    private int rightW;
    public MyView(Context context) {
        super(context);
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHeleper();
    }

    public void setActivity(LockScreenFragment activity) {
        this.activity = activity;
    }

    private void initDragHeleper() {
        mDragger = ViewDragHelper.create(this, 1.0f, new SetViewDragHelper());
    }



    public class SetViewDragHelper extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the handle can be captured; touches on either target start no drag.
            return child==center_view;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return clampToBorders(left);
        }


        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            Log.i("dragtag", "放开手= " + xvel+" y= " + yvel);
            moveSize = releasedChild.getLeft();
            // max(leftW, moveSize) equals leftW exactly when moveSize <= leftW, i.e. the handle
            // ended over the left target. moveSize is the handle's left at release. A release
            // between the two targets settles the handle back to where it started.
            int leftsize = Math.max(leftW, moveSize);
            if (leftsize==leftW){
//                左边
                MainActivity.createRed=1;
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }else if(moveSize >= rightW){
//                右边
                activity.finish();
            }else {
                mDragger.settleCapturedViewAt(mAutoBackOriginPos.x, mAutoBackOriginPos.y);
                invalidate();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            Log.i("dragtag", "left= " + left + " top= " + top);
            moveSize=left;
           // The left target highlights while left is at or below leftW and the right one while
           // left is at or past rightW, the same tests onViewReleased uses, so the highlight shows
           // which action a release would take.
           int leftsize = Math.max(leftW, left);
            if (leftsize==leftW){
                left_view.setBackgroundResource(R.mipmap.left_bg_select);
            }else {
                left_view.setBackgroundResource(R.mipmap.left_bg_default);
            }
            if (left>=rightW){
                right_view.setBackgroundResource(R.mipmap.left_bg_select);
            }else {
                right_view.setBackgroundResource(R.mipmap.left_bg_default);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            Log.i("dragtag", "onViewDragStateChanged= " + state);
            switch (state) {
                case ViewDragHelper.STATE_IDLE:
                    // view没有被拖拽或者 正在拖拽中回到初始位置
                    Log.i("dragtag", "view没有被拖拽= " + center_view.getLeft());
                    // When a drag or settle ends, both target backgrounds are cleared and the
                    // handle gets its resting image.
                    left_view.setBackgroundResource(0);
                    right_view.setBackgroundResource(0);
                    center_view.setBackgroundResource(R.mipmap.app_d);
                    break;
                case ViewDragHelper.STATE_DRAGGING:
                    // 正在被拖动
                    Log.i("dragtag", "正在被拖动");
                    // During a drag both targets show their default image until
                    // onViewPositionChanged highlights one.
                    left_view.setBackgroundResource(R.mipmap.left_bg_default);
                    right_view.setBackgroundResource(R.mipmap.left_bg_default);
                    center_view.setBackgroundResource(R.mipmap.lock_touch);
                    break;
                case ViewDragHelper.STATE_SETTLING:
                    //  fling完毕后被放置到一个位置
                    Log.i("dragtag", "/ fling完毕后被放置到一个位置");
                    break;
            }

        }
    }
    /**
     * Keeps the handle's left between the left padding and the width minus the handle width; with
     * width 720, handle 120 and padding 0, a left of 650 becomes 600 and -10 becomes 0.
     */
    private int clampToBorders(final int left) {
        final int leftBound = getPaddingLeft();
        final int rightBound = getWidth()-center_view.getWidth();
        return Math.min(Math.max(left, leftBound), rightBound);
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling advances the settle animation one step; invalidating while it returns
        // true schedules the next step until the handle reaches its start.
        if (mDragger.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragger.shouldInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragger.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view, so the helper sees
        // every move and the release.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recorded on every layout, so the return point follows the handle's laid-out position.
        mAutoBackOriginPos.x = center_view.getLeft();
        mAutoBackOriginPos.y = center_view.getTop();
        leftW = left_view.getLeft()+left_view.getWidth();
        // rightW is the right target's left minus its width; a right view at 600 with width 100
        // gives 500, so a handle left of 500 or more counts as over the right target.
        rightW = right_view.getLeft()-right_view.getWidth();
        Log.i("dragtag","left= "+leftW+" righ= "+rightW);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by index, so the layout must declare the left target first, the right
        // target second and the handle third.
        center_view = getChildAt(2);
        right_view = getChildAt(1);
        left_view = getChildAt(0);
    }
}
