package com.lanbetor.app_utils_reduced;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanbetor.project.G;
import com.lanbetor.quiz_mobile.ActBase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.UnsupportedCharsetException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Posts a body to G.serverPostUri on a worker thread, then calls BaseOnDownloadCompleted on the
 * context, which must be an ActBase.
 */
public class CXmlDownloader {
	private Context dlCtx;
	private String uri;
	private Thread dlThread;
	private HttpClient client;
	private HttpPost post;
	private String requestStr;
	private HttpResponse response;

	public CXmlDownloader(Context ctx) {
		dlThread = null;
		post = null;
		client = new DefaultHttpClient();
		response = null;
		G g = G.getInstance();
		dlCtx = ctx;
		uri = g.serverPostUri;
		try {
			if (post == null) {
				post = new HttpPost(uri);
				post.setHeader("User-Agent", "My Custom UA Header String");
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// An invalid server address makes construction fail with an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	public void SetContext(Context ctx) {
		G g = G.getInstance();
		if (ctx != null) {
			dlCtx = ctx;
		}
		// The address is read again from G so a changed server applies to the same post object; on
		// a bad URI the previous one stays.
		uri = g.serverPostUri;
		try {
			URI newUri = new URI(uri);
			post.setURI(newUri);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	// En transiciones largas la conexión se cierra. Para evitar
	// problemas crearé un thread y ejecuto mediante
	// el onDownload... para en el caso de que la conexión tarde hacerlo en
	// otro thread y así la interfaz estará viva.
	private void startDownloadThread() {
		dlThread = new Thread() {
			public void run() {
				try {
					// response is written here and read later by GetResponseString on the
					// handler's thread.
					response = client.execute(post);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					response = null;
				} catch (IOException e) {
					e.printStackTrace();
					response = null;
				}
				// Sent on success and failure alike; a null response means the request failed.
				dlHandler.sendEmptyMessage(0);
			}
		};
		dlThread.start();
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates this object, so that
	 * thread must have one.
	 */
	private Handler dlHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Espero a que acabe el thread de descarga
			try {
				// The message is sent as run ends, so join waits only for the thread to finish.
				dlThread.join();
				((ActBase) dlCtx).BaseOnDownloadCompleted();
			} catch (InterruptedException e) {
				Log.d("JAVA_LOG", "*** THREAD ERROR: InterruptedException");
			}
		}
	};

	// La descarga se hace e una thread para que la aplicación no se quede fría
	public void ExecuteRequest(String request) {
		requestStr = request;
		StringEntity se;
		try {
			se = new StringEntity(requestStr, "UTF-8");
			post.setEntity(se);
		} catch (UnsupportedCharsetException e1) {
			e1.printStackTrace();
			throw new RuntimeException(e1);
		}
		startDownloadThread();
	}

	// Devuelve como String la respuesta recibida por POST
	public String GetResponseString() {
		InputStream in = null;
		StringBuilder stringBuilder = new StringBuilder();
		String stringReceived = "";
		BufferedReader bufReader = null;
		String line;
		if (response == null) {
			stringReceived = "";
		} else {
			try {
				in = response.getEntity().getContent();
			} catch (IOException e) {
				Log.d("JAVA_LOG",
						"*** ERROR. GetResponseString() : Error en response->GetContent()");
			}
			// BufferedReader para hacer readLine y tener el XML completo
			if (in != null) {
				bufReader = new BufferedReader(new InputStreamReader(in));
				if (bufReader != null) {
					try {
						while ((line = bufReader.readLine()) != null) {
							stringBuilder.append(line + "\n");
						}
						stringReceived = stringBuilder.toString();
					} catch (IOException e) {
						Log.d("JAVA_LOG",
								"*** ERROR. GetResponseString() : Error al crear String de respuesta");
					}
				}
				try {
					in.close();
				} catch (IOException e) {
					Log.d("JAVA_LOG",
							"*** ERROR. GetResponseString() : Error al cerrar InputStream");
				}
			}
		}
		return stringReceived;
	}
}
