package backoffice;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the shop's back-office server. Answers the app's GET {@code <url>/Default2.aspx?jsonStr=...}
 * commands (dispatched on TblName over the in-memory tables of {@link Db}), the SOAP sales upload
 * POST {@code <url>/WebService/PosWS.asmx} (stored in tables sale_sum / sale_detail) and
 * {@code GET <url>/down/<file>} (app update). Binds 127.0.0.1.
 */
public class BackOfficeServer extends NanoHTTPD {
    /** Default seed file, relative to the project root. */
    public static final String SEED = "stubs/peers/backoffice/seed.json";

    interface Cmd {
        Object run(Req r);
    }

    final Db db;
    final Map<String, Cmd> cmds = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final Path seedDir;

    public BackOfficeServer(int port) throws IOException {
        this(port, Paths.get(SEED));
    }

    public BackOfficeServer(int port, Path seed) throws IOException {
        super("127.0.0.1", port);
        db = new Db(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
        seedDir = seed.toAbsolutePath().getParent();
        registerMasterData();
        Members.register(this);
        Forms.register(this);
    }

    /** Starts listening and returns the base URL to type into the app (e.g. http://127.0.0.1:40123). */
    public String launch() {
        try {
            start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** The live rows of a table (e.g. "sale_sum", "card", "pos", "form"); read under {@link #lock()}. */
    public List<Map<String, Object>> table(String name) {
        return db.rows(name);
    }

    public Object lock() {
        return db;
    }

    /** Server settings from the seed's "config" (e.g. AndroidVersion, pointsPerYuan). */
    public void setConfig(String key, Object value) {
        synchronized (db) {
            db.config.put(key, value);
        }
    }

    /** A file served under /down/<name> (overrides a file in the seed's down/ folder). */
    public void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public Response serve(IHTTPSession s) {
        String path = s.getUri().toLowerCase();
        try {
            if (path.endsWith("/default2.aspx")) {
                String raw = s.getQueryParameterString();
                String text = Req.jsonStr(raw);
                Req r = new Req(text);
                return json(command(r));
            }
            if (path.endsWith("/webservice/posws.asmx")) return soap(s);
            int d = s.getUri().indexOf("/down/");
            if (d >= 0) return download(s.getUri().substring(d + 6));
        } catch (RuntimeException e) {
            return json(Db.row("retcode", 0, "msg", String.valueOf(e), "tblRowCount", 0, "TblRow", new ArrayList<>()));
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
    }

    Object command(Req r) {
        Cmd c = cmds.get(r.s("TblName"));
        if (c == null) return Db.row("retcode", 0, "msg", "unknown TblName");
        synchronized (db) {
            return c.run(r);
        }
    }

    private static Response json(Object answer) {
        String body = answer instanceof CharSequence ? answer.toString() : Db.GSON.toJson(answer);
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", body);
    }

    private Response download(String name) {
        byte[] data = files.get(name);
        try {
            Path f = seedDir.resolve("down").resolve(name);
            if (data == null && Files.isRegularFile(f)) data = Files.readAllBytes(f);
        } catch (IOException | RuntimeException ignored) {
            // falls through to the default package or 404
        }
        if (data == null && name.equals(Db.str(db.config.get("apkName")))) data = placeholderApk();
        if (data == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
        return newFixedLengthResponse(Response.Status.OK, "application/vnd.android.package-archive",
                new ByteArrayInputStream(data), data.length);
    }

    /** An unsigned archive: the app downloads it and then refuses it (signature differs from the installed app). */
    private byte[] placeholderApk() {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                z.putNextEntry(new ZipEntry("version.txt"));
                z.write(Db.str(db.config.get("AndroidVersion")).getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            return b.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- SOAP sales upload (upsum)

    private static final Pattern JSON_STR = Pattern.compile("<(?:\\w+:)?jsonStr\\b[^>]*>(.*?)</(?:\\w+:)?jsonStr>", Pattern.DOTALL);

    private Response soap(IHTTPSession s) {
        String xml;
        try {
            int len = Integer.parseInt(s.getHeaders().getOrDefault("content-length", "0"));
            InputStream in = s.getInputStream();
            byte[] buf = new byte[len];
            int got = 0;
            while (got < len) {
                int n = in.read(buf, got, len - got);
                if (n < 0) break;
                got += n;
            }
            xml = new String(buf, 0, got, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Matcher m = JSON_STR.matcher(xml);
        Object answer = Db.row("retcode", 0, "msg", "no jsonStr");
        if (m.find()) {
            String text = m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&apos;", "'").replace("&#39;", "'").replace("&#xD;", "\r").replace("&amp;", "&");
            answer = command(new Req(text));
        }
        String result = Db.GSON.toJson(answer).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        String env = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<soap:Body><FMJsonInterfaceByDownToPos1Response xmlns=\"http://webservice.pos.example\"><FMJsonInterfaceByDownToPos1Result>"
                + result + "</FMJsonInterfaceByDownToPos1Result></FMJsonInterfaceByDownToPos1Response></soap:Body></soap:Envelope>";
        return newFixedLengthResponse(Response.Status.OK, "application/soap+xml; charset=utf-8", env);
    }

    // ---------------------------------------------------------------- shared answer shapes

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = Db.row("retcode", 1, "msg", "");
        m.putAll(Db.row(kv));
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return Db.row("retcode", 0, "msg", msg, "tblRowCount", 0, "TblRow", new ArrayList<>());
    }

    /** Table dump: TblRow, TblRow1, ... in the given order. */
    static Map<String, Object> dump(List<?>... lists) {
        Map<String, Object> m = ok("tblRowCount", lists[0].size());
        for (int i = 0; i < lists.length; i++) m.put(i == 0 ? "TblRow" : "TblRow" + i, lists[i]);
        return m;
    }

    /** Paged incremental dump: page 1 an object with the whole count, later pages a bare array. */
    static Object paged(Req r, List<Map<String, Object>> rows) {
        int size = (int) r.d("PageSize");
        if (size <= 0) size = 2000;
        int page = Math.max(1, (int) r.d("CurrPage"));
        int from = Math.min(rows.size(), (page - 1) * size), to = Math.min(rows.size(), from + size);
        List<Map<String, Object>> slice = new ArrayList<>(rows.subList(from, to));
        if (page > 1) return slice;
        return ok("tblRowCount", rows.size(), "CurrDate", Db.now(), "TblRow", slice);
    }

    // ---------------------------------------------------------------- registration, downloads, cashier password


    private void registerMasterData() {
        cmds.put("DownPosShop", r -> dump(Db.out(db.where("shop", "IsDel", "0")), Db.out(db.where("pos", "IsDel", "0"))));
        cmds.put("PosShopBind", r -> {
            Map<String, Object> shop = db.first("shop", "ShopCode", r.s("shopcode"), "IsDel", "0");
            Map<String, Object> pos = db.first("pos", "ShopCode", r.s("shopcode"), "PosCode", r.s("poscode"), "IsDel", "0");
            if (shop == null || pos == null) return fail("门店或收银机不存在");
            if (r.s("SysGuid").isEmpty()) return fail("缺少SysGuid");
            if ("1".equals(Db.s(pos, "BindState")) && !Db.s(pos, "SysGuid").equalsIgnoreCase(r.s("SysGuid")))
                return fail("收银机已绑定到其他设备");
            pos.put("SysGuid", r.s("SysGuid"));
            pos.put("BindState", "1");
            pos.put("BindMac", r.s("BindMAC"));
            return ok();
        });
        cmds.put("ChkPosShopBind", r -> {
            Map<String, Object> pos = db.first("pos", "ShopCode", r.s("ShopCode"), "PosCode", r.s("PosCode"), "IsDel", "0");
            if (pos == null) return Db.row("retcode", 9999, "msg", "收银机不存在,请重新注册");
            if (!"1".equals(Db.s(pos, "BindState"))) return Db.row("retcode", 9999, "msg", "收银机未绑定,请重新注册");
            if (!Db.s(pos, "SysGuid").equalsIgnoreCase(r.s("SysGuid")))
                return Db.row("retcode", 9999, "msg", "收银机已绑定到其他设备,请重新注册");
            return ok();
        });
        cmds.put("AndroidVersion", r -> Db.str(db.config.getOrDefault("AndroidVersion", 0)));
        cmds.put("tDepSet", r -> dump(Db.out(db.rows("dep"))));
        cmds.put("product", r -> paged(r, Db.out(changedSince("product", "Pid", r.s("LastYWDate")))));
        cmds.put("vipcardset", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : changedSince("card", "VipCardNo", r.s("LastYWDate")))
                if (!"stock".equals(Db.s(c, "_Status"))) l.add(Members.member(db, c));
            return paged(r, l);
        });
        cmds.put("tdschead", r -> {
            String shop = r.s("shopcode");
            List<String> forms = new ArrayList<>();
            for (Map<String, Object> h : db.rows("tdschead")) {
                String f = Db.s(h, "FormNo");
                List<Map<String, Object>> shops = db.where("tDscShop", "FormNo", f);
                if (Db.s(h, "StopCode").isEmpty() && (shops.isEmpty() || !db.where("tDscShop", "FormNo", f, "ShopCode", shop).isEmpty()))
                    forms.add(f);
            }
            String[] t = {"tdschead", "tDscCondition", "tDscCust", "tDscDep", "tDscExcept", "tDscGroupPrice", "tDscBrand",
                    "tDscPlan", "tDscPresent", "tDscProd", "tDscShop", "tDscSupp"};
            List<?>[] lists = new List<?>[t.length];
            for (int i = 0; i < t.length; i++) {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> x : db.rows(t[i])) if (forms.contains(Db.s(x, "FormNo"))) l.add(Db.out(x));
                lists[i] = l;
            }
            return dump(lists);
        });
        cmds.put("tshopitem", r -> dump(Db.out(db.where("shop", "ShopCode", r.s("shopcode"))), Db.out(db.rows("pay_info")),
                Db.out(db.rows("kgtopt")), Db.out(db.rows("device"))));
        cmds.put("kgtuser", r -> {
            String shop = r.s("shopcode");
            List<Map<String, Object>> users = new ArrayList<>(), roles = new ArrayList<>();
            for (Map<String, Object> u : db.rows("user")) {
                String code = Db.s(u, "UserCode");
                if (!db.where("user_shop", "UserCode", code).isEmpty() && db.first("user_shop", "UserCode", code, "ShopCode", shop) == null) continue;
                users.add(Db.out(u));
                roles.addAll(Db.out(db.where("user_role", "UserCode", code)));
            }
            return dump(users, roles, Db.out(db.where("user_shop", "ShopCode", shop)), Db.out(db.rows("role_right")));
        });
        cmds.put("positem", r -> {
            String shop = r.s("shopcode");
            List<Map<String, Object>> opts = new ArrayList<>();
            for (Map<String, Object> o : db.rows("pos_opt"))
                if ((Db.s(o, "ShopCode").isEmpty() || Db.s(o, "ShopCode").equalsIgnoreCase(shop))
                        && (Db.s(o, "PosCode").isEmpty() || Db.s(o, "PosCode").equalsIgnoreCase(r.s("poscode")))) opts.add(Db.out(o));
            return dump(Db.out(db.where("pos", "ShopCode", shop)), Db.out(db.where("key_def", "ShopCode", shop)),
                    Db.out(db.rows("def_prn_fmt")), opts);
        });
        cmds.put("mbarCode", r -> dump(Db.out(db.rows("mbarcode"))));
        cmds.put("userpwd", r -> {
            Map<String, Object> u = db.first("user", "UserCode", r.s("UserCode"), "IsDel", "0");
            if (u == null) return fail("用户不存在");
            if (!r.s("OldPwd").equals(Db.s(u, "UserPwd"))) return fail("原密码错误");
            if (r.s("NewPwd").isEmpty()) return fail("新密码不能为空");
            u.put("UserPwd", r.s("NewPwd"));
            u.put("EditDateTime", Db.now());
            return ok();
        });
    }

    /** Rows whose _ChangeTime is at or after the watermark (all when it is empty), ordered by the key column. */
    private List<Map<String, Object>> changedSince(String table, String key, String since) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : db.rows(table)) if (since.isEmpty() || Db.s(x, "_ChangeTime").compareTo(since) >= 0) l.add(x);
        l.sort(Comparator.comparingDouble(x -> Db.d(x, key)));
        return l;
    }
}
