package com.lanbetor;

import static java.nio.charset.StandardCharsets.UTF_8;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/** An HTTP server on 127.0.0.1 for the tests: answers every request with reply and keeps the last request. */
public class TestServer implements AutoCloseable {
	private final HttpServer server;
	public volatile String reply = "";
	public volatile int status = 200;
	public volatile String method, path, query, body, contentType;

	public TestServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			path = exchange.getRequestURI().getPath();
			query = exchange.getRequestURI().getRawQuery();
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
			byte[] bytes = reply.getBytes(UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Runs the main looper until done, as a reply handed over from a worker thread lands there (5 s at most). */
	public static void awaitOnMainLooper(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
