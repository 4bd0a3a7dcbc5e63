/*
 * Drives the app under Robolectric from a script of steps, acting as a person on a phone and
 * printing what the screen shows. run sets up the host's packages, the bound download service and
 * the gallery provider, then hands each step to play and calls settle after it. play acts on the
 * top window, which is the top activity or the dialog it shows, and finds views through find,
 * shown, findShown and link. start, returnFromOtherApp and settle keep the controller stack, its
 * parallel list of start intents and the otherApp marker in step, driving lifecycles and handing
 * results back. idle advances the main looper alongside real time, draws the windows so animations
 * move on and collects new toast views; settle then prints the screen, the toasts and any new SMS
 * log lines.
 */
package com.fenvator.stocknews.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvator.stocknews.main.SplashActivity;
import com.fenvator.stocknews.service.DownloadService;
import com.fenvator.stocknews.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Plays the app as a person would on the host phone (a gallery with one picture, a package
 * installer, a WeChat stand-in, no other apps): follows each started activity through its
 * lifecycle, hands results back, and prints the texts of the top window after each step, with the
 * toasts and text messages that came since. Steps, from the property app.steps separated by ';',
 * else from standard input one a line: click=ID or click=TEXT (click=ID[n]: the nth item of a
 * list), type=ID:TEXT, drag=ID:up or drag=ID:down, menu=ID, notification=TEXT, back, launch, wait,
 * shot=FILE.png. Not a test: surefire runs only *Test classes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppScript {
    /**
     * The app's open screens, bottom to top; the last one is top(). It stays the same length as
     * startIntents, each index holding the intent that started that screen, which settle uses to
     * hand a result back, so entries must be added and removed from both lists together.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    private final List<Intent> startIntents = new ArrayList<Intent>();
    /**
     * An identity set, so each toast window view is recorded once while it stays up, whatever its
     * equals does; toasts holds their texts until the next settle prints and clears them.
     */
    private final Set<View> toastsSeen = Collections.newSetFromMap(new IdentityHashMap<View, Boolean>());
    private final List<CharSequence> toasts = new ArrayList<CharSequence>();
    private Application app;
    /** the package of the other app in front of this one, or null */
    private String otherApp;
    /**
     * How many log entries under the SMS tag have already been printed; the log keeps growing over
     * the run, so settle prints only from this index on.
     */
    private int smsSeen;

    @Test
    public void run() throws Exception {
        System.out.println("backend stand-in on " + Backend.start().baseUrl());
        // the host: a package installer, WeChat and no other apps, and the download service runs when the app binds it
        app = RuntimeEnvironment.getApplication();
        // With activity checking on, starting an intent that resolves to no activity fails, so
        // only the app's own screens, the installer and HostWeChat can be opened.
        shadowOf(app).checkActivities(true);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        // Matches a VIEW of a file: URI with the APK type, so an install intent resolves to the
        // installer component, which start then treats as another app in front.
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        apk.addDataScheme("file");
        apk.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apk);
        HostWeChat.install(app);
        Intent service = new Intent(app, DownloadService.class);
        // Binding this intent hands back the binder of a DownloadService built by setupService, so
        // the app's bindService connects to a real service object.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(),
                Robolectric.setupService(DownloadService.class).onBind(service));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // view animations run as the screen is drawn, and end as on a phone (a pull-to-refresh notifies at its end)
        ShadowView.setUseRealViewAnimations(true);
        HostGallery.takePicture();
        // Registers HostGallery under the MediaStore authority, so the app's media queries go to
        // it and find the picture taken just above.
        Robolectric.setupContentProvider(HostGallery.class, MediaStore.AUTHORITY);
        // The first screen is launched and settled before any step, so its texts are printed
        // first.
        play("launch");
        settle();
        String steps = System.getProperty("app.steps");
        // Steps come from the property split on ';', or else lazily from standard input, so they
        // can be typed one at a time; the loop ends when input ends.
        Iterator<String> lines = steps != null ? Arrays.asList(steps.split(";")).iterator()
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().iterator();
        while (lines.hasNext()) {
            String step = lines.next().trim();
            if (!step.isEmpty()) {
                System.out.println("> " + step);
                try {
                    play(step);
                } catch (IllegalArgumentException | IllegalStateException e) {
                    System.out.println("  cannot: " + e.getMessage());
                }
                settle();
            }
        }
    }

    private Activity top() {
        if (stack.isEmpty()) {
            // Reported by run as "cannot", so every step that needs a screen fails with this until
            // launch opens the app.
            throw new IllegalStateException("the app is closed: launch opens it");
        }
        return stack.get(stack.size() - 1).get();
    }

    /** The dialog that the top screen shows, or null. */
    private Dialog dialog() {
        // Looks through shown dialogs newest first; a dialog's context may be a wrapper, so base
        // contexts are unwrapped down to the Activity, and only a dialog still showing whose owner
        // is the top screen counts.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context owner = dialogs.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && owner == top()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View window() {
        Dialog dialog = dialog();
        // While a dialog shows, lookups, clicks and screenshots see only the dialog's views, not
        // the screen behind it.
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private void play(String step) throws Exception {
        // Everything after the first '=', so "type=name:a=b" keeps "a=b"; a step without '=' gets
        // an empty argument.
        String arg = step.contains("=") ? step.substring(step.indexOf('=') + 1) : "";
        if (step.equals("launch")) {
            // Launch opens the splash screen only when the app is closed, returns from another app
            // when one is in front, and otherwise does nothing.
            if (stack.isEmpty()) {
                start(new Intent(app, SplashActivity.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            } else if (otherApp != null) {
                returnFromOtherApp();
            }
        } else if (step.equals("wait")) {
            // 20 ticks of 100 ms, so wait runs about two seconds.
            idle(20);
        } else if (step.startsWith("notification=")) {
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                // Title and text are joined with a space, so the argument may span both; an absent
                // extra reads as "null". The first matching notification's content intent is sent.
                if ((notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(arg)) {
                    notification.contentIntent.send();
                    return;
                }
            }
            throw new IllegalArgumentException("no such notification: " + arg);
        } else if (otherApp != null && !step.equals("back")) {
            throw new IllegalStateException("another app is in front: back returns to the app");
        } else if (step.startsWith("click=")) {
            int n = -1;
            if (arg.endsWith("]")) {
                // The number between '[' and the final ']', e.g. "list[3]" gives n = 3 and arg
                // "list"; without brackets n stays -1.
                n = Integer.parseInt(arg.substring(arg.indexOf('[') + 1, arg.length() - 1));
                arg = arg.substring(0, arg.indexOf('['));
            }
            final String text = arg;
            // A link whose text reads exactly the argument wins over any view with that id or
            // text; only when no link is shown is the view looked up, and shown throws if it is
            // missing.
            View spanned = findShown(window(), v -> link(v, text) != null);
            View view = spanned == null ? shown(arg) : null;
            if (spanned != null) {
                link(spanned, text).onClick(spanned);
            } else if (view instanceof AdapterView && n >= 0) {
                AdapterView list = (AdapterView) view;
                // getChildAt takes an index among the laid-out rows, so with the first visible
                // position 2, item n = 3 is child 1.
                list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
            } else if (view instanceof RecyclerView && n >= 0) {
                ((RecyclerView) view).findViewHolderForAdapterPosition(n).itemView.performClick();
            } else {
                // Without an index, or for other views, the view itself or its nearest clickable
                // parent is clicked.
                click(view);
            }
        } else if (step.startsWith("type=")) {
            ((TextView) shown(arg.substring(0, arg.indexOf(':')))).setText(arg.substring(arg.indexOf(':') + 1));
        } else if (step.startsWith("drag=")) {
            // Only ":up" drags up; any other ending drags down.
            drag(shown(arg.substring(0, arg.indexOf(':'))), arg.endsWith(":up"));
        } else if (step.startsWith("menu=")) {
            // A toolbar with the id "toolbar" that holds the item performs it; otherwise the
            // activity's options menu item is clicked through Robolectric.
            View bar = top().findViewById(id("toolbar"));
            if (bar instanceof Toolbar && ((Toolbar) bar).getMenu().findItem(id(arg)) != null) {
                ((Toolbar) bar).getMenu().performIdentifierAction(id(arg), 0);
            } else {
                shadowOf(top()).clickMenuItem(id(arg));
            }
        } else if (step.equals("back")) {
            // Back goes first to leaving another app, then to closing the top screen's dialog,
            // then to the activity; a screen that finishes is dealt with by settle.
            if (otherApp != null) {
                returnFromOtherApp();
            } else if (dialog() != null) {
                dialog().onBackPressed();
            } else {
                top().onBackPressed();
            }
        } else if (step.startsWith("shot=")) {
            // The shot shows the dialog when one is shown, since window() prefers it.
            Bitmap picture = draw(window());
            if (picture == null) {
                throw new IllegalStateException("the window is not laid out yet");
            }
            FileOutputStream out = new FileOutputStream(arg);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("saved " + arg);
        } else {
            throw new IllegalArgumentException("no such step: " + step);
        }
    }

    /** Clicks the view, or the nearest parent that takes clicks (a list's row as an item click). */
    private void click(View view) {
        // Climbs while the view has no click listener; a row inside an AdapterView becomes an item
        // click at its position. At the root the climb stops and the root is clicked even without
        // a listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView list = (AdapterView) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A finger's drag over the list (or scroll view) that holds the view, as touch events to its window: up moves its content on. */
    private void drag(View view, boolean up) {
        View area = view;
        // The nearest of the view and its ancestors that scrolls (list, recycler or scroll view);
        // if none, the view's own rectangle is dragged.
        while (area != null && !(area instanceof AdapterView || area instanceof RecyclerView || area instanceof ScrollView)) {
            area = area.getParent() instanceof View ? (View) area.getParent() : null;
        }
        Rect shown = new Rect();
        (area != null ? area : view).getGlobalVisibleRect(shown);
        // Up drags from 80% to 20% of the area's height: a rectangle with top 100 and height 500
        // gives 500 to 200, moving through 470, 440 and so on to 200.
        float from = shown.top + shown.height() * (up ? 0.8f : 0.2f);
        float to = shown.top + shown.height() * (up ? 0.2f : 0.8f);
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, shown.centerX(), from, 0));
        // Ten moves 16 ms of looper time apart, about a frame each, so the gesture has a speed the
        // views can measure.
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, shown.centerX(), from + (to - from) * i / 10, 0));
        }
        touch(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, shown.centerX(), to, 0));
    }

    /**
     * The event goes to the shown dialog, else to the top activity, and is recycled after
     * dispatch, so it must not be reused.
     */
    private void touch(MotionEvent event) {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.dispatchTouchEvent(event);
        } else {
            top().dispatchTouchEvent(event);
        }
        event.recycle();
    }

    /** Runs the main looper for count tenths of a second, the workers getting real time; draws the screen so its scrolls and animations go on. */
    private void idle(int count) throws Exception {
        // Each tick sleeps 100 ms of real time so worker threads get ahead, then moves the main
        // looper's clock by the same 100 ms.
        for (int i = 0; i < count; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Any top-level window that is itself a TextView is taken as a toast; the identity set
            // keeps it from being counted again on later ticks.
            for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (view instanceof TextView && toastsSeen.add(view)) {
                    toasts.add(((TextView) view).getText());
                }
            }
            // Nothing is drawn while the app is closed or another app is in front, as none of its
            // screens would be on display.
            if (!stack.isEmpty() && otherApp == null) {
                draw(top().getWindow().getDecorView());
                Dialog dialog = dialog();
                if (dialog != null) {
                    draw(dialog.getWindow().getDecorView());
                }
            }
        }
    }

    /** Draws the window as a frame of the screen: its picture, or null while it has no size. */
    private Bitmap draw(View root) {
        // A root is zero-sized until it is laid out, so there is nothing to draw.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return null;
        }
        // the frame's time, which the views' animations read
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Opens the intent's screen: one of the app's on top of the others, or another app in front. */
    private void start(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // An explicit component gives the package; else the resolved activity's; else null, which
        // never equals the app's package and so counts as another app.
        String target = intent.getComponent() != null ? intent.getComponent().getPackageName()
                : info != null ? info.activityInfo.packageName : null;
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (!app.getPackageName().equals(target)) {
            System.out.println("other app " + target + ": " + intent.getAction() + " " + intent.getData());
            // Only the step that leaves the app pauses and stops its top screen; if another app is
            // already in front, that screen is stopped already.
            if (below != null && otherApp == null) {
                below.pause().stop();
            }
            otherApp = target;
            if (HostWeChat.PACKAGE.equals(target)) {
                HostWeChat.open(intent);
                // HostWeChat opens and hands control back at once, so the app's top screen resumes
                // within this call.
                returnFromOtherApp();
            }
            return;
        }
        System.out.println("started " + intent.getComponent().getShortClassName());
        // When coming back from another app the screen below is already stopped, so it is not
        // paused or stopped again; otherwise it is paused, the new screen set up, and then it is
        // stopped, in a phone's order.
        boolean shown = otherApp == null;
        otherApp = null;
        if (below != null && shown) {
            below.pause();
        }
        List<ActivityController<? extends Activity>> cleared = new ArrayList<ActivityController<? extends Activity>>();
        // With CLEAR_TASK both lists are emptied together, keeping them aligned, and the old
        // screens are destroyed only after the new one is up.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            cleared.addAll(stack);
            stack.clear();
            startIntents.clear();
        }
        try {
            // setup takes the new activity through create, start, postCreate, resume and visible.
            stack.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        } catch (ClassNotFoundException e) {
            // Becomes an IllegalArgumentException so run reports it as a step that cannot be done.
            throw new IllegalArgumentException(e);
        }
        startIntents.add(intent);
        if (below != null && shown) {
            below.stop();
        }
        for (ActivityController<? extends Activity> screen : cleared) {
            screen.destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Restarts and resumes the top screen, which start stopped when the other app came in front.
     */
    private void returnFromOtherApp() {
        otherApp = null;
        System.out.println("back in the app");
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    /** Lets the app's background work land, follows started and finished activities, prints the screen. */
    private void settle() throws Exception {
        // 8 ticks, so background work gets 0.8 s before the screen is examined.
        idle(8);
        boolean moved = true;
        // Repeats until a pass changes nothing, since a started screen may finish another and a
        // finished one may start another.
        while (moved) {
            moved = false;
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                start(started);
                moved = true;
            }
            // Finished screens below the top are dropped from both lists without getting a result;
            // going from high index down keeps removals from shifting the indexes still to visit.
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    stack.remove(i).destroy();
                    startIntents.remove(i);
                }
            }
            // A finishing top is handled only while the app is in front: it is paused, the screen
            // below restarts, gets the result along with the intent that started the finished
            // screen, and resumes; only then is the finished one stopped and destroyed.
            if (!stack.isEmpty() && otherApp == null && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                Intent intent = startIntents.remove(startIntents.size() - 1);
                System.out.println("finished " + done.get().getLocalClassName());
                done.pause();
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart();
                    shadowOf(top()).receiveResult(intent, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                    stack.get(stack.size() - 1).resume();
                } else {
                    System.out.println("the app is closed");
                }
                done.stop().destroy();
                // Two ticks let work posted by the returning screen run before the next pass.
                idle(2);
                moved = true;
            }
        }
        // Prints the bracketed front: another app's package, "[launcher]" when the app is closed,
        // else the top screen's name and its window's texts.
        if (otherApp != null) {
            System.out.println("[other app " + otherApp + "]");
        } else if (stack.isEmpty()) {
            System.out.println("[launcher]");
        } else {
            System.out.println("[" + top().getLocalClassName() + "]");
            print(window(), "  ");
        }
        for (CharSequence toast : toasts) {
            System.out.println("  toast: " + toast);
        }
        toasts.clear();
        // SMS log entries are printed from their first '+' on, and only those past smsSeen.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag(cn.smssdk.SMSSDK.TAG);
        for (; smsSeen < sms.size(); smsSeen++) {
            System.out.println("  sms: " + sms.get(smsSeen).msg.substring(sms.get(smsSeen).msg.indexOf('+')));
        }
    }

    private void print(View view, String indent) {
        // A visible WebView prints its last loaded URL, even before the on-screen check, and its
        // own children are never walked.
        if (view instanceof WebView && view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + "web: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        // A hidden or off-screen view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views with a positive id are prefixed with their resource entry name, e.g. "#title
            // Hello".
            String id = view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) + " " : "";
            System.out.println(indent + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * Looks the name up as an id in the top screen's package; 0 when there is no such id.
     */
    private int id(String name) {
        return top().getResources().getIdentifier(name, "id", top().getPackageName());
    }

    /** The shown view with this id name, else the first shown one with this text. */
    private View find(View root, final String idOrText) {
        // An id name is tried first; when the name is not an id (0), the search goes straight to
        // the first shown TextView whose text equals it exactly, case included.
        final int id = id(idOrText);
        View view = id != 0 ? findShown(root, v -> v.getId() == id) : null;
        return view != null ? view : findShown(root, v -> v instanceof TextView && idOrText.equals(((TextView) v).getText().toString()));
    }

    private View shown(String idOrText) {
        View view = find(window(), idOrText);
        if (view == null) {
            throw new IllegalArgumentException("not on the screen: " + idOrText);
        }
        return view;
    }

    /** The first view that matches among those on screen (a pager's page off screen is not). */
    private View findShown(View view, Predicate<View> match) {
        // Depth-first, testing a parent before its children, so the outermost and earliest match
        // in child order is returned; hidden or off-screen subtrees are never entered.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The link inside the view's text that reads this text, or null. */
    private ClickableSpan link(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) view).getText();
            // The first span in getSpans order whose covered text equals the argument exactly is
            // returned.
            for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                if (text.equals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString())) {
                    return span;
                }
            }
        }
        return null;
    }
}
