/*
 * Drives the static HTTPConnectionManager through the request helper. The helper resets it, sets
 * the URL, the mode and two variables, and returns the reply length. The tests then check what the
 * server received, how the reply is copied out, and how the connection check follows the network.
 */
package com.lanbetor.project;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lanbetor.TestServer;
import com.lanbetor.quiz_mobile.MainTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HTTPConnectionManager called the way the engine calls it, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HTTPConnectionManagerTest {

	private static int request(TestServer server, int mode) {
		HTTPConnectionManager.init();
		HTTPConnectionManager.setUrl(server.url("/score"));
		HTTPConnectionManager.setMode(mode);
		HTTPConnectionManager.setNewVar("name", "Ana & Bo");
		HTTPConnectionManager.setNewVar("points", "42");
		// Mode 1 sends a GET and mode 2 a POST, as the assertions below show.
		return HTTPConnectionManager.request();
	}

	@Test
	public void getSendsAQueryPostSendsAFormAndTheReplyIsCopiedOut() throws Exception {
		try (TestServer server = new TestServer(0)) {
			server.reply = "OK 42";
			assertEquals(5, request(server, 1));
			assertEquals("GET", server.method);
			// "Ana & Bo" is form-encoded with the ampersand as %26 and each space as a plus.
			assertEquals("name=Ana+%26+Bo&points=42", server.query);

			byte[] shorter = new byte[2];
			HTTPConnectionManager.copyResponse(shorter);
			assertArrayEquals("OK".getBytes(UTF_8), shorter);
			byte[] longer = "xxxxxxxx".getBytes(UTF_8);
			HTTPConnectionManager.copyResponse(longer);
			// A buffer longer than the 5-byte reply gets zeros in its last 3 bytes; a shorter one
			// gets only the first bytes that fit.
			assertArrayEquals("OK 42\0\0\0".getBytes(UTF_8), longer);

			assertEquals(5, request(server, 2));
			assertEquals("POST", server.method);
			assertEquals("name=Ana+%26+Bo&points=42", server.body);
			assertEquals("application/x-www-form-urlencoded", server.contentType);
		}
	}

	@Test
	public void aStatusOtherThan200GivesNothing() throws Exception {
		try (TestServer server = new TestServer(0)) {
			server.status = 404;
			server.reply = "missing";
			// Any status other than 200 gives length 0, even when the reply has a body.
			assertEquals(0, request(server, 1));
		}
	}

	@Test
	public void connectionCheckFollowsTheNetworkAndNeedsAContext() {
		HTTPConnectionManager.setContext(null);
		// Without a context the check reports 0.
		assertEquals(0, HTTPConnectionManager.checkInternetConnection());
		HTTPConnectionManager.setContext(RuntimeEnvironment.getApplication());
		assertEquals(1, HTTPConnectionManager.checkInternetConnection());
		MainTest.disconnect(RuntimeEnvironment.getApplication());
		assertEquals(0, HTTPConnectionManager.checkInternetConnection());
	}
}
