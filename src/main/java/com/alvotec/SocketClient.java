package com.alvotec;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketClient {
	// 最大接收数据Size
	public static int bufferSize = 819200;
	/**
	 * 发送byte[]等待返回，接收方要在接收一个完整包后断开连接
	 * 
	 * @param urlStr
	 *            IP地址，如127.0.0.1
	 * @param port
	 *            端口
	 * @param body
	 *            将要发送的信息体
	 * @param timeout
	 *            超时时间（秒）
	 * @return 接收到的数据，失败或无数据时为null
	 */
	public static byte[] sendAndReceive(String urlStr, int port, byte[] body, int timeout) {
		Socket socket = null;
		OutputStream pw = null;
		InputStream br = null;
		byte[] recvBuffer = null;
		try {
			// 建立连接到远程服务器
			socket = new Socket(urlStr, port);
			// 设置读取超时时间
			socket.setSoTimeout(timeout * 1000);
			// 发送
			pw = socket.getOutputStream();
			pw.write(body);
			pw.flush();
			// 接收
			br = socket.getInputStream();
			// 接收缓存
			byte[] buffer = new byte[bufferSize];
			int readSize = 0;
			int n;
			// the first two bytes give the length of the rest of the packet
			while (readSize < buffer.length && (n = br.read(buffer, readSize, buffer.length - readSize)) > 0) {
				readSize += n;
				if (readSize >= 2 && readSize >= (((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF)) + 2) {
					break;
				}
			}
			if (readSize > 0) {
				recvBuffer = new byte[readSize];
				System.arraycopy(buffer, 0, recvBuffer, 0, readSize);
			}
		} catch (Exception e) {
			recvBuffer = null;
		} finally {
			try {
				if (br != null)
					br.close();
				if (null != pw)
					pw.close();
				if (socket != null)
					socket.close();
			} catch (Exception e) {
			}
		}

		return recvBuffer;
	}
}
