/*
 * Builds a multipart form POST that carries string parameters and files. Each file body is
 * streamed in 2048-byte segments that report progress. buildRequest resets the shared count and
 * total fields. The listener made in the constructor adds each segment's size to count and posts
 * {count, total} to the Handler. Progress figures therefore come from the most recent buildRequest
 * call.
 */
package com.welvovan.httpcore.requestor;

import android.os.Handler;
import android.text.TextUtils;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.internal.Util;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Describe:上传文件
 */
public final class FileUploadRequestor extends AbsRequestor {

	public FileWrapper[] mFiles;
	OnProgressListener mOnProgressListener;
	private Handler mHandler;

	public FileUploadRequestor(String url, FileWrapper[] files, Object tag, Handler handler) {
		this(url, null, files, tag, handler);
	}

	public FileUploadRequestor(String url, Map params, FileWrapper[] files, Object tag, Handler handler) {
		super(url, params, tag);
		setmFiles(files);
		setOnProgressListener();
		mHandler = handler;
	}
	
	/*
	 * 设置进度监听
	 */
	void setOnProgressListener(){
		mOnProgressListener = new OnProgressListener() {
			@Override
			public void onTransferred(long newTransfer) {
				// count keeps growing across every file in the same body rather than restarting
				// per file.
				count += newTransfer;
				// 3: progress message carrying {transferred, total}
				mHandler.sendMessage(mHandler.obtainMessage(3, new long[]{count,total}));
			}
		};
	}

	public FileWrapper[] getFiles() {
		return mFiles;
	}

	public void setmFiles(FileWrapper[] mFiles) {
		this.mFiles = mFiles;
	}


	long count;
	long total;
	@Override
	public Request buildRequest() throws IOException {
		
		MultipartBuilder builder = new MultipartBuilder()
        .type(MultipartBuilder.FORM);
		
		//添加参数
		if (getParams() != null) {
			// The params map must be a HashMap or the cast throws ClassCastException. Entries with
			// an empty or null key are skipped.
			for (Map.Entry<String, String> item : ((HashMap<String, String>)getParams()).entrySet()) {
				if (!TextUtils.isEmpty(item.getKey()))
					builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + item.getKey() +"\""), RequestBody.create(null, item.getValue()));
			}
		}
		
		//添加文件
		if (getFiles()!=null) {
			// This local count shadows the field, which is why the reset below uses this.count.
			int count = mFiles.length;
			for (int index = 0; index < count; index++) {
				final FileWrapper fileWrapper = mFiles[index];
				// The full path string is also sent as the filename, so "/sdcard/a.png" goes out
				// as filename="/sdcard/a.png".
				final String fileName = fileWrapper.getFile();
				File file = new File(fileName);
				// The MIME type is guessed from the file name alone.
				CountingRequestBody fileRequestBody = new CountingRequestBody(MediaType.parse(getMimeType(fileName)), file, mOnProgressListener);
				
				builder.addPart(Headers.of(
						                   "Content-Disposition",
						                   "form-data; name=\"" + fileWrapper.getKey() + "\"; filename=\"" + fileName + "\""),
						                   fileRequestBody);
			}
		}
		
		RequestBody requestBody = builder.build();
		
		this.count = 0;
		// Read after every part is added, so total covers the whole multipart body, including
		// boundaries and part headers.
		this.total = requestBody.contentLength();
	   
	    final Request request = new Request.Builder()
	        .url(getUrl())
	        .post(requestBody)
	        .tag(getTag())
	        .build();
		
		return request;
	}
	
	String getMimeType(String fileName)
	{
		String mimeType = URLConnection.getFileNameMap().getContentTypeFor(fileName);
		// A name the map doesn't know, for example "data.xyz", falls back to
		// application/octet-stream.
		return (mimeType==null)?"application/octet-stream":mimeType;
	}
	
	/*
	 * Progress Interface
	 */
	public interface OnProgressListener {
		public void onTransferred(long num);
	}
	
	/*
	 * Custom RequestBody
	 */
	public class CountingRequestBody extends RequestBody {
		private OnProgressListener mOnProgressListener;
		private File file;
		private MediaType contentType;
		// 缓冲区
		private static final int SEGMENT_SIZE = 2048;

		public CountingRequestBody(MediaType contentType, File file,
				OnProgressListener progressListener) {
			this.contentType = contentType;
			this.file = file;
			this.mOnProgressListener = progressListener;
		}

		@Override
		public MediaType contentType() {
			return contentType;
		}

		@Override
		public long contentLength() {
			// File.length() gives 0 for a file that doesn't exist.
			return file.length();
		}

		@Override
		public void writeTo(BufferedSink sink) throws IOException {
			Source source = null;
			try {
				source = Okio.source(file);

				// 已读取的字节数
				long read;
				// Each pass moves up to SEGMENT_SIZE bytes into the sink's buffer. It is flushed
				// before the listener is told, so progress follows the bytes handed on.
				while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
					// 数据写出
					sink.flush();
					// 通知上层进度
					if (mOnProgressListener!=null) {
						mOnProgressListener.onTransferred(read);
					}
				}
			} finally {
				// The source is closed even when a read or flush throws.
				Util.closeQuietly(source);
			}
		}
	}
	
}
