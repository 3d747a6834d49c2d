/*
 * Lays its children side by side, one page width apart, and scrolls horizontally between them.
 * Touch drags move the scroll directly, and a Scroller animates each snap. mCurrentPage is the
 * settled page and mNextPage the snap target, or -1 when no snap is pending; computeScroll makes
 * the target current once the scroller finishes. Page content is rebuilt through
 * invalidatePageData, which marks every page dirty, and loadAssociatedPages, which fills only
 * dirty pages near a given page. An attached PageIndicator is refreshed from getPageCount and
 * getNextPage after page changes.
 */
package com.dorvivia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A row of full-size pages that the user swipes between; the current page snaps into place. Subclasses fill their
 * pages lazily: syncPages makes the pages, syncPageItems fills one, and only the pages next to the current one are
 * filled (invalidatePageData, loadAssociatedPages).
 */
public abstract class PagedView extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Snap length in ms for snapToPage(int); a snap uses 0 instead while animations are disabled.
     */
    private static final int SNAP_DURATION = 300;
    /**
     * Fling threshold in pixels per second, since the tracker computes velocity over 1000 ms.
     */
    private static final int MIN_FLING_VELOCITY = 500;
    /**
     * Scale from overscroll distance to edge-page shift; the accelerated factor moves the page two
     * and a half times as far.
     */
    private static final float OVERSCROLL_DAMP = 0.2f;
    private static final float OVERSCROLL_ACCELERATED = 0.5f;

    protected int mCurrentPage;
    protected int mNextPage = -1;
    protected PageIndicator mPageIndicator;
    protected boolean mFadeInAdjacentScreens = true;
    protected boolean mCenterPagesVertically = true;
    protected boolean mForceDrawAllChildrenNextFrame;
    /**
     * One flag per page, true while that page still needs syncPageItems; invalidatePageData
     * rebuilds it as all true.
     */
    protected ArrayList<Boolean> mDirtyPageContent = new ArrayList<>();
    protected int[] mTempVisiblePagesRange = new int[2];
    protected int mPageLayoutPaddingLeft;
    protected int mPageLayoutPaddingTop;
    protected int mPageLayoutPaddingRight;
    protected int mPageLayoutPaddingBottom;
    protected int mCellCountX;
    protected int mCellCountY;
    /**
     * When false, invalidatePageData and loadAssociatedPages return without doing anything.
     */
    protected boolean mContentIsRefreshable = true;
    private boolean mIsDataReady;
    private boolean mAllowPagedViewAnimations = true;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    /**
     * Set once a touch passes the slop or lands during a snap; while set, scrolling past an edge
     * is reported as overscroll.
     */
    private boolean mIsBeingDragged;
    /**
     * True from the first drag step or snap until computeScroll settles the snap, so
     * onPageBeginMoving and onPageEndMoving run once per movement.
     */
    private boolean mPageMoving;

    public PagedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        // Horizontal distance a finger must travel before the gesture counts as a page drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        // The view listens to its own child changes, so the indicator and current page follow
        // added and removed pages.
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
        // indexToPage lets a subclass map page order onto child order; here the two are the same.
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
        // The index is clamped, so 7 with five pages gives 4, and no pages gives 0. super.scrollTo
        // skips the overscroll and fade logic of the override.
        mCurrentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        super.scrollTo(mCurrentPage * getWidth(), 0);
        setPageIndicator(false);
        invalidate();
    }

    /** The page whose middle is nearest to the middle of the screen, or -1 without pages. */
    public int getPageNearestToCenterOfScreen() {
        int screenCenter = getScrollX() + getWidth() / 2;
        int nearest = -1;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getPageCount(); i++) {
            View page = getPageAt(i);
            // Only a strictly smaller distance replaces the best, so a tie keeps the lower index.
            int distance = Math.abs(page.getLeft() + page.getWidth() / 2 - screenCenter);
            if (distance < minDistance) {
                minDistance = distance;
                nearest = i;
            }
        }
        return nearest;
    }

    public void snapToPage(int page) {
        snapToPage(page, SNAP_DURATION);
    }

    protected void snapToPage(int page, int duration) {
        // Delta is measured from the current scroll: snapping to page 2 with width 1000 from
        // scroll 1400 scrolls by 600.
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        snapToPage(page, page * getWidth() - getScrollX(), duration);
    }

    /** Scrolls by delta to reach the page in duration ms. */
    protected void snapToPage(int whichPage, int delta, int duration) {
        // The target is set before scrolling, so getNextPage and the indicator already show the
        // destination.
        mNextPage = whichPage;
        if (!mPageMoving) {
            mPageMoving = true;
            onPageBeginMoving();
        }
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Clears any overscroll shift left on the current page so it lines up again.
        View current = getPageAt(mCurrentPage);
        if (current != null) {
            current.setTranslationX(0);
        }
        // A zero duration lets the scroller reach the target on the next computeScroll.
        mScroller.startScroll(getScrollX(), 0, delta, 0, mAllowPagedViewAnimations ? duration : 0);
        // The destination and its neighbours are filled before they come into view.
        loadAssociatedPages(whichPage);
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

    protected String getCurrentPageDescription() {
        // One-based, so heading to index 2 of five pages reads "3 / 5".
        return (getNextPage() + 1) + " / " + getChildCount();
    }

    protected boolean isDataReady() {
        return mIsDataReady;
    }

    protected void setDataIsReady() {
        mIsDataReady = true;
    }

    protected void disablePagedViewAnimations() {
        mAllowPagedViewAnimations = false;
    }

    protected void enablePagedViewAnimations() {
        mAllowPagedViewAnimations = true;
    }

    public void invalidatePageData() {
        invalidatePageData(-1, false);
    }

    /** Makes the pages again and fills the ones next to currentPage (only that one if immediateAndOnly). */
    protected void invalidatePageData(int currentPage, boolean immediateAndOnly) {
        // Before data is ready, or when content is not refreshable, the request is dropped.
        if (!mIsDataReady || !mContentIsRefreshable) {
            return;
        }
        // Stops any snap in place and drops its target, so the rebuilt pages start settled.
        mScroller.forceFinished(true);
        mNextPage = -1;
        syncPages();
        if (currentPage > -1) {
            // Clamped to the last page; with no pages setCurrentPage then clamps the index to 0. A
            // currentPage of -1 keeps the old index.
            setCurrentPage(Math.min(getPageCount() - 1, currentPage));
        }
        // Every page starts dirty, so each one is filled the first time it falls within range of a
        // loaded page.
        mDirtyPageContent.clear();
        for (int i = 0; i < getPageCount(); i++) {
            mDirtyPageContent.add(true);
        }
        loadAssociatedPages(mCurrentPage, immediateAndOnly);
        requestLayout();
    }

    /**
     * Bounds reach one page to either side, clipped at the ends: with five pages, page 0 loads
     * 0..1 and page 4 loads 3..4.
     */
    protected int getAssociatedLowerPageBound(int page) {
        return Math.max(0, page - 1);
    }

    protected int getAssociatedUpperPageBound(int page) {
        return Math.min(page + 1, getPageCount() - 1);
    }

    protected void loadAssociatedPages(int page) {
        loadAssociatedPages(page, false);
    }

    protected void loadAssociatedPages(int page, boolean immediateAndOnly) {
        if (!mContentIsRefreshable || page >= getPageCount()) {
            return;
        }
        int lower = getAssociatedLowerPageBound(page);
        int upper = getAssociatedUpperPageBound(page);
        // The size check stops the loop at the dirty list's length, so pages added after that list
        // was built are skipped.
        for (int i = lower; i <= upper && i < mDirtyPageContent.size(); i++) {
            // With immediateAndOnly, only the page itself is filled, with immediate true;
            // otherwise every dirty page in range is filled with immediate false.
            if ((i == page || !immediateAndOnly) && mDirtyPageContent.get(i)) {
                syncPageItems(i, i == page && immediateAndOnly);
                mDirtyPageContent.set(i, false);
            }
        }
    }

    /** The first and last page that show on screen now. */
    protected void getVisiblePages(int[] range) {
        // A width of at least 1 avoids dividing by zero before layout. With width 1000, scroll
        // 1500 gives pages 1..2 and scroll 2000 gives 2..2.
        int width = Math.max(1, getWidth());
        range[0] = Math.max(0, Math.min(getScrollX() / width, getPageCount() - 1));
        range[1] = Math.max(0, Math.min((getScrollX() + width - 1) / width, getPageCount() - 1));
    }

    protected boolean shouldDrawChild(View child) {
        return child.getVisibility() == VISIBLE && child.getAlpha() > 0;
    }

    /** Fades the pages next to the middle one while scrolling. */
    protected void screenScrolled(int screenCenter) {
        if (!mFadeInAdjacentScreens) {
            return;
        }
        for (int i = 0; i < getPageCount(); i++) {
            View page = getPageAt(i);
            // Offset is the distance from the screen centre in page widths, so alpha falls
            // linearly: half a page away gives 0.5. A page a full width away gets 0, and
            // shouldDrawChild then skips it.
            float offset = Math.abs(screenCenter - (page.getLeft() + page.getWidth() / 2f))
                    / Math.max(1, page.getWidth());
            page.setAlpha(Math.max(0f, 1f - offset));
        }
    }

    /** Called with the distance scrolled past the first or last page. */
    protected void overScroll(float amount) {
        shiftEdgePage(amount, OVERSCROLL_DAMP);
    }

    protected void acceleratedOverScroll(float amount) {
        shiftEdgePage(amount, OVERSCROLL_ACCELERATED);
    }

    private void shiftEdgePage(float amount, float factor) {
        View page = getPageAt(mCurrentPage);
        if (page != null) {
            float max = getWidth() / 3f;
            // The shift is amount times factor, capped at a third of the width and negated: 300 px
            // past the right end with damping 0.2 moves the page 60 px left.
            page.setTranslationX(-Math.max(-max, Math.min(max, amount * factor)));
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // With width 1000 and three pages, x = 2300 stops at 2000 and reports 300. Overscroll is
        // reported only during a drag, so a snap just stops at the edge.
        int max = Math.max(0, (getPageCount() - 1) * getWidth());
        if (x < 0 || x > max) {
            super.scrollTo(x < 0 ? 0 : max, y);
            if (mIsBeingDragged) {
                overScroll(x < 0 ? x : x - max);
            }
        } else {
            super.scrollTo(x, y);
        }
        // The fade uses the clamped position, read back from getScrollX.
        screenScrolled(getScrollX() + getWidth() / 2);
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame scrolls through the override and asks for another
        // frame. Once it ends, the target becomes current and onPageEndMoving fires.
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
        // Each page is given exactly this view's size minus its padding, whatever size it asks
        // for.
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
            // Page i sits i full widths to the right, so a scroll of i times the width shows it.
            int left = i * width + getPaddingLeft();
            int top = getPaddingTop();
            if (mCenterPagesVertically) {
                top += (b - t - getPaddingTop() - getPaddingBottom() - child.getMeasuredHeight()) / 2;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // After a size change with no snap running, the scroll jumps back to the current page so
        // it stays aligned with the new width.
        if (changed && mScroller.isFinished()) {
            super.scrollTo(mCurrentPage * width, 0);
        }
    }

    protected void handleChildViewAdded(View child) {
        setPageIndicator(false);
        invalidate();
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        handleChildViewAdded(child);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Keeps the current index inside the shrunken list; once every page is removed it becomes
        // 0.
        if (mCurrentPage >= getPageCount()) {
            mCurrentPage = Math.max(0, getPageCount() - 1);
        }
        setPageIndicator(false);
        invalidate();
    }

    /** Shows the page count and the current page on the indicator. */
    protected void setPageIndicator(boolean isAnimate) {
        if (mPageIndicator != null) {
            // getNextPage lights the destination's dot while a snap is still moving.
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
                // A touch landing during a snap becomes a drag at once, catching the moving pages.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    // mLastX restarts here, so the first scroll step leaves out the slop distance.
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
        if (!mIsBeingDragged) {
            // a finger held still long-presses the view
            super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mIsBeingDragged = true;
                    // Cancelling here keeps a drag that began as a still touch from also firing a
                    // long press.
                    cancelLongPress();
                }
                if (mIsBeingDragged) {
                    if (!mPageMoving) {
                        mPageMoving = true;
                        onPageBeginMoving();
                    }
                    // A finger moving left (smaller x) scrolls right, toward later pages.
                    scrollTo(getScrollX() + (int) (mLastX - ev.getX()), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    // Nearest page by position: scroll 1600 with width 1000 rounds to page 2.
                    int page = getWidth() == 0 ? mCurrentPage
                            : Math.round((float) getScrollX() / getWidth());
                    // A fast rightward fling goes back at least one page, and a fast leftward one
                    // goes forward at least one. From page 2 at scroll 2100, a velocity of -800
                    // picks max(2, 3) = 3; snapToPage clamps it into range.
                    if (velocity > MIN_FLING_VELOCITY) {
                        page = Math.min(page, mCurrentPage - 1);
                    } else if (velocity < -MIN_FLING_VELOCITY) {
                        page = Math.max(page, mCurrentPage + 1);
                    }
                    // Cleared before snapping, so the snap's scroll steps report no overscroll.
                    mIsBeingDragged = false;
                    snapToPage(page);
                }
                mIsBeingDragged = false;
                // The tracker is recycled on every up or cancel and obtained again on the next
                // event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        // Every event is consumed, so the rest of the gesture keeps coming here.
        return true;
    }
}
