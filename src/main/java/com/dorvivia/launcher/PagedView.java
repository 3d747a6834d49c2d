package com.dorvivia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row of full-size pages that the user swipes between; the current page snaps into place.
 */
public abstract class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    private static final int SNAP_DURATION = 300;
    private static final int MIN_FLING_VELOCITY = 500;

    protected int mCurrentPage;
    protected int mNextPage = -1;
    protected PageIndicator mPageIndicator;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean mIsBeingDragged;
    private boolean mPageMoving;

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        setOnHierarchyChangeListener(this);
        init();
    }

    protected void init() {
    }

    public abstract void syncPages();

    public abstract void syncPageItems(int page, boolean immediate);

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(indexToPage(index));
    }

    protected int indexToPage(int index) {
        return index;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getNextPage() {
        return mNextPage != -1 ? mNextPage : mCurrentPage;
    }

    public void setCurrentPage(int page) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mCurrentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        scrollTo(mCurrentPage * getWidth(), 0);
        setPageIndicator(false);
        invalidate();
    }

    public void snapToPage(int page) {
        snapToPage(page, SNAP_DURATION);
    }

    protected void snapToPage(int page, int duration) {
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        mNextPage = page;
        int delta = page * getWidth() - getScrollX();
        if (!mPageMoving) {
            mPageMoving = true;
            onPageBeginMoving();
        }
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        setPageIndicator(false);
        invalidate();
    }

    public boolean isPageMoving() {
        return mPageMoving;
    }

    protected void onPageBeginMoving() {
    }

    protected void onPageEndMoving() {
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        } else if (mNextPage != -1) {
            mCurrentPage = mNextPage;
            mNextPage = -1;
            if (mPageMoving) {
                mPageMoving = false;
                onPageEndMoving();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cw = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cw, ch);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getPageCount(); i++) {
            View child = getPageAt(i);
            int left = i * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        if (changed && mScroller.isFinished()) {
            scrollTo(mCurrentPage * width, 0);
        }
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        setPageIndicator(false);
        invalidate();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (mCurrentPage >= getPageCount()) {
            mCurrentPage = Math.max(0, getPageCount() - 1);
        }
        setPageIndicator(false);
        invalidate();
    }

    /** Shows the page count and the current page on the indicator. */
    protected void setPageIndicator(boolean isAnimate) {
        if (mPageIndicator != null) {
            mPageIndicator.setPages(getPageCount(), getNextPage());
        }
    }

    public void attachPageIndicator(PageIndicator indicator) {
        mPageIndicator = indicator;
        setPageIndicator(false);
    }

    public PageIndicator getPageIndicator() {
        return mPageIndicator;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastX = ev.getX();
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    scrollBy((int) (mLastX - ev.getX()), 0);
                    mLastX = ev.getX();
                    if (!mPageMoving) {
                        mPageMoving = true;
                        onPageBeginMoving();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int page = getWidth() == 0 ? mCurrentPage
                            : Math.round((float) getScrollX() / getWidth());
                    if (velocity > MIN_FLING_VELOCITY) {
                        page = Math.min(page, mCurrentPage - 1);
                    } else if (velocity < -MIN_FLING_VELOCITY) {
                        page = Math.max(page, mCurrentPage + 1);
                    }
                    snapToPage(page);
                }
                mIsBeingDragged = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }
}
