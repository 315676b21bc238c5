package com.telnono.smartpos.hsjapos.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

public class StringUtil {
	/**
	 * 判断输入的字符串是否为空或非
	 */
	public static boolean isNullOrEmpty(String str) {
		return (null == str || "".equalsIgnoreCase(str.trim()) || "null"
				.equalsIgnoreCase(str.trim()));
	}

	/**
	 * 对象转换为字符串
	 */
	public static String toSafeString(Object o) {
		String res = "";
		try {
			res = String.valueOf(o);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 生成一个随机数字串
	 */
	public static String randomDigits() {
		String out = "";
		Random rd = new Random(System.currentTimeMillis());

		for (int i = 0; i < 5; i++) {
			out += rd.nextInt(100);
		}
		return out;
	}

	/**
	 * 安全字符串截取
	 */
	public static String safeSubstring(int begin, int last, String param) {
		if(null == param || last > (param.length()))
			return "-1";
		if (null != param && param.length() > 0) {
			param = param.substring(begin, last);
		} else {
			return "-1";
		}
		return param;
	}

	/**
	 * 转义单引号字符串中的值并进行URL编码. Backslashes are escaped before quotes, so the
	 * backslashes added for quotes are not doubled again: it's becomes it\'s, which URL-encodes to
	 * it%5C%27s. A null value becomes the text "null".
	 */
	public static String jsonValue(String value) {
		String escaped = String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
		try {
			return URLEncoder.encode(escaped, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a required charset, so this fallback is not reached in practice.
			return escaped;
		}
	}
}
