// Stands in for the app's PHP API server: the HTTP side (routes, form parsing, replies).
package com.zalmebex.job.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The API server on port 80 of 127.0.0.1 (stubs/hosts points the app's hosts there).
 * <ul>
 * <li>{@code /index.php/Home/AppApi} and {@code /index.php/AppApi/LZ}: the Func of the form field
 * {@code msg} (a JSON text) picks the handler; the query's name/pwd placeholders are ignored.</li>
 * <li>{@code /index.php/AppApi/<Controller>/<action>/token/<t>/}: the path picks the handler.</li>
 * <li>{@code /index.php/Home/<Controller>/<action>/id/<n>}: web pages.</li>
 * <li>{@code /Uploads/...}: pictures (MeApi.picture).</li>
 * </ul>
 * GET and POST are served alike; anything else is 404. Handlers run one at a time on the state.
 */
public final class ApiServer {

	public static final int PORT = 80;
	/** The loopback address to listen on: the system property stub.address, else 127.0.0.1. */
	static final String ADDRESS = System.getProperty("stub.address", "127.0.0.1");

	/** One server call: reads the request, works on the state, returns the reply. */
	public interface Func {
		Reply call(Call call);
	}

	/** Funcs of /index.php/Home/AppApi. */
	final Map<String, Func> appApi = new HashMap<>();
	/** Funcs of /index.php/AppApi/LZ (the bank e-pay calls). */
	final Map<String, Func> lz = new HashMap<>();
	/** /index.php/AppApi/<Controller>/<action>, keyed "Controller/action". */
	final Map<String, Func> paths = new HashMap<>();
	/** /index.php/Home/<Controller>/<action>, keyed "Controller/action". */
	final Map<String, Func> pages = new HashMap<>();

	private final Store store;
	private final HttpServer http;
	private final ExecutorService executor;

	private ApiServer(Store store) throws IOException {
		this.store = store;
		HomeApi.register(this);
		AccountApi.register(this);
		ProductPages.register(this);
		WalletApi.register(this);
		ServiceApi.register(this);
		JobsApi.register(this);
		GoodsApi.register(this);
		MeApi.register(this);
		http = HttpServer.create(new InetSocketAddress(ADDRESS, PORT), 50);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "api-stub");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::handle);
	}

	/** Loads the seed from dataDir and starts listening; throws BindException when the port is taken. */
	public static ApiServer start(Path dataDir) throws IOException {
		Store store = new Store(dataDir);
		store.load();
		ApiServer server = new ApiServer(store);
		// Started from a daemon thread, the server's dispatcher thread is a daemon too, so a test
		// JVM can end while the server runs.
		Thread starter = new Thread(server.http::start, "api-stub-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		System.out.println("API stand-in listening on " + ADDRESS + ":" + PORT + " (seed " + dataDir + ")");
		return server;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	public Store store() {
		return store;
	}

	/** The seed folder: the system property stub.data, else stubs/data under the working folder. */
	public static Path dataDir() {
		String dir = System.getProperty("stub.data");
		Path path = Paths.get(dir != null ? dir : "stubs/data").toAbsolutePath();
		if (!Files.isDirectory(path)) {
			throw new IllegalStateException("no seed folder " + path + " (set -Dstub.data=<folder>)");
		}
		return path;
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			reply = dispatch(ex);
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = Reply.error(500, "server error: " + e);
		}
		byte[] body = reply.body;
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private Reply dispatch(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath();
		if (!method.equals("GET") && !method.equals("POST")) {
			return Reply.error(404, "no route " + method + " " + path);
		}
		Map<String, String> form = new LinkedHashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), form);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] raw = ex.getRequestBody().readAllBytes();
		if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(raw, StandardCharsets.UTF_8), form);
		} else if (type.startsWith("multipart/form-data")) {
			MeApi.parseMultipart(raw, type, form);
		}
		List<String> segs = new ArrayList<>();
		for (String s : path.split("/")) {
			if (!s.isEmpty()) {
				segs.add(s);
			}
		}
		Reply reply = null;
		String what = "";
		if (!segs.isEmpty() && segs.get(0).equals("Uploads")) {
			synchronized (store) {
				reply = MeApi.picture(store, path.substring(1));
			}
		} else if (segs.size() >= 3 && segs.get(0).equals("index.php")) {
			String a = segs.get(1), b = segs.get(2);
			Map<String, Func> funcs = null;
			if (segs.size() == 3 && a.equals("Home") && b.equals("AppApi")) {
				funcs = appApi;
			} else if (segs.size() == 3 && a.equals("AppApi") && b.equals("LZ")) {
				funcs = lz;
			}
			synchronized (store) {
				if (funcs != null) {
					Call call = new Call(store, form, segs.subList(3, segs.size()));
					what = call.func();
					Func f = funcs.get(what);
					reply = f == null ? Reply.error(404, "unknown Func " + what) : f.call(call);
				} else if (segs.size() >= 4 && (a.equals("AppApi") || a.equals("Home"))) {
					what = b + "/" + segs.get(3);
					Func f = (a.equals("AppApi") ? paths : pages).get(what);
					if (f != null) {
						reply = f.call(new Call(store, form, segs.subList(4, segs.size())));
					}
				}
			}
		}
		System.out.println("[api] " + method + " " + path + " " + what + " -> "
				+ (reply == null ? 404 : reply.code));
		return reply != null ? reply : Reply.error(404, "no route " + path);
	}

	private static void parseForm(String text, Map<String, String> form) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	/** Runs the server alone until the process is stopped. */
	public static void main(String[] args) throws Exception {
		start(dataDir());
		Thread.currentThread().join();
	}
}
