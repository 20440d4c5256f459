/*
 * Static single-request HTTP client driven by a sequence of calls. init clears the parameters,
 * setUrl and setMode pick the target and method, and setNewVar appends name/value pairs. request
 * performs the call and returns the body length, and copyResponse then copies the stored body into
 * a caller buffer. All state lives in static fields, so one request is prepared at a time and
 * threads share it; checkInternetConnection needs setContext first.
 */
package com.lanbetor.project;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HTTPConnectionManager {
	
	private static Context ctx = null;
	private static ConnectivityManager connectivity = null;
	
	protected enum HTTP_METHOD {GET, POST};
	
	/**
	 * Stays null until setMode receives 1 or 2, and any other mode keeps the previous value.
	 * request switches on it, so calling request while it is null throws NullPointerException.
	 */
	protected static HTTP_METHOD method = null;
	protected static int BUFFER_SIZE = 1024;
	
	protected static HttpURLConnection httpConn = null;
	protected static URL urlToConnect = null;
	protected static InputStream is = null;
	protected static List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
	protected static String strUrl = null;
	
	protected static byte[] response = null;
	
	public static void setContext(Context c)
	{
		ctx = c;
	}

	public static int init()
	{
		params.clear();	
		return(1);
	}


	public static void setUrl(String url)
	{
		Log.d("JAVA_LOG", "URL->" + url);
		strUrl = url;
	}

	public static void setMode(int mode)
	{
		Log.d("JAVA_LOG", "MODE->" + mode);
		switch(mode)
		{
		case 1:
			method = HTTP_METHOD.GET;
			break;
		
		case 2:
			method = HTTP_METHOD.POST;
			break;
			
		}
	}
	
	public static int setNewVar(String key, String value)
	{
		BasicNameValuePair param = new BasicNameValuePair(key, value);
		
		params.add(param);
		
		return(1);
		
	}

	public static void copyResponse(byte[] b)
	{
		// When no response is stored, b is left untouched. Otherwise min(response, b) bytes are
		// copied and the rest is zero-filled: a 5-byte response into an 8-byte b gives the 5 bytes
		// then 3 zeros, and a 10-byte response is cut to 8.
		if(response != null)
		{
			int max_response_copy = response.length;
			if(b.length < max_response_copy)
			{
				max_response_copy = b.length;
			}
			for(int i = 0; i < max_response_copy; i++)
			{
				b[i] = response[i];
			}
			//Relleenamos si hay menos con la respuesta con 0s
			for(int i = max_response_copy; i < b.length; i++)
			{
				b[i] = 0;
			}
		}
	}
	

	
	public static int request()
	{
		
		//Ahora montamos el string de la URI con las variables que hallamos pasado...
		// En caso de ser no tener ninguna variable se deja sin parámetros
		
		response = null;

		// For GET, the pairs are URL-encoded into a query string joined with &. strUrl itself is
		// rewritten, so setUrl must be called before each request.
		if (method == HTTP_METHOD.GET && !params.isEmpty())
		{
			strUrl = strUrl + "?";
			for (BasicNameValuePair param : params)
			{
				strUrl = strUrl + URLEncoder.encode(param.getName()) + "=" + URLEncoder.encode(param.getValue());
				if (params.indexOf(param) < params.size() - 1)
				{
					strUrl = strUrl + "&";
				}
			}
		}
		

		//Lo convertimos a URL
		URLConnection urlConn = null;
		try 
		{
			// A malformed URL is only printed, and urlToConnect keeps its previous value, or null
			// on the first call.
			urlToConnect = new URL(strUrl);
		} 
		catch (MalformedURLException e2) 
		{
			e2.printStackTrace();
		}
		
		try 
		{
			urlConn = urlToConnect.openConnection();
		} catch (IOException e1) 
		{
			e1.printStackTrace();
		}
		
		//Inicializamos la conexión
		httpConn = (HttpURLConnection) urlConn;
		httpConn.setAllowUserInteraction(true);
		httpConn.setInstanceFollowRedirects(true);
		httpConn.setDoInput(true);
		
		
		//Antes de conectarnos, inicializamos los parámetros que faltan
		switch (method)
		{
		//Para POST no nos hace falta urlConn. Se puede crear el objeto directamente.
			case POST:
				
				try {
					// The POST branch sets the method, copies each pair onto httpConn as a request
					// header, then disconnects it. The body is sent by getResponseBytes_POST
					// through a separate HttpClient, which uses the same params as form fields.
					httpConn.setRequestMethod("POST");
					for (BasicNameValuePair param : params)
					{
						httpConn.setRequestProperty(param.getName(), param.getValue());
					}
					httpConn.disconnect();
					response = getResponseBytes_POST();
				}
				catch (ProtocolException e) {
					e.printStackTrace();
					break;
				}
				break;
			
			case GET:
				
				try {
					httpConn.setRequestMethod("GET");
					response = getResponseBytes_GET();
				} 
				catch (ProtocolException e) {
					e.printStackTrace();
					break;
				}
				break;
	
		}
		
		// Returns the body length, or 0 when no body was read (a failure or a non-200 GET), so a
		// caller can allocate a buffer of this size before calling copyResponse.
		int buffer_size = 0;
		if (response != null)
		{
			Log.d("JAVA_LOG", "SIZE " + response.length);
			buffer_size = response.length;
		}
		else
		{
			Log.d("JAVA_LOG", "CAGADA PASTORET EN BUFFER");
		}
		
		return(buffer_size);
	}
	
	//Función auxiliar de request() para peticiones GET
	public static byte[] getResponseBytes_GET()
	{
		
		byte[] content = null;
	
		try
		{
			httpConn.connect();
			int responseCode = httpConn.getResponseCode();
			// Only a 200 reply yields a body. Any other code, or an IOException, returns null, and
			// the connection is disconnected either way.
			if (responseCode == HttpURLConnection.HTTP_OK)
			{
				is = httpConn.getInputStream();
				content = readStream(is);
			}
		}
		catch (IOException ex)
		{
		}
		finally
		{
			httpConn.disconnect();
		}
		
		//Devolvemos el buffer (si ha ido ok...)
		return content;
	}
		
	//Función auxiliar de request() para peticiones POST
	public static byte[] getResponseBytes_POST()
	{
		byte[] content = null;
		
		// Creamos primero la petición HTTP en cuestión... 
		HttpPost httpPost = new HttpPost (strUrl);
		
		try {
			// Pairs go out as an application/x-www-form-urlencoded body. If the encoding is
			// unsupported, the request is sent without that entity.
			httpPost.setEntity(new UrlEncodedFormEntity (params));
		} catch (UnsupportedEncodingException e1) {
		}
	
	    HttpClient client = new DefaultHttpClient();
	    	
			try {
				is = client.execute(httpPost).getEntity().getContent();
				content = readStream(is);
				
			}
			catch (ClientProtocolException e) {
				e.printStackTrace();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			finally {
				// Closes the response and the client's sockets, on success and on error.
				client.getConnectionManager().shutdown();
			}
		
	
		//Devolvemos el buffer (si ha ido ok...)
		return content;
	}	



	public static byte[] readStream(InputStream in) throws IOException 
	{
		  ByteArrayOutputStream out = new ByteArrayOutputStream();
		  // Reads in BUFFER_SIZE chunks until read returns -1, so the whole stream is held in
		  // memory. The stream is not closed here.
		  byte[] buffer = new byte[BUFFER_SIZE];
		  int count;
		  while ((count = in.read(buffer, 0, BUFFER_SIZE))!=-1) 
		  {
		    out.write(buffer, 0, count);
		  }
		  return out.toByteArray();
	}                    
	

	//*********************************
	//Comprueba si el dispositivo está conectado a internet o no
	//*********************************
	public static int checkInternetConnection()
    {
    	int ret = 0;
    	// Returns 1 if any network reports CONNECTED, otherwise 0, including when setContext was
    	// never called.
    	if(ctx != null){
	    	connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	if (connectivity != null)
	    	{
		        NetworkInfo[] info = connectivity.getAllNetworkInfo();
		        if (info != null)
		            for (int i = 0; i < info.length; i++)
		                if (info[i].getState() == NetworkInfo.State.CONNECTED)
		                {
		                	ret = 1;
		                	break;
		                }
	    	}
    	}
    	return(ret);
    }

}
