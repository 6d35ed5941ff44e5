/* Part of the backend replacement (stubs/server): the commands of login, user, version, messages, banners and staff. */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class CoreCommands implements Command {
	static final String[] NAMES = { "domain", "getStaffRoleList", "login", "checkmobile", "changepassword",
			"changeuserinfo", "updatecheck", "msglist", "unreadmsgnum", "msgread", "msgdetail", "msgdelete",
			"SelectBanner", "getGeneralrulesStudentList", "getRegionList", "getCoursesDictList", "getAllStaffIdList",
			"getStaffIdInfo" };
	static final String[] ROLE_NAMES = { "", "老板", "教练", "工作人员" };

	final Db db;
	final String name;

	CoreCommands(Db db, String name) {
		this.db = db;
		this.name = name;
	}

	public static void register(Map<String, Command> commands, Db db) {
		for (String n : NAMES)
			commands.put(n, new CoreCommands(db, n));
	}

	@Override
	public Object run(Req r) throws Exception {
		JSONObject u = r.user;
		switch (name) {
		case "domain":
			return db.baseUrl;
		case "getStaffRoleList": {
			JSONArray roles = staff(r).getJSONArray("roles"), a = new JSONArray();
			for (int i = 0; i < roles.length(); i++)
				a.put(new JSONObject().put("role", ROLE_NAMES[roles.getInt(i)]).put("requestfrom", roles.getString(i)));
			return a;
		}
		case "login": {
			JSONObject s = staff(r);
			String role = r.p("requestfrom");
			if (role.isEmpty() || !s.getJSONArray("roles").toString().contains("\"" + role + "\""))
				throw new Fault(-4, "账号或密码错误");
			s.put("lastRole", role).put("devid", r.p("devid")).put("appversion", r.p("appversion")).put("lastLogin", db.now());
			JSONObject user = new JSONObject(s.toString());
			user.remove("pwd");
			user.remove("roles");
			return user.put("requestfrom", role).put("age", db.age(s.optString("birthDate")))
					.put("name", s.optString("staffName")).put("imageurl", s.optString("lconPath"));
		}
		case "checkmobile": {
			if (db.find("staff", "mobilephone", r.p("mobilephone")) == null)
				throw new Fault(-2, "手机号未注册");
			String code = String.valueOf(100000 + new Random().nextInt(900000));
			db.table("smscodes").add(new JSONObject().put("mobile", r.p("mobilephone")).put("checktype", r.p("checktype"))
					.put("code", code).put("used", "0").put("expires", System.currentTimeMillis() + 600000));
			System.out.println("SMS code for " + r.p("mobilephone") + ": " + code);
			return new JSONObject().put("mobilecode", code);
		}
		case "changepassword": {
			if (r.p("pswnew1").isEmpty() || !r.p("pswnew1").equals(r.p("pswnew2")))
				throw new Fault(-1, "两次密码不一致");
			JSONObject code = null;
			for (JSONObject c : db.where("smscodes", "mobile", r.p("mobilephone")))
				if (c.getString("code").equals(r.p("mobilecode")) && c.getString("used").equals("0")
						&& c.getLong("expires") > System.currentTimeMillis())
					code = c;
			JSONObject s = db.find("staff", "mobilephone", r.p("mobilephone"));
			if (code == null || s == null)
				throw new Fault(-3, "验证码错误或已过期");
			code.put("used", "1");
			s.put("pwd", r.p("pswnew1"));
			return "";
		}
		case "changeuserinfo": {
			if (!r.p("STAFF_NAME").isEmpty())
				u.put("staffName", r.p("STAFF_NAME"));
			String l = r.p("LCON_NAME");
			if (l.startsWith("http"))
				u.put("lconPath", l);
			else if (!l.isEmpty())
				u.put("LCON_NAME", l);
			return new JSONObject().put("STAFF_NAME", u.optString("staffName")).put("LCON_NAME", u.optString("LCON_NAME"))
					.put("LCON_PATH", u.optString("lconPath"));
		}
		case "updatecheck": {
			JSONObject v = db.find("appversion", "equipment", r.p("equipment").isEmpty() ? "AU" : r.p("equipment"));
			if (v == null)
				return new JSONObject().put("ifupdata", "N").put("vernow", r.p("version")).put("desc", "").put("downurl", "");
			return new JSONObject().put("ifupdata", newer(v.getString("version"), r.p("version")) ? "Y" : "N")
					.put("vernow", v.getString("version")).put("desc", v.optString("desc"))
					.put("downurl", v.optString("downurl"));
		}
		case "msglist": {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject m : db.where("messages", "memid", r.memid()))
				if (!m.optString("deleted").equals("1"))
					l.add(m);
			Collections.sort(l, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return b.optString("msgdate").compareTo(a.optString("msgdate"));
				}
			});
			return new JSONArray(l);
		}
		case "unreadmsgnum": {
			int n = 0;
			for (JSONObject m : db.where("messages", "memid", r.memid()))
				if (!m.optString("deleted").equals("1") && m.optString("bl_read").equals("N"))
					n++;
			return n;
		}
		case "msgread":
			return msg(r).put("bl_read", "Y");
		case "msgdetail":
			return msg(r);
		case "msgdelete":
			msg(r).put("deleted", "1");
			return "";
		case "SelectBanner":
			return new JSONArray(db.table("banners"));
		case "getGeneralrulesStudentList":
			return new JSONArray(db.table("recruits"));
		case "getRegionList":
			return new JSONArray(db.table("regions"));
		case "getCoursesDictList":
			return new JSONArray(db.table("courses"));
		case "getAllStaffIdList": {
			JSONArray a = new JSONArray();
			for (JSONObject s : db.table("staff")) {
				if (!s.getJSONArray("roles").toString().contains("\"2\"")
						|| !r.all("staffName") && !s.optString("staffName").contains(r.p("staffName")))
					continue;
				boolean any = r.all("studentClassId") && r.all("coursesDictId");
				for (JSONObject c : classes(s.getString("memid")))
					any |= (r.all("studentClassId") || c.optString("regionId").equals(r.p("studentClassId")))
							&& (r.all("coursesDictId") || c.optString("coursesDictId").equals(r.p("coursesDictId")));
				if (any)
					a.put(new JSONObject().put("staffId", s.getString("memid")).put("staffName", s.optString("staffName"))
							.put("lconName", s.optString("LCON_NAME")).put("lconPath", s.optString("lconPath")));
			}
			return a;
		}
		case "getStaffIdInfo": {
			JSONObject s = db.find("staff", "memid", r.p("staffId"));
			if (s == null)
				throw new Fault(-2, "教练不存在");
			JSONArray cl = new JSONArray(), rl = new JSONArray();
			List<String> seen = new ArrayList<String>();
			for (JSONObject c : classes(s.getString("memid"))) {
				cl.put(new JSONObject().put("className", c.optString("studentClassName")));
				JSONObject g = db.find("regions", "regionId", c.optString("regionId"));
				if (g != null && !seen.contains(g.getString("regionId"))) {
					seen.add(g.getString("regionId"));
					rl.put(new JSONObject().put("regionName", g.optString("regionName")));
				}
			}
			return new JSONObject().put("staffId", s.getString("memid")).put("staffName", s.optString("staffName"))
					.put("sex", s.optString("sex")).put("age", db.age(s.optString("birthDate")))
					.put("lconPath", s.optString("lconPath")).put("memo", s.optString("memo")).put("classNameList", cl)
					.put("regionNameList", rl);
		}
		}
		throw new Fault(-1, "未知命令 " + name);
	}

	/** the staff row of mobilephone + passward, else -4 */
	JSONObject staff(Req r) throws Fault {
		JSONObject s = db.find("staff", "mobilephone", r.p("mobilephone"));
		if (s == null || !s.optString("pwd").equals(r.p("passward")))
			throw new Fault(-4, "账号或密码错误");
		return s;
	}

	/** the requesting user's message msgid, else -2 */
	JSONObject msg(Req r) throws Fault {
		JSONObject m = db.find("messages", "msgid", r.p("msgid"));
		if (m == null || !m.optString("memid").equals(r.memid()) || m.optString("deleted").equals("1"))
			throw new Fault(-2, "消息不存在");
		return m;
	}

	/** classes the staff member coaches (head or assistant) */
	List<JSONObject> classes(String memid) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : db.table("classes"))
			if (c.optString("hcoach").equals(memid) || c.optString("acoach").equals(memid))
				l.add(c);
		return l;
	}

	/** true when dotted version a is numerically greater than b */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
			if (p != q)
				return p > q;
		}
		return false;
	}

	static int num(String s) {
		s = s.replaceAll("\\D", "");
		return s.isEmpty() ? 0 : Integer.parseInt(s);
	}
}
