package miyagateway;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the "MiYa" barcode-pay front processor that com.alvotec.PosPaymentGateway talks to.
 * Listens on 127.0.0.1 (a free port unless one is given), one request per connection: LEN(2) + 10-byte header + TLVs
 * (tag, 1-byte length, GBK value; tag 0xBC has a 2-byte length) + 8-byte XOR checksum of the TLVs,
 * answered in one write with the same framing. The merchant key (F2) and the checksum are checked.
 * Pay (TRCODE 1001) keeps the sale by OUT_TRADE_NO; refund (TRCODE 1002) needs that sale and at
 * most its not yet refunded amount. Every decoded request is kept in {@link #requests}.
 */
public class MiyaGateway implements Closeable {
    private static final Charset GBK = Charset.forName("GBK");
    private static final byte[] HEADER = {0x60, 0x00, 0x13, 0x00, 0x00, 0x33, 0x30, 0x30, 0x30, 0x00};
    private static final String[] NAMES = {"RETCODE", "RETMSG", "VERSION", "TRCODE", "SAASID", "NUMID", "USERID",
            "PAYMENTPLATFORM", "SERVEICETYPE", "OUT_TRADE_NO", "SUBJECT", "PRODUCT_CODE", "TOTAL_FEE",
            "DYNAMIC_ID_TYPE", "DYNAMIC_ID", "OUT_REQUEST_NO", "TRADE_NO", "TRANSTIME", "GOODSTAG"};
    private static final Map<Integer, String> TAGS = new HashMap<>();

    static {
        for (int i = 0; i < NAMES.length; i++) TAGS.put(i, NAMES[i]);
        TAGS.put(0x16, "ACT_TOTAL_FEE");
        TAGS.put(0x17, "OUT_DISCOUNT_FEE");
        TAGS.put(0x18, "OPERATOR_ID");
        TAGS.put(0x19, "COUPONS");
        TAGS.put(0x20, "PAYMENT_TYPE");
        TAGS.put(0x3B, "SINGLE_PRODUCT");
        TAGS.put(0x3C, "F1");
        TAGS.put(0xBC, "F1");
        TAGS.put(0x3D, "F1B");
        TAGS.put(0x3E, "F2");
        TAGS.put(0x3F, "F2B");
    }

    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, long[]> sales = new HashMap<>(); // OUT_TRADE_NO -> {fee, refunded}
    private final Map<String, String> platforms = new HashMap<>();
    private final String key;
    private final ServerSocket server;
    private int serial;

    /**
     * Run by hand or by the start command: args = merchant key (32 characters) [port, default 9191,
     * the port the app's BarcodePayment uses for payments].
     */
    public static void main(String[] args) throws Exception {
        MiyaGateway gateway = new MiyaGateway(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 9191);
        System.out.println("MiYa gateway on 127.0.0.1:" + gateway.getPort());
        Thread.sleep(Long.MAX_VALUE);
    }

    public MiyaGateway(String merchantKey) throws IOException {
        this(merchantKey, 0);
    }

    public MiyaGateway(String merchantKey, int port) throws IOException {
        key = merchantKey;
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    byte[] body = new byte[in.readUnsignedShort()];
                    in.readFully(body);
                    socket.getOutputStream().write(frame(answer(body)));
                } catch (IOException e) {
                    // closed, or a broken client: wait for the next one
                }
            }
        }, "miya-gateway");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private synchronized Map<String, String> answer(byte[] body) {
        byte[] tlv = Arrays.copyOfRange(body, HEADER.length, body.length - 8);
        if (!Arrays.equals(Arrays.copyOf(body, HEADER.length), HEADER)
                || !Arrays.equals(checksum(tlv), Arrays.copyOfRange(body, body.length - 8, body.length))) {
            return reply("EE", "FAIL", "报文校验错误");
        }
        Map<String, String> req = new HashMap<>();
        for (int i = 0; i < tlv.length; ) {
            int tag = tlv[i] & 0xFF;
            int len = tag == 0xBC ? ((tlv[i + 1] & 0xFF) << 8) | (tlv[i + 2] & 0xFF) : tlv[i + 1] & 0xFF;
            int start = i + (tag == 0xBC ? 3 : 2);
            req.put(TAGS.getOrDefault(tag, "TAG" + tag), new String(tlv, start, len, GBK));
            i = start + len;
        }
        requests.add(req);
        String trade = req.get("OUT_TRADE_NO");
        long fee = Long.parseLong(req.getOrDefault("TOTAL_FEE", "0"));
        if (!key.equals(req.get("F2"))) {
            return reply("01", "FAIL", "商户密钥错误");
        }
        if ("1001".equals(req.get("TRCODE"))) {
            String code = req.containsKey("DYNAMIC_ID") ? req.get("DYNAMIC_ID") : req.get("F1");
            if (code == null || sales.containsKey(trade)) {
                return reply("01", "PAYFAIL", code == null ? "付款码为空" : "订单号重复");
            }
            sales.put(trade, new long[]{fee, 0});
            platforms.put(trade, code.startsWith("13") ? "1" : "3");
            Map<String, String> ok = reply("00", "PAYSUCCESS", "支付成功");
            ok.put("F2", fee + "|0|0");
            return fill(ok, trade, fee);
        }
        if ("1002".equals(req.get("TRCODE"))) {
            long[] sale = sales.get(trade);
            if (sale == null || fee <= 0 || fee > sale[0] - sale[1]) {
                return reply("01", "REFUNDFAIL", sale == null ? "原交易不存在" : "退款金额超过可退金额");
            }
            sale[1] += fee;
            Map<String, String> ok = reply("00", "REFUNDSUCCESS", "退款成功");
            ok.put("OUT_REQUEST_NO", req.getOrDefault("OUT_REQUEST_NO", ""));
            return fill(ok, trade, fee);
        }
        return reply("01", "FAIL", "不支持的交易");
    }

    private Map<String, String> fill(Map<String, String> ok, String trade, long fee) {
        ok.put("PAYMENTPLATFORM", platforms.get(trade));
        ok.put("OUT_TRADE_NO", trade);
        ok.put("TOTAL_FEE", Long.toString(fee));
        ok.put("TRADE_NO", "MY" + (++serial));
        return ok;
    }

    private static Map<String, String> reply(String code, String msg, String text) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("RETCODE", code);
        map.put("RETMSG", msg);
        map.put("VERSION", "1.5");
        map.put("F1", text);
        return map;
    }

    private static byte[] frame(Map<String, String> fields) {
        ByteArrayOutputStream tlv = new ByteArrayOutputStream();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            byte[] value = field.getValue().getBytes(GBK);
            tlv.write(field.getKey().equals("F1") ? 0x3C : field.getKey().equals("F2") ? 0x3E
                    : Arrays.asList(NAMES).indexOf(field.getKey()));
            tlv.write(value.length);
            tlv.write(value, 0, value.length);
        }
        byte[] data = tlv.toByteArray();
        int len = HEADER.length + data.length + 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(len >> 8);
        out.write(len & 0xFF);
        out.write(HEADER, 0, HEADER.length);
        out.write(data, 0, data.length);
        out.write(checksum(data), 0, 8);
        return out.toByteArray();
    }

    private static byte[] checksum(byte[] data) {
        byte[] sum = new byte[8];
        for (int i = 0; i < data.length; i++) sum[i % 8] ^= data[i];
        return sum;
    }
}
