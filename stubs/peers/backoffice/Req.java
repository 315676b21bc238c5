package backoffice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request of the app: the text after "jsonStr=" decoded the way OkHttp 2.7.5 encoded it, then
 * read as the app's loose single-quoted JSON (bare words, Gson arrays inside, keys compared without
 * case after trimming).
 */
final class Req {
    final String text;
    final Map<String, Object> m;

    Req(String text) {
        this.text = text;
        Object v = new Parser(text).value();
        m = v instanceof Map ? Db.map(v) : Db.map(null);
    }

    /** The query's jsonStr, %XX decoded as UTF-8 (bad sequences kept as text); '+' becomes a space. */
    static String jsonStr(String rawQuery) {
        if (rawQuery == null) return "";
        int i = rawQuery.indexOf("jsonStr=");
        String q = i >= 0 ? rawQuery.substring(i + 8) : rawQuery;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int k = 0; k < q.length(); k++) {
            char c = q.charAt(k);
            if (c == '%' && hex(q, k + 1)) {
                b.write(Integer.parseInt(q.substring(k + 1, k + 3), 16));
                k += 2;
            } else if (c == '+') {
                b.write(' ');
            } else {
                byte[] u = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                b.write(u, 0, u.length);
            }
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static boolean hex(String q, int at) {
        return at + 1 < q.length() && Character.digit(q.charAt(at), 16) >= 0 && Character.digit(q.charAt(at + 1), 16) >= 0;
    }

    String s(String k) {
        Object v = m.get(k);
        return v == null || "null".equals(v) ? "" : Db.str(v);
    }

    double d(String k) {
        return Db.num(m.get(k));
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String k) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (m.get(k) instanceof List) for (Object o : (List<Object>) m.get(k)) l.add(Db.map(o));
        return l;
    }

    /** Lenient reader of the app's pseudo-JSON. */
    private static final class Parser {
        private final String t;
        private int p;

        Parser(String t) {
            this.t = t;
        }

        private void ws() {
            while (p < t.length() && Character.isWhitespace(t.charAt(p))) p++;
        }

        Object value() {
            ws();
            if (p >= t.length()) return "";
            char c = t.charAt(p);
            if (c == '{') {
                p++;
                Map<String, Object> m = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                while (true) {
                    ws();
                    if (p >= t.length()) return m;
                    if (t.charAt(p) == '}') { p++; return m; }
                    if (t.charAt(p) == ',') { p++; continue; }
                    String k = String.valueOf(value()).trim();
                    ws();
                    if (p < t.length() && t.charAt(p) == ':') p++;
                    m.put(k, value());
                }
            }
            if (c == '[') {
                p++;
                List<Object> l = new ArrayList<>();
                while (true) {
                    ws();
                    if (p >= t.length()) return l;
                    if (t.charAt(p) == ']') { p++; return l; }
                    if (t.charAt(p) == ',') { p++; continue; }
                    l.add(value());
                }
            }
            if (c == '\'' || c == '"') {
                p++;
                StringBuilder sb = new StringBuilder();
                while (p < t.length() && t.charAt(p) != c) {
                    char x = t.charAt(p++);
                    if (x != '\\' || p >= t.length()) { sb.append(x); continue; }
                    char e = t.charAt(p++);
                    switch (e) {
                        case '\\': case '\'': case '"': case '/': sb.append(e); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'n': sb.append('\n'); break;
                        case 'r': sb.append('\r'); break;
                        case 't': sb.append('\t'); break;
                        case 'u':
                            if (p + 4 <= t.length() && t.substring(p, p + 4).matches("[0-9a-fA-F]{4}")) {
                                sb.append((char) Integer.parseInt(t.substring(p, p + 4), 16));
                                p += 4;
                            } else sb.append("\\u");
                            break;
                        default: sb.append('\\').append(e);
                    }
                }
                p++;
                return sb.toString();
            }
            int s = p;
            while (p < t.length() && ",}]:".indexOf(t.charAt(p)) < 0) p++;
            String w = t.substring(s, p).trim();
            if (w.matches("-?(0|[1-9]\\d*)")) return Long.parseLong(w);
            if (w.matches("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][-+]?\\d+)?")) return Double.parseDouble(w);
            return "null".equals(w) ? "" : w;
        }
    }
}
