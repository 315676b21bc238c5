package backoffice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * In-memory tables of the back-office stand-in: named lists of rows (column name to value), seeded
 * from one JSON file ({"config":{...}, "table":[rows...], ...}). Columns whose name starts with
 * '_' are server-side only and never sent. Also holds the small helpers the commands share.
 */
public final class Db {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    final Map<String, Object> config = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, List<Map<String, Object>>> tables = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Db(String seedJson) {
        Map<String, Object> seed = GSON.fromJson(seedJson, new TypeToken<Map<String, Object>>() { }.getType());
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if ("config".equalsIgnoreCase(e.getKey())) {
                config.putAll(map(e.getValue()));
            } else {
                for (Object r : (List<?>) e.getValue()) insert(e.getKey(), map(r));
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        Map<String, Object> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (o instanceof Map) m.putAll((Map<String, Object>) o);
        return m;
    }

    /** The live rows of a table (created empty when unknown). */
    public List<Map<String, Object>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Rows whose columns equal the given values (pairs of column, value; compared as text, ignoring case). */
    List<Map<String, Object>> where(String table, Object... kv) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows(table)) {
            boolean ok = true;
            for (int i = 0; i < kv.length && ok; i += 2) ok = s(r, (String) kv[i]).equalsIgnoreCase(str(kv[i + 1]));
            if (ok) out.add(r);
        }
        return out;
    }

    Map<String, Object> first(String table, Object... kv) {
        List<Map<String, Object>> l = where(table, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    Map<String, Object> insert(String table, Map<String, Object> row) {
        Map<String, Object> r = map(row);
        rows(table).add(r);
        return r;
    }

    /** Next value of a named counter kept in config. */
    long next(String counter) {
        long n = (long) num(config.get(counter)) + 1;
        config.put(counter, n);
        return n;
    }

    // ---- value helpers ----
    static String str(Object v) {
        if (v == null) return "";
        if (v instanceof Double || v instanceof Float) return new BigDecimal(v.toString()).stripTrailingZeros().toPlainString();
        return v.toString();
    }

    static String s(Map<String, Object> r, String k) {
        return r == null ? "" : str(r.get(k));
    }

    static double num(Object v) {
        try {
            return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(str(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(Map<String, Object> r, String k) {
        return r == null ? 0 : num(r.get(k));
    }

    static double money(double v) {
        return BigDecimal.valueOf(v).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /** A row as sent to the app: server-only columns ('_' prefix) left out, original column order of the seed. */
    static Map<String, Object> out(Map<String, Object> r) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : r.entrySet()) if (!e.getKey().startsWith("_")) m.put(e.getKey(), e.getValue());
        return m;
    }

    static List<Map<String, Object>> out(List<Map<String, Object>> rows) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : rows) l.add(out(r));
        return l;
    }

    /** A map from alternating keys and values, keeping the order. */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return now().substring(0, 10);
    }

    /** yyyy-MM-dd of a date written yyyy-M-d or yyyy/M/d (time ignored); "9999-12-31" when empty or unreadable. */
    static String day(String v) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})").matcher(v.trim());
        if (!m.find()) return "9999-12-31";
        return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 255));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the app's password encoding (util/StringCodec.encode) and its inverse, for passwords the app sends ----
    static String pwdEncode(String text, boolean hex) {
        int key = 28;
        StringBuilder r = new StringBuilder();
        for (char c : text.toCharArray()) {
            r.append((char) (c ^ key));
            key = (c + key) % 256;
        }
        if (r.length() % 2 != 0) r.append((char) key);
        StringBuilder o = new StringBuilder();
        int n = r.length();
        for (int j = 0; j < n / 2; j++) {
            char a = r.charAt(j), b = r.charAt(n - 1 - j);
            o.append((char) (a / 8 + 50)).append((char) ((a % 8) * 4 + b / 64 + 45)).append((char) (b % 64 + 40));
        }
        if (!hex) return o.toString();
        StringBuilder h = new StringBuilder();
        for (byte b : o.toString().getBytes(StandardCharsets.ISO_8859_1)) h.append(String.format("%02X", b & 255));
        return h.toString();
    }

    /** Plain text of an encoded password, or null when the text is no encoding. */
    static String pwdDecode(String enc, boolean hex) {
        try {
            if (hex) {
                StringBuilder t = new StringBuilder();
                for (int i = 0; i + 1 < enc.length(); i += 2) t.append((char) Integer.parseInt(enc.substring(i, i + 2), 16));
                enc = t.toString();
            }
            int pairs = enc.length() / 3, n = pairs * 2;
            char[] r = new char[n];
            for (int j = 0; j < pairs; j++) {
                int c1 = enc.charAt(3 * j) - 50, c2 = enc.charAt(3 * j + 1) - 45, c3 = enc.charAt(3 * j + 2) - 40;
                r[j] = (char) (c1 * 8 + c2 / 4);
                r[n - 1 - j] = (char) ((c2 % 4) * 64 + c3);
            }
            StringBuilder p = new StringBuilder();
            int key = 28;
            for (char c : r) {
                int plain = (c ^ key) & 0xFFFF;
                p.append((char) plain);
                key = (plain + key) % 256;
            }
            if (p.length() > 0 && p.charAt(p.length() - 1) == 0) p.setLength(p.length() - 1);
            String plain = p.toString();
            return pwdEncode(plain, false).equals(enc) ? plain : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
