package com.lanbetor.app_utils_reduced;

import com.lanbetor.project.G;

public class CXmlRequestBuilder {

	private static CXmlRequestBuilder mInstance = null;

	/**
	 * Name goes in unescaped and must be a valid tag; a null Value is concatenated as the text
	 * "null".
	 */
	private String GenElem(String Name, String Value) {
		String ret = "<" + Name + ">" + Escape(Value) + "</" + Name + ">";
		return ret;
	}

	// Escapa los caracteres especiales de XML en el valor
	private String Escape(String Value) {
		if (Value == null)
			return null;
		// & is replaced first so the & of &lt; and &gt; is not escaped again; quotes are left
		// since values go only into element text.
		return Value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private boolean IsEmail(String str) {
		// Dice que es email cualquier cosa con @. Cambiar
		return (str.indexOf("@") > 0);
	}

	public static synchronized CXmlRequestBuilder getInstance() {
		if (null == mInstance) {
			mInstance = new CXmlRequestBuilder();
		}
		return mInstance;
	}

	/**
	 * Element order is game, nickname, points, ccode, salt, sign; game is always 1.
	 */
	public String getShareWebRequest() {
		G g = G.getInstance();
		String xmlRequest = "<score>";
		xmlRequest += GenElem("game", "1");
		xmlRequest += GenElem("nickname", g.name);
		xmlRequest += GenElem("points", g.score + "");
		xmlRequest += GenElem("ccode", g.ccode);
		xmlRequest += GenElem("salt", g.salt);
		xmlRequest += GenElem("sign", g.sign);
		xmlRequest += "</score>";
		return xmlRequest;
	}

	public String getShareWebRequestNoCCODE() {
		G g = G.getInstance();
		String xmlRequest = "<score>";
		xmlRequest += GenElem("game", "1");
		xmlRequest += GenElem("nickname", g.name);
		xmlRequest += GenElem("points", g.score + "");
		xmlRequest += GenElem("salt", g.salt);
		xmlRequest += GenElem("sign", g.sign);
		xmlRequest += "</score>";
		return xmlRequest;
	}

	/**
	 * Uses only fixed values; nothing from G goes into the request.
	 */
	public String getShareWebRequestSample() {
		G.getInstance();
		String xmlRequest = "<score>";
		xmlRequest += GenElem("game", "1");
		xmlRequest += GenElem("nickname", "Jugador");
		xmlRequest += GenElem("points", "3523");
		xmlRequest += GenElem("ccode", "12345-12345");
		xmlRequest += GenElem("salt", "1a4ef214");
		xmlRequest += GenElem("sign", "a5ab2d73032db6e1b5385f24ac23e083119a5005");
		xmlRequest += "</score>";
		return xmlRequest;
	}

}
