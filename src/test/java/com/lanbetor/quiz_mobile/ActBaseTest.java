/*
 * Runs the score upload through a small ActBase subclass. Values set on the shared G instance are
 * built into an XML request and posted to a local TestServer, and the reply is read back and
 * parsed with a SAX handler. Completion arrives through OnDownloadCompleted on the main looper,
 * which upload waits for.
 */
package com.lanbetor.quiz_mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanbetor.TestServer;
import com.lanbetor.app_utils_reduced.CXmlRequestBuilder;
import com.lanbetor.project.G;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** The score upload as an activity built on ActBase runs it. */
@RunWith(RobolectricTestRunner.class)
public class ActBaseTest {

	public static class ScoreActivity extends ActBase {
		int completed = 0;

		void upload() throws InterruptedException {
			// Sets up the downloader first; ExecuteRequest then sends the share request built from
			// the G values.
			SetupXmlDownloader();
			assertTrue(ExecuteRequest(CXmlRequestBuilder.getInstance().getShareWebRequest()));
			TestServer.awaitOnMainLooper(() -> completed > 0);
			// Exactly one completion is expected, even when the request fails, as the second test
			// shows.
			assertEquals(1, completed);
		}

		@Override
		public void OnDownloadCompleted() {
			completed++;
		}
	}

	@Test
	public void scoreIsPostedEscapedAndTheReplyIsReadAndParsed() throws Exception {
		G g = G.getInstance();
		g.name = "Ana & <Bo>";
		g.score = 42;
		g.ccode = "12345-12345";
		g.salt = "1a4e";
		g.sign = "a5ab";
		try (TestServer server = new TestServer(0)) {
			server.reply = "<result><code>0</code><descr>Saved</descr></result>";
			g.serverPostUri = server.url("/score");
			Robolectric.buildActivity(ScoreActivity.class).setup().get().upload();

			assertEquals("POST", server.method);
			// The nickname text is XML-escaped: & becomes &amp;, and < and > become &lt; and &gt;.
			assertEquals("<score><game>1</game><nickname>Ana &amp; &lt;Bo&gt;</nickname><points>42</points>"
					+ "<ccode>12345-12345</ccode><salt>1a4e</salt><sign>a5ab</sign></score>", server.body);
			String reply = g.xmlDownloader.GetResponseString();
			// The reply is read back with a newline added after its single line.
			assertEquals(server.reply + "\n", reply);

			Map<String, String> values = new HashMap<>();
			assertTrue(g.xmlParser.ParseData(reply, new DefaultHandler() {
				private String text = "";

				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					// Text is reset at each element start, so endElement records only the text
					// read since the latest start tag.
					text = "";
				}

				public void characters(char[] ch, int start, int length) {
					text += new String(ch, start, length);
				}

				public void endElement(String uri, String localName, String qName) {
					values.put(localName, text);
				}
			}));
			assertEquals("0", values.get("code"));
			assertEquals("Saved", values.get("descr"));
		}
	}

	@Test
	public void anUnreachableServerStillCompletesWithAnEmptyReply() throws Exception {
		G g = G.getInstance();
		// Nothing is expected to listen on port 1, so the post fails.
		g.serverPostUri = "http://127.0.0.1:1/score";
		Robolectric.buildActivity(ScoreActivity.class).setup().get().upload();
		assertEquals("", g.xmlDownloader.GetResponseString());
	}
}
