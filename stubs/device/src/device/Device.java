/*
 * Device stand-in: opens HomeActivity under Robolectric as a phone (or a tablet with the
 * device.tablet property), reads one command a line from standard input (tap X, type X TEXT, back,
 * rotate) and prints the screen as text after start and after each command, once the app is idle.
 * stubs/device/run starts it; the tests use settle() to wait for the app the same way.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.caldalor.occ.R;
import com.caldalor.occ.util.ApiKey;
import com.caldalor.occ.widget.HomeActivity;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import servers.DropboxServer;
import servers.YouTubeServer;

@RunWith(RobolectricTestRunner.class)
public class Device {

    public static final String TABLET = "sw600dp-w1024dp-h768dp";
    private static PausedExecutorService sBackground;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Sends AsyncTask work to an executor that settle() runs; call before the activity starts. */
    public static void holdBackgroundWork() {
        sBackground = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(sBackground);
    }

    /** Runs the main looper, animations and background tasks until none is left. */
    public static void settle() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (sBackground == null || sBackground.runAll() == 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                if (sBackground == null || !sBackground.hasQueuedTasks()) {
                    return;
                }
            }
        }
    }

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("device.tablet")) {
            RuntimeEnvironment.setQualifiers(TABLET);
        }
        if (System.getProperty("device.dropbox") != null) {
            new DropboxServer(new File(System.getProperty("device.dropbox")),
                    System.getProperty("device.dropbox.token", ApiKey.DROPBOX_ACCESS_TOKEN));
        }
        if (System.getProperty("device.youtube") != null) {
            new YouTubeServer(new File(System.getProperty("device.youtube")));
        }
        holdBackgroundWork();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        settle();
        print(activity, "start");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            String[] words = line.split(" ", 3);
            if (words[0].equals("tap") && words.length > 1) {
                View view = find(activity, line.substring(4).trim());
                if (view == null) {
                    System.out.println("> " + line + ": nothing to tap there");
                    continue;
                }
                view.performClick();
            } else if (words[0].equals("type") && words.length > 1) {
                View view = find(activity, words[1]);
                String text = words.length > 2 ? words[2] : "";
                if (view instanceof SearchView) {
                    ((SearchView) view).setQuery(text, false);
                } else if (view instanceof TextView) {
                    ((TextView) view).setText(text);
                } else {
                    System.out.println("> " + line + ": no text field " + words[1]);
                    continue;
                }
            } else if (words[0].equals("back")) {
                activity.onBackPressed();
            } else if (words[0].equals("rotate")) {
                boolean land = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
                RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
                controller.configurationChange();
            } else {
                System.out.println("> " + line + ": commands are tap X, type X TEXT, back, rotate");
                continue;
            }
            settle();
            if (activity.isFinishing()) {
                System.out.println("> " + line + "\n  (the app has closed)");
                return;
            }
            print(activity, line);
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The shown view whose id name is the key, else the shown text view reading it, or its nearest clickable parent. */
    public static View find(Activity activity, String key) {
        View root = activity.getWindow().getDecorView();
        View byId = find(root, key, true);
        View view = byId != null ? byId : find(root, key, false);
        while (view != null && byId == null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String key, boolean byId) {
        if (!view.isShown()) return null;
        if (byId ? key.equals(idName(view))
                : view instanceof TextView && key.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key, byId);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void print(HomeActivity activity, String command) {
        StringBuilder out = new StringBuilder("> " + command + "\n");
        TextView title = (TextView) activity.findViewById(R.id.toolbar_title);
        boolean back = activity.findViewById(R.id.back_button).getVisibility() == View.VISIBLE;
        boolean land = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        out.append("  [").append(title.getText()).append("]").append(back ? " with back button" : "")
                .append(land ? ", landscape" : ", portrait").append('\n');
        describe(activity.findViewById(R.id.container), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("  dialog:\n");
            describe(dialog.getWindow().getDecorView(), out);
        }
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            out.append("  started: ").append(describe(intent)).append('\n');
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null) {
                out.append("    chooser holds: ").append(describe(inner)).append('\n');
            }
        }
        System.out.print(out);
        System.out.flush();
    }

    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) return;
        String id = idName(view);
        if (view instanceof WebView) {
            out.append("  web page: ").append(((WebView) view).getUrl()).append('\n');
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof PDFPagerAdapter) {
            PDFPagerAdapter pdf = (PDFPagerAdapter) ((ViewPager) view).getAdapter();
            out.append("  pdf: ").append(pdf.getFile().getName()).append(" (").append(pdf.getFile().length()).append(" bytes)\n");
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() instanceof GridLayoutManager) {
            out.append("  ").append(id).append(": grid of ")
                    .append(((GridLayoutManager) ((RecyclerView) view).getLayoutManager()).getSpanCount()).append(" rows\n");
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() instanceof GridLayoutManager) {
            out.append("  ").append(id).append(": grid of ")
                    .append(((GridLayoutManager) ((RecyclerView) view).getLayoutManager()).getSpanCount()).append(" rows\n");
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean hint = text.getText().length() == 0;
            CharSequence shown = hint ? text.getHint() : text.getText();
            if (shown != null && shown.length() > 0) {
                out.append("  ").append(id == null ? "" : id + ": ").append(hint ? "(hint) " : "").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    private static String describe(Intent intent) {
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) out.append(" data=").append(intent.getData());
        if (intent.getType() != null) out.append(" type=").append(intent.getType());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (key.equals(Intent.EXTRA_INTENT)) continue;
                Object value = extras.get(key);
                out.append(' ').append(key.replace("android.intent.extra.", "")).append('=')
                        .append(value instanceof String[] ? String.join(",", (String[]) value) : value);
            }
        }
        return out.toString();
    }
}
