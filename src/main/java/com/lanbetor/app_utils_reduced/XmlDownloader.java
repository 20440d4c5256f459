/*
 * Fetches a URL through Downloader and streams the body straight into a SAX handler, so the
 * handler ends up holding the parsed result and progress is reported as the parser reads.
 */
package com.lanbetor.app_utils_reduced;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

public class XmlDownloader extends Downloader {

	protected DefaultHandler handler;

	public XmlDownloader(String u) {
		super(u);
	}

	public void setHandler(DefaultHandler hnd) {
		handler = hnd;
	}

	public DefaultHandler getHandler() {
		return handler;
	}

	@Override
	public void download() throws Exception {
		super.download();
		// The response was fetched by super.download, so this only wraps its content.
		InputStream in = getResponseStream();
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
		SAXParser saxParser = spf.newSAXParser();
		try {
			saxParser.parse(in, handler);
		} finally {
			// The stream is closed even when parsing throws; the parse error still reaches the
			// caller.
			in.close();
		}
	}

}
