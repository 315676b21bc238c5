/*
 * Adds the form, look-up and sales-upload commands to the server's cmds map, and each of them
 * reads and changes the shared Db tables while command() holds the Db monitor. The FormSave
 * commands go through save, which first checks the shop and every product line. It then either
 * creates a form numbered as the kind plus today's date plus the formSeq counter, or replaces all
 * lines of an open (CheckType 0) form of the same kind and shop. FormCheck sets CheckType 1 and
 * applies a side effect that depends on the kind: an FTJH form writes its new prices to the
 * products and stamps _ChangeTime so the incremental product download picks them up, while an
 * FPPSH form adds its line quantities to stock and marks the FPPS note it refers to, when found,
 * as received. FormCheckDel sets CheckType 2. upsum stores through keep only the sale rows whose
 * key columns, shop and POS are not already present.
 */
package backoffice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backoffice.BackOfficeServer.fail;
import static backoffice.BackOfficeServer.ok;

/**
 * Back-office form commands of the stand-in over tables "form" and "form_line" (kinds FPYHH
 * requisition, FTJH price change, FPPSH dispatch receipt, FPPS dispatch note from head office;
 * CheckType 0 open, 1 audited, 2 voided), the product/department/warehouse look-ups they use, and
 * the sales upload "upsum" (tables sale_sum, sale_detail).
 */
final class Forms {
    private Forms() {
    }

    static void register(BackOfficeServer srv) {
        Db db = srv.db;
        Map<String, BackOfficeServer.Cmd> c = srv.cmds;
        c.put("BasicInfo", r -> {
            String req = r.s("reqCode");
            List<Object> rows = new ArrayList<>();
            if ("tdepset".equalsIgnoreCase(req)) {
                for (Map<String, Object> d : db.where("dep", "IsDel", "0"))
                    rows.add(Db.row("pid", d.get("Pid"), "sCode", d.get("DepCode"), "sname", d.get("DepName"),
                            "levelno", Db.s(d, "DepLevel"), "aidcode", d.get("AidCode"), "subcode", Db.s(d, "SubCode")));
            } else if ("tshopstore".equalsIgnoreCase(req)) {
                for (Map<String, Object> s : db.where("store", "ShopCode", r.s("ShopCode"))) rows.add(Db.out(s));
                int size = (int) r.d("PageCount"), page = Math.max(1, (int) r.d("CurrPage")), all = rows.size();
                if ("1".equals(r.s("NeedPage")) && size > 0)
                    rows = new ArrayList<>(rows.subList(Math.min(all, (page - 1) * size), Math.min(all, page * size)));
                return ok("tblRowCount", rows.size(), "tlbAllRowCount", all, "TblRow", rows);
            } else if ("FPPSH".equalsIgnoreCase(req)) {
                for (Map<String, Object> f : db.where("form", "Kind", "FPPS", "ShopCode", r.s("ShopCode"), "CheckType", "1", "Received", "0"))
                    if (Db.s(f, "Formno").contains(r.s("Code")))
                        rows.add(Db.row("pid", rows.size() + 1, "sCode", f.get("Formno"), "sname", Db.s(f, "FormDate") + " " + Db.s(f, "ProMemo"),
                                "levelno", 1, "aidcode", "", "subcode", ""));
            } else {
                return fail("未知reqCode");
            }
            return ok("tblRowCount", rows.size(), "TblRow", rows);
        });
        c.put("BasicInfoProd", r -> {
            List<Object> rows = new ArrayList<>();
            String code = r.s("Code"), dep = r.s("DepCode");
            Map<String, Object> depRow = db.first("dep", "DepCode", dep);
            String depPath = Db.s(depRow, "SubCode") + dep + ";";
            for (Map<String, Object> p : db.where("product", "IsDel", "0")) {
                if (!code.isEmpty() && !code.equals(Db.s(p, "ProdCode")) && !code.equals(Db.s(p, "BarCode"))
                        && !code.equalsIgnoreCase(Db.s(p, "AidCode")) && db.first("mbarcode", "barcode", code, "prodcode", Db.s(p, "ProdCode")) == null)
                    continue;
                if (!dep.isEmpty() && !"0".equals(dep)) {
                    Map<String, Object> pd = db.first("dep", "DepCode", Db.s(p, "DepCode"));
                    if (!dep.equals(Db.s(p, "DepCode")) && !(Db.s(pd, "SubCode")).startsWith(depPath)) continue;
                }
                Map<String, Object> line = prodLine(db, p, r.s("ShopCode"));
                line.put("TimeMark", rows.size() + 1);
                rows.add(line);
            }
            return ok("tblRowCount", rows.size(), "TblRow", rows);
        });
        c.put("OrgBasicTJFormQry", r -> {
            Map<String, Object> f = db.first("form", "Formno", r.s("Code"));
            if (f == null) return fail("单据不存在");
            List<Object> rows = "FTJH".equalsIgnoreCase(r.s("reqCode")) ? tjLines(db, f) : lines(db, f, Db.s(f, "Formno"));
            if (rows.isEmpty()) return fail("单据没有明细");
            return ok("tblRowCount", rows.size(), "TblRow", rows);
        });
        c.put("BasicFormQry", r -> {
            List<Object> rows = new ArrayList<>();
            String chk = r.s("Checkcode"), from = r.s("BeginDate"), to = r.s("EndDate");
            for (Map<String, Object> f : db.where("form", "Kind", r.s("reqCode"), "ShopCode", r.s("ShopCode"))) {
                String day = Db.s(f, "FormDate").length() >= 10 ? Db.s(f, "FormDate").substring(0, 10) : Db.s(f, "FormDate");
                if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) continue;
                if (chk.matches("[012]") && !chk.equals(Db.s(f, "CheckType"))) continue;
                double count = 0, total = 0;
                for (Map<String, Object> l : db.where("form_line", "Formno", Db.s(f, "Formno"))) {
                    count += Db.d(l, "CountM");
                    total += Db.d(l, "CountM") * Db.d(l, "Price");
                }
                Map<String, Object> row = header(db, f);
                row.put("CountN", Math.round(count));
                row.put("prototal", Db.money(total));
                row.put("Total", Db.money(total));
                row.put("tag", "0");
                row.put("usercode", f.get("UserCode"));
                row.put("username", f.get("UserName"));
                rows.add(row);
            }
            return ok("tblRowCount", rows.size(), "tlbAllRowCount", rows.size(), "TblRow", rows);
        });
        String[][] detail = {{"qry_yh_detail", "FPYHH"}, {"qry_tj_detail", "FTJH"}, {"qry_sh_detail", "FPPSH"}};
        for (String[] d : detail)
            c.put(d[0], r -> {
                Map<String, Object> f = db.first("form", "Formno", r.s("Formno"), "Kind", d[1]);
                if (f == null) return fail("单据不存在");
                String lineNo = "FPPSH".equals(d[1]) && !Db.s(f, "OrgFormNo").isEmpty() ? Db.s(f, "OrgFormNo") : Db.s(f, "Formno");
                List<Object> rows = "FTJH".equals(d[1]) ? tjLines(db, f) : lines(db, f, lineNo);
                return ok("tblRowCount", rows.size(), "TblRow1", header(db, f), "TblRow", rows);
            });
        c.put("FormSave_FDYH", r -> save(db, r, "FPYHH"));
        c.put("FormSave_TJ", r -> save(db, r, "FTJH"));
        c.put("FormSave_PSSH", r -> save(db, r, "FPPSH"));
        c.put("FormCheck", r -> {
            Map<String, Object> f = open(db, r);
            if (f == null) return fail("单据不存在或已审核");
            String kind = Db.s(f, "Kind");
            List<Map<String, Object>> lines = db.where("form_line", "Formno", Db.s(f, "Formno"));
            if ("FTJH".equals(kind)) {
                for (Map<String, Object> l : lines) {
                    Map<String, Object> p = db.first("product", "Pid", Db.s(l, "Pid"));
                    if (p == null) continue;
                    p.put("StdPrice", Db.d(l, "ProPrice"));
                    p.put("_ChangeTime", Db.now());
                }
            } else if ("FPPSH".equals(kind)) {
                String org = r.s("OrgFormNo").isEmpty() ? Db.s(f, "OrgFormNo") : r.s("OrgFormNo");
                Map<String, Object> note = db.first("form", "Formno", org, "Kind", "FPPS");
                if (!org.isEmpty() && (note == null || "1".equals(Db.s(note, "Received")))) return fail("配送单不存在或已收货");
                for (Map<String, Object> l : lines) {
                    Map<String, Object> st = db.first("stock", "ShopCode", Db.s(f, "ShopCode"), "StoreCode", Db.s(f, "StoreCode"), "Pid", Db.s(l, "Pid"));
                    if (st == null) st = db.insert("stock", Db.row("ShopCode", f.get("ShopCode"), "StoreCode", f.get("StoreCode"), "Pid", l.get("Pid"), "Qty", 0.0));
                    st.put("Qty", Db.d(st, "Qty") + Db.d(l, "CountM"));
                }
                if (note != null) note.put("Received", "1");
                f.put("OrgFormNo", org);
            }
            f.put("CheckType", "1");
            f.put("CheckCode", r.s("UserCode"));
            f.put("CheckName", r.s("UserName"));
            f.put("WriteDate", Db.now());
            return ok();
        });
        c.put("FormCheckDel", r -> {
            Map<String, Object> f = open(db, r);
            if (f == null) return fail("单据不存在或已审核");
            f.put("CheckType", "2");
            f.put("CheckCode", r.s("UserCode"));
            f.put("WriteDate", Db.now());
            return ok();
        });
        c.put("upsum", r -> {
            int added = 0;
            added += keep(db, "sale_sum", r.list("sum"), r.s("shopcode"), r.s("poscode"), "LsNo", "sDateTime", "InnerNo", "ino");
            added += keep(db, "sale_detail", r.list("detail"), r.s("shopcode"), r.s("poscode"), "LsNo", "sDateTime", "InnerNo", "OrderNo");
            return ok("msg", "ok", "added", added);
        });
    }

    /** Adds the rows not yet stored (same key columns, plus shop and POS), each stamped with shop, POS and receipt time. */
    private static int keep(Db db, String table, List<Map<String, Object>> rows, String shop, String pos, String... key) {
        int n = 0;
        for (Map<String, Object> x : rows) {
            Object[] kv = new Object[key.length * 2];
            for (int i = 0; i < key.length; i++) {
                kv[2 * i] = key[i];
                kv[2 * i + 1] = Db.s(x, key[i]);
            }
            if (db.first(table, kv) != null) continue;
            x.putIfAbsent("ShopCode", shop);
            x.putIfAbsent("PosCode", pos);
            x.put("_ReceivedAt", Db.now());
            db.insert(table, x);
            n++;
        }
        return n;
    }

    /** The form named by Formno that this shop may still audit or void. */
    private static Map<String, Object> open(Db db, Req r) {
        Map<String, Object> f = db.first("form", "Formno", r.s("Formno"), "ShopCode", r.s("ShopCode"), "CheckType", "0");
        if (f != null && !r.s("reqCode").isEmpty() && !r.s("reqCode").equalsIgnoreCase(Db.s(f, "Kind"))) return null;
        return f;
    }

    private static Object save(Db db, Req r, String kind) {
        if (db.first("shop", "ShopCode", r.s("ShopCode")) == null) return fail("门店不存在");
        List<Map<String, Object>> in = r.list("yhproddetail");
        if (in.isEmpty()) return fail("没有商品明细");
        List<Map<String, Object>> prods = new ArrayList<>();
        for (Map<String, Object> x : in) {
            Map<String, Object> p = db.first("product", "Pid", Db.s(x, "pid"));
            if (p == null) p = db.first("product", "ProdCode", Db.s(x, "prodcode"));
            if (p == null) return fail("商品不存在:" + Db.s(x, "pid"));
            prods.add(p);
        }
        String no = r.s("Formno");
        Map<String, Object> f;
        if (no.isEmpty() || "AUTO".equalsIgnoreCase(no)) {
            no = kind + Db.today().replace("-", "") + String.format("%04d", db.next("formSeq"));
            f = db.insert("form", Db.row("Formno", no, "Kind", kind, "ShopCode", r.s("ShopCode"), "CheckType", "0"));
        } else {
            f = db.first("form", "Formno", no, "Kind", kind, "ShopCode", r.s("ShopCode"), "CheckType", "0");
            if (f == null) return fail("单据不存在或已审核");
            db.rows("form_line").removeAll(db.where("form_line", "Formno", no));
        }
        String[][] head = {{"StoreCode", "Storecode"}, {"DepCode", "Depcode"}, {"FormDate", "FormDate"}, {"PayDate", "PayDate"},
                {"DHDate", "DHDate"}, {"VldDate", "vlddate"}, {"ProMemo", "Promemo"}, {"OrgFormNo", "OrgFormno"},
                {"UserCode", "UserCode"}, {"UserName", "UserName"}, {"FormMaker", "UserName"}};
        for (String[] h : head) f.put(h[0], r.s(h[1]));
        if (Db.s(f, "FormDate").isEmpty()) f.put("FormDate", Db.now());
        for (int i = 0; i < in.size(); i++) {
            Map<String, Object> x = in.get(i), p = prods.get(i);
            double newPrice = "FTJH".equals(kind) ? Db.d(x, "proprice") : Db.d(p, "StdPrice");
            db.insert("form_line", Db.row("Formno", no, "TimeMark", i + 1, "Pid", p.get("Pid"), "ProdCode", p.get("ProdCode"),
                    "ProdName", p.get("ProdName"), "CountM", Db.d(x, "CountM"), "Price", Db.d(p, "StdPrice"),
                    "ProPrice", newPrice, "ProMemo", Db.s(x, "ProMemo"), "RTimeMark", Db.s(x, "timemark")));
        }
        return ok("msg", no);
    }

    private static Map<String, Object> header(Db db, Map<String, Object> f) {
        Map<String, Object> h = Db.out(f);
        Map<String, Object> shop = db.first("shop", "ShopCode", Db.s(f, "ShopCode"));
        Map<String, Object> store = db.first("store", "sCode", Db.s(f, "StoreCode"));
        h.put("DepName", Db.s(shop, "ShopName"));
        h.put("StoreName", Db.s(store, "sname"));
        h.put("PrnTimes", 0);
        h.put("CheckCount", 0);
        return h;
    }

    /** A product as a form line (OtherBussinessSelectProduct row) with the shop's stock. */
    private static Map<String, Object> prodLine(Db db, Map<String, Object> p, String shop) {
        double qty = 0;
        for (Map<String, Object> s : db.where("stock", "ShopCode", shop, "Pid", Db.s(p, "Pid"))) qty += Db.d(s, "Qty");
        Map<String, Object> dep = db.first("dep", "DepCode", Db.s(p, "DepCode"));
        return Db.row("Pid", p.get("Pid"), "Formno", "", "ProdCode", p.get("ProdCode"), "ProdName", p.get("ProdName"),
                "BarCode", p.get("BarCode"), "AidCode", p.get("AidCode"), "DepCode", p.get("DepCode"), "Depname", Db.s(dep, "DepName"),
                "Spec", Db.s(p, "Spec"), "ProdAdr", Db.s(p, "ProdAdr"), "Unit", Db.s(p, "Unit"), "Punit", Db.s(p, "PUnit"),
                "PunitAmt", Db.d(p, "PUnitAmt"), "Price", Db.d(p, "StdPrice"), "Oprice", Db.d(p, "StdOPrice"),
                "proPrice", Db.d(p, "StdPrice"), "CurrKC", qty, "KCcount", qty, "IsIntCount", Db.s(p, "IsIntCount"),
                "CountM", "0", "SuppCode", Db.s(p, "SuppCode"), "ProdMemo", Db.s(p, "ProdMemo"), "TimeMark", 0);
    }

    private static List<Object> lines(Db db, Map<String, Object> f, String formNo) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> l : db.where("form_line", "Formno", Db.s(f, "Formno"))) {
            Map<String, Object> p = db.first("product", "Pid", Db.s(l, "Pid"));
            if (p == null) continue;
            Map<String, Object> x = prodLine(db, p, Db.s(f, "ShopCode"));
            x.put("Formno", formNo);
            x.put("orgFormNo", Db.s(f, "OrgFormNo"));
            x.put("TimeMark", l.get("TimeMark"));
            x.put("CountM", Db.s(l, "CountM"));
            x.put("CountN", Db.d(l, "CountM"));
            x.put("Price", Db.d(l, "Price"));
            x.put("proPrice", Db.d(l, "ProPrice"));
            x.put("Total", Db.money(Db.d(l, "CountM") * Db.d(l, "Price")));
            x.put("ProMemo", Db.s(l, "ProMemo"));
            rows.add(x);
        }
        return rows;
    }

    private static List<Object> tjLines(Db db, Map<String, Object> f) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> l : db.where("form_line", "Formno", Db.s(f, "Formno"))) {
            Map<String, Object> p = db.first("product", "Pid", Db.s(l, "Pid"));
            if (p == null) continue;
            Map<String, Object> dep = db.first("dep", "DepCode", Db.s(p, "DepCode"));
            rows.add(Db.row("AidCode", Db.s(p, "AidCode"), "BarCode", Db.s(p, "BarCode"), "ProdCode", p.get("ProdCode"),
                    "Formno", f.get("Formno"), "DepCode", p.get("DepCode"), "DepName", Db.s(dep, "DepName"), "ProdName", p.get("ProdName"),
                    "Spec", Db.s(p, "Spec"), "ProdAdr", Db.s(p, "ProdAdr"), "Unit", Db.s(p, "Unit"), "ProMemo", Db.s(l, "ProMemo"),
                    "TimeMark", l.get("TimeMark"), "Price", Db.d(l, "Price"), "ProPrice", Db.d(l, "ProPrice"),
                    "ProTotal", Db.money(Db.d(l, "ProPrice") - Db.d(l, "Price")), "CountN", Db.d(l, "CountM"),
                    "RTimeMark", (long) Db.num(l.get("RTimeMark")), "Pid", p.get("Pid")));
        }
        return rows;
    }
}
