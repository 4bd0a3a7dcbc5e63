package com.fenvator.stocknews.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenvator.stocknews.main.SplashActivity;
import com.fenvator.stocknews.service.DownloadService;
import com.fenvator.stocknews.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Plays the app as a person would on the host phone (no other apps, a gallery with one picture): follows each started activity, hands results back, prints the
 * texts of the top window after each step. Steps, separated by ';':
 * click=ID or click=TEXT (click=ID[n]: the nth item of a list), type=ID:TEXT, menu=ID, back,
 * wait, shot=FILE.png. Not a test: surefire runs only *Test classes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppScript {
    private final List<Activity> stack = new ArrayList<Activity>();
    private final List<Intent> startIntents = new ArrayList<Intent>();

    @Test
    public void run() throws Exception {
        System.out.println("backend stand-in on " + Backend.start().baseUrl());
        // the host: no other apps, and the download service runs when the app binds it
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        Intent service = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(),
                Robolectric.setupService(DownloadService.class).onBind(service));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HostGallery.takePicture();
        Robolectric.setupContentProvider(HostGallery.class, MediaStore.AUTHORITY);
        stack.add(Robolectric.buildActivity(SplashActivity.class).setup().get());
        startIntents.add(null);
        settle();
        for (String step : System.getProperty("app.steps").split(";")) {
            if (!step.isEmpty()) {
                System.out.println("> " + step);
                play(step.trim());
                settle();
            }
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1);
    }

    private View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private void play(String step) throws Exception {
        String arg = step.contains("=") ? step.substring(step.indexOf('=') + 1) : "";
        if (step.startsWith("click=")) {
            int n = -1;
            if (arg.endsWith("]")) {
                n = Integer.parseInt(arg.substring(arg.indexOf('[') + 1, arg.length() - 1));
                arg = arg.substring(0, arg.indexOf('['));
            }
            View view = find(window(), arg);
            if (view == null) {
                throw new IllegalArgumentException("nothing to click: " + arg);
            }
            if (view instanceof AdapterView && n >= 0) {
                AdapterView list = (AdapterView) view;
                list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
            } else if (view instanceof RecyclerView && n >= 0) {
                ((RecyclerView) view).findViewHolderForAdapterPosition(n).itemView.performClick();
            } else {
                click(view);
            }
        } else if (step.startsWith("type=")) {
            ((TextView) find(window(), arg.substring(0, arg.indexOf(':')))).setText(arg.substring(arg.indexOf(':') + 1));
        } else if (step.startsWith("menu=")) {
            View bar = top().findViewById(id("toolbar"));
            if (bar instanceof Toolbar && ((Toolbar) bar).getMenu().findItem(id(arg)) != null) {
                ((Toolbar) bar).getMenu().performIdentifierAction(id(arg), 0);
            } else {
                shadowOf(top()).clickMenuItem(id(arg));
            }
        } else if (step.equals("back")) {
            top().onBackPressed();
        } else if (step.equals("wait")) {
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
        } else if (step.startsWith("shot=")) {
            View root = window();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(arg);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("saved " + arg);
        }
    }

    /** Clicks the view, or the nearest parent that takes clicks (a list's row as an item click). */
    private void click(View view) {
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

    /** Lets the app's background work land, follows started and finished activities, prints the screen. */
    private void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Intent started;
        while ((started = shadowOf(top()).getNextStartedActivity()) != null) {
            System.out.println("started " + started.getComponent().getShortClassName());
            stack.add(Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get());
            startIntents.add(started);
            ShadowLooper.idleMainLooper();
        }
        while (stack.size() > 1 && top().isFinishing()) {
            Activity done = stack.remove(stack.size() - 1);
            Intent intent = startIntents.remove(startIntents.size() - 1);
            System.out.println("finished " + done.getLocalClassName());
            shadowOf(top()).receiveResult(intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            ShadowLooper.idleMainLooper();
        }
        System.out.println("[" + top().getLocalClassName() + "]");
        print(window(), "  ");
        for (View toast : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (toast instanceof TextView) {
                System.out.println("  toast: " + ((TextView) toast).getText());
            }
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) + " " : "";
            System.out.println(indent + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private int id(String name) {
        return top().getResources().getIdentifier(name, "id", top().getPackageName());
    }

    /** The view with this id name, else the first visible one showing this text. */
    private View find(View root, String idOrText) {
        View view = root.findViewById(id(idOrText));
        return view != null ? view : findText(root, idOrText);
    }

    private View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
