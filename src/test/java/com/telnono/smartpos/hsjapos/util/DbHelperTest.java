/*
 * Checks DbHelper against the app's database, with rows saved and read through DbUtils. hasRight
 * is tested by joining users, their roles and role rights. saveOrder is tested for a mixed sale,
 * for a return stored with negative values, and for a call made while another thread holds the
 * database object's monitor. The helpers at the end build beans with only the fields each test
 * sets.
 */
package com.telnono.smartpos.hsjapos.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.telnono.smartpos.hsjapos.bean.DetailBean;
import com.telnono.smartpos.hsjapos.bean.KGtuserBean;
import com.telnono.smartpos.hsjapos.bean.PayMentBean;
import com.telnono.smartpos.hsjapos.bean.ProductBean;
import com.telnono.smartpos.hsjapos.bean.SumBean;
import com.telnono.smartpos.hsjapos.bean.TRoleRightBean;
import com.telnono.smartpos.hsjapos.bean.TUserRoleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DbHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void rightComesFromTheUsersRoles() throws Exception {
        // Before the user tables are downloaded nobody has any right.
        assertFalse(DbHelper.hasRight("0001", context, "A1002"));

        DbHelper.getDb(context).saveAll(Arrays.asList(user("0001"), user("0002")));
        DbHelper.getDb(context).saveAll(Arrays.asList(role("0001", "R1"), role("0002", "R2"), role("0003", "R1")));
        DbHelper.getDb(context).saveAll(Arrays.asList(right("R1", "A1002"), right("R2", "A1001")));

        // 0001 is a user with role R1, and R1 grants A1002.
        assertTrue(DbHelper.hasRight("0001", context, "A1002"));
        // 0002 only has R2, which grants A1001, not A1002.
        assertFalse(DbHelper.hasRight("0002", context, "A1002"));
        // A role row alone is not enough: 0003 is not a known user.
        assertFalse(DbHelper.hasRight("0003", context, "A1002"));
    }

    @Test
    public void saveOrderWritesOneSumPerPaymentAndOneDetailPerLine() throws Exception {
        PreferenceUtil.put(context, "LsNo", "P0100000001");
        PreferenceUtil.put(context, "userName", "0001");
        // The user id 7 saved here comes back as each detail's cashier id.
        PreferenceUtil.put(context, "userPid", 7);
        ProductBean counted = product("A1", 10);
        counted.setStdPrice(5);
        // Two entries in the line's list give the stored amount of 2 checked below.
        counted.getList().add(1);
        counted.getList().add(1);
        ProductBean weighed = product("W1", 12);
        weighed.setSaleType("1");
        // Sale type "1" with weight 1.5 and total 12 is stored with price 12 / 1.5 = 8 and amount
        // 1.5.
        weighed.setWeight(1.5);
        PayMentBean cash = payment("00", 15);
        PayMentBean card = payment("01", 7);
        card.setTendPayCode("C123");

        DbHelper.saveOrder(context, 0, 22, 22, 0, 0, "T", Arrays.asList(counted, weighed),
                Arrays.asList(cash, card), "", "", "0", 0);

        List<SumBean> sums = DbHelper.getDb(context).findAll(Selector.from(SumBean.class).where("LsNo", "=", "P0100000001"));
        // One sum row per payment, numbered 1 and 2 in payment order, each with that payment's
        // amount (15 for the first) and the order total of 22.
        assertEquals(2, sums.size());
        assertEquals(1, sums.get(0).getIno());
        assertEquals("00", sums.get(0).getPayCode());
        assertEquals(15, sums.get(0).getAmount(), 0);
        assertEquals(2, sums.get(1).getIno());
        assertEquals("C123", sums.get(1).getTendPayCode());
        assertEquals(22, sums.get(1).getTotal(), 0);
        // Both sum rows share one InnerNo, which is how the details are found below.
        assertEquals(sums.get(0).getInnerNo(), sums.get(1).getInnerNo());
        List<DetailBean> details = DbHelper.getDb(context).findAll(Selector.from(DetailBean.class)
                .where("InnerNo", "=", sums.get(0).getInnerNo()).and("TradeFlag", "=", "T"));
        assertEquals(2, details.size());
        assertEquals("A1", details.get(0).getProdCode());
        assertEquals(2, details.get(0).getAmount(), 0);
        assertEquals(7, details.get(0).getCashierId());
        // The weighed line is the second line, so its order number is "2".
        assertEquals("2", details.get(1).getOrderNo());
        assertEquals(8, details.get(1).getPrice(), 0);
        assertEquals(1.5, details.get(1).getAmount(), 0);
        assertEquals(12, details.get(1).getTotal(), 0);
    }

    @Test
    public void returnIsStoredNegative() throws Exception {
        DbHelper.saveOrder(context, 0, 10, 10, 0, 0, "R", Arrays.asList(product("A1", 10)),
                Arrays.asList(payment("00", 10)), "", "", "0", 0);

        DetailBean detail = DbHelper.getDb(context).findFirst(Selector.from(DetailBean.class).where("TradeFlag", "=", "R"));
        // A return of 10 is stored as -10 with the minus flag "-1", and its sum row amount is -10
        // too.
        assertEquals(-10, detail.getTotal(), 0);
        assertEquals("-1", detail.getIsMinus());
        SumBean sum = DbHelper.getDb(context).findFirst(Selector.from(SumBean.class).where("TradeFlag", "=", "R"));
        assertEquals(-10, sum.getAmount(), 0);
    }

    /** A sale saved while another thread (sync, upload) is writing waits its turn and is saved. */
    @Test
    public void saveOrderWaitsForAWriteOnAnotherThread() throws Exception {
        DbUtils db = DbHelper.getDb(context);
        db.saveAll(Arrays.asList(user("0009")));
        CountDownLatch writing = new CountDownLatch(1);
        Thread writer = new Thread(() -> {
            // The writer holds the database object's monitor for 300 ms before saving, so the sale
            // starts while that lock is taken.
            synchronized (db) {
                writing.countDown();
                try {
                    Thread.sleep(300);
                    db.save(user("0008"));
                } catch (InterruptedException | DbException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        Thread sale = new Thread(() -> DbHelper.saveOrder(context, 0, 10, 10, 0, 0, "T",
                Arrays.asList(product("A1", 10)), Arrays.asList(payment("00", 10)), "", "", "0", 0));
        // Daemon threads cannot keep the test JVM alive if one of them hangs.
        writer.setDaemon(true);
        sale.setDaemon(true);
        writer.start();
        // Starting the sale only after the latch ensures the writer already holds the lock.
        writing.await();
        sale.start();
        sale.join(10000);
        // The sale gets 10 s; the check below needs exactly one sale sum row.
        assertFalse("saveOrder is stuck", sale.isAlive());
        assertEquals(1, db.findAll(Selector.from(SumBean.class).where("TradeFlag", "=", "T")).size());
    }

    private static KGtuserBean user(String code) {
        KGtuserBean user = new KGtuserBean();
        user.setUserCode(code);
        return user;
    }

    private static TUserRoleBean role(String userCode, String roleCode) {
        TUserRoleBean role = new TUserRoleBean();
        role.setUserCode(userCode);
        role.setRoleCode(roleCode);
        return role;
    }

    private static TRoleRightBean right(String roleCode, String funcCode) {
        TRoleRightBean right = new TRoleRightBean();
        right.setRoleCode(roleCode);
        right.setFuncCode(funcCode);
        return right;
    }

    private static ProductBean product(String code, double itemTotal) {
        ProductBean product = new ProductBean();
        product.setProdCode(code);
        product.setItemTotal(itemTotal);
        return product;
    }

    private static PayMentBean payment(String payCode, double price) {
        PayMentBean payment = new PayMentBean();
        payment.setPayCode(payCode);
        payment.setPrice(price);
        return payment;
    }
}
