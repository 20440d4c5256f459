/*
 * Builds a GET or POST request from a URL and name/value parameters, sends it with a fresh client,
 * and exposes the body as a stream, bytes or string. getResponse, getResponseEntity and
 * getResponseBytes each keep their result in a field, so later calls reuse the first response,
 * entity and byte copy. Each stream it returns wraps the entity content and passes the running
 * byte count and the declared length to the optional ProgressListener.
 */
package com.lanbetor.app_utils_reduced;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Downloader {

	public static interface ProgressListener {
		public void transferred(long num, long total);
	}

	protected List<BasicNameValuePair> params;
	protected RequestType type;
	protected String url;
	protected HttpResponse response;
	protected ProgressListener listener;
	protected HttpEntity entity;
	protected byte[] content;

	/**
	 * Chunk size that readResponseContent uses per read; it is static and not final, so changing
	 * it affects every instance.
	 */
	protected static int BUFFER_SIZE = 1024;

	public static enum RequestType {
		GET, POST
	}

	public Downloader(String u) {
		type = null;
		params = new ArrayList<BasicNameValuePair>();
		response = null;
		listener = null;
		entity = null;
		content = null;
		url = u;
		init();
	}

	public void setProgressListener(ProgressListener lst) {
		listener = lst;
	}

	protected void init() {
		params.clear();
	}

	public void setType(RequestType t) {
		type = t;
	}

	/**
	 * Appends without replacing, so calling twice with the same name sends both pairs.
	 */
	public void setParameter(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	/**
	 * Replaces the whole parameter list with the map's entries, in the map's iteration order.
	 */
	public void setParameters(Map<String, String> map) {
		params.clear();
		for (Map.Entry<String, String> entry : map.entrySet())
			setParameter(entry.getKey(), entry.getValue());
	}

	public String getParametersString() throws UnsupportedEncodingException,
			IOException {
		if (params.size() == 0)
			return "";
		else {
			// URL-encodes the pairs as name=value joined by &, the same text a form POST body
			// carries.
			return EntityUtils.toString(new UrlEncodedFormEntity(params));
		}
	}

	public String getUrlWithParameters() throws UnsupportedEncodingException,
			IOException {
		String query = getParametersString();
		if (query.length() == 0)
			return url;
		// Example: url /p?a=1 with pair b=2 gives /p?a=1&b=2, while url /p gives /p?b=2.
		return url + (url.contains("?") ? "&" : "?") + query;
	}

	public HttpUriRequest getRequest() throws UnsupportedEncodingException,
			IOException {
		HttpUriRequest request;
		// Only POST sends the parameters in the body; a null or GET type puts them in the query
		// string.
		if (type == RequestType.POST) {
			HttpPost post = new HttpPost(url);
			request = post;
			post.setEntity(new UrlEncodedFormEntity(params));
		} else
			request = new HttpGet(getUrlWithParameters());
		return request;
	}

	public HttpClient getClient() {
		HttpClient client = new DefaultHttpClient();
		return client;
	}

	public void download() throws Exception {
		getResponse();
	}

	public HttpResponse getResponse() throws ClientProtocolException,
			IOException {
		// Once a response is stored it is reused, so type or parameters changed afterwards no
		// longer affect this instance.
		if (response == null) {
			HttpClient client = getClient();
			response = client.execute(getRequest());
		}
		return response;
	}

	/**
	 * Copies the body to out in chunks of BUFFER_SIZE and leaves both streams open.
	 */
	public void readResponseContent(OutputStream out)
			throws IllegalStateException, ClientProtocolException, IOException {
		InputStream in = getResponseStream();
		byte[] buffer = new byte[BUFFER_SIZE];
		int size;
		while ((size = in.read(buffer, 0, BUFFER_SIZE)) != -1)
			out.write(buffer, 0, size);
	}

	public HttpEntity getResponseEntity() throws ClientProtocolException,
			IOException {
		if (entity == null)
			entity = getResponse().getEntity();
		return entity;
	}

	public InputStream getResponseStream() throws IllegalStateException,
			ClientProtocolException, IOException {
		// Each call wraps the cached entity's content anew, with its progress count starting at
		// zero.
		return new ResponseInputStream();
	}

	public byte[] getResponseBytes() throws IllegalStateException,
			ClientProtocolException, IOException {
		// The body is read into memory on the first call only; later calls return the same array.
		if (content == null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			readResponseContent(out);
			content = out.toByteArray();
		}
		return content;
	}

	public String getResponseString() throws IllegalStateException,
			ClientProtocolException, IOException {
		// Decodes with the platform default charset.
		return new String(getResponseBytes());
	}

	/**
	 * Forwards each operation to the entity content and keeps done, the bytes consumed so far, for
	 * progress reports; total is the entity's declared length, negative when the response gives
	 * none.
	 */
	private class ResponseInputStream extends InputStream {

		InputStream in;
		long total;
		long done;
		long mark;

		public ResponseInputStream() throws IllegalStateException,
				ClientProtocolException, IOException {
			total = done = mark = 0;
			in = getResponseEntity().getContent();
			total = getResponseEntity().getContentLength();
		}

		public int available() throws IOException {
			return in.available();
		}

		public void close() throws IOException {
			in.close();
		}

		public void mark(int readlimit) {
			in.mark(readlimit);
			// Remembering done lets reset rewind the progress count to the marked position.
			mark = done;
		}

		public boolean markSupported() {
			return in.markSupported();
		}

		public int read(byte[] b) throws IOException {
			int s = in.read(b);
			update(s);
			return s;
		}

		public synchronized void reset() throws IOException {
			done = mark;
			in.reset();
		}

		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				// A zero skip can mean end of stream or a stream that will not skip, so one byte
				// is read to tell them apart and stop at end of stream.
				if (bytesSkipped == 0L) {
					int b = in.read();
					if (b < 0)
						break;
					bytesSkipped = 1L;
				}
				totalBytesSkipped += bytesSkipped;
			}
			// Progress is reported once for the whole skip, not per step of the loop.
			update(totalBytesSkipped);
			return totalBytesSkipped;
		}

		public int read() throws IOException {
			int s = in.read();
			// Turns the returned byte value into a count of one, or -1 at end of stream.
			update(s == -1 ? -1 : 1);
			return s;
		}

		public int read(byte[] b, int off, int len) throws IOException {
			int s = in.read(b, off, len);
			update(s);
			return s;
		}

		protected void update(long s) {
			// End of stream adds nothing but still notifies the listener, so it sees the final
			// count again.
			done += s == -1 ? 0 : s;
			if (listener != null)
				listener.transferred(done, total);
		}

	}

}
