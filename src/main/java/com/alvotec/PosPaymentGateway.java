/*
 * Turns a point-of-sale request map into a framed message, optionally DES-encrypted, for a payment
 * host, sends it over a socket and prints a receipt from the decoded reply. processPayment drives
 * the whole flow. It reads key=value settings from miyaConfig.txt, payConfig.txt and
 * printConfig.txt under a base directory and rewrites the request's routing fields. It then calls
 * sendMessage, which encodes the packet through PacketCodec, adds a checksum and a hex length
 * prefix, and hands the bytes to SocketClient through encryptToHex. The reply hex is decoded back
 * into a map, logged, optionally given readable F1 texts and rendered to receitp.txt, with
 * progress appended as timestamped lines to miyalog/log.log.
 */
package com.alvotec;

import java.awt.Label;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * All members are static, so every call shares the same derived log, config and receipt files; two
 * processPayment calls with the same base directory append to the same log.log and receitp.txt.
 */
public class PosPaymentGateway {

	private static Label infoLabel1;
	private static Label infoLabel2;
	private static Label infoLabel3;
	private static Label infoLabel4;
	private static JFrame mainFrame;
	private static JTextField amountField;
	private static JTextField outTradeNoField;
	private static JTextField hostField;
	private static JTextField portField;
	private static JTextField timeoutField;
	private static JTextField keyField;
	private static JTextField saasIdField;
	private static JTextField subjectField;
	private static JTextField userIdField;
	private static JTextField numIdField;
	private static JTextField operatorIdField;
	private static JTextField traceCodeField;
	private static JTextField pathField;
	private static JTextField versionField;
	private static Label resultLabel1;
	private static Label resultLabel2;
	private static Label resultLabel3;
	private static Label resultLabel4;
	private static Label resultLabel5;
	private static Label resultLabel6;
	private static Label resultLabel7;
	private static Label resultLabel8;
	private static Label resultLabel9;
	private static Label resultLabel10;
	/**
	 * Path separator of the running JVM, joined into every config, log and receipt path this class
	 * builds.
	 */
	static String fileSeparator = System.getProperty("file.separator");

	public PosPaymentGateway() {
		super();

	}

	/**
	 * Hex-encodes the bytes of s in the platform default charset, two uppercase digits per byte,
	 * high nibble first; "A" (byte 0x41) gives "41". sendMessage uses it both to append the F2
	 * value to the message and to find that same text again when removing it from the log line, so
	 * both calls must produce identical strings.
	 */
	public static String toHexString(String s) {

		String str = "0123456789ABCDEF";
		char[] hexs = str.toCharArray();
		StringBuffer sb = new StringBuffer("");
		byte[] bs = s.getBytes();
		int bit;

		for (int i = 0; i < bs.length; i++) {
			// The mask keeps only the high nibble of the sign-extended byte, so a negative byte
			// such as 0xC8 (-56) still yields index 12, 'C', rather than a negative index.
			bit = (bs[i] & 0x0f0) >> 4;
			sb.append(hexs[bit]);
			bit = bs[i] & 0x0f;
			sb.append(hexs[bit]);

		}

		return sb.toString();
	}

	/**
	 * Same hex encoding for raw bytes, returning null for a null array; encryptToHex uses it to
	 * turn a socket reply into the hex text that processPayment passes to
	 * PacketCodec.decodePacket.
	 */
	public static String toHexString(byte[] b) {

		if (b == null)
			return null;

		StringBuffer sb = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append("0123456789ABCDEF".charAt((b[i] & 0xf0) >> 4));
			sb.append("0123456789ABCDEF".charAt((b[i] & 0xf) >> 0));
		}
		return sb.toString();
	}

	/**
	 * Sends data to host:port through SocketClient.sendAndReceive with the given timeout and
	 * hex-encodes whatever bytes come back; it performs no encryption itself. A null reply is
	 * passed on as null, and processPayment treats a null decoded map as a communication failure.
	 */
	private static String encryptToHex(byte[] data, String host, int port,
			int timeout) {

		byte[] bytes = SocketClient.sendAndReceive(host, port, data, timeout);

		if (bytes == null)
			return null;
		else
			return toHexString(bytes);

	}

	/**
	 * Builds and sends one request frame. F2 is read first and then set to null in objMap, so
	 * PacketCodec encodes the other fields and the F2 text is appended after them as "3E20" plus
	 * its hex form. objMap must hold a non-null F2 or toString throws NullPointerException;
	 * processPayment fills it from the key setting or from KEY in mapconfig.
	 */
	public static String sendMessage(Map<String, String> objMap,
			Map<String, String> configMap, String host, int port, int timeout,
			String path) throws IOException {
		String commCode = objMap.get("F2").toString();
		objMap.put("F2", null);
		String message = PacketCodec.encodePacket(objMap).toString();
		message += "3E20" + toHexString(commCode);

		// The checksum covers only the encoded message, not the fixed prefix in front of it, and
		// is computed before the length prefix exists.
		String send = "60001300003330303000" + message
				+ XorChecksum.toHexString(XorChecksum.checksum(hexToBytes(message)));

		// The length counts bytes, two hex digits each, of prefix, message and checksum, excluding
		// the length field itself, and is left-padded to four hex digits: a 46-digit body is 23
		// bytes, "17", sent as "0017". A body over 0xFFFF bytes would give more than four digits,
		// since nothing truncates it.
		String Len = Integer.toHexString(send.length() / 2).toUpperCase();
		int i = 4 - Len.length();
		for (int j = 0; j < i; j++) {
			Len = "0" + Len;
		}
		send = Len + send;

		// The log is path/miyalog/log.log opened in append mode; UTF8BM=1 selects UTF-8, anything
		// else GBK, the same rule every log writer in processPayment follows.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		String str = path + fileSeparator + "miyalog" + fileSeparator
				+ "log.log";
		BufferedWriter bw = null;
		if(configMap.get("UTF8BM") != null && configMap.get("UTF8BM").equals("1")){	
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str, true), "UTF-8"));			
		}else{
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str, true), "GBK"));			
		}		
		// The hex form of the F2 text is removed from the logged frame so that value does not
		// appear in the log.
		bw.write(now + "发送[" + host + "," + port + "," + timeout
				+ "]十六进制报文" + send.replace(toHexString(commCode), "") + "\r\n");
		bw.close();
		// When ismustdes is 1 the whole frame, length prefix included, is encrypted with the bytes
		// of the 3deskey setting as the DES key; that setting must then exist, or toString throws.
		byte[] byteArray = hexToBytes(send);
		if ("1".equals(configMap.get("ismustdes"))) {
			byteArray = desEncryptBytes(configMap.get("3deskey")
					.toString(), byteArray);
		}
		return encryptToHex(byteArray, host, port, timeout);

	}

	/**
	 * Encrypts the default-charset bytes of info under a DES key built directly from the given
	 * bytes, using the provider's default mode and padding for "DES". Any failure, including a key
	 * the cipher rejects at init, prints the stack trace and returns null instead of throwing.
	 */
	public static byte[] desEncrypt(byte[] key, String info) {
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(key, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			return cipher.doFinal(info.getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Byte-array counterpart used by sendMessage; the key is the default-charset bytes of the
	 * string, and any failure is printed and gives null.
	 */
	private static byte[] desEncryptBytes(String key, byte[] data) {
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * rootPath is concatenated directly with "config", so it must already end with a separator, as
	 * the base directories built in processPayment do; "C:\miyajpos\miyaapay\" checks
	 * "C:\miyajpos\miyaapay\config\miyaConfig.txt".
	 */
	public static boolean configExists(String rootPath) {
		String miyaConfigPath = rootPath + "config" + fileSeparator
				+ "miyaConfig.txt";
		File mc = new File(miyaConfigPath);
		return mc.exists();
	}

	/**
	 * Runs one transaction end to end and returns the decoded reply map, or a map with RETCODE
	 * "EE" and an F1 text when the config file is missing or no reply is decoded. mapobj is
	 * changed in place: TRCODE, PAYMENTPLATFORM, SERVEICETYPE, DYNAMIC_ID, VERSION and F2 may all
	 * be rewritten. mapconfig, when given, supplies the connection settings it names. Order
	 * matters: settings are read before routing, routing precedes the send, and printConfig.txt is
	 * read after the reply because its keys match the reply's PAYMENTPLATFORM.
	 */
	public static Map<String, String> processPayment(Map<String, String> mapobj, Map<String, String> mapconfig)
			throws IOException {
		// Replaces each of &, ", < and > in GOODSDETAIL with '#'. replaceAll takes a regex, but
		// none of these four characters is special in one, so each is replaced literally: "a&b<c"
		// becomes "a#b#c".
		if (mapobj != null && mapobj.get("GOODSDETAIL") != null) {
			String[] f1sdarray = {"&", "\"", "<", ">"};
			String f1s = mapobj.get("GOODSDETAIL").toString();
			for (int i = 0; i < f1sdarray.length; i++) {
				if (f1s.indexOf(f1sdarray[i]) > -1) {
					f1s = f1s.replaceAll(f1sdarray[i], "#");
				}
			}
			mapobj.put("GOODSDETAIL", f1s);
		}
		// Default base directory; every config, log and receipt path below is derived from it,
		// ending with a separator.
		String str = "C:" + fileSeparator + "miyajpos" + fileSeparator
				+ "miyaapay" + fileSeparator;
		String str1 = str + "miyalog" + fileSeparator + "log.log";
		String miyaConfigPath = str + "config" + fileSeparator
				+ "miyaConfig.txt";
		String printConfigPath = str + "config" + fileSeparator
				+ "printConfig.txt";
		String payConfigPath = str + "config" + fileSeparator
				+ "payConfig.txt";
		// A caller-supplied path replaces the default base. It is joined directly with "miyaapay",
		// so it must end with a separator, and the entry is set to null in mapobj once read.
		if (mapobj.get("path") != null) {
			String paths = mapobj.get("path").toString();
			mapobj.put("path", null);
			str = paths + "miyaapay" + fileSeparator;
			str1 = str + "miyalog" + fileSeparator + "log.log";
			miyaConfigPath = str + "config" + fileSeparator + "miyaConfig.txt";
			printConfigPath = str + "config" + fileSeparator
					+ "printConfig.txt";
			payConfigPath = str + "config" + fileSeparator
					+ "payConfig.txt";
		}
		// Without miyaConfig.txt nothing else runs: no log line is written and the returned map
		// carries RETCODE EE with an error text in F1.
		if (!configExists(str)) {
			Map<String, String> receipt = new HashMap<String, String>();
			receipt.put("RETCODE", "EE");
			receipt.put("F1", "配置文件路径不正确！");
			return receipt;
		}

		File file = new File(miyaConfigPath);
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;//用于包装InputStreamReader,提高处理性能。因为BufferedReader有缓冲的，而InputStreamReader没有。
		Map<String, String> configMap = new HashMap<String, String>();
		// Read errors are swallowed by the empty catch, so configMap may be partly filled or
		// empty, and the later toString calls on required keys then throw.
		try {
			String data = null;
			fis = new FileInputStream(file);//FileInputStream
			// 从文件系统中的某个文件中获取字节
			isr = new InputStreamReader(fis, "GBK");//InputStreamReader 是字节流通向字符流的桥梁,
			br = new BufferedReader(isr);//从字符输入流中读取文件中的内容,封装了一个new InputStreamReader的对象,
			while ((data = br.readLine()) != null) {
				// A line containing '#' anywhere is skipped, and a line is kept only when split on
				// '=' gives exactly two parts. "port=9000" is kept, while "a=b=c" and "port=" are
				// ignored, since split drops the trailing empty part. A later duplicate key
				// overwrites an earlier one.
				if (data.indexOf("#") == -1) {
					String[] zfpzArr = data.split("=");
					if (zfpzArr != null && zfpzArr.length == 2) {
						configMap.put(zfpzArr[0], zfpzArr[1]);
					}

				}
			}
		} catch (Exception e) {

		} finally {
			br.close();
			isr.close();
			fis.close();
		}
		String now1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		BufferedWriter bw = null;
		if(configMap.get("UTF8BM") != null && configMap.get("UTF8BM").equals("1")){	
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str1, true), "UTF-8"));			
		}else{
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str1, true), "GBK"));			
		}
		// The request is logged from a copy with F2 removed, so the caller's map keeps its F2
		// while the log leaves it out.
		Map<String, String> inLog = new HashMap<String, String>(mapobj);
		inLog.remove("F2");
		bw.write(now1 + "接收pos业务报文:" + inLog.toString() + "\r\n");
		if (mapconfig != null) {
			bw.write(now1 + "接收pos配置报文:" + mapconfig.toString() + "\r\n");
		}
		bw.flush();
		bw.close();
		// These defaults only survive when mapconfig is given but lacks HOST, PORT or TIMEOUT:
		// host stays null and port and timeout stay 0, because that branch does not consult the
		// file values.
		int timeout = 0;
		int port = 0;
		String host = null;

		// With no mapconfig, saasid, key, host, port, timeout and receipttitle must all be in
		// miyaConfig.txt. A missing one makes toString throw NullPointerException, and a
		// non-numeric port or timeout makes parseInt throw NumberFormatException.
		if (mapconfig == null) {
			mapobj.put("SAASID", configMap.get("saasid").toString());
			mapobj.put("F2", configMap.get("key").toString());
			host = configMap.get("host").toString();
			port = Integer.parseInt(configMap.get("port").toString());
			timeout = Integer.parseInt(configMap.get("timeout").toString());
			mapobj.put("SUBJECT", configMap.get("receipttitle").toString());
		} else {
			// Only keys present in mapconfig are applied; an absent SAASID, KEY or SUBJECT leaves
			// whatever mapobj already held.
			if (mapconfig.get("SAASID") != null) {
				mapobj.put("SAASID", mapconfig.get("SAASID").toString());
			}
			if (mapconfig.get("KEY") != null) {
				mapobj.put("F2", mapconfig.get("KEY").toString());
			}
			if (mapconfig.get("HOST") != null) {
				host = mapconfig.get("HOST").toString();
			}
			if (mapconfig.get("TIMEOUT") != null) {
				timeout = Integer.parseInt(mapconfig.get("TIMEOUT").toString());
			}
			if (mapconfig.get("PORT") != null) {
				port = Integer.parseInt(mapconfig.get("PORT").toString());
			}
			if (mapconfig.get("SUBJECT") != null) {
				mapobj.put("SUBJECT", mapconfig.get("SUBJECT").toString());
			}
		}
		// With test=1 the store, POS and operator identifiers come from the marketid, userid and
		// operator_id settings, overriding the request; all three must then be present.
		if ("1".equals(configMap.get("test"))) {
			mapobj.put("NUMID", configMap.get("marketid").toString());
			mapobj.put("USERID", configMap.get("userid").toString());
			mapobj.put("OPERATOR_ID", configMap.get("operator_id").toString());
		}
		// OPERATOR_ID is never null after this point, which the receipt header and the 8902
		// mapping below rely on.
		if (mapobj.get("OPERATOR_ID") == null) {
			mapobj.put("OPERATOR_ID", "001");
		}
		// A TRCODE of 91, 92 or 45 clears tflag and skips the platform routing entirely, so the
		// request's own codes are sent.
		String[] tcs = { "91", "92", "45" };
		boolean tflag = true;
		for (int i = 0; i < tcs.length; i++) {
			if (tcs[i].equals(mapobj.get("TRCODE"))) {
				tflag = false;
			}
		}

		// payConfig.txt is read with the same line rules as miyaConfig.txt. Its keys are either
		// "lo,hi" code ranges or single codes, matched against the first two digits of F1. A
		// missing or unreadable file leaves zfptMap empty, which sends every routed request to the
		// generic 1001 fallback.
		String zfpt1 = payConfigPath;

		File file1 = new File(zfpt1);
		FileInputStream fis1 = null;
		InputStreamReader isr1 = null;
		BufferedReader br1 = null;
		Map<String, String> zfptMap = new HashMap<String, String>();
		try {
			String data1 = null;
			fis1 = new FileInputStream(file1);
			isr1 = new InputStreamReader(fis1, "GBK");
			br1 = new BufferedReader(isr1);
			while ((data1 = br1.readLine()) != null) {
				if (data1.indexOf("#") == -1) {
					String[] zfpzArr = data1.split("=");
					if (zfpzArr != null && zfpzArr.length == 2) {
						zfptMap.put(zfpzArr[0], zfpzArr[1]);
					}

				}
			}
		} catch (Exception e) {

		} finally {
			if (br1 != null) {
				br1.close();
			}
			if (isr1 != null) {
				isr1.close();
			}
			if (fis1 != null) {
				fis1.close();
			}
		}
		// Routing needs zfzdqf=1, SERVEICETYPE "1" or "A" and a non-null F1. VERSION defaults to
		// "1.0"; a VERSION of "1.5" skips the table and goes straight to the generic 1001 request.
		if (tflag) {
			if (mapobj.get("VERSION") == null) {
				mapobj.put("VERSION", "1.0");
			}
			if ("1".equals(configMap.get("zfzdqf"))
					&& ("1".equals(mapobj.get("SERVEICETYPE")) || "A"
							.equals(mapobj.get("SERVEICETYPE")))
					&& mapobj.get("F1") != null) {

				if (!"1.5".equals(mapobj.get("VERSION"))) {
					// iCode is the first two characters of F1 read as an integer, so F1 must be at
					// least two characters long and start with two digits; "2801234567890123"
					// gives 28.
					int iCode = Integer.parseInt(((String) mapobj.get("F1"))
							.substring(0, 2));
					boolean zfflag = false;

					Set<Map.Entry<String, String>> zfptSet = zfptMap.entrySet();

					// Entries are visited in HashMap order, which is unspecified, and the first
					// match breaks out; if two entries could match the same iCode, which one wins
					// does not follow the order of lines in the file.
					for (Map.Entry<String, String> mes : zfptSet) {
						String msar = mes.getKey().toString();
						// Keys longer than two characters are ranges and must be "lo,hi" with both
						// bounds numeric; shorter keys are parsed as a single code. Key "10,15"
						// with value "1" and an F1 starting "13" yields TRCODE 8901 on platform 1.
						if (msar.length() > 2) {
							String[] msarray = msar.split(",");
							if (iCode >= Integer.parseInt(msarray[0])
									&& iCode <= Integer.parseInt(msarray[1])) {
								// The range's value picks the platform. Values G and 8 also need
								// F1 of exactly 16 or 18 characters; otherwise, like an unknown
								// value, the entry is passed over and the loop goes on.
								if (zfptMap.get(msar).equals("1")) {
									mapobj.put("TRCODE", "8901");
									mapobj.put("PAYMENTPLATFORM", "1");
									mapobj.put("PRODUCT_CODE", "1000");
									mapobj.put("SERVEICETYPE", "1");
									mapobj.put("GOODSDETAIL", null);
									zfflag = true;
									break;
								} else if (zfptMap.get(msar).equals("5")) {
									mapobj.put("TRCODE", "9001");
									mapobj.put("PAYMENTPLATFORM", "5");
									mapobj.put("SERVEICETYPE", "1");
									// DYNAMIC_ID is copied from F1 before F1 is set to null, so
									// the scanned value is kept in the request.
									mapobj.put("DYNAMIC_ID",
											mapobj.get("F1"));
									mapobj.put("PRODUCT_CODE", "x");
									mapobj.put("DYNAMIC_ID_TYPE", "x");
									mapobj.put("SUBJECT", "x");
									mapobj.put("F1", null);
									mapobj.put("GOODSDETAIL", null);
									zfflag = true;
									break;
								} else if (zfptMap.get(msar).equals("6")) {
									mapobj.put("TRCODE", "9101");
									mapobj.put("PAYMENTPLATFORM", "6");
									mapobj.put("SERVEICETYPE", "1");
									mapobj.put("GOODSDETAIL", null);
									zfflag = true;
									break;
								} else if (zfptMap.get(msar).equals("G")
										&& ((String) mapobj.get("F1"))
												.length() == 16) {
									mapobj.put("TRCODE", "7001");
									mapobj.put("PAYMENTPLATFORM", "G");
									mapobj.put("SERVEICETYPE", "1");
									mapobj.put("DYNAMIC_ID", mapobj.get("F1"));
									// isgoodsdetail must be present in miyaConfig.txt here. With
									// value 1 the sanitized GOODSDETAIL moves into F1, otherwise
									// F1 is cleared; GOODSDETAIL itself is nulled afterwards.
									if ("1".equals(configMap.get("isgoodsdetail").toString())) {
										mapobj.put("F1", mapobj.get("GOODSDETAIL"));
									} else {
										mapobj.put("F1", null);
									}									
									mapobj.put("GOODSDETAIL", null);
									zfflag = true;
									break;
								} else if (zfptMap.get(msar).equals("8")
										&& ((String) mapobj.get("F1"))
												.length() == 18) {
									mapobj.put("TRCODE", "9401");
									mapobj.put("PAYMENTPLATFORM", "8");
									mapobj.put("SERVEICETYPE", "1");
									mapobj.put("DYNAMIC_ID", mapobj.get("F1"));
									mapobj.put("GOODSDETAIL", null);
									zfflag = true;
									break;
								}
							}
						} else if (iCode == Integer.parseInt(msar)) {
							if (iCode == 31) {
								mapobj.put("TRCODE", "9501");
								mapobj.put("PAYMENTPLATFORM", "4");
								mapobj.put("SERVEICETYPE", "1");
								mapobj.put("GOODSDETAIL", null);
								mapobj.put("DYNAMIC_ID",
										mapobj.get("F1"));
								zfflag = true;
								break;
							} else if (iCode == 28) {
								mapobj.put("TRCODE", "8801");
								mapobj.put("PAYMENTPLATFORM", "3");
								mapobj.put("SERVEICETYPE", "1");
								mapobj.put("DYNAMIC_ID",
										mapobj.get("F1"));
								if ("1".equals(configMap.get("isgoodsdetail").toString())) {
									mapobj.put("F1", mapobj.get("GOODSDETAIL"));
								} else {
									mapobj.put("F1", null);
								}	
								mapobj.put("GOODSDETAIL", null);
								zfflag = true;
								break;
							} else if (iCode == 23) {
								mapobj.put("TRCODE", "9201");
								mapobj.put("PAYMENTPLATFORM", "7");
								mapobj.put("SERVEICETYPE", "1");
								mapobj.put("GOODSDETAIL", null);
								mapobj.put("DYNAMIC_ID",
										mapobj.get("F1"));
								zfflag = true;
								break;
							} else if (iCode == 18) {
								// For code 18 the defaultjd setting, which must be present,
								// chooses between TRCODE 9701 on platform C and 9601 on platform
								// A.
								if ("1".equals(configMap.get("defaultjd").toString())) {
									mapobj.put("TRCODE", "9701");
									mapobj.put("PAYMENTPLATFORM", "C");
									mapobj.put("SERVEICETYPE", "1");
									mapobj.put("DYNAMIC_ID",
											mapobj.get("F1"));
								} else {
									mapobj.put("TRCODE", "9601");
									mapobj.put("PAYMENTPLATFORM", "A");
									mapobj.put("SERVEICETYPE", "1");
									mapobj.put("DYNAMIC_ID",
											mapobj.get("F1"));
								}
								mapobj.put("GOODSDETAIL", null);
								zfflag = true;
								break;
							}
							
						}
					}

					// If no table entry matched, the request becomes a generic version 1.5
					// payment: TRCODE 1001, platform A, SERVEICETYPE A, the scanned F1 in
					// DYNAMIC_ID, and F1 holding GOODSDETAIL only when isgoodsdetail is 1.
					if (!zfflag) {
						mapobj.put("VERSION", "1.5");
						mapobj.put("TRCODE", "1001");
						mapobj.put("PAYMENTPLATFORM", "A");
						mapobj.put("PRODUCT_CODE", "1000");
						mapobj.put("SERVEICETYPE", "A");
						mapobj.put("DYNAMIC_ID",
								mapobj.get("F1"));
						mapobj.put("F1", null);
						if ("1".equals(configMap.get("isgoodsdetail").toString())) {
							mapobj.put("F1", mapobj.get("GOODSDETAIL"));
						}	
						mapobj.put("GOODSDETAIL", null);
					}
				} else {
					// The same generic 1001 request for callers that already sent VERSION 1.5,
					// whose VERSION is left unchanged.
					mapobj.put("TRCODE", "1001");
					mapobj.put("PAYMENTPLATFORM", "A");
					mapobj.put("PRODUCT_CODE", "1000");
					mapobj.put("SERVEICETYPE", "A");
					mapobj.put("DYNAMIC_ID",
							mapobj.get("F1"));
					mapobj.put("F1", null);
					if ("1".equals(configMap.get("isgoodsdetail").toString())) {
						mapobj.put("F1", mapobj.get("GOODSDETAIL"));
					}	
					mapobj.put("GOODSDETAIL", null);
				}

			}
		}

		// Here SERVEICETYPE carries a four-digit request code from the caller. With refundzdqf=1,
		// 8902 becomes TRCODE 8902 on platform 1 with SERVEICETYPE 3. Since OPERATOR_ID is always
		// set by now, the copy into DYNAMIC_ID_TYPE and DYNAMIC_ID happens whenever TOTAL_FEE is
		// present.
		if ("1".equals(configMap.get("refundzdqf"))
				&& "8902".equals(mapobj.get("SERVEICETYPE"))) {
			mapobj.put("TRCODE", "8902");
			mapobj.put("PAYMENTPLATFORM", "1");
			mapobj.put("SERVEICETYPE", "3");
			if (mapobj.get("OPERATOR_ID") != null
					&& mapobj.get("TOTAL_FEE") != null) {
				mapobj.put("DYNAMIC_ID_TYPE", mapobj.get("OPERATOR_ID"));
				mapobj.put("DYNAMIC_ID", mapobj.get("TOTAL_FEE"));
			}
		}

		// 8904 depends on zfzdqf, whereas 8902, 8903 and 8905 depend on refundzdqf; 8904 maps to
		// SERVEICETYPE 2, 8903 to 5 and 8905 to 4.
		if ("1".equals(configMap.get("zfzdqf"))
				&& "8904".equals(mapobj.get("SERVEICETYPE"))) {
			mapobj.put("TRCODE", "8904");
			mapobj.put("PAYMENTPLATFORM", "1");
			mapobj.put("SERVEICETYPE", "2");
		}
		if ("1".equals(configMap.get("refundzdqf"))
				&& "8903".equals(mapobj.get("SERVEICETYPE"))) {
			mapobj.put("TRCODE", "8903");
			mapobj.put("PAYMENTPLATFORM", "1");
			mapobj.put("SERVEICETYPE", "5");
		}
		if ("1".equals(configMap.get("refundzdqf"))
				&& "8905".equals(mapobj.get("SERVEICETYPE"))) {
			mapobj.put("TRCODE", "8905");
			mapobj.put("PAYMENTPLATFORM", "1");
			mapobj.put("SERVEICETYPE", "4");
		}
		// Applies to any request whose TRCODE is 8801, whether the routing above set it or the
		// caller did.
		if ("8801".equals(mapobj.get("TRCODE"))) {
			mapobj.put("DYNAMIC_ID_TYPE", "barcode");
			mapobj.put("PRODUCT_CODE", "BARCODE_PAY_OFFLINE");
		}
		// With fzfqf=1 the 89xx codes become version 1.5 codes on platform A: 8902 to 1002/C, 8903
		// to 1003/E, 8904 to 1004/B, 8905 to 1005/D. Each rewrite leaves a 100x code that no later
		// check matches, so at most one applies.
		if (configMap.get("fzfqf") != null && configMap.get("fzfqf").equals("1")) {
			if (mapobj.get("TRCODE") != null
					&& (mapobj.get("TRCODE").equals("8902"))) {
				mapobj.put("VERSION", "1.5");
				mapobj.put("TRCODE", "1002");
				mapobj.put("PAYMENTPLATFORM", "A");
				mapobj.put("SERVEICETYPE", "C");
			}
			if (mapobj.get("TRCODE") != null
					&& (mapobj.get("TRCODE").equals("8903"))) {
				mapobj.put("VERSION", "1.5");
				mapobj.put("TRCODE", "1003");
				mapobj.put("PAYMENTPLATFORM", "A");
				mapobj.put("SERVEICETYPE", "E");
			}
			if (mapobj.get("TRCODE") != null
					&& (mapobj.get("TRCODE").equals("8904"))) {
				mapobj.put("VERSION", "1.5");
				mapobj.put("TRCODE", "1004");
				mapobj.put("PAYMENTPLATFORM", "A");
				mapobj.put("SERVEICETYPE", "B");
			}
			if (mapobj.get("TRCODE") != null
					&& (mapobj.get("TRCODE").equals("8905"))) {
				mapobj.put("VERSION", "1.5");
				mapobj.put("TRCODE", "1005");
				mapobj.put("PAYMENTPLATFORM", "A");
				mapobj.put("SERVEICETYPE", "D");
			}

		}
		// A lettered SERVEICETYPE forces its TRCODE no matter what set it, so a caller sending B,
		// C, D or E directly still gets 1004, 1002, 1005 or 1003.
		if ("B".equals(mapobj.get("SERVEICETYPE"))) {
			mapobj.put("TRCODE", "1004");
		}
		if ("C".equals(mapobj.get("SERVEICETYPE"))) {
			mapobj.put("TRCODE", "1002");
		}
		if ("D".equals(mapobj.get("SERVEICETYPE"))) {
			mapobj.put("TRCODE", "1005");
		}
		if ("E".equals(mapobj.get("SERVEICETYPE"))) {
			mapobj.put("TRCODE", "1003");
		}
		// Receipt path, used only if printing is enabled after the reply arrives.
		String receipitp = str + "miyareceitp" + fileSeparator + "receitp.txt";

		// Log rotation: the size comes from available() on a fresh stream over log.log. Past the
		// threshold, any existing config/log1.log is deleted and log.log is renamed to it, so one
		// previous log is kept and the next append starts a new log.log.
		File file2 = new File(str1);
		if (file2.exists()) {
			FileInputStream fis2 = new FileInputStream(file2);
			int sizeL = fis2.available();
			fis2.close();

			if (sizeL > 31457280L) {
				File file3 = new File(str + "config" + fileSeparator
						+ "log1.log");
				if (file3.exists()) {
					file3.delete();
				}
				file2.renameTo(new File(str + "config" + fileSeparator
						+ "log1.log"));

			}
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date());
		BufferedWriter bw1 = null;
		if(configMap.get("UTF8BM") != null && configMap.get("UTF8BM").equals("1")){	
			bw1 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str1, true), "UTF-8"));			
		}else{
			bw1 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str1, true), "GBK"));			
		}
		// The outgoing request is logged with host, port and timeout, again from a copy without
		// F2.
		Map<String, String> logMap = new HashMap<String, String>(mapobj);
		logMap.remove("F2");
		bw1.write(now + "发送[" + host + "," + port + "," + timeout + "]"
				+ logMap.toString() + "\r\n");
		bw1.flush();
		bw1.close();
		// sendMessage gets the base directory as its path, so its own frame log line is appended
		// under that directory's miyalog folder.
		String rst = sendMessage(mapobj, configMap, host, port, timeout, str);
		// decodePacket turns the reply hex back into a field map; a null result is handled below
		// as a communication failure.
		Map<String, String> ma = PacketCodec.decodePacket(rst);
		
	    // This writer is opened before the null check and closed on both branches that follow.
	    BufferedWriter bw2 = null;
	    if(configMap.get("UTF8BM") != null && configMap.get("UTF8BM").equals("1")){	
			bw2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str1, true), "UTF-8"));			
		}else{
			bw2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str1, true), "GBK"));			
		}
		// With fhxxhz=1 the reply's F1 gets readable text: a success code (00 or EB) with PAYWAIT
		// asks the user to wait. Any other code picks a payment, cancel or refund failure text,
		// first from RETMSG and otherwise from the reply's TRCODE: 1001/1004 payment, 1002/1005
		// refund, 1003 cancel.
		if(configMap.get("fhxxhz")!=null && configMap.get("fhxxhz").equals("1") && ma!=null){
			if(("00".equals(ma.get("RETCODE")) || "EB".equals(ma.get("RETCODE")))  && "PAYWAIT".equals(ma.get("RETMSG"))){
				ma.put("F1", "请等待用户支付确认！");
			}
			if(!("00".equals(ma.get("RETCODE")) || "EB".equals(ma.get("RETCODE")))){
				if("PAYFAIL".equals(ma.get("RETMSG"))){
					ma.put("F1", "支付失败！");
				}else if("CANCELFAIL".equals(ma.get("RETMSG"))){
					ma.put("F1", "撤销失败！");
				}else if("REFUNDFAIL".equals(ma.get("RETMSG"))){
					ma.put("F1", "退货失败！");
				}else if("1001".equals(ma.get("TRCODE")) || "1004".equals(ma.get("TRCODE"))){
					ma.put("F1", "支付失败！");
				}else if("1002".equals(ma.get("TRCODE")) || "1005".equals(ma.get("TRCODE"))){
					ma.put("F1", "退货失败！");
				}else if("1003".equals(ma.get("TRCODE"))){
					ma.put("F1", "撤销失败！");
				}
			}
		}
	    String now2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
		.format(new Date());
	    
	    // With no decoded reply the log records OUT_TRADE_NO and SAASID, and the caller gets
	    // RETCODE EE, a communication-error F1 and the OUT_TRADE_NO; no receipt is printed.
	    if(ma == null){
	    	bw2.write(now2
					+ "通信异常！或前置机无应答！商户订单号：" + mapobj.get("OUT_TRADE_NO")
					+ " 商户号：" + mapobj.get("SAASID") + "\r\n");
			bw2.close();
			Map<String, String> mab = new HashMap<String, String>();
			mab.put("RETCODE", "EE");
			mab.put("F1", "通信异常！");
			mab.put("OUT_TRADE_NO", mapobj.get("OUT_TRADE_NO"));
	    	return mab;
	    }else{
			bw2.write(now2 + "接收十六进制：" + rst + "\r\n");	    
			bw2.write(now2 + "接收参数：" + ma.toString() + "\r\n");	    
		    bw2.flush();
			bw2.close();
	    }
		

		// printConfig.txt maps platform codes to display names under the same line rules. A
		// missing file leaves the map empty, so transaction-type lines get no name.
		Map<String, String> map = new HashMap<String, String>();
		File file3 = new File(printConfigPath);
		FileInputStream fis3 = null;
		InputStreamReader isr2 = null;
		BufferedReader br2 = null;//用于包装InputStreamReader,提高处理性能。因为BufferedReader有缓冲的，而InputStreamReader没有。
		try {
			String data2 = null;
			fis3 = new FileInputStream(file3);//FileInputStream
			// 从文件系统中的某个文件中获取字节
			isr2 = new InputStreamReader(fis3, "GBK");//InputStreamReader 是字节流通向字符流的桥梁,
			br2 = new BufferedReader(isr2);//从字符输入流中读取文件中的内容,封装了一个new InputStreamReader的对象,
			while ((data2 = br2.readLine()) != null) {
				if (data2.indexOf("#") == -1) {
					String[] zfpzArr = data2.split("=");
					if (zfpzArr != null && zfpzArr.length == 2) {
						map.put(zfpzArr[0], zfpzArr[1]);
					}

				}
			}
		} catch (Exception e) {

		} finally {
			if (br2 != null) {
				br2.close();
			}
			if (isr2 != null) {
				isr2.close();
			}
			if (fis3 != null) {
				fis3.close();
			}
		}

		// Receipts are printed when printreceitp is 1 or absent; any other value returns the reply
		// without touching the receipt file.
		if("1".equals(configMap.get("printreceitp")) || configMap.get("printreceitp") == null ){
		File file1r = new File(receipitp);
		// Unless yxdy is 1 the file is deleted right after being ensured, and the append writer
		// below recreates it, so each call leaves only this transaction's receipt; with yxdy=1
		// receipts accumulate in one file.
		if(!file1r.exists()){
			file1r.createNewFile();
		}
		if(configMap.get("yxdy") == null || !("1".equals(configMap.get("yxdy")))){
			file1r.delete();
		}		
	    // The receipt goes through FileWriter in the platform default charset regardless of
	    // UTF8BM, while bwzdy appends receipt records to log.log in the log encoding.
	    BufferedWriter bwr1 = new BufferedWriter(
				new FileWriter(file1r, true));
		BufferedWriter bwzdy = null;
		try {
		if(configMap.get("UTF8BM") != null && configMap.get("UTF8BM").equals("1")){	
			bwzdy = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str1, true), "UTF-8"));			
		}else{
			bwzdy = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(str1, true), "GBK"));			
		}
		// Amounts arrive as integer cents in text and are divided by 100 and shown with two
		// decimals: TOTAL_FEE "1234" prints "12.34".
		DecimalFormat df = new DecimalFormat("0.00");
		if (ma != null) {
			String now3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date());
			// Replies with VERSION 1.5 are matched against the lettered request service types (A,
			// B, C, E) below; all other replies use the numeric ones (1 to 5) in the else branch.
			if ("1.5".equals(ma.get("VERSION"))) {
				if (configMap.get("receipttitle") != null&&!"92".equals(mapobj.get("TRCODE"))) {
					bwr1.write("      " + configMap.get("receipttitle").toString()
							+ "\r\n");
				}					
				if ("91".equals(mapobj.get("TRCODE")) || "Z".equals(ma.get("PAYMENTPLATFORM")) || "90".equals(mapobj.get("TRCODE"))) {
					bwr1.write("    会花券签购单\r\n");
				}					
				// TRCODE 92 requests get neither title nor merchant header. The header calls
				// toString on SAASID, NUMID, USERID and OPERATOR_ID, so all four must be in
				// mapobj.
				if(!"92".equals(mapobj.get("TRCODE"))){
				bwr1.write("商户存根联，请妥善保管！\r\n");
				bwr1.write("----------------------------\r\n");
				bwr1.write("商户编号: " + mapobj.get("SAASID").toString()
						+ "\r\n");
				bwr1.write("门店编号: " + mapobj.get("NUMID").toString() + "\r\n");
				bwr1.write("POS 编号: " + mapobj.get("USERID").toString() + "\r\n");
				bwr1.write("操作员号: " + mapobj.get("OPERATOR_ID").toString()
						+ "\r\n");
				bwr1.write("日期时间: " + now3 + "\r\n");
				bwr1.write("----------------------------\r\n");
				}
				// A payment receipt needs RETCODE 00 or EB, RETMSG PAYSUCCESS and a request
				// SERVEICETYPE of A or B.
				if ((("00".equals(ma.get("RETCODE")) || "EB".equals(ma.get("RETCODE"))) && "PAYSUCCESS".equals(ma.get("RETMSG"))) ) {
					if ("A".equals(mapobj.get("SERVEICETYPE"))||"B".equals(mapobj.get("SERVEICETYPE"))) {
						String PAYMENTPLATFORM3 = null;

						// The type label is the printConfig.txt name whose key equals the reply's
						// PAYMENTPLATFORM plus the consumption suffix; it stays null when the
						// reply has no platform or no key matches.
						if (ma.get("PAYMENTPLATFORM") != null) {
							Set<Map.Entry<String, String>> zfptSet = map.entrySet();
							for (Map.Entry<String, String> mes : zfptSet) {
								String msar = mes.getKey().toString();
								String sa = map.get(msar).toString();
								if (ma.get("PAYMENTPLATFORM").equals(msar)) {
									PAYMENTPLATFORM3 = sa + "-消费";
								}
							}
						}
						String totalfee = null;
						if (ma.get("TOTAL_FEE") != null) {
							totalfee = df.format(Double.valueOf(ma.get(
									"TOTAL_FEE").toString()) / 100);
						}
						String totalf2 = null;
						String netRF2 = null;
						String ysF2 = null;
						// F2 is read as bracketed, '|'-separated cents: paid amount, merchant
						// discount and other discount. Brackets are stripped before splitting, so
						// "[1000|200|50]" prints 10.00, 2.00 and 0.50. It must hold at least three
						// numeric fields.
						if (ma.get("F2") != null) {
							String F2 = ma.get("F2").toString();
							F2 = F2.trim();
							F2 = F2.replaceAll("\\[", "");
							F2 = F2.replaceAll("\\]", "");
							String[] F2array = F2.split("\\|");
							if (F2array[0] != null) {
								totalf2 = df.format(Double.valueOf(F2array[0])/100 );
							} else {
								totalf2 = "0";
							}
							if (F2array[1] != null) {
								netRF2 = df.format(Double.valueOf(F2array[1])/100 );
							} else {
								netRF2 = "0";
							}
							if (F2array[2] != null) {
								ysF2 = df.format(Double.valueOf(F2array[2])/100 );
							} else {
								ysF2 = "0";
							}
						} else {
							// Without F2 the reply gets a synthesized F2, which the caller also
							// sees in the returned map. A "0" is placed before the fee, so
							// TOTAL_FEE "500" gives "[0500|0|0|0|0|0]", and the paid line shows
							// the order total.
							netRF2 = "0";
							ysF2 = "0";
							if (ma.get("TOTAL_FEE") != null) {
								ma.put("F2",
										"[0"
												+ ma.get("TOTAL_FEE")
														.toString()
												+ "|0|0|0|0|0]");
							} else {
								ma.put("F2", "[0|0|0|0|0|0]");
							}
							totalf2 = totalfee;

						}
						bwr1.write("交易类型: " + PAYMENTPLATFORM3 + "\r\n");
						bwr1.write("订 单 号:\r\n" + mapobj.get("OUT_TRADE_NO")
								+ "\r\n");
						if (ma.get("TRADE_NO") != null) {
							bwr1.write("交 易 号:\r\n"
									+ ma.get("TRADE_NO") + "\r\n");
						}
							// Platform Z receipts show only the order amount and the first F2
							// value as a discount; other platforms show order, paid,
							// merchant-discount and other-discount lines.
							if (ma.get("PAYMENTPLATFORM").equals("Z")) {
								if (totalfee != null) {
									bwr1.write("订单金额: " + totalfee + "元\r\n");
								}
								bwr1.write("优惠金额: " + totalf2 + "元\r\n");
							} else {

								if (totalfee != null) {
									bwr1.write("订单金额: " + totalfee + "元\r\n");
								}
								bwr1.write("实扣金额: " + totalf2 + "元\r\n");
								bwr1.write("商户优惠金额: " + netRF2 + "元\r\n");
								bwr1.write("其它优惠金额: " + ysF2 + "元\r\n");

							}
						// Platform 3 replies add the reply's SUBJECT field as an account line.
						if ("3".equals(ma.get("PAYMENTPLATFORM")) && ma.get("SUBJECT") != null) {
							bwr1.write("支付宝账号: " + ma.get("SUBJECT").toString() + "\r\n");
						}						
						bwr1.write("\r\n\r\n");
						String now10 = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").format(new Date());
						// The log record separates platform Z receipts from ordinary payment
						// receipts and includes the whole reply map.
						if(ma.get("PAYMENTPLATFORM")!=null && "Z".equals(ma.get("PAYMENTPLATFORM"))){
						bwzdy.write(now10
								+ "会花券消费小票打印成功 接收参数："
								+ ma.toString() + "\r\n");
						}else{
						bwzdy.write(now10
								+ "支付小票打印成功 接收参数："
								+ ma.toString() + "\r\n");						
						}

					} 
				} else if((("00".equals(ma.get("RETCODE")) || "EB".equals(ma.get("RETCODE"))) && ("REFUNDSUCCESS".equals(ma
						.get("RETMSG")) || "CANCELSUCCESS".equals(ma
						.get("RETMSG"))||"PAYCANCEL".equals(ma
						.get("RETMSG"))))) {
					// Refund, cancel and PAYCANCEL replies print a refund receipt only for request
					// SERVEICETYPE C, E or B.
					if ("C".equals(mapobj.get("SERVEICETYPE"))||"E".equals(mapobj.get("SERVEICETYPE"))||"B".equals(mapobj.get("SERVEICETYPE"))) {
						String PAYMENTPLATFORM2 = null;
						Set<Map.Entry<String, String>> zfptSet = map.entrySet();
						for (Map.Entry<String, String> mes : zfptSet) {
							String msar = mes.getKey().toString();
							String sa = map.get(msar).toString();
							if (msar.equals(ma.get("PAYMENTPLATFORM"))) {
								PAYMENTPLATFORM2 = sa + "-退款";
							}
						}
						// The refund amount is negated by concatenating a plain double, not
						// through df, so TOTAL_FEE "1230" prints "-12.3" and "1200" prints
						// "-12.0".
						String totalfee2 = null;
						if (ma.get("TOTAL_FEE") != null) {
							double a = Double.parseDouble((String) ma
									.get("TOTAL_FEE")) / 100;
							totalfee2 = "-" + a;
						}

						bwr1.write("交易类型: " + PAYMENTPLATFORM2 + "\r\n");
						bwr1.write("订 单 号:\r\n" + mapobj.get("OUT_TRADE_NO")
								+ "\r\n");
						// Platform Z refunds show the trade number instead of the refund request
						// number and leave out the amount lines.
						if (ma.get("OUT_REQUEST_NO") != null&&!"Z".equals(ma.get("PAYMENTPLATFORM"))) {
							bwr1.write("退款单号:\r\n"
									+ ma.get("OUT_REQUEST_NO") + "\r\n");
						}
						if (ma.get("PAYMENTPLATFORM")!=null &&"Z".equals(ma.get("PAYMENTPLATFORM")) &&ma.get("TRADE_NO") != null) {
							bwr1.write("交易号:\r\n"
									+ ma.get("TRADE_NO") + "\r\n");
						}
						if (ma.get("PAYMENTPLATFORM")!=null &&!"Z".equals(ma.get("PAYMENTPLATFORM"))) {
							if (totalfee2 != null) {
								bwr1.write("订单金额: " + totalfee2 + "元\r\n");
							}
							bwr1.write("实扣金额: " + "0" + "元\r\n");
							bwr1.write("商户优惠金额: " + "0" + "元\r\n");
							bwr1.write("其它优惠金额: " + "0" + "元\r\n");
						}						

						bwr1.write("\r\n\r\n");
						String now20 = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").format(new Date());
						if(ma.get("PAYMENTPLATFORM")!=null &&"Z".equals(ma.get("PAYMENTPLATFORM"))){
							bwzdy.write(now20
									+ "会花券退款小票打印成功 接收参数："
									+ ma.toString() + "\r\n");
							}else{
						bwzdy.write(now20
									+ "退款小票打印成功 接收参数："
									+ ma.toString() + "\r\n");	
							}
					} 
				}else if("00".equals(ma.get("RETCODE")) && "OK".equals(ma.get("RETMSG"))){
					if("91".equals(ma.get("TRCODE"))){
						bwr1.write("交易类型: " + "会花券-消费" + "\r\n");
						bwr1.write("订 单 号:\r\n" + mapobj.get("OUT_TRADE_NO")
								+ "\r\n");
						if (ma.get("TRADE_NO") != null) {
							bwr1.write("交易号:\r\n"
									+ ma.get("TRADE_NO") + "\r\n");
						}
						if (ma.get("QR_CODE") != null) {
							bwr1.write("金额:\r\n"
									+ df.format(Double.valueOf(ma.get("QR_CODE").toString())/100) + "元\r\n");
						}
						bwzdy.write(now3
								+ "会花券小票打印成功 接收参数："
								+ ma.toString() + "\r\n");
					}
					else if("90".equals(ma.get("TRCODE")) ||"93".equals(ma.get("TRCODE")) ){
						bwr1.write("交易类型: " + "会花券-退货" + "\r\n");
						bwr1.write("订 单 号:\r\n" + mapobj.get("OUT_TRADE_NO")
								+ "\r\n");
						if (ma.get("TRADE_NO") != null) {
							bwr1.write("交易号:\r\n"
									+ ma.get("TRADE_NO") + "\r\n");
						}
						if (ma.get("QR_CODE") != null) {
							bwr1.write("金额:\r\n-"
									+ df.format(Double.valueOf(ma.get("QR_CODE").toString())/100) + "元\r\n");
						}
						bwzdy.write(now3
								+ "会花券小票打印成功 接收参数："
								+ ma.toString() + "\r\n");
					}
				}
				
				// A logout summary prints when the request has PAYMENTPLATFORM YD and SERVEICETYPE
				// C and the reply reports 00 with SUCCESS; the payment and refund counts are
				// printed only when the reply carries them.
				if ("YD".equals(mapobj.get("PAYMENTPLATFORM"))
						&& "C".equals(mapobj.get("SERVEICETYPE"))
						&& "00".equals(ma.get("RETCODE"))
						&& "SUCCESS".equals(ma.get("RETMSG"))) {
					String totalfee = null;
					String returntotalfee = null;
					 if (ma.get("TOTAL_FEE") != null) {
						 totalfee = df.format(Double.valueOf(ma.get(
								 "TOTAL_FEE").toString()) / 100);
					 }
					 if (ma.get("RETURN_TOTAL_FEE") != null) {
						 returntotalfee = df.format(Double.valueOf(ma.get(
								 "RETURN_TOTAL_FEE").toString()) / 100);						 
					 }
					bwr1.write("交易类型: 登出"+"\r\n");
					if (ma.get("COUNT") != null) {
						bwr1.write("支付总笔数: " + ma.get("COUNT")
								+ "笔\r\n");
					}
					bwr1.write("支付总金额: " + totalfee + "元\r\n");
					if (ma.get("RETURN_COUNT") != null) {
						bwr1.write("退款总笔数: " + ma.get("RETURN_COUNT")
								+ "笔\r\n");
					}
					bwr1.write("退款总金额: " + returntotalfee + "元\r\n");
					String now10 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss").format(new Date());
					bwzdy.write(now10
							+ "登出成功"+"\r\n");
				}
				// When cutpaper is configured, that many blank lines end the receipt, and the
				// request's lowercase cutpaper entry takes precedence in this branch; both values
				// must parse as integers.
				if(configMap.get("cutpaper")!=null){
				if(mapobj.get("cutpaper")!=null){		
					int a=Integer.parseInt(mapobj.get("cutpaper").toString());
			    for(int i=0;i<a;i++){
			    	bwr1.write(" \r\n");
			    }
				}else{
				    int a=Integer.parseInt(configMap.get("cutpaper").toString());
				    for(int i=0;i<a;i++){
				    	bwr1.write(" \r\n");
				    }
				}
				}
			} else {
				// The non-1.5 branch mirrors the one above with numeric service types, and its
				// voucher header also covers request TRCODE 90 and 93.
				if (configMap.get("receipttitle") != null&&!"92".equals(mapobj.get("TRCODE"))) {
					bwr1.write("      " + configMap.get("receipttitle").toString()
							+ "\r\n");
				}
				if ("91".equals(mapobj.get("TRCODE")) || "90".equals(mapobj.get("TRCODE")) || "93".equals(mapobj.get("TRCODE"))) {
					bwr1.write("      会花券签购单\r\n");
				}	
				if(!"92".equals(mapobj.get("TRCODE"))){
				bwr1.write("商户存根联，请妥善保管！\r\n");
				bwr1.write("----------------------------\r\n");
				bwr1.write("商户编号: " + mapobj.get("SAASID").toString()
						+ "\r\n");
				bwr1.write("门店编号: " + mapobj.get("NUMID").toString() + "\r\n");
				bwr1.write("POS 编号: " + mapobj.get("USERID").toString() + "\r\n");
				bwr1.write("操作员号: " + mapobj.get("OPERATOR_ID").toString()
						+ "\r\n");
				bwr1.write("日期时间: " + now3 + "\r\n");
				bwr1.write("----------------------------\r\n");
				}
				// Payment receipts here need request SERVEICETYPE 1, 2 or 4.
				if ((("00".equals(ma.get("RETCODE")) || "EB".equals(ma.get("RETCODE"))) && "PAYSUCCESS".equals(ma.get("RETMSG"))) ) {
					if ("1".equals(mapobj.get("SERVEICETYPE"))||"2".equals(mapobj.get("SERVEICETYPE"))||"4".equals(mapobj.get("SERVEICETYPE"))) {
						String PAYMENTPLATFORM3 = null;

						if (ma.get("PAYMENTPLATFORM") != null) {
							Set<Map.Entry<String, String>> zfptSet = map.entrySet();
							for (Map.Entry<String, String> mes : zfptSet) {
								String msar = mes.getKey().toString();
								String sa = map.get(msar).toString();
								if (ma.get("PAYMENTPLATFORM").equals(msar)) {
									PAYMENTPLATFORM3 = sa + "-消费";
								}
							}
						}
						String totalfee = null;
						if (ma.get("TOTAL_FEE") != null) {
							totalfee = df.format(Double.valueOf(ma.get(
									"TOTAL_FEE").toString()) / 100);
						}
						String totalf2 = null;
						String netRF2 = null;
						String ysF2 = null;
						String otherF2 = null;
						// F2 is split on '|' without bracket stripping, so "1000|200|50|30" gives
						// 10.00, 2.00, 0.50 and an optional fourth brand-discount amount of 0.30.
						if (ma.get("F2") != null) {
							String F2 = ma.get("F2").toString();
							F2 = F2.trim();
							String[] F2array = F2.split("\\|");
							if (F2array[0] != null) {
								totalf2 = df.format(Double.valueOf(F2array[0])/100 );
							} else {
								totalf2 = "0";
							}
							if (F2array[1] != null) {
								netRF2 = df.format(Double.valueOf(F2array[1])/100 );
							} else {
								netRF2 = "0";
							}
							if (F2array[2] != null) {
								ysF2 = df.format(Double.valueOf(F2array[2])/100 );
							} else {
								ysF2 = "0";
							}
							if (F2array.length > 3) {
								otherF2 = df.format(Double.valueOf(F2array[3])/100 );
							}
						} else {
							netRF2 = "0";
							ysF2 = "0";
							// The synthesized F2 here has no brackets: TOTAL_FEE "500" becomes
							// "500|0|0|", again stored in the returned reply.
							if (ma.get("TOTAL_FEE") != null) {
								ma.put("F2",ma.get("TOTAL_FEE")
														.toString()
														+ "|0|0|");
							} else {
								ma.put("F2", "0|0|0|");
							}
							totalf2 = totalfee;

						}
						bwr1.write("交易类型: " + PAYMENTPLATFORM3 + "\r\n");
						bwr1.write("订 单 号:\r\n" + mapobj.get("OUT_TRADE_NO")
								+ "\r\n");
						if (ma.get("TRADE_NO") != null) {
							bwr1.write("交 易 号:\r\n"
									+ ma.get("TRADE_NO") + "\r\n");
						}

							if (totalfee != null) {
								bwr1.write("订单金额: " + totalfee + "元\r\n");
							}
							bwr1.write("实扣金额: " + totalf2 + "元\r\n");
							bwr1.write("商户优惠金额: " + netRF2 + "元\r\n");
							bwr1.write("其它优惠金额: " + ysF2 + "元\r\n");
							if (otherF2 != null) {
								bwr1.write("品牌优惠金额: " + otherF2 + "元\r\n");
							}
					 
							if ("3".equals(ma.get("PAYMENTPLATFORM")) && ma.get("SUBJECT") != null) {
								bwr1.write("支付宝账号: " + ma.get("SUBJECT").toString() + "\r\n");
							}

						bwr1.write("\r\n\r\n");
						String now10 = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").format(new Date());
						bwzdy.write(now10
								+ "支付小票打印成功 接收参数："
								+ ma.toString() + "\r\n");

					} 
				} else if((("00".equals(ma.get("RETCODE")) || "EB".equals(ma.get("RETCODE"))) && ("REFUNDSUCCESS".equals(ma
						.get("RETMSG")) || "CANCELSUCCESS".equals(ma
						.get("RETMSG"))||"PAYCANCEL".equals(ma
						.get("RETMSG"))))) {
					// Refund receipts here need request SERVEICETYPE 5, 3, 2 or 4; types 2 and 4
					// also qualify for payment receipts, and the reply's RETMSG decides which one
					// prints.
					if("5".equals(mapobj.get("SERVEICETYPE")) ||"3".equals(mapobj.get("SERVEICETYPE")) ||"2".equals(mapobj.get("SERVEICETYPE")) ||"4".equals(mapobj.get("SERVEICETYPE"))) {
						String PAYMENTPLATFORM2 = null;
						if (ma.get("PAYMENTPLATFORM") != null) {
							Set<Map.Entry<String, String>> zfptSet = map.entrySet();
							for (Map.Entry<String, String> mes : zfptSet) {
								String msar = mes.getKey().toString();
								String sa = map.get(msar).toString();
								if (ma.get("PAYMENTPLATFORM").equals(msar)) {
									PAYMENTPLATFORM2 = sa + "-退款";
								}
							}
						}
						// Same unformatted negation as in the 1.5 branch: "250" prints "-2.5".
						String totalfee2 = null;
						if (ma.get("TOTAL_FEE") != null) {
							double a = Double.parseDouble((String) ma
									.get("TOTAL_FEE")) / 100;
							totalfee2 = "-" + a;
						}

						bwr1.write("交易类型: " + PAYMENTPLATFORM2 + "\r\n");
						bwr1.write("订 单 号:\r\n" + mapobj.get("OUT_TRADE_NO")
								+ "\r\n");
						if (ma.get("OUT_REQUEST_NO") != null) {
							bwr1.write("退款单号:\r\n"
									+ ma.get("OUT_REQUEST_NO") + "\r\n");
						}

						if (totalfee2 != null) {
							bwr1.write("订单金额: " + totalfee2 + "元\r\n");
						}
						bwr1.write("实扣金额: " + "0" + "元\r\n");
						bwr1.write("商户优惠金额: " + "0" + "元\r\n");
						bwr1.write("其它优惠金额: " + "0" + "元\r\n");

						bwr1.write("\r\n\r\n");
						String now20 = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").format(new Date());
						bwzdy.write(now20
								+ "退款小票打印成功 就收参数："
								+ ma.toString() + "\r\n");
					}
				}else if("00".equals(ma.get("RETCODE")) && "OK".equals(ma.get("RETMSG"))){
					if("91".equals(ma.get("TRCODE"))){
						bwr1.write("交易类型: " + "会花券-消费" + "\r\n");
						bwr1.write("订 单 号:\r\n" + mapobj.get("OUT_TRADE_NO")
								+ "\r\n");
						if (ma.get("TRADE_NO") != null) {
							bwr1.write("交易号:\r\n"
									+ ma.get("TRADE_NO") + "\r\n");
						}
						if (ma.get("QR_CODE") != null) {
							bwr1.write("金额:\r\n"
									+ df.format(Double.valueOf(ma.get("QR_CODE").toString())/100) + "元\r\n");
						}
						String now91 = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").format(new Date());
					bwzdy.write(now91
								+ "会花券小票打印成功 接收参数："
								+ ma.toString() + "\r\n");
					}
					else if("90".equals(ma.get("TRCODE")) || "93".equals(ma.get("TRCODE"))){
						bwr1.write("交易类型: " + "会花券-退货" + "\r\n");
						bwr1.write("订 单 号:\r\n" + mapobj.get("OUT_TRADE_NO")
								+ "\r\n");
						if (ma.get("TRADE_NO") != null) {
							bwr1.write("交易号:\r\n"
									+ ma.get("TRADE_NO") + "\r\n");
						}
						if (ma.get("QR_CODE") != null) {
							bwr1.write("金额:\r\n-"
									+ df.format(Double.valueOf(ma.get("QR_CODE").toString())/100) + "元\r\n");
						}
					bwzdy.write(now3
								+ "会花券小票打印成功 接收参数："
								+ ma.toString() + "\r\n");
					}
				}
	
				// Same logout summary conditions and layout as in the 1.5 branch.
				if ("YD".equals(mapobj.get("PAYMENTPLATFORM"))
						&& "C".equals(mapobj.get("SERVEICETYPE"))
						&& "00".equals(ma.get("RETCODE"))
						&& "SUCCESS".equals(ma.get("RETMSG"))) {
					String totalfee = null;
					String returntotalfee = null;
					 if (ma.get("TOTAL_FEE") != null) {
						 totalfee = df.format(Double.valueOf(ma.get(
								 "TOTAL_FEE").toString()) / 100);
					 }
					 if (ma.get("RETURN_TOTAL_FEE") != null) {
						 returntotalfee = df.format(Double.valueOf(ma.get(
								 "RETURN_TOTAL_FEE").toString()) / 100);						 
					 }
					bwr1.write("交易类型: 登出"+"\r\n");
					if (ma.get("COUNT") != null) {
						bwr1.write("支付总笔数: " + ma.get("COUNT")
								+ "笔\r\n");
					}
					bwr1.write("支付总金额: " + totalfee + "元\r\n");
					if (ma.get("RETURN_COUNT") != null) {
						bwr1.write("退款总笔数: " + ma.get("RETURN_COUNT")
								+ "笔\r\n");
					}
					bwr1.write("退款总金额: " + returntotalfee + "元\r\n");
					String now10 = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss").format(new Date());
					bwzdy.write(now10
							+ "登出成功"+"\r\n");
				}
				// This branch reads the request's uppercase CUTPAPER entry, falling back to the
				// configured count.
				if(configMap.get("cutpaper")!=null){
				if(mapobj.get("CUTPAPER")!=null){		
					int a=Integer.parseInt(mapobj.get("CUTPAPER").toString());
				    for(int i=0;i<a;i++){
				    	bwr1.write(" \r\n");
				    }
				}else{
				    int a=Integer.parseInt(configMap.get("cutpaper").toString());
				    for(int i=0;i<a;i++){
				    	bwr1.write(" \r\n");
				    }
				}
				}
			}
		}
		} finally {
		// Both the receipt and log writers are closed even when a missing field or a bad number
		// stops the receipt part way, and that exception then reaches the caller.
		bwr1.close();
		if (bwzdy != null) {
			bwzdy.close();
		}
		}
		}
		// The reply is returned with any F1 and F2 changes made above; with printing off it is the
		// decoded reply as changed by the fhxxhz step.
		return ma;
	}

	/**
	 * Decodes pairs of hex digits into bytes: "0A1F" gives {0x0A, 0x1F}, and "FF" parses to 255,
	 * which the cast stores as -1. The input must have even length and contain only hex digits;
	 * pairs are cut from the default-charset bytes, so it expects ASCII text.
	 */
	public static byte[] hexToBytes(String src) {
		byte[] b = src.getBytes();
		byte[] ret = new byte[b.length / 2];
		for (int i = 0; i < b.length; i += 2) {
			String item = new String(b, i, 2);
			ret[i / 2] = (byte) Integer.parseInt(item, 16);

		}
		return ret;
	}

}
