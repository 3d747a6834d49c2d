/*
 * A boost widget that shows memory use as a ring and releases memory on demand.
 * calculateSweepAngle turns used memory into an angle (used / total * 360), which is pushed to the
 * loading circle. updateProgress also stores the remaining bytes and the used fraction in shared
 * preferences. startClean runs ReleaseMemoryTask on the thread pool. showReleaseResult compares
 * lastSweepAngle with the new angle to report the megabytes freed, either in a message view or by
 * opening ClearAdDialogActivity. While the window is visible, a status receiver is registered and
 * a delayed refresh is scheduled; both are undone when the window is hidden or detached.
 */
package com.dorvivia.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvivia.cleanupwidget.MemoryCleaner;
import com.welrovan.atop.launcher.R;

public class ClearViewIconCircle extends ShortcutStyleWidgetView {

    Context context;

    LoadingCircle loadingCircle;
    TextView messageView;

    long maxMemory;
    /**
     * Time of the last scheduled refresh. The value -1 makes the first visible transition schedule
     * one.
     */
    private long lastShowTime = -1;
    ClearCallback callback;

    /**
     * True while a release is running. startClean and markReleasing set it, and showReleaseResult
     * clears it at the end.
     */
    boolean releasing = false;

    private Handler handler = new Handler();

    float sweepAngle = 0;
    float lastSweepAngle = 0;

    private BroadcastReceiver statusReceiver = new ClearStatusReceiver(this);

    private Runnable refreshTask = new RefreshRunnable(this);

    public ClearViewIconCircle(Context context) {
        super(context, null);
    }

    public ClearViewIconCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static boolean markReleasing(ClearViewIconCircle circle) {
        circle.releasing = true;
        return true;
    }

    /**
     * Reports the memory freed since the last angle, either in the message view or in the
     * dialog.
     */
    static void showReleaseResult(ClearViewIconCircle circle) {
        // Angle dropped since the last report; it is positive when memory was freed. For example,
        // a last angle of 270 and a new one of 180 give 90 degrees.
        float released = circle.lastSweepAngle - circle.sweepAngle;
        circle.lastSweepAngle = circle.sweepAngle;
        Intent intent = new Intent();
        intent.putExtra("sweepAngle", circle.sweepAngle);
        // freed bytes to megabytes
        int releasedMb = (int) (released / 360.0F * circle.maxMemory) >> 20;
        String message;
        // For example, 90 degrees of a 4 GiB total is a quarter, or 1 GiB, which shifts to 1024
        // MB. A drop under one degree or under 1 MB reports that nothing was released.
        if (released >= 1.0F && releasedMb > 0) {
            message = circle.getContext().getString(R.string.cleaner_widget_toast_have_release,
                    releasedMb);
        } else {
            message = circle.getResources().getString(
                    R.string.cleaner_widget_toast_have_nothing_to_release);
        }
        intent.putExtra("message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // showMessage is set by startClean or enableMessage. Without it, the result opens the
        // dialog with the angle and the message as extras.
        if (circle.showMessage) {
            if (circle.messageView != null) {
                circle.messageView.setText(message);
            }
        } else {
            ClearAdDialogActivity.start(circle.getContext(), intent);
        }
        circle.releasing = false;
    }

    private float calculateSweepAngle() {
        maxMemory = MemoryCleaner.getTotalMemory();
        long current = MemoryCleaner.getAvailableMemory(getContext());
        // For example, 4 GB total with 1 GB free gives 3 / 4 * 360 = 270 degrees. The call also
        // refreshes maxMemory, which showReleaseResult uses.
        return (float) (maxMemory - current) / maxMemory * 360;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        context = widgetContext;
        LayoutInflater.from(widgetContext).inflate(R.layout.clear_loading_circle, this);

        loadingCircle = (LoadingCircle) findViewById(R.id.clear_view);
        // The loading circle becomes the content view of the shortcut-style base class.
        mContentView = loadingCircle;

        loadingCircle.setOnClickListener(new IconClickListener(this));

    }

    @Override
    public final void init(Context context) {
        super.init(context);
    }

    boolean showMessage = false;

    /**
     * Results are shown in textView, which may be null. The method starts the spinner, stores the
     * callback and runs the release on a background task.
     */
    public final void startClean(TextView textView, ClearCallback callback) {
        releasing = true;
        showMessage = true;
        messageView = textView;

        if (loadingCircle != null) {
            loadingCircle.startLoading();
        }
        this.callback = callback;
        startTask();
    }

    protected final void startTask() {
        new ReleaseMemoryTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void updateProgress() {
        long total = MemoryCleaner.getTotalMemory();
        long current = MemoryCleaner.getAvailableMemory(context);
        long remain = total - current;

        SharedPreferences pref = context.getSharedPreferences("cleanup_widget_pref",
                Context.MODE_PRIVATE);
        // Each commit writes synchronously on the calling thread, once for the remaining bytes and
        // once for the used fraction.
        pref.edit().putLong("RemainMemorySize", remain).commit();

        float percent = (float) (remain) / total;

        pref.edit().putFloat("progress", percent).commit();

        // Takes fresh memory readings rather than reusing remain and total.
        sweepAngle = calculateSweepAngle();

        if (loadingCircle != null) {
            loadingCircle.setSweepAngle(sweepAngle);
        }
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.boost);
    }

    public final void enableMessage() {
        showMessage = true;
    }

    public final void stopLoading() {
        if (loadingCircle != null) {
            loadingCircle.stopLoading();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateProgress();

        sweepAngle = calculateSweepAngle();

        loadingCircle.setSweepAngle(sweepAngle);
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            context.unregisterReceiver(statusReceiver);
        } catch (Exception e) {

        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // In message mode the ring is centered in its frame and its top margin is cleared.
        if (loadingCircle != null && showMessage) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) loadingCircle.getLayoutParams();

            flp.gravity = Gravity.CENTER;
            flp.topMargin = 0;
        }

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            long time = System.currentTimeMillis();
            // Refreshes at most once per 5 s of showing. A refresh is posted 1 s after the window
            // becomes visible, but only if the last one was scheduled more than 5 s earlier.
            if (time - lastShowTime > 5000) {
                if (handler != null && refreshTask != null) {
                    handler.postDelayed(refreshTask, 1000);
                }
                lastShowTime = time;

            }
            // The receiver is registered on every visible transition. The hidden branch and
            // onDetachedFromWindow unregister it and ignore the error if it is not registered.
            context.registerReceiver(statusReceiver, new IntentFilter(
                    "com.dorvivia.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
        } else {
            if (handler != null && refreshTask != null) {
                handler.removeCallbacks(refreshTask);
            }

            try {
                context.unregisterReceiver(statusReceiver);
            } catch (Exception e) {
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }
}
