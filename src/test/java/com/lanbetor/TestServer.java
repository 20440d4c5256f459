package com.lanbetor;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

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

	@Override
	public void close() {
		server.stop(0);
	}
}
