package nldgateway;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the newland pay gateway (…/adpweb/ehpspos3/*.json) on 127.0.0.1 (a free port unless one is given).
 * JSON in, JSON out; a request is accepted only with a valid signValue, and every reply is signed
 * the same way: MD5, upper-case hex, of the non-empty fields sorted by name ("k=v&…&key=KEY",
 * signValue left out); "message" is signed in plain text and sent URL-encoded. State: phone pays by
 * merchant order number (tradeNo) and by the gateway orderNo it hands out; a refund needs its
 * payment (by orderNo, logNo or pay code) and at most the amount not yet refunded; a revoke cancels
 * an unrefunded payment; a query reports a payment, refund or revoke by its tradeNo (a pending
 * payment, see setPending, is confirmed by its first query).
 */
public class NldGateway implements Closeable {
    private final String key;
    private final HttpServer server;
    private final Map<String, Map<String, String>> byTradeNo = new HashMap<>();
    private final Map<String, Map<String, String>> byOrderNo = new LinkedHashMap<>();
    private int serial;
    private boolean pending;

    /**
     * Run by hand or by the start command: args = secret key [port]; the app then needs
     * NldPaySDK.getInstance().setBaseUrl(the printed address).
     */
    public static void main(String[] args) throws Exception {
        NldGateway gateway = new NldGateway(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("newland gateway at " + gateway.getBaseUrl());
    }

    public NldGateway(String key) throws IOException {
        this(key, 0);
    }

    public NldGateway(String key, int port) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/adpweb/ehpspos3/", this::handle);
        server.start();
    }

    /**
     * From now on phone pays answer "A" (waiting for the customer) and turn "S" at the first query.
     */
    public synchronized void setPending(boolean pending) {
        this.pending = pending;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/adpweb/ehpspos3/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> req = new Gson().fromJson(read(exchange.getRequestBody()),
                new TypeToken<Map<String, String>>() { }.getType());
        String path = exchange.getRequestURI().getPath();
        Map<String, String> reply = sign(req).equals(req.get("signValue"))
                ? answer(path.substring(path.lastIndexOf('/') + 1), req) : fail("签名错误");
        reply.put("mercId", req.get("mercId"));
        reply.put("sysTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        reply.put("signValue", sign(reply));
        reply.put("message", URLEncoder.encode(reply.get("message"), "UTF-8"));
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Map<String, String> answer(String name, Map<String, String> req) {
        String tradeNo = req.get("tradeNo");
        switch (name) {
            case "sdkBarcodePay.json": {
                if (byTradeNo.containsKey(tradeNo)) return fail("订单号重复");
                Map<String, String> pay = txn(req, pending ? "A" : "S", req.get("amount"));
                pay.put("orderNo", "NLD" + serial);
                pay.put("total_amount", req.get("total_amount"));
                pay.put("payChannel", req.get("payChannel"));
                pay.put("authCode", req.get("authCode"));
                pay.put("refunded", "0");
                byOrderNo.put(pay.get("orderNo"), pay);
                return result(pay, pending ? "等待用户确认" : "交易成功", "orderNo", "logNo", "amount", "total_amount");
            }
            case "sdkRefundBarcodePay.json": {
                if (byTradeNo.containsKey(tradeNo)) return fail("订单号重复");
                Map<String, String> pay = findPayment(req);
                if (pay == null || !"S".equals(pay.get("result"))) return fail("原交易不存在或不可退款");
                long left = Long.parseLong(pay.get("amount")) - Long.parseLong(pay.get("refunded"));
                long amount = Long.parseLong(req.get("amount"));
                if (amount <= 0 || amount > left) return fail("退款金额超过可退金额");
                pay.put("refunded", Long.toString(Long.parseLong(pay.get("refunded")) + amount));
                Map<String, String> refund = txn(req, "S", req.get("amount"));
                refund.put("total_amount", pay.get("amount"));
                return result(refund, "退款成功", "logNo", "amount", "total_amount");
            }
            case "RevokeBarcodepay.json": {
                if (byTradeNo.containsKey(tradeNo)) return fail("订单号重复");
                Map<String, String> pay = byOrderNo.get(req.get("orderNo"));
                if (pay == null || !"S".equals(pay.get("result")) || !"0".equals(pay.get("refunded"))) {
                    return fail("原交易不存在或不可撤销");
                }
                pay.put("result", "D");
                Map<String, String> revoke = txn(req, "S", pay.get("amount"));
                revoke.put("payChannel", pay.get("payChannel"));
                return result(revoke, "撤销成功", "logNo", "amount", "payChannel");
            }
            case "sdkQryBarcodePay.json": {
                Map<String, String> txn = byTradeNo.get(req.get("qryNo"));
                if (txn == null) return fail("订单不存在");
                if ("A".equals(txn.get("result"))) txn.put("result", "S");
                return result(txn, "查询成功", "orderNo", "logNo", "amount", "total_amount", "payChannel");
            }
            default:
                return fail("不支持的交易");
        }
    }

    private Map<String, String> findPayment(Map<String, String> req) {
        if (notEmpty(req.get("orderNo"))) return byOrderNo.get(req.get("orderNo"));
        Map<String, String> found = null;
        for (Map<String, String> pay : byOrderNo.values()) {
            if (notEmpty(req.get("logNo")) ? req.get("logNo").equals(pay.get("logNo"))
                    : notEmpty(req.get("authCode")) && req.get("authCode").equals(pay.get("authCode"))) {
                found = pay;
            }
        }
        return found;
    }

    private Map<String, String> txn(Map<String, String> req, String result, String amount) {
        Map<String, String> txn = new HashMap<>();
        txn.put("result", result);
        txn.put("amount", amount);
        txn.put("tradeNo", req.get("tradeNo"));
        txn.put("logNo", "L" + (++serial));
        byTradeNo.put(req.get("tradeNo"), txn);
        return txn;
    }

    private static Map<String, String> result(Map<String, String> txn, String message, String... fields) {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("returnCode", "000000");
        reply.put("message", message);
        reply.put("result", txn.get("result"));
        reply.put("tradeNo", txn.get("tradeNo"));
        for (String field : fields) {
            if (txn.get(field) != null) reply.put(field, txn.get(field));
        }
        return reply;
    }

    private static Map<String, String> fail(String message) {
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("returnCode", "000001");
        reply.put("message", message);
        reply.put("result", "F");
        return reply;
    }

    private String sign(Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            if (!field.getKey().equals("signValue") && notEmpty(field.getValue())) {
                text.append(field.getKey()).append('=').append(field.getValue()).append('&');
            }
        }
        text.append("key=").append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean notEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
