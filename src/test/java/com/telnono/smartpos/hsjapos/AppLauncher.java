package com.telnono.smartpos.hsjapos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backoffice.BackOfficeServer;
import miyagateway.MiyaGateway;
import nldgateway.NldGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start under Robolectric, doing the host's part only: it starts the back-office
 * stand-in on 127.0.0.1 (port 8090, or -Dbackoffice.port) and the pay gateways' stand-ins, then the launcher
 * Activity that the manifest names, then each Activity the app asks for in turn, as Android would,
 * and prints the screen it ends on (its visible texts, top to bottom) and saves a picture of it
 * to target/screen.png. Run it with {@code mvn -q test -Dtest=AppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class AppLauncher {

    /** How long the app may wait on the network before the screen is taken as final. */
    private static final long WAIT_MS = Long.getLong("launcher.waitMs", 8000);
    private static final int MAX_SCREENS = 10;

    @Test
    public void run() throws Exception {
        BackOfficeServer server = new BackOfficeServer(Integer.getInteger("backoffice.port", 8090));
        System.out.println("Back-office stand-in: " + server.launch());
        // The pay gateways' stand-ins, at the addresses and keys the seed data's POS options give.
        MiyaGateway miya = new MiyaGateway("0123456789ABCDEF0123456789ABCDEF", 9191);
        NldGateway nld = new NldGateway("0123456789ABCDEF", 9292);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        for (int i = 0; intent != null && i < MAX_SCREENS; i++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("Activity " + name + " is not compiled yet.");
                break;
            }
            System.out.println("Starting " + name);
            current = Robolectric.buildActivity(cls, intent).setup().get();
            intent = waitForNext(app);
        }
        if (current != null) {
            report(current);
        }
        server.stop();
        miya.close();
        nld.close();
    }

    /** Idles the main looper until the app starts another Activity or the wait runs out. */
    private static Intent waitForNext(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private static void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName()
                + (root == activity.getWindow().getDecorView() ? "" : " (dialog)"));
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        texts.sort((a, b) -> {
            int[] pa = new int[2], pb = new int[2];
            a.getLocationOnScreen(pa);
            b.getLocationOnScreen(pb);
            return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
        });
        for (TextView t : texts) {
            String s = t.getText().toString().trim();
            if (s.isEmpty() && t.getHint() != null) {
                s = "[" + t.getHint() + "]";
            }
            if (!s.isEmpty()) {
                System.out.println("  " + s);
            }
        }
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void collect(View v, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
