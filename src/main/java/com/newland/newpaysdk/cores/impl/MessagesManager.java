/*
 * Maps integer codes to fixed Chinese texts used for log lines and exception messages across the
 * SDK. The named codes in CODE mark request descriptions (1001–1004, 1007, 1008) and internal
 * faults (1000, 1005, 1006); the 10000-range codes report invalid request parameters, and the
 * 20000-range codes report signing and server-response failures. Only codes 10000 and 10001 use
 * the extra message argument.
 */
package com.newland.newpaysdk.cores.impl;

import android.text.TextUtils;

/**
 * The private constructor leaves only the static lookups usable from outside.
 */
public final class MessagesManager {

    /**
     * 消息码
     */
    public static class CODE {

        /**
         * 加密的key是null
         */
        public static final int CODE_MESSAGE_MD5_KEY_NULL = 1006;

        /**
         * 变量都未赋值
         */
        public static final int CODE_MESSAGE_VARIABLE_NULL = 1005;

        /**
         * 解析错误
         */
        public static final int CODE_PARSE_ERROR = 1000;

        /**
         * This code and the five below are the ones NldPaySDK logs at the start of its request
         * methods; 1005 and 1006 sit between them but name faults instead.
         */
        public static final int CODE_MESSAGE_PHONE_PAY = 1001;

        public static final int CODE_MESSAGE_POS_PAY = 1002;

        public static final int CODE_MESSAGE_REFUND_PAY = 1003;

        public static final int CODE_MESSAGE_QUERY_PAY = 1004;

        public static final int CODE_MESSAGE_ROLL_QUERY_PAY = 1007;

        public static final int CODE_MESSAGE_REVOKE = 1008;


    }

    private MessagesManager() {

    }

    public static String getMessage(int code) {
        // Passing null means codes 10000 and 10001 fall back to their bare text without a prefix.
        return getMessage(code, null);
    }

    public static String getMessage(int code, String message) {
        // Stays null for any code without a case, so callers get null rather than an empty string
        // for unknown codes.
        String result = null;

        // Case labels can mix the CODE constants and plain literals because each is a compile-time
        // int constant.
        switch (code) {
            case CODE.CODE_MESSAGE_VARIABLE_NULL:
                result = "变量都未赋值";
                break;

            // Code 0 is the only code that yields an empty string, distinct from the null returned
            // for unknown codes.
            case 0:
                result = "";
                break;

            case 10000:
                // The message names the offending parameter and becomes a prefix; for example
                // getMessage(10000, "key") gives "key参数null", while a null or empty message gives
                // just "参数null".
                result = (!TextUtils.isEmpty(message)) ? String.format("%s参数null", message) : "参数null";
                break;

            case 10001:
                // Same prefix rule as 10000: getMessage(10001, "amount") yields "amount参数非法".
                result = (!TextUtils.isEmpty(message)) ? String.format("%s参数非法", message) : "参数非法";
                break;
            // Thrown by NldPaySDK.checkPaymentsProvider when a request arrives before init.
            case 10002:
                result = "没有调用init方法";
                break;
            case 10007:
                result = "支付渠道有误";
                break;
            case 10008:
                result = "设备类型有误";
                break;
            case 10009:
                // No validation happens here; each text only states the rule for the code passed
                // in.
                result = "设备号格式有误，由字母或者数字组合，最大字符为8位";
                break;
            case 10003:
                result = "机构号格式有误，必须纯数字,最大位数为15";
                break;
            case 10004:
                result = "商户号格式有误，必须15位数字";
                break;
            case 10006:
                result = "时间格式有误，由1-15位数字组合";
                break;
            case 10010:
                result = "操作员格式有误，由字母或者数字组合,并且字符串的值不能是null,最大字符为6位";
                break;
            case 10011:
                result = "标题内容不能是null，最大字符为512位";
                break;
            case 10012:
                result = "订货订单号格式有误，由字母或者数字或者横线组合,并且字符串的值不能是null,最大字符为50位";
                break;
            case 10013:
                result = "优惠信息格式有误，字符串的值不能是null,最大字符为512位";
                break;
            case 10014:
                result = "附加信息格式有误，字符串的值不能是null，最大字符为512位";
                break;
            case 10015:
                result = "经度整数部分为0～180，必须输入1到5位小数";
                break;
            case 10016:
                result = "纬度整数部分为0～90，必须输入1到5位小数";
                break;
            case 10017:
                result = "支付码的最大长度是256";
                break;
            case 10018:
                result = "退款流水有误，最大长度是64位";
                break;
            case 10019:
                result = "查询流水有误，最大长度是64位";
                break;
            case 10020:
                result = "实付金额格式有误，金额最大位数是13";
                break;
            case 10021:
                result = "订单总金额格式有误，金额最大位数是13";
                break;
            case 10022:
                result = "退款金额格式有误，金额最大位数是13";
                break;
            case 10023:
                result = "商户单号格式有误，由字母或者数字或者横线组合,并且字符串的值不能是null,最大位数是64";
                break;
            case CODE.CODE_MESSAGE_PHONE_PAY:
                result = "请求商户主扫接口";
                break;
            case CODE.CODE_MESSAGE_POS_PAY:
                result = "请求客户主扫接口";
                break;
            case CODE.CODE_MESSAGE_QUERY_PAY:
                result = "请求订单查询接口";
                break;
            case CODE.CODE_MESSAGE_REFUND_PAY:
                result = "请求退款接口";
                break;
            case CODE.CODE_MESSAGE_REVOKE:
                result = "请求撤销订单接口";
                break;

            case CODE.CODE_MESSAGE_ROLL_QUERY_PAY:
                result = "请求轮询接口";
                break;
            case CODE.CODE_MESSAGE_MD5_KEY_NULL:
                result = "md5加签的key为空值";
                break;
            case CODE.CODE_PARSE_ERROR:
                result = "网络参数解析错误";
                break;
            case 20000:
                result = "获取客户端签名数据错误";
                break;
            case 20001:
                result = "响应的签名数据错误";
                break;
            case 20003:
                result = "服务器无响应";
                break;
        }

        // There is no default branch: any other code, including negatives, reaches this return
        // with null.
        return result;
    }

}
