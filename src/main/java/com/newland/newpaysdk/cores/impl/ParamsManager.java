/*
 * Each checkNew* method tests a public model field by field and throws NewPayRuntimeException at
 * the first failed rule, so a model that comes back has passed every check. getInit* methods copy
 * a checked model into its wire model, and getInitNew*Result methods copy a wire reply into the
 * public result. getSignValue is static and reads any bean by reflection, so the same routine
 * signs requests and recomputes reply signatures. The getCheckInit* methods turn an earlier wire
 * request into a QueryPay that asks for it by its tradeNo. The gateway address is one static value
 * shared by every caller.
 */
package com.newland.newpaysdk.cores.impl;

import android.text.TextUtils;

import com.newland.newpaysdk.cores.impl.MessagesManager.CODE;
import com.newland.newpaysdk.exceptions.NewPayRuntimeException;
import com.newland.newpaysdk.model.NldPhonePay;
import com.newland.newpaysdk.model.NldPhoneResult;
import com.newland.newpaysdk.model.NldPosPay;
import com.newland.newpaysdk.model.NldPosResult;
import com.newland.newpaysdk.model.NldQueryPay;
import com.newland.newpaysdk.model.NldQueryResult;
import com.newland.newpaysdk.model.NldRefundPay;
import com.newland.newpaysdk.model.NldRefundResult;
import com.newland.newpaysdk.model.NldRevoke;
import com.newland.newpaysdk.model.NldRevokeResult;
import com.newland.newpaysdk.model.inside.PhonePay;
import com.newland.newpaysdk.model.inside.PhoneResult;
import com.newland.newpaysdk.model.inside.PosPay;
import com.newland.newpaysdk.model.inside.PosResult;
import com.newland.newpaysdk.model.inside.QueryPay;
import com.newland.newpaysdk.model.inside.QueryResult;
import com.newland.newpaysdk.model.inside.RefundPay;
import com.newland.newpaysdk.model.inside.RefundResult;
import com.newland.newpaysdk.model.inside.Revoke;
import com.newland.newpaysdk.model.inside.RevokeResult;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Checks the public request models, converts them to the wire models and back, builds the
 * polling queries, signs, and holds the gateway address.
 */
public final class ParamsManager {

    /**
     * Gateway address the request names are appended to; NldPaySDK.setBaseUrl changes it.
     */
    private static String sBaseUrl = "https://gateway.payments.example/adpweb/ehpspos3/";

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    /**
     * Stored as given with no check, and because the field is static the new address applies to
     * every later request in the process.
     */
    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    /**
     * MD5 (upper-case hex) of "name=value&..." over the bean's non-empty fields sorted by name
     * (signValue left out), followed by "&key=" + key. Fields are the Gson names, so a reply is
     * checked over exactly what was received.
     */
    public static String getSignValue(Object bean, String key) throws IllegalAccessException {
        // The key is tested before any reflection, so a null or empty key fails at once with
        // NewPayRuntimeException.
        if (TextUtils.isEmpty(key)) {
            throw new NewPayRuntimeException(MessagesManager.getMessage(CODE.CODE_MESSAGE_MD5_KEY_NULL));
        }
        // TreeMap orders names by String.compareTo, so field declaration order has no effect; for
        // example total_amount sorts before tradeNo, since 'o' comes before 'r', and any
        // upper-case first letter would sort before every lower-case one.
        Map<String, String> values = new TreeMap<>();
        // Walks from the runtime class up to, but not including, Object, so the BaseRequest or
        // BaseResponse fields are signed along with the subclass's own; if two levels declare the
        // same name, the superclass value is put last and replaces the other when it is non-empty.
        for (Class<?> cls = bean.getClass(); cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // Static and transient fields are skipped, and so is signValue, so a signature
                // never covers itself and the signValue carried by a reply has no effect when the
                // reply is signed again here.
                if (field.isSynthetic() || (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0
                        || field.getName().equals("signValue")) {
                    continue;
                }
                // The fields are private, so Field.get would throw IllegalAccessException without
                // this call.
                field.setAccessible(true);
                Object value = field.get(bean);
                // Null and empty values are left out, so an optional field left unset, such as
                // subject, gives the same signature as a bean without that field.
                if (value != null && !TextUtils.isEmpty(value.toString())) {
                    values.put(field.getName(), value.toString());
                }
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // Worked example: a bean with amount "100" and orgNo "123" and nothing else set hashes the
        // text "amount=100&orgNo=123&key=" followed by the key.
        text.append("key=").append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02X on a byte prints its unsigned value as two upper-case hex digits, so -1
                // gives "FF" and 10 gives "0A"; the 16 digest bytes make a 32-character string.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers only have to handle
            // IllegalAccessException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Element 0 is the secret key.
     */
    public List<Object> checkInitParams(String key) {
        check(!TextUtils.isEmpty(key), MessagesManager.getMessage(10000, "key"));
        // Callers read the key by position, so it must stay at index 0.
        List<Object> params = new ArrayList<>();
        params.add(key);
        return params;
    }

    public NldPhonePay checkNewPhonePay(NldPhonePay pay) {
        // The null test comes first so no getter below runs on a null model; every check throws,
        // so later fields are not looked at once one fails.
        check(pay != null, MessagesManager.getMessage(10000, "NldPhonePay"));
        checkTerminal(pay.getOrgNo(), pay.getMercId(), pay.getTrmNo(), pay.getTxnTime());
        // String.matches must match the whole value: "A-01" passes, while "A_01", "" and 65
        // characters fail.
        check(matches(pay.getTradeNo(), "[A-Za-z0-9-]{1,64}"), MessagesManager.getMessage(10023));
        // Only 1 to 13 digits pass: "100" is accepted, while "1.00", "-5", "" and a 14-digit value
        // are rejected.
        check(matches(pay.getAmount(), "\\d{1,13}"), MessagesManager.getMessage(10020));
        check(matches(pay.getTotal_amount(), "\\d{1,13}"), MessagesManager.getMessage(10021));
        // authCode is required here and may be at most 256 characters long; a refund allows it to
        // be empty.
        check(!TextUtils.isEmpty(pay.getAuthCode()) && pay.getAuthCode().length() <= 256, MessagesManager.getMessage(10017));
        // The match is exact and case-sensitive, so "wxpay" or "WXPAY " fails.
        check(matches(pay.getPayChannel(), "WXPAY|ALIPAY"), MessagesManager.getMessage(10007));
        return pay;
    }

    public NldPosPay checkNewPosPay(NldPosPay pay) {
        check(pay != null, MessagesManager.getMessage(10000, "NldPosPay"));
        checkTerminal(pay.getOrgNo(), pay.getMercId(), pay.getTrmNo(), pay.getTxnTime());
        check(matches(pay.getTradeNo(), "[A-Za-z0-9-]{1,64}"), MessagesManager.getMessage(10023));
        check(matches(pay.getAmount(), "\\d{1,13}"), MessagesManager.getMessage(10020));
        check(matches(pay.getTotal_amount(), "\\d{1,13}"), MessagesManager.getMessage(10021));
        check(matches(pay.getPayChannel(), "WXPAY|ALIPAY"), MessagesManager.getMessage(10007));
        return pay;
    }

    public NldRefundPay checkNewRefundPay(NldRefundPay pay) {
        check(pay != null, MessagesManager.getMessage(10000, "NldRefundPay"));
        checkTerminal(pay.getOrgNo(), pay.getMercId(), pay.getTrmNo(), pay.getTxnTime());
        check(matches(pay.getTradeNo(), "[A-Za-z0-9-]{1,64}"), MessagesManager.getMessage(10023));
        // Same digit rule as a payment amount, but a failure reports message 10022.
        check(matches(pay.getAmount(), "\\d{1,13}"), MessagesManager.getMessage(10022));
        // orderNo and logNo may each be null or empty, but any value given must be 1 to 64
        // characters with no line break, since "." does not match line terminators; one message
        // covers both fields.
        check(optional(pay.getOrderNo(), ".{1,64}") && optional(pay.getLogNo(), ".{1,64}"), MessagesManager.getMessage(10018));
        // An operator id, if given, is 1 to 6 letters or digits.
        check(optional(pay.getOprId(), "[A-Za-z0-9]{1,6}"), MessagesManager.getMessage(10010));
        check(optional(pay.getAuthCode(), ".{1,256}"), MessagesManager.getMessage(10017));
        return pay;
    }

    public NldRevoke checkNewRevoke(NldRevoke revoke) {
        check(revoke != null, MessagesManager.getMessage(10000, "NldRevoke"));
        checkTerminal(revoke.getOrgNo(), revoke.getMercId(), revoke.getTrmNo(), revoke.getTxnTime());
        check(matches(revoke.getTradeNo(), "[A-Za-z0-9-]{1,64}"), MessagesManager.getMessage(10023));
        // A revoke must name orderNo, unlike a refund, where it is optional.
        check(matches(revoke.getOrderNo(), ".{1,64}"), MessagesManager.getMessage(10001, "orderNo"));
        return revoke;
    }

    public NldQueryPay checkNewQueryPay(NldQueryPay query) {
        check(query != null, MessagesManager.getMessage(10000, "NldQueryPay"));
        checkTerminal(query.getOrgNo(), query.getMercId(), query.getTrmNo(), query.getTxnTime());
        // qryNo follows the same pattern as tradeNo, so any tradeNo accepted by a payment check is
        // also a valid qryNo.
        check(matches(query.getQryNo(), "[A-Za-z0-9-]{1,64}"), MessagesManager.getMessage(10019));
        return query;
    }

    public PhonePay getInitPhonePay(NldPhonePay p) {
        // PhonePay takes txnTime fourth, while NldPhonePay passes it after payChannel; every
        // argument is a String, so a swap here would still compile.
        return new PhonePay(p.getOrgNo(), p.getMercId(), p.getTrmNo(), p.getTxnTime(), p.getAmount(),
                p.getTotal_amount(), p.getAuthCode(), p.getPayChannel(), p.getTradeNo());
    }

    public PosPay getInitPosPay(NldPosPay p) {
        // PosPay also takes txnTime right after trmNo, unlike NldPosPay's constructor.
        return new PosPay(p.getOrgNo(), p.getMercId(), p.getTrmNo(), p.getTxnTime(), p.getAmount(),
                p.getTotal_amount(), p.getPayChannel(), p.getTradeNo());
    }

    public RefundPay getInitRefundPay(NldRefundPay p) {
        return new RefundPay(p.getOrgNo(), p.getMercId(), p.getTrmNo(), p.getTxnTime(), p.getOrderNo(),
                p.getLogNo(), p.getOprId(), p.getTrmTyp(), p.getAuthCode(), p.getAmount(), p.getTradeNo());
    }

    public Revoke getInitRevoke(NldRevoke p) {
        return new Revoke(p.getOrgNo(), p.getMercId(), p.getTrmNo(), p.getTxnTime(), p.getOrderNo(), p.getTradeNo());
    }

    public QueryPay getInitQueryPay(NldQueryPay p) {
        return new QueryPay(p.getOrgNo(), p.getMercId(), p.getTrmNo(), p.getTxnTime(), p.getQryNo());
    }

    public NldPhoneResult getInitNewPhoneResult(PhoneResult r) {
        // Only these fields reach the caller; returnCode, sysTime, selOrderNo, subject, goodsTag
        // and attach stay on the wire reply, and result is copied without translation.
        return new NldPhoneResult(r.getResult(), r.getMessage(), r.getTradeNo(), r.getOrderNo(), r.getLogNo(),
                r.getAmount(), r.getTotal_amount());
    }

    public NldPosResult getInitNewPosResult(PosResult r) {
        // payCode is the one field specific to this reply.
        return new NldPosResult(r.getResult(), r.getMessage(), r.getTradeNo(), r.getPayCode());
    }

    public NldRefundResult getInitNewRefundResult(RefundResult r) {
        return new NldRefundResult(r.getResult(), r.getMessage(), r.getTradeNo(), r.getLogNo(), r.getAmount(),
                r.getTotal_amount());
    }

    public NldRevokeResult getInitNewRevokeResult(RevokeResult r) {
        return new NldRevokeResult(r.getResult(), r.getMessage(), r.getTradeNo(), r.getLogNo(), r.getAmount());
    }

    public NldQueryResult getInitNewQueryResult(QueryResult r) {
        return new NldQueryResult(r.getResult(), r.getMessage(), r.getTradeNo(), r.getOrderNo(), r.getLogNo(),
                r.getAmount(), r.getTotal_amount(), r.getPayChannel());
    }

    /**
     * Polling asks for the payment by its merchant order number.
     */
    public QueryPay getCheckInitQueryPay(PhonePay pay, PhoneResult result) {
        // Reuses the original request's terminal fields and txnTime, and its tradeNo becomes the
        // query's qryNo.
        return new QueryPay(pay.getOrgNo(), pay.getMercId(), pay.getTrmNo(), pay.getTxnTime(), pay.getTradeNo());
    }

    public QueryPay getCheckInitRefundPay(RefundPay pay) {
        // The query uses the refund's own tradeNo, not the orderNo or logNo of the payment being
        // refunded.
        return new QueryPay(pay.getOrgNo(), pay.getMercId(), pay.getTrmNo(), pay.getTxnTime(), pay.getTradeNo());
    }

    public QueryPay getCheckInitRevoke(Revoke revoke) {
        // As with refunds, the revoke is polled by its own tradeNo rather than the payment's
        // orderNo.
        return new QueryPay(revoke.getOrgNo(), revoke.getMercId(), revoke.getTrmNo(), revoke.getTxnTime(),
                revoke.getTradeNo());
    }

    /**
     * Rules shared by every request: orgNo 1 to 15 digits, mercId exactly 15 digits, trmNo 1 to 8
     * letters or digits, txnTime 1 to 15 digits, so a 13-digit millisecond time fits.
     */
    private static void checkTerminal(String orgNo, String mercId, String trmNo, String txnTime) {
        check(matches(orgNo, "\\d{1,15}"), MessagesManager.getMessage(10003));
        check(matches(mercId, "\\d{15}"), MessagesManager.getMessage(10004));
        check(matches(trmNo, "[A-Za-z0-9]{1,8}"), MessagesManager.getMessage(10009));
        check(matches(txnTime, "\\d{1,15}"), MessagesManager.getMessage(10006));
    }

    /**
     * Null gives false, so a required field that is missing fails its check.
     */
    private static boolean matches(String value, String regex) {
        return value != null && value.matches(regex);
    }

    /**
     * Null or empty gives true, and only a value that is present is tested against the pattern.
     */
    private static boolean optional(String value, String regex) {
        return TextUtils.isEmpty(value) || value.matches(regex);
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new NewPayRuntimeException(message);
        }
    }
}
