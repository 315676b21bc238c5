/*
 * Tests PosPaymentGateway.processPayment against a MiyaGateway on a local port, using request maps
 * and config maps built by two helpers and a file tree under a temporary folder. The first test
 * pays, refunds that payment, then tries the same refund again and expects a refusal. The second
 * test puts a relay socket between the till and the gateway that splits the reply into two writes.
 * Each test builds the config files first, because the receipt is expected under the folder that
 * the request's path names.
 */
package com.alvotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import miyagateway.MiyaGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PosPaymentGatewayTest {
    /**
     * One key goes to the gateway's constructor, to the config's KEY and to every request's F2, so
     * all sides share it.
     */
    private static final String KEY = "0123456789abcdef0123456789abcdef";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void barcodePaymentThenItsRefund() throws Exception {
        // Must run before processPayment, since the receipt is read back from miyaapay/miyareceitp
        // under this root.
        File root = configFiles();

        // try-with-resources closes the gateway even when an assertion fails.
        try (MiyaGateway gateway = new MiyaGateway(KEY)) {
            // Maps as the app's BarcodePayment.startPay / startRefund build them.
            Map<String, String> pay = request(root, "1001", "A", "ORDER1", "1234");
            // On the way in, F1 carries the customer's barcode; on the way out, the reply's F1
            // carries the result text checked next.
            pay.put("F1", "134567890123456789");
            Map<String, String> paid = PosPaymentGateway.processPayment(pay, config(gateway, "支付条码"));
            assertEquals("支付成功", paid.get("F1"));
            // The request sent PAYMENTPLATFORM "A" and the reply gives "1", which printConfig.txt
            // maps to WeChat, the name the receipt check looks for.
            assertEquals("1", paid.get("PAYMENTPLATFORM"));
            String receipt = new String(Files.readAllBytes(new File(root, "miyaapay/miyareceitp/receitp.txt").toPath()), Charset.defaultCharset());
            // TOTAL_FEE "1234" must appear on the receipt as 12.34, so the fee is in hundredths.
            assertTrue(receipt, receipt.contains("WeChat-消费") && receipt.contains("ORDER1") && receipt.contains("12.34"));

            // The refund uses TRCODE 1003 and service type C for the same order and amount, and
            // OUT_REQUEST_NO sets it apart from other refunds.
            Map<String, String> refund = request(root, "1003", "C", "ORDER1", "1234");
            refund.put("OUT_REQUEST_NO", "REFUND1");
            Map<String, String> refunded = PosPaymentGateway.processPayment(refund, config(gateway, "退款条码"));
            assertEquals("00REFUNDSUCCESS", refunded.get("RETCODE") + refunded.get("RETMSG"));
            // Index 0 of the gateway's recorded requests is the payment; the refund is index 1 and
            // went out with TRCODE 1002, not the till's 1003.
            assertEquals("1002", gateway.requests.get(1).get("TRCODE"));

            // The sale is fully refunded now, so the same refund is turned down with the gateway's text.
            Map<String, String> again = request(root, "1003", "C", "ORDER1", "1234");
            again.put("OUT_REQUEST_NO", "REFUND2");
            Map<String, String> refused = PosPaymentGateway.processPayment(again, config(gateway, "退款条码"));
            // The refusal returns RETMSG REFUNDFAIL, and F1 carries the gateway's own text.
            assertEquals("REFUNDFAIL", refused.get("RETMSG"));
            assertEquals("退款金额超过可退金额", refused.get("F1"));
        }
    }

    /** The reply reaches the till in two pieces, on a connection that the gateway keeps open. */
    @Test
    public void aReplyInTwoPiecesIsReadWhole() throws Exception {
        File root = configFiles();

        // Port 0 lets the relay take any free port, which the settings then point at.
        try (MiyaGateway gateway = new MiyaGateway(KEY); ServerSocket relay = new ServerSocket(0)) {
            // This thread stands between the till and the gateway: it forwards the till's message
            // unchanged, collects the whole reply and returns it in two pieces.
            Thread pieces = new Thread(() -> {
                try (Socket till = relay.accept(); Socket gw = new Socket("127.0.0.1", gateway.getPort())) {
                    InputStream in = till.getInputStream();
                    // The till's message starts with a two-byte big-endian length; for example, hi
                    // 0x01 and lo 0x2C give (1 << 8) | 44 = 300 body bytes.
                    int hi = in.read(), lo = in.read();
                    byte[] body = new byte[(hi << 8) | lo];
                    // Each pass adds the count just read, so the loop ends once exactly the
                    // announced length has arrived.
                    for (int off = 0; off < body.length; off += in.read(body, off, body.length - off)) {
                    }
                    OutputStream toGateway = gw.getOutputStream();
                    toGateway.write(new byte[] {(byte) hi, (byte) lo});
                    toGateway.write(body);
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    // The reply is gathered until the gateway's side of the connection ends.
                    for (int n; (n = gw.getInputStream().read(b)) > 0; ) {
                        reply.write(b, 0, n);
                    }
                    byte[] r = reply.toByteArray();
                    OutputStream toTill = till.getOutputStream();
                    // Five bytes, a 200 ms pause, then the rest, so processPayment has to keep
                    // reading across the two writes.
                    toTill.write(r, 0, 5);
                    toTill.flush();
                    Thread.sleep(200);
                    toTill.write(r, 5, r.length - 5);
                    toTill.flush();
                    // The till's connection stays open for 8 seconds after the reply, so the till
                    // can't wait for end of stream to find where the reply stops.
                    Thread.sleep(8000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // As a daemon, the relay thread can't keep the JVM alive after the test ends.
            pieces.setDaemon(true);
            pieces.start();
            Map<String, String> pay = request(root, "1001", "A", "ORDER1", "1234");
            pay.put("F1", "134567890123456789");
            Map<String, String> settings = config(gateway, "支付条码");
            // PORT now points at the relay, not at the gateway.
            settings.put("PORT", Integer.toString(relay.getLocalPort()));
            settings.put("TIMEOUT", "5");
            assertEquals("支付成功", PosPaymentGateway.processPayment(pay, settings).get("F1"));
        }
    }

    /**
     * Creates miyaapay/config, miyalog and miyareceitp; mkdirs and both mkdir calls must succeed.
     * miyaConfig turns on receipt printing, payConfig is empty, and printConfig names platforms 1
     * and 3.
     */
    private File configFiles() throws Exception {
        File root = folder.getRoot();
        File config = new File(root, "miyaapay/config");
        assertTrue(config.mkdirs() && new File(root, "miyaapay/miyalog").mkdir() && new File(root, "miyaapay/miyareceitp").mkdir());
        Files.write(new File(config, "miyaConfig.txt").toPath(), "printreceitp=1\n".getBytes());
        Files.write(new File(config, "payConfig.txt").toPath(), new byte[0]);
        Files.write(new File(config, "printConfig.txt").toPath(), "1=WeChat\n3=Alipay\n".getBytes());
        return root;
    }

    /**
     * The path ends with a separator, so file names can be appended to it directly.
     */
    private static Map<String, String> request(File root, String trcode, String type, String order, String fee) {
        Map<String, String> data = new HashMap<>();
        data.put("VERSION", "1.5");
        data.put("TRCODE", trcode);
        data.put("SAASID", "M001");
        data.put("NUMID", "S01");
        data.put("USERID", "P01");
        data.put("OPERATOR_ID", "0001");
        data.put("PAYMENTPLATFORM", "A");
        data.put("SERVEICETYPE", type);
        data.put("OUT_TRADE_NO", order);
        data.put("TOTAL_FEE", fee);
        data.put("F2", KEY);
        data.put("path", root.getAbsolutePath() + File.separator);
        return data;
    }

    /**
     * SUBJECT is the only field that differs between the payment and refund configs.
     */
    private static Map<String, String> config(MiyaGateway gateway, String subject) {
        Map<String, String> config = new HashMap<>();
        config.put("KEY", KEY);
        config.put("HOST", "127.0.0.1");
        config.put("PORT", Integer.toString(gateway.getPort()));
        config.put("TIMEOUT", "10");
        config.put("SUBJECT", subject);
        config.put("SAASID", "M001");
        return config;
    }
}
