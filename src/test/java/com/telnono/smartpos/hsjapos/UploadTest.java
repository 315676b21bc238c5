/*
 * Runs one sale through the whole upload path against the in-test server reachable as
 * PosFlow.server. Logging in must have queued an UpDataService start; a two-barcode sale is then
 * paid on the payment screen and its rows are back-dated. The service is started by hand with the
 * captured intent, and the test waits until the server holds the rows and every local row is
 * flagged as sent. The server tables are then emptied and a reset from Settings must bring the
 * same rows back. The server's tables are only read or cleared while holding its lock, and
 * tearDown destroys the service before stopping PosFlow.
 */
package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.lidroid.xutils.DbUtils;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.bean.DetailBean;
import com.telnono.smartpos.hsjapos.bean.SumBean;
import com.telnono.smartpos.hsjapos.service.UpDataService;
import com.telnono.smartpos.hsjapos.util.DbHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Upload of the sales: UpDataService (started by MainActivity) sends unsent sales by SOAP; Settings' re-upload sends them again. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Set only once the test starts the service itself, so it stays null if an earlier assertion
     * fails.
     */
    private ServiceController<UpDataService> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        PosFlow.stop();
    }

    @Test
    public void uploadsUnsentSalesAndUploadsThemAgainAfterTheReset() throws Exception {
        MainActivity main = PosFlow.loggedIn("001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        // Drains every start request recorded since the app came up and keeps the last one
        // addressed to UpDataService, so its extras can be reused when the service is built.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && UpDataService.class.getName().equals(i.getComponent().getClassName())) {
                started = i;
            }
        }
        assertTrue("MainActivity did not start UpDataService", started != null);

        View v = Till.toPayment(Till.cartOf("6901234567892", "6901234567915")).getView();
        Till.click(v, R.id.button20, R.id.btn_xianjin);
        // Waits up to 5 s for the two detail rows, one per barcode in the cart.
        assertTrue(PosFlow.idleUntil(() -> Till.rows(DetailBean.class).size() == 2, 5000));
        // The service leaves sales younger than 30 s alone: make this one a minute old.
        String earlier = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 60000));
        // Only the sDateTime column is written back, so TransFlag and the other columns keep what
        // the sale stored.
        DbUtils db = DbHelper.getDb(app);
        for (SumBean s : Till.rows(SumBean.class)) {
            s.setsDateTime(earlier);
            db.update(s, "sDateTime");
        }
        for (DetailBean d : Till.rows(DetailBean.class)) {
            d.setsDateTime(earlier);
            db.update(d, "sDateTime");
        }

        // Building from the captured intent gives the service what MainActivity passed it;
        // startCommand is called with flags 0 and start id 1.
        service = Robolectric.buildService(UpDataService.class, started).create().startCommand(0, 1);
        // Exact counts of 1 and 2 also fail if a row reaches the server twice.
        assertTrue(PosFlow.idleUntil(() -> sent() && stored("sale_sum") == 1 && stored("sale_detail") == 2, 15000));
        synchronized (PosFlow.server.lock()) {
            Map<String, Object> sum = PosFlow.server.table("sale_sum").get(0);
            assertEquals("P01", sum.get("PosCode"));
            assertEquals("00", sum.get("PayCode"));
            // With both tables empty, the counts can only reach 1 and 2 again through a second
            // upload.
            PosFlow.server.table("sale_sum").clear();   // the back office loses them
            PosFlow.server.table("sale_detail").clear();
        }

        // Settings → 初始化 → 确定 clears the marks; the service sends everything again.
        main.findViewById(R.id.tv_4).performClick();
        // The condition never holds, so this is a 200 ms pause for the settings view to be shown;
        // the result is ignored on purpose.
        PosFlow.idleUntil(() -> false, 200);
        main.findViewById(R.id.out_reset_set).performClick();
        PosFlow.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 2000);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // sent() must turn true again after the reset cleared the flags, which happens only once
        // the rows are re-sent.
        assertTrue(PosFlow.idleUntil(() -> stored("sale_sum") == 1 && stored("sale_detail") == 2 && sent(), 15000));
    }

    /**
     * True only when at least one sum and one detail row exist and each one has TransFlag "1";
     * empty tables give false, so a wait cannot pass before the sale is saved.
     */
    private static boolean sent() {
        List<SumBean> sums = Till.rows(SumBean.class);
        List<DetailBean> details = Till.rows(DetailBean.class);
        for (SumBean s : sums) if (!"1".equals(s.getTransFlag())) return false;
        for (DetailBean d : details) if (!"1".equals(d.getTransFlag())) return false;
        return !sums.isEmpty() && !details.isEmpty();
    }

    /**
     * Row count of one server table, read under the same lock the server uses.
     */
    private static int stored(String table) {
        synchronized (PosFlow.server.lock()) {
            return PosFlow.server.table(table).size();
        }
    }
}
