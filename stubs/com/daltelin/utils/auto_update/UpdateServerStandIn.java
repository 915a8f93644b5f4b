/*
 * Stand-in for the maker's update server, which can't be had. It answers the update list request
 * that AutoUpdates sends and serves the update files, built from a folder on this machine, and
 * checks the login against the one account it is started with.
 */
package com.daltelin.utils.auto_update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A small HTTP update server on loopback. Each update file X in the folder is listed when a file
 * X.properties stands beside it, holding the list's fields: name (caption), catalogname, version,
 * type, access, message, desc. The list is built anew on every request.
 * <p>
 * Start: {@code UpdateServerStandIn port folder login password}
 */
public class UpdateServerStandIn {

	public static final String PATH_LIST = "/autoupdate.php";
	public static final String PATH_FILES = "/files/";
	private static final String[] FIELDS = {"name", "catalogname", "version", "type", "access", "message", "desc"};
	private static final String[] PARAMS = {"login", "passwd", "platform", "prokversion", "product"};
	private static final String SUFFIX = ".properties";

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final File folder;
	private final String login;
	private final String password;

	public UpdateServerStandIn(int port, File folder, String login, String password) throws IOException {
		this.folder = folder;
		this.login = login;
		this.password = password;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH_LIST, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					send(exchange, 200, "text/xml", list(exchange));
				} catch (Exception e) {
					send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
				}
			}
		});
		server.createContext(PATH_FILES, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				sendFile(exchange);
			}
		});
		// A client that asks only for the Content-Length leaves its answer unread; other requests
		// go on in other threads.
		server.setExecutor(executor);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private byte[] list(HttpExchange exchange) throws Exception {
		Map<String, String> l_query = parseQuery(exchange.getRequestURI().getRawQuery());
		Document l_doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

		for (String l_param : PARAMS) {
			if (l_query.get(l_param) == null) {
				return error(l_doc, "Incomplete request: " + l_param + " is missing.");
			}
		}

		if (!login.equalsIgnoreCase(l_query.get("login")) || !password.equals(l_query.get("passwd"))) {
			return error(l_doc, "Invalid e-mail address or password.");
		}

		String l_host = exchange.getRequestHeaders().getFirst("Host");

		if (l_host == null) {
			l_host = "127.0.0.1:" + getPort();
		}

		Element l_root = l_doc.createElement("components");
		l_doc.appendChild(l_root);

		String[] l_names = folder.list();

		if (l_names == null) {
			throw new IOException("Not a folder: " + folder);
		}

		Arrays.sort(l_names);

		for (String l_name : l_names) {
			File l_file = new File(folder, l_name.substring(0, Math.max(0, l_name.length() - SUFFIX.length())));

			if (!l_name.endsWith(SUFFIX) || !l_file.isFile()) {
				continue;
			}

			Properties l_fields = new Properties();
			InputStream l_is = new FileInputStream(new File(folder, l_name));

			try {
				l_fields.load(l_is);
			} finally {
				l_is.close();
			}

			Element l_component = l_doc.createElement("component");
			l_root.appendChild(l_component);

			for (String l_field : FIELDS) {
				addText(l_doc, l_component, l_field, l_fields.getProperty(l_field, ""));
			}

			addText(l_doc, l_component, "link",
				"http://" + l_host + PATH_FILES + URLEncoder.encode(l_file.getName(), "UTF-8").replace("+", "%20"));
		}

		return toBytes(l_doc);
	}

	private static byte[] error(Document doc, String message) throws Exception {
		addText(doc, doc, "error", message);
		return toBytes(doc);
	}

	private static void addText(Document doc, org.w3c.dom.Node parent, String tag, String text) {
		Element l_element = doc.createElement(tag);
		l_element.appendChild(doc.createTextNode(text));
		parent.appendChild(l_element);
	}

	private static byte[] toBytes(Document doc) throws Exception {
		ByteArrayOutputStream l_os = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(l_os));
		return l_os.toByteArray();
	}

	private static Map<String, String> parseQuery(String query) throws IOException {
		Map<String, String> l_map = new HashMap<String, String>();

		if (query != null) {
			for (String l_pair : query.split("&")) {
				int l_eq = l_pair.indexOf('=');

				if (l_eq > 0) {
					l_map.put(URLDecoder.decode(l_pair.substring(0, l_eq), "UTF-8"),
						URLDecoder.decode(l_pair.substring(l_eq + 1), "UTF-8"));
				}
			}
		}

		return l_map;
	}

	private void sendFile(HttpExchange exchange) throws IOException {
		String l_name = exchange.getRequestURI().getPath().substring(PATH_FILES.length());
		File l_file = new File(folder, l_name);

		// Only plain names of listed files, never a path out of the folder or a sidecar.
		if (l_name.indexOf('/') >= 0 || l_name.indexOf('\\') >= 0 || l_name.startsWith(".")
				|| l_name.endsWith(SUFFIX) || !l_file.isFile() || !new File(folder, l_name + SUFFIX).isFile()) {
			send(exchange, 404, "text/plain", ("Not found: " + l_name).getBytes("UTF-8"));
			return;
		}

		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, l_file.length());

		OutputStream l_os = exchange.getResponseBody();

		try {
			Files.copy(l_file.toPath(), l_os);
		} finally {
			l_os.close();
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream l_os = exchange.getResponseBody();
		l_os.write(body);
		l_os.close();
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 4) {
			System.err.println("Usage: UpdateServerStandIn port folder login password");
			System.exit(2);
		}

		UpdateServerStandIn l_server = new UpdateServerStandIn(Integer.parseInt(args[0]), new File(args[1]), args[2], args[3]);
		l_server.start();
		System.out.println("Update server stand-in on http://127.0.0.1:" + l_server.getPort() + PATH_LIST + ", folder " + args[1]);
	}
}
