/* Part of the backend replacement (stubs/server): teaching plans, share news (精彩瞬间) and purchase forms. */
package server;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanCommands extends SchoolCommands {
	static final String[] NAMES = { "getThplanMainList", "getThplanMainLists", "getThpclassFirstList",
			"getThpclassSecondList", "getThplanMainInfo", "saveThplanMain", "updateThplanMain",
			"getWonderfulMomentsList", "saveShareNews", "deleteShareNews", "getPurchformList" };

	PlanCommands(Db db, String name) {
		super(db, name);
	}

	@Override
	public Object run(Req r) throws Exception {
		JSONArray a = new JSONArray();
		switch (name) {
		case "getThplanMainList": {
			// thptype 2: my plans; 1: library plans of a sub-category
			String t = r.p("thptype").equals("1") ? "1" : "2", sec = r.p("thpclassSecondId");
			for (JSONObject p : newest("plans"))
				if (p.optString("thptype").equals(t)
						&& (t.equals("1") ? sec.isEmpty() || sec.equals(p.optString("thpclassSecondId"))
								: p.optString("owner").equals(r.memid()))
						&& (!r.p("isExtend").equals("1") || p.optString("isExtend").equals("1")))
					a.put(plan(p));
			return a;
		}
		case "getThplanMainLists":
			for (JSONObject p : newest("plans"))
				if (p.optString("thptype").equals("2"))
					a.put(plan(p));
			return a;
		case "getThpclassFirstList":
			for (JSONObject c : db.table("thpFirst"))
				if (c.optString("roles").contains(r.role))
					a.put(c);
			return a;
		case "getThpclassSecondList":
			return new JSONArray(db.where("thpSecond", "thpclassFirstId", r.p("thpclassFirstId")));
		case "getThplanMainInfo": {
			JSONObject p = db.find("plans", "thplanMainId", r.p("thplanMainId"));
			if (p == null)
				throw new Fault(-2, "教案不存在");
			return p;
		}
		case "saveThplanMain": {
			JSONObject src = db.find("plans", "thplanMainId", r.p("thplanMainId")), l = null;
			if (!r.p("trainangementId").isEmpty())
				l = writable(r, r.p("trainangementId"));
			String id = db.newId("plans");
			JSONObject p = o("thplanMainId", id, "thptype", "2", "owner", r.memid(), "thpclassSecondId",
					v(src, "thpclassSecondId"), "Teaching", r.p("Teaching"), "isExtend", "0", "createDateTime",
					db.now(), "sourcePlanId", v(src, "thplanMainId"));
			edit(p, r, src);
			db.table("plans").add(p);
			if (l != null)
				l.put("thplanMainId", id);
			return o("thplanMainId", id);
		}
		case "updateThplanMain": {
			JSONObject p = db.find("plans", "thplanMainId", r.p("thplanMainId"));
			if (p == null)
				throw new Fault(-2, "教案不存在");
			if (!p.optString("owner").equals(r.memid()))
				throw new Fault(-5, "只能修改自己的教案");
			edit(p, r, null);
			return o("thplanMainId", p.getString("thplanMainId"));
		}
		case "getWonderfulMomentsList":
			// role given: my posts only
			for (JSONObject n : newest("shareNews"))
				if ((r.p("role").isEmpty() || n.optString("author").equals(r.memid()))
						&& (!r.p("IS_TOP").equals("1") || n.optString("IS_TOP").equals("1"))
						&& (r.p("shareNewsId").isEmpty() || n.optString("shareNewsId").equals(r.p("shareNewsId")))) {
					JSONObject u = db.find("staff", "memid", n.optString("author"));
					a.put(o("shareNewsId", n.getString("shareNewsId"), "role", n.optString("role"), "staffName",
							v(u, "staffName"), "ICONURL", v(u, "lconPath"), "studentClassName",
							nm("classes", "studentClassId", n.optString("studentClassId"), "studentClassName"),
							"timeBefore", ago(n.optString("createDateTime")), "content", n.optString("content"),
							"pictureList", n.getJSONArray("pictureList"), "IS_TOP", n.optString("IS_TOP"),
							"createDateTime", n.optString("createDateTime"), "trainangementId",
							n.optString("trainangementId"), "studentClassId", n.optString("studentClassId")));
				}
			return a;
		case "saveShareNews": {
			String id = db.newId("shareNews"), cid = r.p("studentClassId");
			for (String[] f : recs(r.p("shareNewsPhotoList")))
				a.put(o("photoName", f[0], "photoPath", at(f, 1).isEmpty() ? f[0] : at(f, 1)));
			db.table("shareNews").add(o("shareNewsId", id, "author", r.memid(), "role", r.role, "trainangementId",
					r.p("trainangementId"), "studentClassId",
					cid.isEmpty() ? v(lesson(r.p("trainangementId")), "studentClassId") : cid, "content",
					r.p("content"), "IS_TOP", "0", "createDateTime", db.now(), "pictureList", a));
			return o("shareNewsId", id);
		}
		case "deleteShareNews": {
			JSONObject n = db.find("shareNews", "shareNewsId", r.p("shareNewsId"));
			if (n == null)
				throw new Fault(-2, "动态不存在");
			if (!n.optString("author").equals(r.memid()) && !"1".equals(r.role))
				throw new Fault(-5, "只能删除自己的动态");
			db.table("shareNews").remove(n);
			return "";
		}
		case "getPurchformList":
			return new JSONArray(db.table("purchforms"));
		}
		return null;
	}

	List<JSONObject> newest(String table) {
		List<JSONObject> l = new ArrayList<JSONObject>(db.table(table));
		Collections.reverse(l); // createDateTime keeps minutes: the sort keeps the later inserted of a minute first
		Collections.sort(l, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.optString("createDateTime").compareTo(a.optString("createDateTime"));
			}
		});
		return l;
	}

	/** a plan record with its categories and its owner's nickname and avatar */
	JSONObject plan(JSONObject p) throws JSONException {
		JSONObject s = db.find("thpSecond", "thpclassSecondId", p.optString("thpclassSecondId")),
				u = db.find("staff", "memid", p.optString("owner"));
		String f = v(s, "thpclassFirstId");
		return o("thplanMainId", p.getString("thplanMainId"), "thplanMainName", p.optString("thplanMainName"),
				"createDateTime", p.optString("createDateTime"), "photoName", p.optString("photoName"), "photoPath",
				p.optString("photoPath"), "thpclassFirstId", f, "thpclassFirstName",
				nm("thpFirst", "thpclassFirstId", f, "thpclassFirstName"), "thpclassSecondId", v(s, "thpclassSecondId"),
				"thpclassSecondName", v(s, "thpclassSecondName"), "lconName", v(u, "LCON_NAME"), "lconPath",
				v(u, "lconPath"));
	}

	/** sets name, time, memo and sections from the params (thplanList no!name!memo, photos and videos
	 * no!name!path); empty ones are taken from src when given */
	void edit(JSONObject p, Req r, JSONObject src) throws JSONException {
		for (String k : new String[] { "thplanMainName", "reqtime", "memo" })
			p.put(k, r.p(k).isEmpty() ? v(src, k) : r.p(k));
		JSONArray a = new JSONArray();
		Map<String, JSONObject> by = new HashMap<String, JSONObject>();
		for (String[] f : recs(r.p("thplanList"))) {
			JSONObject s = o("thplanListNo", f[0], "thplanListName", at(f, 1), "memo", at(f, 2), "thplanPhotoList",
					new JSONArray(), "thplanVideoList", new JSONArray());
			a.put(s);
			by.put(f[0], s);
		}
		media(by, r.p("thplanPhotoList"), "thplanPhotoList", "photoName", "photoPath");
		media(by, r.p("thplanVideoList"), "thplanVideoList", "videoName", "videoPath");
		if (a.length() == 0 && src != null)
			a = new JSONArray(src.getJSONArray("thplanList").toString());
		String pn = v(src, "photoName"), pp = v(src, "photoPath");
		for (int i = a.length() - 1; i >= 0; i--) {
			JSONArray ph = a.getJSONObject(i).getJSONArray("thplanPhotoList");
			if (ph.length() > 0) {
				pn = ph.getJSONObject(0).optString("photoName");
				pp = ph.getJSONObject(0).optString("photoPath");
			}
		}
		p.put("thplanList", a).put("photoName", pn).put("photoPath", pp);
	}

	static void media(Map<String, JSONObject> by, String list, String key, String n, String p) throws JSONException {
		for (String[] f : recs(list)) {
			JSONObject s = by.get(f[0]);
			if (s != null)
				s.getJSONArray(key).put(o(n, at(f, 1), p, at(f, 2), "thplanListNo", f[0]));
		}
	}

	String ago(String t) {
		try {
			DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
			long m = Duration.between(LocalDateTime.parse(t, f), LocalDateTime.parse(db.now(), f)).toMinutes();
			return m < 1 ? "刚刚" : m < 60 ? m + "分钟前" : m < 1440 ? m / 60 + "小时前" : m < 43200 ? m / 1440 + "天前" : t.substring(0, 10);
		} catch (RuntimeException e) {
			return t;
		}
	}
}
