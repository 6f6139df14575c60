/*
 * Posts its text and file uploads as one multipart/form-data body and returns the reply as a
 * string. Callers fill the two maps through addStringUpload and addFileUpload before the request
 * is sent. getBody then writes every text part, every file part read from disk, and the closing
 * boundary. The reply is decoded with the charset in its headers and passed to the listener.
 */
package com.eltador.aplan.webdata.file;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A request whose body is multipart/form-data: one text part per string upload and one file part
 * per file upload, each named by its map key. The reply body is handed on as a String.
 */
public class MultiPartStringRequest extends Request<String> implements MultiPartRequest {

	private static final String BOUNDARY = "----aplanMultiPartBoundary7MA4YWxkTrZu0gW";
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private final Response.Listener<String> mListener;
	/**
	 * In a HashMap, parts come out in no set order, and a repeated name keeps only its last value.
	 */
	private final Map<String, String> mStringUploads = new HashMap<String, String>();
	private final Map<String, File> mFileUploads = new HashMap<String, File>();

	public MultiPartStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	@Override
	public Map<String, String> getStringUploads() {
		return mStringUploads;
	}

	@Override
	public Map<String, File> getFileUploads() {
		return mFileUploads;
	}

	@Override
	public void addStringUpload(String name, String value) {
		mStringUploads.put(name, value);
	}

	@Override
	public void addFileUpload(String name, File file) {
		mFileUploads.put(name, file);
	}

	@Override
	public String getBodyContentType() {
		// This boundary must match the one getBody writes between the parts.
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			Map<String, String> strings = getStringUploads();
			if (strings != null) {
				for (Map.Entry<String, String> e : strings.entrySet()) {
					// A part is a boundary line, its headers, a blank line, then the content and
					// CRLF. Values are written as UTF-8.
					write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n");
				}
			}
			Map<String, File> files = getFileUploads();
			if (files != null) {
				for (Map.Entry<String, File> e : files.entrySet()) {
					write(body, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"; filename=\"" + e.getValue().getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
					// Files are read when the body is built, so each must exist then; the whole
					// file is held in memory.
					InputStream in = new FileInputStream(e.getValue());
					try {
						byte[] buf = new byte[8192];
						int len;
						while ((len = in.read(buf)) > 0) {
							body.write(buf, 0, len);
						}
					} finally {
						// The file is closed even when a read fails.
						in.close();
					}
					write(body, "\r\n");
				}
			}
			// The closing boundary ends with two dashes, and it is written even when both maps are
			// empty.
			write(body, "--" + BOUNDARY + "--\r\n");
		} catch (IOException e) {
			// A file that can't be read surfaces as an unchecked exception.
			throw new IllegalStateException("cannot read an upload: " + e.getMessage(), e);
		}
		return body.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(UTF_8);
		out.write(b, 0, b.length);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// The charset named in Content-Type is used for decoding.
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			// If that charset name is unsupported, the platform default charset is used.
			parsed = new String(response.data);
		}
		// The response's cache headers decide how Volley may cache the result.
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}
}
