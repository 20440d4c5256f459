package com.lanbetor.app_utils_reduced;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds no state; each call makes its own factory and parser.
 */
public class CXmlParser {

	private static CXmlParser mInstance = null;

	public static synchronized CXmlParser getInstance() {
		if (null == mInstance) {
			mInstance = new CXmlParser();
		}
		return mInstance;
	}

	// Parsea el XML pasado como String con el handler indicado
	public boolean ParseData(String xmlData, DefaultHandler handler) {
		// True only when the whole document was parsed; the handler may still have received part
		// of it on false.
		boolean parsed = false;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// Handlers read localName, which only a namespace-aware parser fills.
		spf.setNamespaceAware(true);
		// No se resuelven entidades externas
		try {
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// El parser no admite estas opciones
		}
		SAXParser saxParser;
		// Para parsear un String se envuelve en un InputSource
		InputSource is = new InputSource(new StringReader(xmlData));
		try {
			saxParser = spf.newSAXParser();
			try {
				saxParser.parse(is, handler);
				parsed = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return parsed;
	}

}
