/* Part of the backend replacement (stubs/server): one request's params and, for ajax0 requests, the user it came from. */
package server;

import java.util.Map;

import org.json.JSONObject;

public class Req {
	public final Map<String, String> params;
	/** the staff row of memid+guid, or null for anonymous commands */
	public JSONObject user;
	/** effective role "1" boss, "2" coach, "3" staff: the role/ROLE param when held, else the last login role */
	public String role;

	public Req(Map<String, String> params) {
		this.params = params;
	}

	/** the param, or "" when absent or "null" */
	public String p(String name) {
		String v = params.get(name);
		return v == null || v.equals("null") ? "" : v.trim();
	}

	/** true when a filter param means "no filter": absent, "", "null" or "ALL" */
	public boolean all(String name) {
		String v = p(name);
		return v.isEmpty() || v.equals("ALL");
	}

	public String memid() {
		return user == null ? "" : user.optString("memid");
	}
}
