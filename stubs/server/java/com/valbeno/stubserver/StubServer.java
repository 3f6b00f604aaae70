/*
 * Stand-in for the app's backend servers, which can't be had: one small HTTP server on
 * 127.0.0.1:80 (and HTTPS on 443) for every host the app names (stubs/hosts maps them here).
 * JSON calls (GET ?functionId=F&action=<JSON>) are routed by functionId, SOAP calls by their
 * SOAPAction, anything else by path. State lives in memory, seeded from stubs/server/data.
 */
package com.valbeno.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

import org.json.JSONArray;
import org.json.JSONObject;

public class StubServer {
	/** Answers a JSON call: the decoded action and the request; returns the reply object. */
	public interface JsonRoute {
		Object answer(JSONObject action, Request request) throws Exception;
	}

	/** Answers a SOAP call: its parameters; returns the XML inside the method's Result element. */
	public interface SoapRoute {
		String answer(Map<String, String> params) throws Exception;
	}

	/** Answers any other path: returns the reply body, or null for 404. */
	public interface PathRoute {
		byte[] answer(Request request) throws Exception;
	}

	public static class Request {
		public final String host;
		public final String path;
		public final Map<String, String> query;
		public final Map<String, String> headers = new HashMap<String, String>();
		public final byte[] body;
		public String contentType = "text/plain; charset=utf-8";

		Request(HttpExchange exchange, byte[] body) {
			String hostHeader = exchange.getRequestHeaders().getFirst("Host");
			this.host = hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
			this.path = exchange.getRequestURI().getPath();
			this.query = parseQuery(exchange.getRequestURI().getRawQuery());
			for (String name : exchange.getRequestHeaders().keySet()) {
				headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
			}
			this.body = body;
		}
	}

	static final Map<String, JsonRoute> JSON_ROUTES = new HashMap<String, JsonRoute>();
	static final Map<String, SoapRoute> SOAP_ROUTES = new HashMap<String, SoapRoute>();
	static final Map<String, PathRoute> PATH_ROUTES = new HashMap<String, PathRoute>();
	static final Map<String, PathRoute> PREFIX_ROUTES = new HashMap<String, PathRoute>();

	private static HttpServer http;
	private static HttpsServer https;

	public static synchronized void start() throws Exception {
		if (http != null) {
			return;
		}
		SmartQaRoutes.register();
		MedicineSoap.register();
		MapRoutes.register();
		Accounts.register();
		MainRoutes.register();
		TalksRoutes.register();
		ReserveRoutes.register();
		ConsultSoap.register();
		DocOnlineRoutes.register();
		NewsRoutes.register();
		SelfTestRoutes.register();
		RecordRoutes.register();
		MealRoutes.register();

		HttpHandler handler = new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		};
		String address = System.getProperty("stubserver.address", "127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(address, Integer.getInteger("stubserver.port", 80)), 50);
		http.createContext("/", handler);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();

		KeyStore keys = KeyStore.getInstance("JKS");
		char[] password = "valbeno".toCharArray();
		InputStream keyFile = new FileInputStream(dataDir() + "/../keystore.jks");
		keys.load(keyFile, password);
		keyFile.close();
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress(address, Integer.getInteger("stubserver.tlsport", 443)), 50);
		// Robolectric later puts Conscrypt first among the JVM's security providers, which the JDK's
		// TLS can't set its curves up with; a first handshake step now sets them up with its own.
		SSLEngine warmUp = ssl.createSSLEngine();
		warmUp.setUseClientMode(true);
		warmUp.wrap(ByteBuffer.allocate(0), ByteBuffer.allocate(warmUp.getSession().getPacketBufferSize()));
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", handler);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			https.stop(0);
			http = null;
			https = null;
		}
	}

	static String dataDir() {
		return System.getProperty("stubserver.data", "stubs/server/data");
	}

	public static JSONObject loadJson(String name) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get(dataDir(), name)), StandardCharsets.UTF_8));
	}

	private static void serve(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		Request request = new Request(exchange, body.toByteArray());
		int status = 200;
		byte[] reply;
		String contentType;
		try {
			String soapAction = request.headers.get("soapaction");
			String functionId = request.query.get("functionId");
			if (soapAction != null) {
				contentType = "text/xml; charset=utf-8";
				reply = soap(soapAction.replace("\"", ""), request).getBytes(StandardCharsets.UTF_8);
			} else if (functionId != null && JSON_ROUTES.containsKey(functionId)) {
				String action = request.query.get("action");
				JSONObject json = action == null || action.isEmpty() ? new JSONObject() : new JSONObject(action);
				contentType = "application/json; charset=utf-8";
				reply = String.valueOf(JSON_ROUTES.get(functionId).answer(json, request)).getBytes(StandardCharsets.UTF_8);
			} else if ((reply = answerPath(request)) != null) {
				contentType = request.contentType;
			} else {
				status = 404;
				contentType = "text/plain; charset=utf-8";
				reply = ("no route for " + request.host + request.path + " " + functionId).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			contentType = "text/plain; charset=utf-8";
			reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	private static byte[] answerPath(Request request) throws Exception {
		if (PATH_ROUTES.containsKey(request.path)) {
			return PATH_ROUTES.get(request.path).answer(request);
		}
		for (Map.Entry<String, PathRoute> prefix : PREFIX_ROUTES.entrySet()) {
			if (request.path.startsWith(prefix.getKey())) {
				return prefix.getValue().answer(request);
			}
		}
		return null;
	}

	private static final Pattern SOAP_METHOD = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<(?:\\w+:)?(\\w+)[^>]*>(.*)</(?:\\w+:)?\\1>\\s*</(?:\\w+:)?Body>", Pattern.DOTALL);
	private static final Pattern SOAP_PARAM = Pattern.compile("<(?:\\w+:)?(\\w+)[^>]*?(?:/>|>(.*?)</(?:\\w+:)?\\1>)", Pattern.DOTALL);

	private static String soap(String soapAction, Request request) throws Exception {
		String namespace = soapAction.substring(0, soapAction.lastIndexOf('/'));
		String xml = new String(request.body, StandardCharsets.UTF_8);
		Matcher method = SOAP_METHOD.matcher(xml);
		SoapRoute route = SOAP_ROUTES.get(soapAction);
		if (!method.find() || route == null) {
			return soapFault("no such operation: " + soapAction);
		}
		Map<String, String> params = new HashMap<String, String>();
		Matcher param = SOAP_PARAM.matcher(method.group(2));
		while (param.find()) {
			params.put(param.group(1), param.group(2) == null ? "" : unescape(param.group(2)));
		}
		String name = method.group(1);
		String result;
		try {
			result = route.answer(params);
		} catch (IllegalArgumentException e) {
			return soapFault(e.getMessage());
		}
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<" + name + "Response xmlns=\"" + namespace + "\"><" + name + "Result>" + result + "</" + name + "Result></"
				+ name + "Response></soap:Body></soap:Envelope>";
	}

	private static String soapFault(String message) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(message)
				+ "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
	}

	/** One XML element per key of the object, in the given order; nested objects nest. */
	public static String xml(JSONObject object, String... keys) {
		StringBuilder xml = new StringBuilder();
		for (String key : keys) {
			xml.append('<').append(key).append('>').append(escape(object.optString(key))).append("</").append(key).append('>');
		}
		return xml.toString();
	}

	public static String element(String name, String content) {
		return "<" + name + ">" + content + "</" + name + ">";
	}

	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String unescape(String text) {
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery == null) {
			return query;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			try {
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (Exception e) {
				// a malformed pair is left out
			}
		}
		return query;
	}

	/** A reply of the common form {"Code":code,"Msg":msg}. */
	public static JSONObject reply(int code, String message) throws Exception {
		return new JSONObject().put("Code", code).put("Msg", message);
	}

	/** The objects of the array whose key equals the value, as strings. */
	public static JSONArray where(JSONArray array, String key, Object value) {
		JSONArray matches = new JSONArray();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null && item.optString(key).equals(String.valueOf(value))) {
				matches.put(item);
			}
		}
		return matches;
	}

	/** The page (counted from 1) of size items that the index asks for. */
	public static JSONArray page(List<?> items, int size, int index) {
		JSONArray page = new JSONArray();
		for (int i = Math.max((index - 1) * size, 0); i < Math.min(index * size, items.size()); i++) {
			page.put(items.get(i));
		}
		return page;
	}

	public static JSONObject first(JSONArray array, String key, Object value) {
		JSONArray matches = where(array, key, value);
		return matches.length() == 0 ? null : matches.optJSONObject(0);
	}
}
