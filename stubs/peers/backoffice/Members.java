package backoffice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backoffice.BackOfficeServer.fail;
import static backoffice.BackOfficeServer.ok;

/**
 * Member-card and API-payment commands of the stand-in: cards (table "card", joined with "card_type"),
 * their ledger ("card_ledger") and Alipay/WeChat trades ("api_trade"). Card passwords are kept as
 * the md5 the app sends for payments (column _PwdMd5).
 */
final class Members {
    private Members() {
    }

    /** Money kinds: the card column moved, the card-type flag required, and the name in messages. */
    private enum Kind {
        PAY("BalanceTotal", "IsSave", "储值"), GZ("_CreditUsed", "IsLend", "挂账"), JF("JfBal", "IsJf", "积分");
        final String col, flag, label;

        Kind(String col, String flag, String label) {
            this.col = col;
            this.flag = flag;
            this.label = label;
        }
    }

    static void register(BackOfficeServer srv) {
        Db db = srv.db;
        Map<String, BackOfficeServer.Cmd> c = srv.cmds;
        c.put("ReadVipInfo", r -> {
            Map<String, Object> card = active(db, r.s("CardFaceNo"));
            if (card == null) return fail(why(db, r.s("CardFaceNo")));
            List<Object> rows = new ArrayList<>();
            rows.add(member(db, card));
            return ok("tblRowCount", 1, "TblRow", rows);
        });
        c.put("VipCardPay", r -> pay(db, r, Kind.PAY));
        c.put("VipCardPayGz", r -> pay(db, r, Kind.GZ));
        c.put("VipSorcePay", r -> pay(db, r, Kind.JF));
        c.put("VipCardPay_Ret", r -> refund(db, r, Kind.PAY));
        c.put("VipCardPayGz_Ret", r -> refund(db, r, Kind.GZ));
        c.put("VipSorcePay_Ret", r -> refund(db, r, Kind.JF));
        c.put("VipJF", r -> {
            String key = "VipJF|" + r.s("reqCode") + "|" + r.s("PayOrderNo") + "|" + r.s("CardFaceNo") + "|" + r.s("TransFlag");
            Map<String, Object> done = db.first("card_ledger", "_Key", key);
            if (done != null) return done.get("_Answer");
            Map<String, Object> card = issued(db, r.s("CardFaceNo"));
            if (card == null) return fail("卡号不存在");
            double pts = r.d("JfValue");
            card.put("JfBal", Db.money(Db.d(card, "JfBal") + pts));
            card.put("SumJF", Db.money(Db.d(card, "SumJF") + pts));
            card.put("SumTotal1", Db.money(Db.d(card, "SumTotal1") + r.d("OrderTotal")));
            card.put("_ChangeTime", Db.now());
            return ledger(db, key, "JF_ADD", card, r, r.d("OrderTotal"), pts, pts, Db.d(card, "JfBal"));
        });
        c.put("vipalertpwd", r -> {
            Map<String, Object> card = issued(db, r.s("CardFaceNo"));
            if (card == null) return fail("卡号不存在");
            String old = Db.pwdDecode(r.s("CardPwd"), true), neu = Db.pwdDecode(r.s("CardNewPwd"), true);
            if (old == null || !Db.md5(old).equalsIgnoreCase(Db.s(card, "_PwdMd5"))) return fail("原密码错误");
            if (neu == null) return fail("新密码无效");
            card.put("_PwdMd5", Db.md5(neu));
            card.put("_ChangeTime", Db.now());
            return ok();
        });
        c.put("vipcardsendsel", r -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> card : db.where("card", "_Status", "stock")) {
                if (!r.s("CardFaceNo").isEmpty() && !Db.s(card, "CardFaceNo").contains(r.s("CardFaceNo"))) continue;
                Map<String, Object> t = db.first("card_type", "CardTypeCode", Db.s(card, "CardTypeCode"));
                rows.add(Db.row("VipCardNo", card.get("VipCardNo"), "CardFaceNo", card.get("CardFaceNo"),
                        "CardTypeCode", card.get("CardTypeCode"), "CardTypeName", Db.s(t, "CardTypeName"),
                        "ParValue", Db.d(t, "ParValue"), "IsSave", Db.s(t, "IsSave"), "IsWrited", Db.s(t, "IsWrited"),
                        "IsNamed", Db.s(t, "IsNamed"), "IsJf", Db.s(t, "IsJf"), "IsLend", Db.s(t, "IsLend"),
                        "PresentJf", Db.d(t, "PresentJf"), "RegDate", Db.s(card, "RegDate"), "EndDate", Db.s(card, "EndDate"),
                        "CardCost", Db.d(t, "CardCost"), "YjMoney", Db.d(t, "YjMoney"), "ParRmbValue", Db.d(t, "ParRmbValue"),
                        "IsPre", Db.s(t, "IsPre"), "isFix", Db.s(t, "IsFix")));
            }
            if (rows.isEmpty()) return fail("没有此卡号");
            return ok("tblRowCount", rows.size(), "CurrDate", Db.now(), "TblRow", rows);
        });
        c.put("vipcardsendproc", r -> {
            String secret = Db.str(db.config.getOrDefault("cardIssueSecret", "YOUR_SECRET_KEY"));
            String sign = Db.md5(r.s("sdatatime") + "##" + r.s("shopcode") + "##" + r.s("poscode") + "##" + r.s("CardFaceNo")
                    + "##" + r.s("CardPwd") + "##" + secret);
            if (!sign.equalsIgnoreCase(r.s("mykey"))) return fail("校验码错误");
            Map<String, Object> card = db.first("card", "CardFaceNo", r.s("CardFaceNo"));
            if (card == null) return fail("卡号不存在");
            if (!"stock".equals(Db.s(card, "_Status"))) return fail("此卡已发行");
            String type = r.s("CardTypeCode").isEmpty() ? Db.s(card, "CardTypeCode") : r.s("CardTypeCode");
            if (db.first("card_type", "CardTypeCode", type) == null) return fail("卡类型不存在");
            String pwd = Db.pwdDecode(r.s("CardPwd"), false);
            if (pwd == null) return fail("密码无效");
            double jf = "1".equals(r.s("isJF")) ? r.d("PresentJf") : 0;
            String[][] copy = {{"VipName", "VipName"}, {"Mobile", "Mobile"}, {"CertNo", "CertNo"}, {"BirthDay", "BirthDay"},
                    {"Sex", "Sex"}, {"Addr", "Address"}, {"Email", "email"}, {"Memo", "_Memo"}, {"ValidDate", "ValidDate"}, {"EndDate", "EndDate"}};
            for (String[] k : copy) card.put(k[1], r.s(k[0]));
            card.put("CardTypeCode", type);
            card.put("_PwdMd5", Db.md5(pwd));
            card.put("BalanceTotal", Db.money(r.d("paramvalue")));
            card.put("JfBal", jf);
            card.put("SumPrensetJf", jf);
            card.put("RegDate", Db.today());
            card.put("_Status", "issued");
            card.put("_ChangeTime", Db.now());
            ledger(db, "", "ISSUE", card, r, r.d("XsTotal"), jf, r.d("paramvalue"), Db.d(card, "BalanceTotal"));
            return ok();
        });
        c.put("VipCardRealTotal", r -> {
            Map<String, Object> card = db.first("card", "CardFaceNo", r.s("CardFaceNo"));
            if (card == null) return fail("卡号不存在");
            Map<String, Object> t = db.first("card_type", "CardTypeCode", Db.s(card, "CardTypeCode"));
            double real = r.d("RealTotal"), total = real;
            if ("1".equals(Db.s(t, "IsPre")) && "1".equals(Db.s(t, "IsFix")) && Db.d(t, "ParRmbValue") > 0)
                total = real * Db.d(t, "ParValue") / Db.d(t, "ParRmbValue");
            return ok("retCardTotal", Db.money(total));
        });
        c.put("VipDepositTotal", r -> {
            String secret = Db.str(db.config.getOrDefault("depositSecret", "SIGN_KEY_PLACEHOLDER"));
            String sign = Db.md5(r.s("sdatatime") + "##" + r.s("shopcode") + "##" + r.s("poscode") + "##" + r.s("BillNo") + "##"
                    + r.s("CardFaceNo") + "##" + secret);
            if (!sign.equalsIgnoreCase(r.s("mykey"))) return fail("校验码错误");
            Map<String, Object> card = active(db, r.s("CardFaceNo"));
            if (card == null) return fail(why(db, r.s("CardFaceNo")));
            if (!"1".equals(type(db, card, "IsSave"))) return fail("此卡不能储值");
            double add = r.d("CardTotal");
            if (add <= 0) return fail("充值金额无效");
            card.put("BalanceTotal", Db.money(Db.d(card, "BalanceTotal") + add));
            card.put("SaveNum", (long) Db.d(card, "SaveNum") + 1);
            card.put("_ChangeTime", Db.now());
            ledger(db, "", "DEPOSIT", card, r, r.d("RealTotal"), 0, add, Db.d(card, "BalanceTotal"));
            return ok();
        });
        for (String t : new String[]{"zfbpay", "zfbretpay", "weixinpay"}) c.put(t, r -> apiPay(db, r, t));
    }

    /** Card joined with its type, with the keys of both member beans (they differ in case). */
    static Map<String, Object> member(Db db, Map<String, Object> card) {
        Map<String, Object> m = Db.out(card);
        Map<String, Object> t = db.first("card_type", "CardTypeCode", Db.s(card, "CardTypeCode"));
        for (String k : new String[]{"CardTypeName", "IsSave", "IsJf", "IsLend", "IsDsc", "DscRate", "BasePrice", "IsPre", "IsFix"})
            m.put(k, t == null ? "" : t.get(k));
        m.put("IsJF", m.get("IsJf"));
        m.put("JFBal", card.get("JfBal"));
        m.put("birthday", card.get("BirthDay"));
        m.put("CardStatus", "frozen".equals(Db.s(card, "_Status")) ? "1" : "0");
        return m;
    }

    private static String type(Db db, Map<String, Object> card, String col) {
        return Db.s(db.first("card_type", "CardTypeCode", Db.s(card, "CardTypeCode")), col);
    }

    private static Map<String, Object> issued(Db db, String no) {
        if (no.isEmpty()) return null;
        for (Map<String, Object> c : db.rows("card"))
            if (!"stock".equals(Db.s(c, "_Status")) && (no.equals(Db.s(c, "CardFaceNo")) || no.equals(Db.s(c, "CardInNo")))) return c;
        return null;
    }

    /** An issued card that is not frozen and not expired (ValidDate and EndDate are the expiry, e.g. 2030/12/31 23:59:59). */
    private static Map<String, Object> active(Db db, String no) {
        Map<String, Object> c = issued(db, no);
        if (c == null || "frozen".equals(Db.s(c, "_Status"))) return null;
        for (String k : new String[]{"ValidDate", "EndDate"}) if (Db.day(Db.s(c, k)).compareTo(Db.today()) < 0) return null;
        return c;
    }

    private static String why(Db db, String no) {
        Map<String, Object> c = issued(db, no);
        if (c == null) return "卡号不存在";
        return "frozen".equals(Db.s(c, "_Status")) ? "此卡已冻结" : "此卡不在有效期内";
    }

    /** Appends a ledger entry and returns the one-row answer it stores for repeats of the same request. */
    private static Map<String, Object> ledger(Db db, String key, String kind, Map<String, Object> card, Req r,
                                              double amount, double points, double curr, double left) {
        String ref = "R" + Db.today().replace("-", "") + String.format("%06d", db.next("ledgerSeq"));
        List<Object> rows = new ArrayList<>();
        rows.add(Db.row("retTxt", "成功", "retcurrJF", Db.money(curr), "retZjf", Db.money(left), "ReferenceNo", ref));
        Map<String, Object> answer = ok("tblRowCount", 1, "TblRow", rows);
        db.insert("card_ledger", Db.row("ReferenceNo", ref, "Kind", kind, "CardFaceNo", Db.s(card, "CardFaceNo"),
                "Amount", Db.money(amount), "Points", points, "PayOrderNo", r.s("PayOrderNo"), "TransFlag", r.s("TransFlag"),
                "BillNo", r.s("BillNo"), "PayName", r.s("PayName"), "ShopCode", r.s("shopcode"), "PosCode", r.s("poscode"),
                "Time", Db.now(), "Refunded", 0.0, "_Key", key, "_Answer", answer));
        return answer;
    }

    private static Object pay(Db db, Req r, Kind k) {
        String key = r.s("TblName") + "|" + r.s("PayOrderNo") + "|" + r.s("CardFaceNo") + "|" + r.s("TransFlag") + "|" + r.s("OrderTotal");
        Map<String, Object> done = db.first("card_ledger", "_Key", key);
        if (done != null) return done.get("_Answer");
        Map<String, Object> card = active(db, r.s("CardFaceNo"));
        if (card == null) return fail(why(db, r.s("CardFaceNo")));
        if (!r.s("CardPwd").equalsIgnoreCase(Db.s(card, "_PwdMd5"))) return fail("密码错误");
        if (!"1".equals(type(db, card, k.flag))) return fail("此卡不能" + k.label + "支付");
        double amt = Db.money(Math.abs(r.d("OrderTotal")));
        if (amt <= 0) return fail("金额无效");
        double have = Db.d(card, k.col), curr = amt, left;
        if (k == Kind.PAY) {
            if (have < amt) return fail("余额不足");
            left = Db.money(have - amt);
        } else if (k == Kind.GZ) {
            double limit = Db.num(db.first("card_type", "CardTypeCode", Db.s(card, "CardTypeCode")).get("CreditLimit"));
            if (have + amt > limit) return fail("超出挂账额度");
            left = Db.money(have + amt);
        } else {
            curr = Db.money(amt * Db.num(db.config.getOrDefault("pointsPerYuan", 100)));
            if (have < curr) return fail("积分不足");
            left = Db.money(have - curr);
        }
        card.put(k.col, left);
        card.put("_ChangeTime", Db.now());
        return ledger(db, key, k.name(), card, r, amt, k == Kind.JF ? curr : 0, curr, left);
    }

    private static Object refund(Db db, Req r, Kind k) {
        String key = r.s("TblName") + "|" + r.s("PayOrderNo") + "|" + r.s("RetSerinalNo") + "|" + r.s("TransFlag") + "|" + r.s("OrderTotal");
        Map<String, Object> done = db.first("card_ledger", "_Key", key);
        if (done != null) return done.get("_Answer");
        Map<String, Object> orig = db.first("card_ledger", "ReferenceNo", r.s("RetSerinalNo"), "Kind", k.name());
        if (orig == null) return fail("原交易不存在");
        Map<String, Object> card = issued(db, Db.s(orig, "CardFaceNo"));
        if (card == null || (!r.s("CardFaceNo").isEmpty() && !r.s("CardFaceNo").equals(Db.s(card, "CardFaceNo"))
                && !r.s("CardFaceNo").equals(Db.s(card, "CardInNo")))) return fail("卡号与原交易不符");
        String date = r.s("OldSaleDate");
        if (date.matches("\\d{4}-\\d{2}-\\d{2}") && !Db.s(orig, "Time").startsWith(date)) return fail("原交易日期不符");
        if (!r.s("CardPwd").isEmpty() && !r.s("CardPwd").equalsIgnoreCase(Db.s(card, "_PwdMd5"))) return fail("密码错误");
        double amt = Db.money(Math.min(Math.abs(r.d("OrderTotal")), Db.d(orig, "Amount") - Db.d(orig, "Refunded")));
        if (amt <= 0) return fail("原交易已全部退回");
        double curr = k == Kind.JF ? Db.money(Db.d(orig, "Points") * amt / Db.d(orig, "Amount")) : amt;
        double left = Db.money(Db.d(card, k.col) + (k == Kind.GZ ? -curr : curr));
        card.put(k.col, left);
        card.put("_ChangeTime", Db.now());
        orig.put("Refunded", Db.money(Db.d(orig, "Refunded") + amt));
        return ledger(db, key, k.name() + "_RET", card, r, amt, k == Kind.JF ? curr : 0, curr, left);
    }

    /** zfbpay / zfbretpay / weixinpay: CommandStr T pays, R refunds (QueryFormNO = RequestNO, TradeNo or code of the trade), Q queries. */
    private static Object apiPay(Db db, Req r, String tbl) {
        String sign = Db.md5("shopcode=" + r.s("shopcode") + "&poscode=" + r.s("poscode") + "&sdatetime=" + r.s("sdatetime")).toUpperCase();
        if (!sign.equals(r.s("sign"))) return fail("签名错误");
        String channel = tbl.startsWith("zfb") ? "ZFB" : "WX", cmd = r.s("CommandStr").toUpperCase();
        Map<String, Object> done = db.first("api_trade", "_Key", tbl + "|" + r.s("RequestNO"));
        if (done != null) return done.get("_Answer");
        if ("T".equals(cmd)) {
            String code = r.s("BarCode");
            boolean okCode = "ZFB".equals(channel) ? code.matches("(2[5-9]|30)\\d{14,22}") : code.matches("1[0-5]\\d{16}");
            if (!okCode) return fail("付款码无效");
            double total = Db.money(r.d("Total"));
            if (total <= 0) return fail("金额无效");
            String tradeNo = channel + Db.today().replace("-", "") + String.format("%06d", db.next("tradeSeq"));
            Map<String, Object> answer = ok("TradeNo", tradeNo, "Total", total);
            db.insert("api_trade", Db.row("RequestNO", r.s("RequestNO"), "Channel", channel, "ShopCode", r.s("shopcode"),
                    "PosCode", r.s("poscode"), "BarCode", code, "Total", total, "TradeNo", tradeNo, "Refunded", 0.0,
                    "Command", "T", "Time", Db.now(), "_Key", tbl + "|" + r.s("RequestNO"), "_Answer", answer));
            return answer;
        }
        String q = r.s("QueryFormNO").isEmpty() ? r.s("BarCode") : r.s("QueryFormNO");
        Map<String, Object> trade = null;
        for (Map<String, Object> t : db.where("api_trade", "Channel", channel, "Command", "T"))
            if ((q.equals(Db.s(t, "RequestNO")) || q.equals(Db.s(t, "TradeNo")) || q.equals(Db.s(t, "BarCode")))
                    && Db.d(t, "Total") > Db.d(t, "Refunded")) trade = t;
        if (trade == null) return fail("原交易不存在");
        if ("Q".equals(cmd)) return ok("TradeNo", trade.get("TradeNo"), "Total", trade.get("Total"), "Refunded", trade.get("Refunded"));
        if (!"R".equals(cmd)) return fail("未知指令");
        double amt = Db.money(Math.abs(r.d("Total")));
        if (amt <= 0 || amt > Db.d(trade, "Total") - Db.d(trade, "Refunded") + 0.001) return fail("退款金额超出原交易");
        trade.put("Refunded", Db.money(Db.d(trade, "Refunded") + amt));
        Map<String, Object> answer = ok("TradeNo", trade.get("TradeNo"), "Total", amt);
        db.insert("api_trade", Db.row("RequestNO", r.s("RequestNO"), "Channel", channel, "ShopCode", r.s("shopcode"),
                "PosCode", r.s("poscode"), "BarCode", r.s("BarCode"), "Total", -amt, "TradeNo", trade.get("TradeNo"),
                "Command", "R", "Time", Db.now(), "_Key", tbl + "|" + r.s("RequestNO"), "_Answer", answer));
        return answer;
    }
}
