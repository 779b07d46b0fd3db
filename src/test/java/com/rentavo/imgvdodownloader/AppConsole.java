/*
 * Drives the app from a terminal under Robolectric. main picks the native-graphics subclass on
 * x86_64 hosts, runs it through JUnit and prints any failure traces. The run test starts
 * SplashActivity either as a launcher start or with shared text, then reads commands until quit,
 * end of input or the app closing. Each command acts through Phone, and after each one the loop
 * prints ok or a closing notice. show prints the visible views, new toasts, the clipboard and
 * intents sent to other apps; shot renders the screen into a PNG file.
 */
package com.rentavo.imgvdodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * The README's start: launches SplashActivity under Robolectric (with a shared text when one is
 * given) and reads the user's commands from standard input, one a line:
 * show | shot FILE.png | type ID TEXT | tap ID [N] | hold ID [N] | page ID N | back | wait SECONDS |
 * network on|off | quit. Started with -Doffline=true, the phone has no network.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConsole {

    /** Robolectric draws real pictures only where its native graphics exist (Linux on x86_64). */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class WithPictures extends AppConsole {
    }

    public static void main(String[] args) {
        // The test below runs in Robolectric's own class loader: the text reaches it as a property.
        if (args.length > 0) {
            System.setProperty("sharedText", String.join(" ", args));
        }
        String arch = System.getProperty("os.arch");
        // os.arch reports amd64 on some JVMs and x86_64 on others, so either name selects
        // WithPictures.
        Class<?> console = arch.equals("amd64") || arch.equals("x86_64") ? WithPictures.class : AppConsole.class;
        for (Failure failure : JUnitCore.runClasses(console).getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is zero even when failures were printed above.
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(app, SplashActivity.class);
        // With text, the launch mimics another app sharing plain text: ACTION_SEND with the words
        // in EXTRA_TEXT.
        if (System.getProperty("sharedText") != null) {
            launch.setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, System.getProperty("sharedText"));
        } else {
            launch.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        // Boolean.getBoolean reads the system property and gives false when it is unset, so the
        // network starts on unless -Doffline=true.
        setNetwork(app, !Boolean.getBoolean("offline"));
        phone.start(launch);
        System.out.println("Started. Commands: show, shot FILE.png, type ID TEXT, tap ID [N], hold ID [N], page ID N, back, wait SECONDS, network on|off, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // The loop stops once no activity is current, so a back press that closes the last screen
        // ends the session.
        while (phone.current() != null && (line = in.readLine()) != null) {
            // A limit of 3 keeps the rest of the line whole. For example, "type edt_link a b c"
            // splits into "type", "edt_link" and "a b c", so typed text may contain spaces.
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "show": show(phone, app); break;
                    case "shot": shot(phone, words[1]); break;
                    // Without any text, type clears the field.
                    case "type": ((EditText) phone.find(words[1], 1)).setText(words.length > 2 ? words[2] : ""); phone.settle(); break;
                    case "tap": phone.tap(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1); break;
                    case "hold": phone.hold(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1); break;
                    // The user counts pages from 1 but ViewPager counts from 0, so "page pager 2"
                    // selects item 1.
                    case "page": ((ViewPager) phone.find(words[1], 1)).setCurrentItem(Integer.parseInt(words[2]) - 1); phone.settle(); break;
                    case "back": phone.back(); break;
                    case "wait": phone.waitFor(Double.parseDouble(words[1])); break;
                    case "network": setNetwork(app, words[1].equals("on")); break;
                    case "quit": return;
                    case "": break;
                    default: System.out.println("Unknown command: " + words[0]);
                }
            } catch (RuntimeException e) {
                // A missing argument, a number that won't parse or a view of the wrong kind throws
                // a RuntimeException, which is printed here while the session keeps running.
                System.out.println("! " + e);
            }
            System.out.println(phone.current() == null ? "The app has closed." : "ok");
        }
    }

    /** Turns the phone's network connection on or off. */
    private static void setNetwork(Application app, boolean on) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what Check_Internet reads as offline; on gives a connected
        // Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Counts of the toasts and outgoing intents already printed, kept for the whole session, so
     * each show lists only new ones.
     */
    private static int toastsSeen, intentsSeen;

    private static void show(Phone phone, Application app) {
        System.out.println("activity: " + phone.current().getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = phone.topWindow();
        if (top != phone.current().getWindow().getDecorView()) {
            // A top window other than the activity's is named after the latest dialog if it is
            // that dialog's window, otherwise it is called a popup.
            System.out.println(dialog != null && top == dialog.getWindow().getDecorView() ? "dialog: " + dialog.getClass().getSimpleName() : "popup");
        }
        for (View view : Phone.views(top)) {
            String id = Phone.idName(view);
            String text = view instanceof TextView ? ((TextView) view).getText().toString()
                    : view.getContentDescription() == null ? "" : "[" + view.getContentDescription() + "]";
            if (view instanceof CompoundButton) {
                text += ((CompoundButton) view).isChecked() ? " (checked)" : " (unchecked)";
            }
            // the framework's own containers are left out
            boolean framework = id != null && view.getResources().getResourcePackageName(view.getId()).equals("android");
            // Views with text always print, while views without text print only when they carry an
            // app id.
            if (view.isShown() && (text.isEmpty() ? id != null && !framework : true)) {
                System.out.println("  " + (id == null ? "-" : id) + " " + view.getClass().getSimpleName() + " \"" + text + "\"");
            }
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            // The toast's text is read from a private field of its shadow by reflection.
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("clipboard: " + (clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText() : ""));
        for (; intentsSeen < phone.outside.size(); intentsSeen++) {
            Intent intent = phone.outside.get(intentsSeen);
            System.out.println("sent to another app: " + intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
        }
    }

    private static void shot(Phone phone, String file) throws Exception {
        View root = phone.current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first, so transparent areas come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        View top = phone.topWindow();
        if (top != root) {
            // The top window is drawn centred over the activity. For example, a 900 by 600 dialog
            // on a 1080 by 1920 screen is shifted by 90 and 660.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
