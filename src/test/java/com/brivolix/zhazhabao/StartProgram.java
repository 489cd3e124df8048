/*
 * Runs the app from the command line under Robolectric. It starts StandInServer, grants every
 * permission the manifest requests and opens the launch intent. After each action from the actions
 * property it prints the visible views of the top screen and of that screen's shown dialog. Open
 * screens live in a stack of ActivityControllers: after each action settle() lets the looper and
 * server answers run, finished screens are popped and destroyed, and a new intent with a component
 * is built and pushed. find() and withText() look a target up by id name or by exact visible text.
 */
package com.brivolix.zhazhabao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolix.zhazhabao.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Starts the program as a person opening the app does (README, "Start the program"): the backend
 * stand-in, then the manifest's LAUNCHER activity with the app's own classes, printing what each
 * screen shows. -Dactions="a; b; ..." drives it further, one action at a time:
 * "tap NAME" (a view id, or the text shown), "type ID TEXT" ({sms:MOBILE}: the code last sent there),
 * "back".
 * Not a test of its own: run it by name, mvn -q test -Dtest=StartProgram -Dactions="...".
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    /**
     * Set in start() from Robolectric's Application.
     */
    private Application app;
    /**
     * The activity on top of the stack; dialogs, lookups and back presses are resolved against it.
     */
    private Activity screen;
    /**
     * The toast printed last, kept so the same toast is not printed again under later screens.
     */
    private Toast lastToast;
    /** The screens open, the top one last; one that finishes is closed and the one below shows again. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // startForTests returns the server's base address, printed for the person running this.
        System.out.println("backend stand-in at " + StandInServer.startForTests());
        app = RuntimeEnvironment.getApplication();
        // the person allows what the app asks for (location, camera, storage)
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Every permission the manifest requests is granted at once, before any screen opens.
        shadowOf(app).grantPermissions(asked);
        // The launch intent resolves to the manifest's LAUNCHER activity.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // An unset property gives one empty action, which the empty-word check below skips. "tap
        // a; back" splits into "tap a" and " back".
        for (String action : System.getProperty("actions", "").split(";")) {
            // The limit of 3 keeps the text of "type" whole: "type edt_name hello world" gives
            // "type", "edt_name" and "hello world".
            String[] words = action.trim().split("\\s+", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + action.trim());
            if (words[0].equals("tap")) {
                Thread.sleep(510);   // the screens drop a second tap within 500 ms
                View view = find(words[1]);
                // Climbs to the nearest clickable ancestor, since a text match often lands on a
                // label inside a clickable row.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
            } else if (words[0].equals("type")) {
                // "type" with no text clears the field.
                String text = words.length > 2 ? words[2] : "";
                if (text.startsWith("{sms:")) {
                    // For "{sms:123}", substring(5, length - 1) takes "123", the part between
                    // "{sms:" and the closing brace.
                    text = AppDriver.smsSentTo(text.substring(5, text.length() - 1));
                }
                ((EditText) find(words[1])).setText(text);
            } else if (words[0].equals("back")) {
                // A shown dialog on the top screen gets the back press first.
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    screen.onBackPressed();
                }
            }
            settle();
            // Only one started intent is taken after each action.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Finishing screens are popped and destroyed from the top down before a new one is
            // pushed or the one below is shown again.
            while (!stack.isEmpty() && stack.peekLast().get().isFinishing()) {
                stack.removeLast().pause().stop().destroy();
            }
            // An intent without a component, such as a tel: link, is treated as handing over to
            // another app.
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (stack.isEmpty()) {
                System.out.println("(the app has closed)");
                return;
            } else {
                if (next != null) {
                    System.out.println("(hands over to another app: " + next.getAction() + " " + next.getDataString() + ")");
                }
                // The screen now on top becomes current again and is printed.
                screen = stack.peekLast().get();
                show();
            }
        }
    }

    private void open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the class named by the intent is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the new activity through create, start and resume before it is pushed.
        stack.addLast(Robolectric.buildActivity(type, intent).setup());
        screen = stack.peekLast().get();
        settle();
        show();
    }

    /** Lets the stand-in's answers arrive and the screen lay out. */
    private static void settle() throws InterruptedException {
        // 30 rounds each move the looper on 50 ms and sleep 50 ms of real time, about 1.5 s of
        // each, so answers posted from OkHttp's threads get to run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private void show() {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        // The whole window, from its decor view down, is printed.
        print(screen.getWindow().getDecorView(), "  ");
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("  -- dialog --");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        Toast toast = ShadowToast.getLatestToast();
        // Toasts are compared by identity, so a toast is printed once even though ShadowToast
        // keeps returning it until a newer one appears.
        if (toast != null && toast != lastToast) {
            System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
        }
        lastToast = toast;
    }

    private Dialog topDialog() {
        // A copy is walked from the end, so the most recently shown dialog wins.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            // Unwraps ContextWrapper layers until it reaches the Activity that owns the dialog.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Only a dialog that is still showing and belongs to the current screen counts.
            if (shown.get(i).isShowing() && context == screen) {
                return shown.get(i);
            }
        }
        return null;
    }

    private void print(View view, String indent) {
        // Views that are not visible, or have no part on screen according to getGlobalVisibleRect,
        // are skipped with their children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Ids whose top byte is 0x7f are the app's own resources and are printed by name;
        // framework ids and generated ids go unnamed.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? name(view.getId()) + ": " : "";
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            // EditText is checked before TextView because it is one; an empty field shows its hint
            // in parentheses.
            System.out.println(indent + id + "[" + edit.getText() + "]" + (edit.length() == 0 && edit.getHint() != null ? " (" + edit.getHint() + ")" : ""));
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + id + ((TextView) view).getText().toString().replace("\n", " / "));
        } else if (view instanceof ImageView && !id.isEmpty()) {
            System.out.println(indent + id + "(image)");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private String name(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /** The view with that id name, or else the one showing that text, in the top dialog first. */
    private View find(String name) {
        Dialog dialog = topDialog();
        // getIdentifier returns 0 when no id has this name, and the lookup then falls back to
        // visible text.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        // The dialog's decor is the search root only if the dialog actually holds the id or the
        // text; otherwise the screen's window is searched.
        View root = dialog != null && (id != 0 ? dialog.findViewById(id) : withText(dialog.getWindow().getDecorView(), name)) != null
                ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        View view = id != 0 ? root.findViewById(id) : null;
        if (view == null) {
            view = withText(root, name);
        }
        if (view == null) {
            throw new AssertionError("nothing on the screen is called " + name);
        }
        return view;
    }

    private static View withText(View view, String text) {
        // Only the matching view's own visibility is checked, and it must be a TextView whose text
        // equals the name exactly.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first and returns the first match in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
