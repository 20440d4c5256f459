/*
 * Serves the fixed three-product catalog from a local test server, downloads and parses it into a
 * ProductDocument, and checks that CatalogEntry.createCatalog leaves out product 1 and keeps the
 * others in feed order as managed entries.
 */
package com.lanbetor.quiz_mobile.billing;

import static org.junit.Assert.assertEquals;

import com.lanbetor.TestServer;
import com.lanbetor.app_utils_reduced.XmlDownloader;
import com.lanbetor.quiz_mobile.models.ProductDocument;
import com.lanbetor.quiz_mobile.xml.ProductDocumentHandler;

import org.junit.Test;

public class CatalogEntryTest {

	public static final String CATALOG = "<products>"
			+ "<product><id>1</id><name>Full game</name><url>u1</url></product>"
			+ "<product><id>2</id><name>Pack A</name><url>u2</url></product>"
			+ "<product><id>3</id><name>Pack C</name><url>u3</url></product>"
			+ "</products>";

	@Test
	public void downloadedCatalogListsAllButProductOneAsManaged() throws Exception {
		try (TestServer server = new TestServer(0)) {
			// The reply must be set before download runs, because the downloader fetches it then.
			server.reply = CATALOG;
			XmlDownloader downloader = new XmlDownloader(server.url("/products.xml"));
			ProductDocumentHandler handler = new ProductDocumentHandler(new ProductDocument());
			downloader.setHandler(handler);
			downloader.download();

			CatalogEntry[] catalog = CatalogEntry.createCatalog((ProductDocument) handler.getData());
			// Three products go in and two come out: id 1 is dropped, and ids 2 and 3 become the
			// skus.
			assertEquals(2, catalog.length);
			assertEquals("2", catalog[0].sku);
			assertEquals("Pack A", catalog[0].name);
			assertEquals("3", catalog[1].sku);
			assertEquals(CatalogEntry.Managed.MANAGED, catalog[0].managed);
			assertEquals(CatalogEntry.Managed.MANAGED, catalog[1].managed);
		}
	}
}
