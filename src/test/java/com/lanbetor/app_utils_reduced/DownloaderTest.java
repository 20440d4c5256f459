/*
 * Runs Downloader and XmlDownloadTask against a local TestServer. Parameters go into the query for
 * GET and into the body for POST, progress reaches the listener, and a task with several items
 * keeps going when one of them fails.
 */
package com.lanbetor.app_utils_reduced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcelable;

import com.lanbetor.TestServer;
import com.lanbetor.quiz_mobile.billing.CatalogEntryTest;
import com.lanbetor.quiz_mobile.models.ProductDocument;
import com.lanbetor.quiz_mobile.xml.ProductDocumentHandler;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

	@Test
	public void getSendsAQueryPostSendsAFormAndProgressIsHeard() throws Exception {
		try (TestServer server = new TestServer(0)) {
			server.reply = "done";
			long[] heard = new long[2];
			Downloader get = new Downloader(server.url("/list?page=2"));
			get.setParameter("a", "1");
			get.setParameter("b", "x y");
			get.setProgressListener((num, total) -> {
				heard[0] = num;
				heard[1] = total;
			});
			assertEquals("done", get.getResponseString());
			assertEquals("GET", server.method);
			// Added parameters follow the query already in the URL after an ampersand, and the
			// space is form-encoded as a plus.
			assertEquals("page=2&a=1&b=x+y", server.query);
			// The reply "done" is 4 bytes, so the last progress call reports 4 of 4.
			assertEquals(4, heard[0]);
			assertEquals(4, heard[1]);

			Downloader post = new Downloader(server.url("/list"));
			post.setType(Downloader.RequestType.POST);
			post.setParameter("a", "1");
			post.setParameter("b", "x y");
			post.download();
			assertEquals("POST", server.method);
			assertEquals("a=1&b=x+y", server.body);
		}
	}

	@Test
	public void aFailingItemIsRecordedWhileTheOthersGiveResults() throws Exception {
		try (TestServer server = new TestServer(0)) {
			server.reply = CatalogEntryTest.CATALOG;
			long[] heard = new long[1];
			XmlDownloadTask task = new XmlDownloadTask() {
				public void onTransferred(String name, long num, long total) {
					heard[0] = num;
				}
			};
			Map<String, Parcelable> results = task.doInBackground(
					task.item("down", "http://127.0.0.1:1/products.xml", new ProductDocumentHandler(new ProductDocument())),
					task.item("products", server.url("/products.xml"), new ProductDocumentHandler(new ProductDocument())));

			assertEquals(2, ((ProductDocument) results.get("products")).getProductList().size());
			assertEquals(CatalogEntryTest.CATALOG.length(), heard[0]);
			// The failed item gets no entry in the results, only one in task.exceptions under its
			// name.
			assertEquals(1, results.size());
			assertTrue(task.exceptions.containsKey("down"));
		}
	}
}
