/* Part of the backend replacement (stubs/server): in-memory tables of JSONObject rows loaded from the seed files.
 * URLs: in the seed files write file URLs as "/files/<dir>/<name>"; once the port is known, every string value
 * starting with "/files/" (in any row, also nested) becomes baseUrl + "files/...". At run time use url(path).
 * Ids: newId gives "10000", "10001", ... (one counter for all tables); seed ids must not be such numbers. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Db {
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private int next = 10000;
	/** "http://127.0.0.1:<port>/app/" (what command=domain answers) */
	public String baseUrl = "";

	public static Db load() {
		Db db = new Db();
		db.read("/server/seed.json");
		db.read("/server/seed-school.json");
		return db;
	}

	private void read(String res) {
		try {
			InputStream in = Db.class.getResourceAsStream(res);
			if (in == null)
				return;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;)
				out.write(b, 0, n);
			in.close();
			JSONObject o = new JSONObject(out.toString("UTF-8"));
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				JSONArray a = o.getJSONArray(k);
				for (int i = 0; i < a.length(); i++)
					table(k).add(a.getJSONObject(i));
			}
		} catch (Exception e) {
			throw new RuntimeException(res, e);
		}
	}

	/** sets baseUrl and turns every "/files/..." value into an absolute URL */
	void setBaseUrl(String base) throws Exception {
		baseUrl = base;
		for (List<JSONObject> t : tables.values())
			for (JSONObject row : t)
				fix(row);
	}

	private Object fix(Object v) throws Exception {
		if (v instanceof String)
			return url((String) v);
		if (v instanceof JSONObject) {
			JSONObject o = (JSONObject) v;
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				o.put(k, fix(o.get(k)));
			}
		} else if (v instanceof JSONArray) {
			JSONArray a = (JSONArray) v;
			for (int i = 0; i < a.length(); i++)
				a.put(i, fix(a.get(i)));
		}
		return v;
	}

	/** "/files/x" -> baseUrl + "files/x"; anything else unchanged */
	public String url(String path) {
		return path.startsWith("/files/") ? baseUrl + path.substring(1) : path;
	}

	public List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null)
			tables.put(name, t = new ArrayList<JSONObject>());
		return t;
	}

	public JSONObject find(String table, String key, String value) {
		for (JSONObject row : table(table))
			if (row.optString(key).equals(value))
				return row;
		return null;
	}

	public List<JSONObject> where(String table, String key, String value) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject row : table(table))
			if (row.optString(key).equals(value))
				l.add(row);
		return l;
	}

	public String newId(String table) {
		return String.valueOf(next++);
	}

	public String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** whole years from a yyyy-MM-dd birth date to today, "" when none */
	public String age(String birthDate) {
		if (birthDate.length() < 10)
			return "";
		String t = today();
		int a = Integer.parseInt(t.substring(0, 4)) - Integer.parseInt(birthDate.substring(0, 4));
		return String.valueOf(t.substring(5).compareTo(birthDate.substring(5, 10)) < 0 ? a - 1 : a);
	}

	public String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
