package com.telnono.smartpos.hsjapos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.os.IBinder;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import backoffice.BackOfficeServer;

import com.gprinter.service.GpPrintService;
import com.telnono.smartpos.hsjapos.activity.LoginActivity;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.activity.RegisterComputerActivity;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.ShopConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared test steps: the program's own screens driven from the launcher, against the back-office stand-in. */
public final class PosFlow {
    public static BackOfficeServer server;

    private PosFlow() {
    }

    /** A fresh server from the seed on a free port. */
    public static BackOfficeServer startServer() {
        try {
            server = new BackOfficeServer(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.launch();
        return server;
    }

    /** Fresh install: launcher → registration → URL typed, Link, S01 / P01 picked, OK → the LoginActivity started. */
    public static Activity register() {
        freshProcess();
        launch();
        RegisterComputerActivity reg = startNext(RegisterComputerActivity.class);
        ((EditText) reg.findViewById(R.id.register_et)).setText(server.url());
        reg.findViewById(R.id.btnLink).performClick();
        Spinner shops = reg.findViewById(R.id.spinner);
        Spinner poses = reg.findViewById(R.id.spinner2);
        if (!idleUntil(() -> shops.getAdapter() != null && shops.getCount() > 0, 10000)) {
            throw new AssertionError("no shop list");
        }
        pick(shops, "S01-");
        pick(poses, "P01-");
        reg.findViewById(R.id.btnOK).performClick();
        return startNext(LoginActivity.class);
    }

    /** Starts the launcher Activity that the manifest names, as the home screen would. */
    static void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the latest toast (the app shows its toasts in a custom view, R.layout.toast). */
    static String lastToast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) {
            return null;
        }
        return String.valueOf(((android.widget.TextView) t.getView().findViewById(R.id.txt_toast)).getText());
    }

    /** Types the user and password on the login screen once its downloads are done and logs in. */
    public static MainActivity login(Activity loginActivity, String user, String password) {
        Application app = RuntimeEnvironment.getApplication();
        idleUntil(() -> (Boolean) PreferenceUtil.get(app, "getData", false) && !progressShowing(), 20000);
        ((EditText) loginActivity.findViewById(R.id.edit_code)).setText(user);
        ((EditText) loginActivity.findViewById(R.id.edit_pw)).setText(password);
        loginActivity.findViewById(R.id.button_login).performClick();
        return startNext(MainActivity.class);
    }

    public static MainActivity loggedIn(String user, String password) {
        startServer();
        return login(register(), user, password);
    }

    /** Idles the main looper (letting OkHttp threads run) until done or the timeout. */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Takes the next started Activity Intent for {@code expected} (others, e.g. system settings, are passed over) and sets it up. */
    public static <T extends Activity> T startNext(Class<T> expected) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 15000);
        if (found[0] == null) {
            throw new AssertionError(expected.getSimpleName() + " was not started");
        }
        return Robolectric.buildActivity(expected, found[0]).setup().get();
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    static void pick(Spinner spinner, String prefix) {
        idleUntil(() -> spinner.getAdapter() != null && spinner.getCount() > 0, 5000);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).startsWith(prefix)) {
                spinner.setSelection(i);
                idleUntil(() -> false, 100);
                return;
            }
        }
        throw new AssertionError("no " + prefix + " in the list");
    }

    /**
     * Robolectric keeps app statics from earlier tests in this JVM; a new process would start them
     * afresh from this test's Application: the context ShopConfig reads at class load,
     * PreferenceUtil's cached preferences and the event bus (screens of earlier tests stay
     * registered on it).
     */
    static void freshProcess() {
        try {
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field f = ShopConfig.class.getDeclaredField("context");
            f.setAccessible(true);
            f.set(null, RuntimeEnvironment.getApplication());
            f = PreferenceUtil.class.getDeclaredField("prefs");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShopConfig.shopCode = ShopConfig.getShopCode();
        ShopConfig.posCode = ShopConfig.getPosCode();
        ShopConfig.userName = ShopConfig.getUserName();
        ShopConfig.url = ShopConfig.getUrl();
        ShopConfig.userCode = ShopConfig.getUserCode();
        ShopConfig.shopName = ShopConfig.getShopName();
    }

    /**
     * Connects the app's bindings to GpPrintService made by the named classes of the device package
     * (receipt printer: GpPrinterManager, label printer: LabelPrinter) as Android does once the
     * service is up; what the service was sent before is cleared.
     */
    static void connectPrinters(String... owners) {
        Application app = RuntimeEnvironment.getApplication();
        GpPrintService.SENT.clear();
        IBinder binder = Robolectric.setupService(GpPrintService.class).onBind(new Intent(app, GpPrintService.class));
        for (ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            for (String owner : owners) {
                if (c.getClass().getName().startsWith("com.telnono.smartpos.hsjapos.device." + owner)) {
                    c.onServiceConnected(new ComponentName(app, GpPrintService.class), binder);
                    break;
                }
            }
        }
    }

    /** A USB device to plug in with ShadowUsbManager.addOrUpdateUsbDevice. */
    static UsbDevice usbDevice(String name, int vendorId, int productId) {
        return new UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, "maker", "device", "1.0",
                new UsbConfiguration[0], "SN" + productId, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "SN" + productId;
                    }
                });
    }

    private static boolean progressShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
