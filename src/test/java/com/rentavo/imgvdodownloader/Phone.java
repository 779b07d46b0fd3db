package com.rentavo.imgvdodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The phone's part under Robolectric: starts the activities the app asks for, returns to the one
 * below when an activity finishes, keeps intents meant for other apps, and lets time and
 * background work run.
 */
public class Phone {

    public static final File STORAGE = new File("/storage/emulated/0");
    public static final File FOLDER = new File(STORAGE, "Pictures/" + MainActivity.packageName);

    private final LinkedList<ActivityController<? extends Activity>> stack = new LinkedList<>();
    private final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
    public final List<Intent> outside = new ArrayList<>();
    private final List<WebView> loaded = new ArrayList<>();

    public Phone() {
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        // The clock moves only when time is let pass, not with every frame an animation asks for.
        ShadowChoreographer.setPaused(true);
    }

    public Activity start(Intent intent) {
        launch(intent);
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.getFirst().get();
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // A singleTask activity already running comes back to the top, and those above it close.
            if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (ActivityController<? extends Activity> controller : stack) {
                    if (controller.get().getClass() == type) {
                        while (stack.getFirst() != controller) {
                            close(stack.removeFirst());
                        }
                        controller.newIntent(intent);
                        resumeTop();
                        return;
                    }
                }
            }
            if (!stack.isEmpty() && !stopped.contains(stack.getFirst())) {
                stopped.add(stack.getFirst().pause().stop());
            }
            stack.addFirst(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void close(ActivityController<? extends Activity> controller) {
        if (!stopped.remove(controller)) {
            controller.pause().stop();
        }
        controller.destroy();
    }

    /** The activity now on top comes back if it was stopped. */
    private void resumeTop() {
        if (stopped.remove(stack.getFirst())) {
            stack.getFirst().restart().resume();
        }
    }

    /**
     * Lets the main thread, the app's background tasks and the phone catch up (10 s at most), with
     * frames drawn, but does not move the clock on.
     */
    public void settle() {
        ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 1000 && (i < 40 || background.getActiveCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            if (i % 10 == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            }
            step();
            sleep(10);
        }
        // one more frame lays out what the last tasks changed
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        step();
    }

    /** Lets the given time pass. */
    public void waitFor(double seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            step();
            sleep(10);
        }
        settle();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands the started intents back newest first.
        LinkedList<Intent> started = new LinkedList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.addFirst(intent);
        }
        for (Intent next : started) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                launch(next);
            } else {
                outside.add(next);
                System.out.println("-> to another app: " + next + (next.getExtras() == null ? "" : " " + next.getExtras()));
            }
        }
        boolean topGone = false;
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                topGone |= controller == stack.getFirst();
                close(controller);
                it.remove();
            }
        }
        if (topGone && !stack.isEmpty()) {
            resumeTop();
        }
        // The pages a WebView was asked for end loading (this machine reaches no outside address).
        Activity top = current();
        if (top != null) {
            for (View view : views(top.getWindow().getDecorView())) {
                if (view instanceof WebView && !loaded.contains(view) && shadowOf((WebView) view).getLastLoadedUrl() != null) {
                    loaded.add((WebView) view);
                    shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, shadowOf((WebView) view).getLastLoadedUrl());
                }
            }
        }
    }

    /** The window on top: an open popup, else an open dialog, else the current activity. */
    public View topWindow() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current().getWindow().getDecorView();
    }

    /** The n-th (from 1) shown view with that id name in the top window. */
    public View find(String id, int n) {
        for (View view : views(topWindow())) {
            if (view.isShown() && id.equals(idName(view)) && --n == 0) {
                return view;
            }
        }
        throw new IllegalArgumentException("No shown view " + id + " here");
    }

    /** A touch: the view is pressed while its click runs. */
    public void tap(String id, int n) {
        View view = find(id, n);
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        settle();
    }

    public void tap(String id) {
        tap(id, 1);
    }

    /** A long press: the click follows on release unless the long press was taken. */
    public void hold(String id, int n) {
        View view = find(id, n);
        if (!view.performLongClick()) {
            view.performClick();
        }
        settle();
    }

    public void back() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        } else if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            current().onBackPressed();
        }
        settle();
    }

    /** The view and all views below it, in screen order (depth first). */
    public static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }

    public static String idName(View view) {
        try {
            return view.getId() == View.NO_ID || view.getId() == 0 ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
