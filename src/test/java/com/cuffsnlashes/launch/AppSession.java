/*
 * Drives the real app screen by screen under Robolectric, keeping its own back stack of activity
 * controllers with the top entry last. run starts the launcher activity and then turns each input
 * line into a command, wrapped in step. step calls settle, which keeps idling the main looper
 * while AsyncTask work or posts are pending. In between, settle calls follow, which turns the
 * starts Robolectric has recorded into real controllers through start and closes finished ones
 * through remove. find resolves an id name or a shown text to a view, and print and shot report
 * the top screen with any dialog and new toast.
 */
package com.cuffsnlashes.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test (surefire skips the name): {@link Launcher} runs it. Starts the manifest's launcher
 * activity, follows the activities the app starts with a back stack, waits for background work
 * and delayed posts, prints each screen and saves it to -Dscreenshot, then reads commands from
 * standard input: tap ID [N], hold ID [N], type ID TEXT, enter ID, scroll ID, link URL, back, start, shot FILE, quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {
    /** A started activity and the request code its starter waits on (-1 for none). */
    private record Entry(ActivityController<? extends Activity> controller, int requestCode) { }

    /**
     * Ordered bottom to top; the last entry is the activity on screen, and every lifecycle call
     * goes through these controllers.
     */
    private final List<Entry> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * How many toasts have already been printed, so that print reports each new toast only once.
     */
    private int toasts;
    /**
     * The resolved launcher intent, kept so that "start" can reopen the app after it has closed.
     */
    private Intent main;

    @Test
    public void run() throws IOException {
        dalvik.system.CloseGuard.setEnabled(false); // no leak reports in the screens
        // The launcher is found by querying the package manager with this intent, so no activity
        // class is named here.
        main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        // The first matching activity is used. NEW_TASK also counts toward the clear-task check in
        // start.
        main.setClassName(app.getPackageName(), found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        step(() -> {
            start(main, -1);
            print(); // the launcher activity as it first shows, before it moves on
        });
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) { // "start" opens the app again, also after it closed
            // A limit of 3 keeps any spaces in the third word. "type search red lashes" gives
            // [type, search, "red lashes"], and "tap Add to cart" gives [tap, Add, "to cart"].
            String[] word = line.trim().split("\\s+", 3);
            if (!word[0].isEmpty()) {
                step(() -> command(word));
            }
        }
        // Entries are removed from the top down, so each one below resumes and is then closed in
        // turn.
        while (!stack.isEmpty()) {
            remove(stack.size() - 1);
        }
    }

    /** Runs one step, waits for what it set going, then prints the screen; an app error is printed. */
    private void step(Runnable action) {
        // Any RuntimeException from the app or a bad command is printed and the session carries
        // on, so one failure does not end it.
        try {
            action.run();
            settle();
        } catch (RuntimeException | InterruptedException e) {
            System.out.println("error: " + e);
            e.printStackTrace();
        }
        // The stack empties when the last activity finishes, which follow detects during settle.
        if (stack.isEmpty()) {
            System.out.println("== app closed");
        } else {
            print();
        }
    }

    private void command(String[] word) {
        switch (word[0]) {
            case "tap":
                // A numeric third word means item N. "tap list 2" finds "list" and picks item 2,
                // while "tap Add to cart" joins the words back into the text "Add to cart".
                boolean item = word.length > 2 && word[2].matches("\\d+");
                View view = find(item || word.length < 3 ? word[1] : word[1] + " " + word[2]); // a text may have spaces
                // A spinner selects its choice directly; a ViewGroup that is not an AdapterView
                // clicks its Nth child.
                if (item && view instanceof AbsSpinner) {
                    ((AbsSpinner) view).setSelection(Integer.parseInt(word[2])); // item N of a spinner's choices
                } else if (item && !(view instanceof AdapterView)) {
                    ((ViewGroup) view).getChildAt(Integer.parseInt(word[2])).performClick(); // a row of a plain list view
                } else if (item) {
                    AdapterView<?> list = (AdapterView<?>) view;
                    int n = Integer.parseInt(word[2]);
                    // A row with its own click listener, or failing that its last clickable direct
                    // child, takes the tap. Otherwise the list's item click is fired as a tap on
                    // the row would.
                    View row = row(list, n);
                    View own = row;
                    for (int i = 0; !own.hasOnClickListeners() && row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
                        own = ((ViewGroup) row).getChildAt(i).isClickable() ? ((ViewGroup) row).getChildAt(i) : own;
                    }
                    if (own.hasOnClickListeners()) {
                        own.performClick();
                    } else {
                        list.performItemClick(row, n, list.getItemIdAtPosition(n));
                    }
                } else {
                    // The tap climbs to the nearest ancestor with a click listener, or stops at
                    // the root and clicks it anyway.
                    while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                        view = (View) view.getParent(); // a text inside a row that takes the tap
                    }
                    view.performClick();
                }
                break;
            case "type":
                View field = find(word[1]);
                if (field instanceof SearchView) {
                    ((SearchView) field).setQuery(word.length > 2 ? word[2] : "", false);
                } else if (field instanceof RatingBar) {
                    ((RatingBar) field).setRating(Float.parseFloat(word[2])); // N stars
                } else {
                    ((TextView) field).setText(word.length > 2 ? word[2] : "");
                }
                break;
            case "enter":
                View input = find(word[1]);
                if (input instanceof SearchView) {
                    ((SearchView) input).setQuery(((SearchView) input).getQuery(), true);
                } else {
                    // IME_MASK_ACTION isolates the action. Unspecified (0) and NONE (1) are both
                    // sent as DONE, so the field's editor-action listener always gets a real
                    // action.
                    int action = ((TextView) input).getImeOptions() & EditorInfo.IME_MASK_ACTION;
                    ((TextView) input).onEditorAction(action <= EditorInfo.IME_ACTION_NONE ? EditorInfo.IME_ACTION_DONE : action);
                }
                break;
            case "scroll":
                AbsListView scrolled = (AbsListView) find(word[1]);
                // Both calls target the last position, as a swipe to the end would. A list that
                // loads more when scrolled to its end then sees that state.
                scrolled.setSelection(scrolled.getCount() - 1); // to the end, as a swipe would,
                scrolled.smoothScrollToPosition(scrolled.getCount() - 1); // which ends in an idle scroll state
                break;
            case "hold":
                View held = find(word[1]);
                // An item long press calls the list's long-click listener directly, with the row
                // that row() returns.
                if (word.length > 2 && held instanceof AdapterView) { // a long press on item N of a list
                    AdapterView<?> list = (AdapterView<?>) held;
                    int n = Integer.parseInt(word[2]);
                    // If the list has no long-click listener, this throws a NullPointerException,
                    // which step prints.
                    list.getOnItemLongClickListener().onItemLongClick(list, row(list, n), n, list.getItemIdAtPosition(n));
                } else {
                    held.performLongClick();
                }
                break;
            case "link":
                // The package is set so the intent resolves only to an activity of this app, as a
                // link tapped elsewhere would.
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(word[1])).setPackage(app.getPackageName()), -1); // as a link tapped elsewhere
                break;
            case "back":
                // A shown dialog owned by the top activity takes the back press before the
                // activity does.
                Dialog dialog = shownDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "start":
                // A copy is passed, so flags that start adds never change the saved intent.
                start(new Intent(main), -1);
                break;
            case "shot":
                System.out.println(shot(new File(word[1])));
                break;
            default:
                System.out.println("commands: tap ID [N], hold ID [N], type ID TEXT, enter ID, scroll ID, link URL, back, start, shot FILE, quit");
        }
    }

    /** Idles the main looper until no AsyncTask runs and nothing new comes for 300 ms, then runs due delayed posts (up to 10 s of app time). */
    private void settle() throws InterruptedException {
        // The cast relies on AsyncTask's default thread-pool executor, which lets settle watch its
        // active and queued tasks.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long quiet = System.currentTimeMillis();
        // Two limits apply: a 20 s wall-clock cap on the whole wait, and a 10 s budget of app time
        // that delayed posts may consume.
        long end = quiet + 20_000;
        long clock = 10_000;
        while (!stack.isEmpty() && System.currentTimeMillis() < end) {
            looper.idle();
            // Any change, runnable message or running or queued background task restarts the 300
            // ms quiet window.
            if (follow() || !looper.isIdle() || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                quiet = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quiet >= 300) {
                Duration next = looper.getNextScheduledTaskTime();
                // The delay is the time until the next scheduled post, at least 1 ms. A post due
                // in 1500 ms is run with idleFor(1500), leaving 8500 ms of budget, so a later post
                // due 9000 ms ahead ends the wait.
                long delay = Math.max(1, next.toMillis() - SystemClock.uptimeMillis());
                // A zero time means nothing is scheduled. A post beyond the remaining budget, such
                // as a repeating timer, is left unrun so settle can return.
                if (next.isZero() || delay > clock) {
                    return;
                }
                looper.idleFor(Duration.ofMillis(delay));
                clock -= delay;
                continue;
            }
            // The short sleep lets background threads make progress before the looper is checked
            // again.
            Thread.sleep(10);
        }
    }

    /** Starts the activities the app asked for, and closes those that finished; true if the stack changed. */
    private boolean follow() {
        boolean changed = false;
        // The loop repeats because an activity just started or resumed may itself start or finish
        // others during setup.
        for (boolean again = true; again && !stack.isEmpty(); ) {
            again = false;
            ShadowActivity shadow = shadowOf(top());
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
                // Taking the same start off the plain started-activity queue as well keeps the two
                // Robolectric queues in step.
                shadow.getNextStartedActivity();
                // Inserting at the front reverses the order the queue hands the starts back.
                started.add(0, next);
            }
            for (ShadowActivity.IntentForResult next : started) {
                start(next.intent, next.requestCode);
                again = true;
            }
            // The scan runs from the top down, so removing an entry never shifts the index of one
            // still to be checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller().get().isFinishing()) {
                    remove(i);
                    again = true;
                }
            }
            changed |= again;
        }
        return changed;
    }

    private void start(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        // An explicit component is used as is; an implicit intent is resolved through the package
        // manager.
        ResolveInfo info = component == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
        if (info != null) {
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // Targets in other packages, such as a browser or a share sheet, are only reported and
        // never opened.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("-- started outside the app: " + intent);
            return;
        }
        Entry previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) {
            // The old top is paused first and stopped only after the new activity is set up,
            // giving the order pause, new create-to-resume, then stop.
            previous.controller().pause();
        }
        int keep = stack.size();
        int flags = intent.getFlags();
        // NEW_TASK together with CLEAR_TASK empties the whole stack before the new activity is
        // added.
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            keep = 0;
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // CLEAR_TOP keeps only the entries below the last instance of the target class, and
            // that instance is itself recreated. For example, [Splash, Home, Cart, Product] with
            // CLEAR_TOP to Home keeps 1 and ends as [Splash, new Home].
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).controller().get().getClass().getName().equals(component.getClassName())) {
                    keep = i;
                }
            }
        }
        // The previous top was only paused, so it is stopped before it is destroyed. Entries below
        // it were already stopped when they were covered.
        while (stack.size() > keep) {
            Entry gone = stack.remove(stack.size() - 1);
            (gone == previous ? gone.controller().stop() : gone.controller()).destroy();
        }
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            // setup() runs the new activity through create, start, post-create, resume and
            // visible.
            stack.add(new Entry(Robolectric.buildActivity(type, intent).setup(), requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The previous top is stopped only if it survived the clearing above; otherwise it has
        // already been destroyed.
        if (stack.contains(previous)) {
            previous.controller().stop();
        }
    }

    /** Closes stack entry i; if it was on top, the one below resumes and gets its result. */
    private void remove(int i) {
        Entry gone = stack.remove(i);
        // After removal, an index equal to the size means the entry was the top one. A covered
        // entry is already stopped and only needs destroy.
        if (i == stack.size()) {
            gone.controller().pause();
            if (!stack.isEmpty()) {
                // The activity below is restarted, gets onActivityResult with what the closed one
                // set, and only then resumes.
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1).controller().restart();
                // A request code of -1 marks a plain start, so no result is delivered.
                if (gone.requestCode() >= 0) {
                    ShadowActivity result = shadowOf(gone.controller().get());
                    shadowOf(below.get()).callOnActivityResult(gone.requestCode(), result.getResultCode(), result.getResultIntent());
                }
                below.resume();
            }
            gone.controller().stop();
        }
        gone.controller().destroy();
    }

    /** Row n of a list: the shown one, else one the adapter makes. */
    private static View row(AdapterView<?> list, int n) {
        // Children hold only the visible rows. With the first visible position at 4, item 6 is
        // child 2. An item that is off screen is built by the adapter without being attached.
        View row = list.getChildAt(n - list.getFirstVisiblePosition());
        return row != null ? row : list.getAdapter().getView(n, null, list);
    }

    private Activity top() {
        return stack.get(stack.size() - 1).controller().get();
    }

    private Dialog shownDialog() {
        // Dialogs are scanned from the newest, so closing a dialog makes the one it covered the
        // target again.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs(); // the latest still showing: one under a closed one shows again
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            // A dialog owned by an activity lower in the stack is not counted as shown.
            if (dialog.isShowing() && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == top())) {
                return dialog;
            }
        }
        return null;
    }

    /** The view with that id name, in a shown dialog first, else in the activity. */
    private View find(String name) {
        Dialog dialog = shownDialog();
        // When a dialog is shown, its views are searched before the activity's, so the same id
        // resolves to the dialog's copy.
        for (View root : dialog != null ? List.of(dialog.getWindow().getDecorView(), top().getWindow().getDecorView())
                : List.of(top().getWindow().getDecorView())) {
            // Framework ids such as those in android:id/ are tried after the app's own ids; an
            // identifier of 0 means no such name.
            for (String pkg : new String[] {app.getPackageName(), "android"}) {
                int id = app.getResources().getIdentifier(name, "id", pkg);
                View view = id == 0 ? null : root.findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        // The text search covers only the dialog while one is shown; the activity is searched only
        // when none is.
        View shown = withText(dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView(), name);
        if (shown != null) {
            return shown;
        }
        // The thrown exception reaches step, which prints it without ending the session.
        throw new IllegalArgumentException("no view #" + name);
    }

    /** A view without an id is found by the text it shows, such as an option chip, its hint or its content description. */
    private static View withText(View root, String text) {
        // A view matches on its shown text, its hint or its content description, and the first
        // match in a depth-first search wins.
        if (root instanceof TextView && (((TextView) root).getText().toString().equals(text)
                || text.equals(String.valueOf(((TextView) root).getHint())))
                || text.equals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void print() {
        Activity activity = top();
        System.out.println("== " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("-- dialog");
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        // shownToastCount only grows, so comparing it with the saved count prints just the latest
        // of any new toasts.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("-- toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        String screenshot = System.getProperty("screenshot");
        if (screenshot != null) {
            System.out.println(shot(new File(screenshot)));
        }
    }

    private void dump(View view, String indent) {
        // Hidden or gone views are skipped, together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the full class name is printed for them
        // instead.
        StringBuilder line = new StringBuilder(indent).append(name.isEmpty() ? view.getClass().getName() : name);
        if (view.getId() != View.NO_ID && view.getResources() != null) {
            try {
                // Ids made at runtime have no resource entry, and their number is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                line.append(" \"").append(text.getText().toString().replace("\n", "\\n")).append('"');
            } else if (text.getHint() != null) {
                line.append(" [").append(text.getHint()).append(']');
            }
        }
        if (!(view instanceof TextView) && view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Rows of an adapter view are tagged with their adapter position. With the first
                // visible position at 4, child 0 prints as [4].
                String item = group instanceof AdapterView ? "[" + (((AdapterView<?>) group).getFirstVisiblePosition() + i) + "] " : "";
                dump(group.getChildAt(i), indent + "  " + item);
            }
        }
    }

    /** Draws the screen, with a shown dialog centred over it, into a PNG. */
    private String shot(File file) {
        View decor = top().getWindow().getDecorView();
        // Each side is at least 1 pixel, because a bitmap cannot be created with a zero width or
        // height before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            // The dialog is drawn centred over the screen. A 900-pixel-wide dialog on a 1080-pixel
            // screen is shifted (1080 - 900) / 2 = 90 pixels.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // Missing parent directories of the target file are created first.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "shot failed: " + e;
        }
        return "-- png " + bitmap.getWidth() + "x" + bitmap.getHeight() + " " + file;
    }
}
