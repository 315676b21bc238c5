/*
 * Drives the login-side jobs end to end under Robolectric against PosFlow's local server. These
 * are registering the POS, losing its binding, the first paged download and later incremental
 * update, the upgrade prompt, login, the lock screen and the password change. Each test seeds or
 * edits server tables, mostly inside synchronized (PosFlow.server.lock()), then taps real views.
 * It waits with PosFlow.idleUntil for a toast, preference or local row, because the app's requests
 * finish asynchronously. The helpers at the end read server rows by code and local rows through
 * DbHelper's DbUtils, turning checked exceptions into AssertionError.
 */
package com.telnono.smartpos.hsjapos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.telnono.smartpos.hsjapos.activity.LockActivity;
import com.telnono.smartpos.hsjapos.activity.LoginActivity;
import com.telnono.smartpos.hsjapos.activity.MainActivity;
import com.telnono.smartpos.hsjapos.activity.RegisterComputerActivity;
import com.telnono.smartpos.hsjapos.activity.SetPassWordActivity;
import com.telnono.smartpos.hsjapos.bean.KGtuserBean;
import com.telnono.smartpos.hsjapos.bean.MBarCodeBean;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.bean.TDepSetBean;
import com.telnono.smartpos.hsjapos.bean.TDscProdBean;
import com.telnono.smartpos.hsjapos.bean.TPosItemBean;
import com.telnono.smartpos.hsjapos.bean.TShopItemBean;
import com.telnono.smartpos.hsjapos.bean.TdscheadBean;
import com.telnono.smartpos.hsjapos.bean.VipInfonBean;
import com.telnono.smartpos.hsjapos.util.DbHelper;
import com.telnono.smartpos.hsjapos.util.PreferenceUtil;
import com.telnono.smartpos.hsjapos.util.StringCodec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The LOGIN jobs, each from the program's start against the back-office stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs after each test even when an assertion failed, so PosFlow.stop is never skipped.
     */
    @After
    public void tearDown() {
        PosFlow.stop();
    }

    @Test
    public void registersThePosAndTellsAWrongUrlOrABoundPos() {
        // P02 is marked bound to a different SysGuid before the process starts, so binding to P02
        // must be refused while P01 stays free.
        PosFlow.startServer();
        serverPos("P02").put("BindState", "1");
        serverPos("P02").put("SysGuid", "another-device");
        PosFlow.freshProcess();
        PosFlow.launch();
        RegisterComputerActivity reg = PosFlow.startNext(RegisterComputerActivity.class);
        EditText url = reg.findViewById(R.id.register_et);

        // Port 1 on loopback is not the server, so the first link attempt must end in the
        // network-failure toast.
        url.setText("http://127.0.0.1:1");
        reg.findViewById(R.id.btnLink).performClick();
        // idleUntil reports whether the condition held before the timeout, so asserting it turns a
        // 10 s timeout into a test failure.
        assertTrue(PosFlow.idleUntil(() -> "网络连接失败!".equals(PosFlow.lastToast()), 10000));

        url.setText(PosFlow.server.url());
        reg.findViewById(R.id.btnLink).performClick();
        Spinner shops = reg.findViewById(R.id.spinner);
        assertTrue(PosFlow.idleUntil(() -> shops.getCount() > 0, 10000));
        // The shop and POS spinners are picked by code prefix; the later shopCode and posCode
        // checks expect S01 and P01.
        PosFlow.pick(shops, "S01-");
        PosFlow.pick(reg.findViewById(R.id.spinner2), "P02-");
        reg.findViewById(R.id.btnOK).performClick();
        assertTrue(PosFlow.idleUntil(() -> "收银机已绑定到其他设备".equals(PosFlow.lastToast()), 10000));
        // A refused bind must not set the first-run flag Frist.
        assertFalse((Boolean) PreferenceUtil.get(app(), "Frist", false));

        PosFlow.pick(reg.findViewById(R.id.spinner2), "P01-");
        reg.findViewById(R.id.btnOK).performClick();
        // Only a successful bind moves on to LoginActivity; the preferences checked next are those
        // registration saved.
        PosFlow.startNext(LoginActivity.class);
        assertEquals(PosFlow.server.url(), PreferenceUtil.get(app(), "URL", ""));
        assertEquals("S01", PreferenceUtil.get(app(), "shopCode", ""));
        assertEquals("P01", PreferenceUtil.get(app(), "posCode", ""));
        assertEquals(true, PreferenceUtil.get(app(), "Frist", false));
        // The server's P01 row must now be bound to the SysGuid this device saved.
        synchronized (PosFlow.server.lock()) {
            assertEquals("1", serverPos("P01").get("BindState"));
            assertEquals(PreferenceUtil.get(app(), "SysGuid", ""), serverPos("P01").get("SysGuid"));
        }
        // The login screen's downloads end here: left running, their replies reach the next test's looper.
        PosFlow.idleUntil(() -> (Boolean) PreferenceUtil.get(app(), "getData", false), 20000);
    }

    @Test
    public void anUnboundPosIsWipedAndRegistersAgain() throws Exception {
        PosFlow.startServer();
        PosFlow.register();
        // The downloads are awaited so that local products exist first. The final empty
        // ProductBean check then shows that the wipe removed them.
        waitForDownloads();
        synchronized (PosFlow.server.lock()) {
            // The server drops the binding while the app still believes it is registered.
            serverPos("P01").put("BindState", "0");
        }
        // A fresh launch passes through LoginActivity and, finding the POS unbound, on to
        // RegisterComputerActivity with the toast checked next.
        PosFlow.launch();
        PosFlow.startNext(LoginActivity.class);
        PosFlow.startNext(RegisterComputerActivity.class);
        assertEquals("收银机未绑定,请重新注册", PosFlow.lastToast());
        // Defaults of true and "?" differ from the expected values, so neither check can pass on
        // the default alone.
        assertFalse((Boolean) PreferenceUtil.get(app(), "Frist", true));
        assertEquals("", PreferenceUtil.get(app(), "posCode", "?"));
        assertEquals(0, DbHelper.getDb(app()).findAll(ProductBean.class).size());
    }

    @Test
    public void downloadsEverythingInPagesThenOnlyWhatChanged() throws Exception {
        PosFlow.startServer();
        synchronized (PosFlow.server.lock()) {
            List<Map<String, Object>> products = PosFlow.server.table("product");
            Map<String, Object> water = products.get(0);
            // Makes 2001 copies of the first product with new Pid, ProdCode and BarCode. For
            // example, i = 0 gives Pid 1000.0, code 9100000 and barcode 29100000. With the seed
            // rows the table then needs at least two pages of 2000.
            for (int i = 0; i < 2001; i++) { // more than one page of 2000
                Map<String, Object> p = new LinkedHashMap<>(water);
                p.put("Pid", 1000.0 + i);
                p.put("ProdCode", "9" + (100000 + i));
                p.put("BarCode", "29" + (100000 + i));
                products.add(p);
            }
        }
        // Registers, then logs in as the seed user 001. The counts below compare each local table
        // with its server table row for row.
        MainActivity main = PosFlow.login(PosFlow.register(), "001", "123456");
        DbUtils db = DbHelper.getDb(app());
        synchronized (PosFlow.server.lock()) {
            assertEquals(PosFlow.server.table("product").size(), db.findAll(ProductBean.class).size());
            assertEquals(PosFlow.server.table("dep").size(), db.findAll(TDepSetBean.class).size());
            assertEquals(PosFlow.server.table("tdschead").size(), db.findAll(TdscheadBean.class).size());
            assertEquals(PosFlow.server.table("tDscProd").size(), db.findAll(TDscProdBean.class).size());
            assertEquals(PosFlow.server.table("mbarcode").size(), db.findAll(MBarCodeBean.class).size());
            assertEquals(PosFlow.server.table("pos").size(), db.findAll(TPosItemBean.class).size());
        }
        // Exactly one shop row is expected locally; users and members only need to be present.
        assertEquals(1, db.findAll(TShopItemBean.class).size());
        assertFalse(db.findAll(KGtuserBean.class).isEmpty());
        assertFalse(db.findAll(VipInfonBean.class).isEmpty());
        // LastRequestTime, saved by the first download, is the cut-off the update asks from.
        String since = (String) PreferenceUtil.get(app(), "LastRequestTime", "");
        assertFalse(since.isEmpty());

        // The cola's price changes and a user is added on the server; a local row nobody changed is
        // dropped to show that the update fetches only the products changed since LastRequestTime.
        synchronized (PosFlow.server.lock()) {
            // Product index 1 is the cola, code 000002 in the price wait below. Its _ChangeTime is
            // set to the saved cut-off so the update must treat it as changed.
            Map<String, Object> cola = PosFlow.server.table("product").get(1);
            cola.put("StdPrice", 3.9);
            cola.put("_ChangeTime", since);
            Map<String, Object> newUser = new LinkedHashMap<>(PosFlow.server.table("user").get(0));
            newUser.put("pid", 3.0);
            newUser.put("UserCode", "003");
            PosFlow.server.table("user").add(newUser);
            // The member's change time is set to VipLastRequestTime, the member download's own
            // cut-off.
            Map<String, Object> member = PosFlow.server.table("card").get(0); // a member renamed
            member.put("VipName", "李四");
            member.put("_ChangeTime", PreferenceUtil.get(app(), "VipLastRequestTime", ""));
        }
        // 000003 is unchanged on the server. It stays missing after the update only if the update
        // fetched changed products rather than reloading every product.
        db.delete(ProductBean.class, com.lidroid.xutils.db.sqlite.WhereBuilder.b("ProdCode", "=", "000003"));
        main.findViewById(R.id.main_updata).performClick();
        // price returns -1 while 000002 is missing, so the wait continues until the row exists
        // with 3.9.
        assertTrue(PosFlow.idleUntil(() -> price("000002") == 3.9, 10000));
        assertNull(product("000003"));
        assertTrue(PosFlow.idleUntil(() -> user("003") != null, 5000));
        assertTrue(PosFlow.idleUntil(() -> vipNames(1).contains("李四"), 5000));
        // Exactly one name shows the renamed member replaced its row instead of adding a second
        // row for card 1.
        assertEquals("the changed member replaces its row", "[李四]", vipNames(1).toString());
    }

    @Test
    public void offersANewerVersionAndDownloadsIt() {
        // Robolectric reports external storage as mounted for the download in this test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PosFlow.startServer();
        // 100000 zero bytes are served as the package. Their length is later matched against the
        // progress dialog's max and progress.
        byte[] apk = new byte[100000];
        PosFlow.server.putFile("安卓pos.apk", apk);
        PosFlow.server.setConfig("AndroidVersion", 2); // the manifest's versionCode is 1
        PosFlow.register();
        // Waits for a showing AlertDialog; the positive button starts the download.
        assertTrue(PosFlow.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否升级？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The whole file arrives (progress reaches its length); the unsigned stand-in file is then
        // refused by the app's own signature check.
        assertTrue(PosFlow.idleUntil(() -> "下载失败!".equals(PosFlow.lastToast()), 10000));
        ProgressDialog progress = null;
        // Several dialogs may have been shown, so the loop keeps the last ProgressDialog whose max
        // equals the file length.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && ((ProgressDialog) d).getMax() == apk.length) {
                progress = (ProgressDialog) d;
            }
        }
        assertNotNull(progress);
        // Progress equal to the length shows the whole file arrived before it was refused.
        assertEquals(apk.length, progress.getProgress());
    }

    @Test
    public void logsInWithTheSeedUserAndRefusesOthers() {
        PosFlow.startServer();
        Activity login = PosFlow.register();
        waitForDownloads();
        // A wrong password for a known user and a known password for an unknown user must give two
        // different toasts.
        type(login, "001", "654321");
        assertTrue(PosFlow.idleUntil(() -> "密码错误!".equals(PosFlow.lastToast()), 10000));
        type(login, "999", "123456");
        assertTrue(PosFlow.idleUntil(() -> "用户名不存在!".equals(PosFlow.lastToast()), 10000));
        MainActivity main = PosFlow.login(login, "001", "123456");
        // The cashier fragment is found by its tag and must be visible right after login.
        Fragment cashier = main.getFragmentManager().findFragmentByTag("CollectMoneyFragment");
        assertTrue(cashier.isVisible());
        // The UserCode preference records who is logged in.
        assertEquals("001", PreferenceUtil.get(app(), "UserCode", ""));
    }

    @Test
    public void locksAndUnlocksWithOwnPasswordThenLogsOut() {
        MainActivity main = PosFlow.loggedIn("001", "123456");
        // tv_8 opens LockActivity.
        main.findViewById(R.id.tv_8).performClick();
        LockActivity lock = PosFlow.startNext(LockActivity.class);
        ((EditText) lock.findViewById(R.id.et_lock_pwd)).setText("888888"); // the supervisor's
        lock.findViewById(R.id.but_give_ok).performClick();
        assertTrue(PosFlow.idleUntil(() -> "密码错误!".equals(PosFlow.lastToast()), 5000));
        // A wrong password must leave the lock screen open.
        assertFalse(lock.isFinishing());
        // The own password is entered on the lock screen's keys. Their ids, such as but_member_1,
        // are looked up by name, with a 50 ms wait after each tap.
        for (char c : "123456".toCharArray()) {
            lock.findViewById(lock.getResources().getIdentifier("but_member_" + c, "id", lock.getPackageName())).performClick();
            PosFlow.idleUntil(() -> false, 50);
        }
        lock.findViewById(R.id.but_give_ok).performClick();
        assertTrue(lock.isFinishing());

        // main_back_system finishes the main screen and returns to LoginActivity.
        main.findViewById(R.id.main_back_system).performClick();
        assertTrue(main.isFinishing());
        PosFlow.startNext(LoginActivity.class);
    }

    @Test
    public void changesOwnPassword() throws Exception {
        MainActivity main = PosFlow.loggedIn("001", "123456");
        // tv_4 shows the settings view holding set_pwd. The wait lets it appear before the click.
        main.findViewById(R.id.tv_4).performClick();
        PosFlow.idleUntil(() -> main.findViewById(R.id.set_pwd) != null, 5000);
        main.findViewById(R.id.set_pwd).performClick();
        SetPassWordActivity set = PosFlow.startNext(SetPassWordActivity.class);
        // A wrong old password must be refused before the real change is tried.
        setPasswords(set, "111111", "654321");
        assertTrue(PosFlow.idleUntil(() -> "原密码错误".equals(PosFlow.lastToast()), 10000));
        // The new password's encoded form ends in '+', which a query string must not send bare.
        setPasswords(set, "123456", "004300");
        assertTrue(PosFlow.idleUntil(() -> "修改成功!".equals(PosFlow.lastToast()), 10000));
        // StringCodec.encode of the new password with false is the value the server's UserPwd for
        // user 001 must hold. The local KGtuserBean must then hold it too.
        String encoded = StringCodec.encode("004300", false);
        synchronized (PosFlow.server.lock()) {
            for (Map<String, Object> u : PosFlow.server.table("user")) {
                if ("001".equals(u.get("UserCode"))) {
                    assertEquals(encoded, u.get("UserPwd"));
                }
            }
        }
        assertTrue(PosFlow.idleUntil(() -> encoded.equals(user("001").getUserPwd()), 5000));
    }

    // ------------------------------------------------------------------ steps

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the server's pos row with the given PosCode, or fails with the code as message
     * rather than a NullPointerException later.
     */
    private static Map<String, Object> serverPos(String code) {
        for (Map<String, Object> p : PosFlow.server.table("pos")) {
            if (code.equals(p.get("PosCode"))) {
                return p;
            }
        }
        throw new AssertionError(code);
    }

    /**
     * getData turns true once the login screen's downloads have finished; the assert fails after
     * 20 s.
     */
    private static void waitForDownloads() {
        assertTrue(PosFlow.idleUntil(() -> (Boolean) PreferenceUtil.get(app(), "getData", false), 20000));
    }

    /**
     * Fills the login fields and clicks login; callers wait for the resulting toast or screen.
     */
    private static void type(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.edit_code)).setText(user);
        ((EditText) login.findViewById(R.id.edit_pw)).setText(password);
        login.findViewById(R.id.button_login).performClick();
    }

    /**
     * Enters the old password and then the new one twice, as new and confirmation. It pauses 100
     * ms before clicking OK.
     */
    private static void setPasswords(Activity set, String old, String neu) {
        ((EditText) set.findViewById(R.id.set_et_1)).setText(old);
        ((EditText) set.findViewById(R.id.set_et_2)).setText(neu);
        ((EditText) set.findViewById(R.id.set_et_3)).setText(neu);
        PosFlow.idleUntil(() -> false, 100);
        set.findViewById(R.id.set_but_ok).performClick();
    }

    private static ProductBean product(String code) {
        // findFirst gives null when no row matches, which the missing-product check relies on.
        // Checked exceptions become AssertionError, so the helper declares none and can sit inside
        // idleUntil conditions.
        try {
            return DbHelper.getDb(app()).findFirst(Selector.from(ProductBean.class).where("ProdCode", "=", code));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static double price(String code) {
        ProductBean p = product(code);
        // -1 marks a missing product, so a price wait keeps polling instead of failing on null.
        return p == null ? -1 : p.getStdPrice();
    }

    private static List<String> vipNames(int vipCardNo) {
        List<String> names = new ArrayList<>();
        try {
            // Collects every row with that card number, so a duplicate row would show as a second
            // name.
            List<VipInfonBean> rows = DbHelper.getDb(app()).findAll(Selector.from(VipInfonBean.class).where("VipCardNo", "=", vipCardNo));
            for (VipInfonBean v : rows) {
                names.add(v.getVipName());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return names;
    }

    private static KGtuserBean user(String code) {
        try {
            return DbHelper.getDb(app()).findFirst(Selector.from(KGtuserBean.class).where("UserCode", "=", code));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
