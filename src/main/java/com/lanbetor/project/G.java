/*
 * Process-wide holder for session data: a network flag, user name, score, request-signing fields,
 * server endpoint and the XML helper objects. getInstance lazily creates one instance, whose
 * constructor fetches the parser and request-builder singletons; xmlDownloader stays null unless
 * assigned from outside.
 */
package com.lanbetor.project;

import com.lanbetor.app_utils_reduced.CXmlDownloader;
import com.lanbetor.app_utils_reduced.CXmlParser;
import com.lanbetor.app_utils_reduced.CXmlRequestBuilder;

public class G
{
	//************
	//METEMOS AQUÍ DENTRO TODAS LAS VARIABLES GLOBALES DE LA APP
	//************
	public static G mInstance = null;

	//Etiqueta para el LOG
	public static String LOG_TAG = "JAVA_LOG";
	public boolean isInternet = false;
	//nombre del usuario que inicia sesion
	public String name = "";
	public int score = 0;
	public String ccode = "";
	public String salt = "";
	public String sign = "";
	public String secret = "YOUR_SECRET";
	public CXmlDownloader xmlDownloader = null;
	public CXmlParser xmlParser = null;
	public CXmlRequestBuilder requestBuilder = null;
	public String serverPostUri = "https://secure.example/core/php/game/score.php";
	public String code = "";
	public String descr = "";
	public boolean openRecords = false;
	
	public G()
	{
		if (xmlParser == null)
		{
			xmlParser = CXmlParser.getInstance();
		}
		
		if (requestBuilder == null)
		{
			requestBuilder = CXmlRequestBuilder.getInstance();
		}
	}
	
	
	
	/**
	 * synchronized stops concurrent first calls from creating two instances. mInstance is public,
	 * so assigning it directly bypasses this.
	 */
	public static synchronized G getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new G();
		}
		
		return mInstance;
	}
}
