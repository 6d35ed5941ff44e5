/* Part of the backend replacement (stubs/server): the HTTP server; routes each request by its "command" param. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class FootballServer {
	static final List<String> ANONYMOUS = Arrays.asList("domain", "login", "getStaffRoleList", "checkmobile",
			"updatecheck", "regist", "forgetpassword");
	/** served for any unknown /files/ path: a 1x1 PNG */
	static final byte[] BLANK = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

	public final Db db;
	final Map<String, Command> commands = new HashMap<String, Command>();
	final File dir;
	private final HttpServer http;
	private final ExecutorService exec = Executors.newSingleThreadExecutor();

	private FootballServer(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		dir = Files.createTempDirectory("football-files").toFile();
		db = Db.load();
		// not the root: the JDK server refuses request targets starting with "//" (the upload URL is DOMAIN + "/filesmanager...")
		db.setBaseUrl("http://127.0.0.1:" + port() + "/app/");
		CoreCommands.register(commands, db);
		SchoolCommands.register(commands, db);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) {
				try {
					serve(ex);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					ex.close();
				}
			}
		});
		http.setExecutor(exec);
		http.start();
	}

	public static FootballServer start(int port) {
		try {
			return new FootballServer(port);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return db.baseUrl;
	}

	public void stop() {
		http.stop(0);
		exec.shutdown();
	}

	void serve(HttpExchange ex) throws Exception {
		// the raw request target: "/x", "//x" or the proxy form "http://host/x"
		String s = ex.getRequestURI().toString();
		if (s.startsWith("http://")) {
			int i = s.indexOf('/', 7);
			s = i < 0 ? "/" : s.substring(i);
		}
		int q = s.indexOf('?');
		String path = (q < 0 ? s : s.substring(0, q)).replaceAll("/+", "/");
		if (path.startsWith("/app/"))
			path = path.substring(4);
		if (path.startsWith("/files/")) {
			File f = new File(dir, URLDecoder.decode(path.substring(7), "UTF-8"));
			send(ex, null, f.isFile() ? Files.readAllBytes(f.toPath()) : BLANK);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		if (q >= 0)
			form(s.substring(q + 1), params);
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;)
			buf.write(b, 0, n);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] file = null;
		if (type != null && type.startsWith("multipart/"))
			file = multipart(new String(buf.toByteArray(), "ISO-8859-1"), type, params);
		else
			form(buf.toString("UTF-8"), params);
		JSONObject env = new JSONObject();
		try {
			Object data = path.endsWith("/upload/do") ? upload(params, file) : run(params);
			env.put("resultcode", 0).put("resultmsg", "成功").put("data", data == null ? "" : data);
		} catch (Fault f) {
			env.put("resultcode", f.code).put("resultmsg", f.getMessage()).put("data", "");
		}
		send(ex, "application/json; charset=utf-8", env.toString().getBytes("UTF-8"));
	}

	Object run(Map<String, String> params) throws Fault {
		Req r = new Req(params);
		String name = r.p("command");
		Command c = commands.get(name);
		if (c == null)
			throw new Fault(-1, "未知命令 " + name);
		if (!ANONYMOUS.contains(name)) {
			r.user = db.find("staff", "memid", r.p("memid"));
			if (r.user == null || r.p("memid").isEmpty() || !r.user.optString("guid").equals(r.p("guid")))
				throw new Fault(-99, "用户未识别");
			String role = r.p("role").isEmpty() ? r.p("ROLE") : r.p("role");
			r.role = r.user.optJSONArray("roles").toString().contains("\"" + role + "\"") ? role
					: r.user.optString("lastRole");
		}
		try {
			return c.run(r);
		} catch (Fault f) {
			throw f;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Fault(-1, e.toString());
		}
	}

	Object upload(Map<String, String> params, byte[] file) throws Exception {
		String max = params.get("maxfilesize");
		if (file == null || max != null && max.matches("\\d+") && file.length > Long.parseLong(max) * 1048576)
			throw new Fault(-1, "文件无效或过大");
		String name = params.get("filename");
		if (name == null || name.isEmpty())
			name = db.newId("files");
		String rel = params.get("reqtype") + "/" + name;
		File f = new File(dir, rel);
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(file);
		out.close();
		return new JSONObject().put("filename", name).put("url", db.baseUrl + "files/" + rel);
	}

	static void form(String s, Map<String, String> params) throws Exception {
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	/** reads a multipart body (as ISO-8859-1 text, one char per byte) into params; returns the bytes of the file part */
	static byte[] multipart(String body, String type, Map<String, String> params) throws Exception {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		byte[] file = null;
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0)
				continue;
			String head = part.substring(0, h);
			String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			int n = head.indexOf("name=\"");
			String name = head.substring(n + 6, head.indexOf('"', n + 6));
			if (head.contains("filename="))
				file = value.getBytes("ISO-8859-1");
			else
				params.put(name, new String(value.getBytes("ISO-8859-1"), "UTF-8"));
		}
		return file;
	}

	static void send(HttpExchange ex, String type, byte[] body) throws Exception {
		if (type != null)
			ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) {
		FootballServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(s.baseUrl());
	}
}
