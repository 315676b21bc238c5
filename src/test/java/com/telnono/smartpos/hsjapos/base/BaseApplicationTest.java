/*
 * Starts the real BaseApplication and checks which printer it sets up. With manifest services
 * bound, the receipt printer manager must reach GpPrintService, whose SENT list records each job.
 * When the model property reads "t1host", a fresh onCreate must bind the registered inner printer
 * service, whose JOBS list records each job as text.
 */
package com.telnono.smartpos.hsjapos.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.gprinter.service.GpPrintService;
import com.telnono.smartpos.hsjapos.util.DeviceUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Collections;

import woyou.aidlservice.jiuiv5.InnerPrinterStandIn;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    // Robolectric creates and binds the services of the app's own manifest (GpPrintService) only
    // with this property, and it has to be set before the application is created.
    @BeforeClass
    public static void bindManifestServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void stopBindingManifestServices() {
        // Cleared after the class so later test classes create their application without binding
        // manifest services.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void startsWithTheReceiptPrinterBoundToGpPrintService() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The static instance must be the application Robolectric created.
        assertSame(app, BaseApplication.getInstance());
        // Emptied so that index 0 below is this print job.
        GpPrintService.SENT.clear();
        // Lets the queued service connection reach the application before printing.
        shadowOf(Looper.getMainLooper()).idle();

        BaseApplication.getGpPrinterManager().printText("小票\n");

        // The text has to arrive encoded as GB2312 bytes, byte for byte.
        assertArrayEquals("小票\n".getBytes("GB2312"), GpPrintService.SENT.get(0).toByteArray());
    }

    @Test
    public void onT1hostItStartsTheWoyouInnerPrinter() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Intent woyou = new Intent().setPackage("woyou.aidlservice.jiuiv5")
                .setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        // Binding this intent now connects to the given binder instead of failing.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(woyou,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.PrinterService"),
                new InnerPrinterStandIn());
        InnerPrinterStandIn.JOBS.clear();
        // The application was created before this override, so onCreate is called again to pick
        // the inner printer.
        ShadowSystemProperties.override(DeviceUtil.MODEL_PROPERTY, "t1host");

        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        BaseApplication.getWoyouPrinter().printRaw(new byte[]{0x1d, 0x56, 66, 0x00});

        // Bytes are recorded in hex, so 66 shows as 42: 1D 56 42 00.
        assertEquals(Collections.singletonList("raw 1D 56 42 00"), InnerPrinterStandIn.JOBS);
    }
}
