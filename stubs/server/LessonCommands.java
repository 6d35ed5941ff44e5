/* Part of the backend replacement (stubs/server): lesson lists, roll call, plans of lessons, tests and scores. */
package server;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonCommands extends SchoolCommands {
	static final String[] NAMES = { "trainangementlist", "trainangementDatelist", "getStudentClassList", "getTrainlist",
			"MothList", "Call.roll", "getCoachCloseClass", "callstudent", "callstudentlistname",
			"getTrainangementThplanMainInfo", "getTestclassFirstList", "getTestclassSecondList", "trainStudent",
			"saveTrainangementTestItem", "selectStudentScore", "updateTrainStudentScore", "selectStudentTestProject" };

	LessonCommands(Db db, String name) {
		super(db, name);
	}

	@Override
	public Object run(Req r) throws Exception {
		JSONArray a = new JSONArray();
		String t = db.today();
		// the coach home's lesson lists carry no role: the requesting user's own classes, whatever their last login role
		if (Arrays.asList("trainangementlist", "trainangementDatelist", "getTrainlist", "MothList").contains(name))
			r.role = "2";
		switch (name) {
		case "trainangementlist": {
			TreeSet<String> days = new TreeSet<String>();
			for (JSONObject l : lessons(r, ""))
				days.add(l.getString("date"));
			for (String d : days)
				a.put(o("attclassdate", d));
			return a;
		}
		case "trainangementDatelist": {
			String d = date(r.p("date"));
			for (JSONObject l : lessons(r, opt(r, "studentClassId")))
				if (l.getString("date").equals(d.isEmpty() ? t : d))
					a.put(row(l, button(l)));
			return a;
		}
		case "getStudentClassList":
			for (JSONObject c : classes(r))
				if (r.all("COURSESDICTID") || c.optString("coursesDictId").equals(r.p("COURSESDICTID")))
					a.put(o("studentClassId", c.getString("studentClassId"), "studentClassName",
							c.getString("studentClassName")));
			return a;
		case "getTrainlist": {
			String from = date(r.p("dateFrom")), to = date(r.p("dateTo"));
			for (JSONObject l : lessons(r, opt(r, "classId"))) {
				String d = l.getString("date");
				if (!in(d, from, to))
					continue;
				if (r.p("type").equals("1"))
					a.put(row(l, planButton(l)));
				else if (d.compareTo(t) <= 0)
					a.put(row(l, button(l)));
			}
			return a;
		}
		case "MothList": {
			String m = r.p("MMClass").replaceAll("\\D", "");
			m = m.length() > 4 ? date(m.substring(0, 4) + "-" + m.substring(4) + "-1") : "";
			m = (m.isEmpty() ? t : m).substring(0, 7);
			for (JSONObject l : lessons(r, opt(r, "STUDENT_CLASS_ID")))
				if (l.getString("date").startsWith(m))
					a.put(row(l, button(l)));
			return a;
		}
		case "Call.roll": {
			String from = date(r.p("StartDate")), to = date(r.p("EndDate"));
			for (JSONObject l : lessons(r, opt(r, "STUDENT_CLASS_ID")))
				if (in(l.getString("date"), from, to))
					a.put(row(l, button(l)));
			return a;
		}
		case "getCoachCloseClass": {
			JSONObject l = r.p("TRAINANGEMENT_ID").isEmpty() ? closest(r) : lesson(r.p("TRAINANGEMENT_ID"));
			return l != null ? row(l, button(l))
					: o("TRAINANGEMENT_ID", "", "attclassdate", "", "attclasstime", "", "hcoachStaffName", "",
							"regionName", "", "studentClassId", "", "studentClassName", "", "serialNo", "");
		}
		case "callstudent": {
			JSONObject l = lesson(r.p("TRAINANGEMENT_ID"));
			if (l == null)
				return o("STUDENT_CLASS_ID", "", "STUDENT_CLASS_NAME", "", "ATTCLASSDATE", "", "ATTCLASSTIME", "",
						"SERIAL_NO", "", "PAY_CODE_PATH", "", "callstudentarray", a);
			String lid = l.getString("trainangementId"), cid = l.getString("studentClassId");
			for (JSONObject e : roster(cid)) {
				String sid = e.getString("studentId");
				JSONObject s = student(sid), x = att(lid, sid);
				a.put(o("STUDENT_ID", sid, "STUDENT_NAME", v(s, "studentName"), "lconPath", v(s, "lconPath"),
						"ClassNum", "" + rest(e), "STATUS", st(lid, sid), "ADJUST_STATUS", v(x, "adjustStatus"),
						"SIGNUP_NO", e.getString("signupNo")));
			}
			JSONObject c = cls(cid);
			return o("STUDENT_CLASS_ID", cid, "STUDENT_CLASS_NAME", c.optString("studentClassName"), "ATTCLASSDATE",
					l.getString("date"), "ATTCLASSTIME", l.getString("time"), "SERIAL_NO", l.getString("serialNo"),
					"PAY_CODE_PATH", c.optString("payCodePath"), "callstudentarray", a);
		}
		case "callstudentlistname": {
			List<String[]> g = recs(r.p("goods"));
			if (g.isEmpty())
				throw new Fault(-1, "没有点名数据");
			JSONObject l = writable(r, g.get(0)[0]);
			String lid = l.getString("trainangementId");
			for (String[] f : g)
				upsert("attendance", "lessonId", lid, "studentId", at(f, 3)).put("signupNo", at(f, 4))
						.put("status", at(f, 2).equals("1") ? "3" : at(f, 2)).put("adjustStatus", at(f, 5))
						.put("calledBy", r.memid()).put("updatedAt", db.now());
			l.put("called", "1").put("calledBy", r.memid()).put("calledAt", db.now());
			return "";
		}
		case "getTrainangementThplanMainInfo": {
			JSONObject p = db.find("plans", "thplanMainId", v(lesson(r.p("trainangementId")), "thplanMainId"));
			return p != null ? p : o("thplanMainName", "", "reqtime", "", "memo", "", "thptype", "", "thplanList", a);
		}
		case "getTestclassFirstList":
			for (JSONObject f : db.table("testFirst")) {
				int n = 0;
				for (JSONObject s : db.where("testSecond", "testclassFirstId", f.getString("testclassFirstId")))
					n += db.where("testItems", "testclassSecondId", s.getString("testclassSecondId")).size();
				a.put(o("testclassFirstId", f.getString("testclassFirstId"), "testclassFirstName",
						f.getString("testclassFirstName"), "testype", f.optString("testype"), "count", "" + n,
						"testItemList", new JSONArray()));
			}
			return a;
		case "getTestclassSecondList":
			for (JSONObject s : db.where("testSecond", "testclassFirstId", r.p("testclassFirstId"))) {
				String id = s.getString("testclassSecondId");
				a.put(o("testclassSecondId", id, "testclassSecondName", s.getString("testclassSecondName"),
						"testclassFirstId", s.getString("testclassFirstId"), "testItemList",
						new JSONArray(db.where("testItems", "testclassSecondId", id))));
			}
			return a;
		case "trainStudent": {
			JSONObject l = lesson(r.p("TRAINANGEMENT_ID"));
			String item = r.p("TEST_ITEM_ID"), unit = nm("testItems", "testItemId", item, "SCORE_UNIT");
			if (l != null)
				for (JSONObject e : roster(l.getString("studentClassId"))) {
					String lid = l.getString("trainangementId"), sid = e.getString("studentId");
					if (st(lid, sid).equals("2"))
						continue;
					JSONObject s = student(sid);
					a.put(o("STUDENT_ID", sid, "STUDENT_NAME", v(s, "studentName"), "SEX", v(s, "sex"), "AGE",
							age(v(s, "birthDate")), "TEST_VALUE",
							v(one("testResults", "lessonId", lid, "testItemId", item, "studentId", sid), "value"),
							"SCORE_UNIT", unit, "LCON_PATH", v(s, "lconPath"), "LCONURL", v(s, "lconPath")));
				}
			return a;
		}
		case "saveTrainangementTestItem": {
			List<String[]> g = recs(r.p("studentList"));
			String lid = r.p("TRAINANGEMENT_id"), item = r.p("TEST_ITEM_ID");
			if (lid.isEmpty() && !g.isEmpty())
				lid = at(g.get(0), 6);
			if (item.isEmpty() && !g.isEmpty())
				item = at(g.get(0), 2);
			writable(r, lid);
			for (String[] f : g) {
				JSONObject x = upsert("testResults", "lessonId", lid, "testItemId", item, "studentId", at(f, 7));
				if (f[0].isEmpty())
					db.table("testResults").remove(x);
				else
					x.put("value", f[0]).put("scoreUnit", at(f, 1)).put("sex", at(f, 3)).put("age", at(f, 4))
							.put("title", at(f, 8)).put("enteredBy", r.memid()).put("updatedAt", db.now());
			}
			return "";
		}
		case "selectStudentScore": {
			JSONObject l = lesson(r.p("trainangementId"));
			if (l != null)
				for (JSONObject e : roster(l.getString("studentClassId"))) {
					String lid = l.getString("trainangementId"), sid = e.getString("studentId");
					if (st(lid, sid).equals("2"))
						continue;
					JSONObject x = one("scores", "lessonId", lid, "studentId", sid);
					a.put(o("studentId", sid, "studentName", nm("students", "studentId", sid, "studentName"),
							"comprehScore", v(x, "comprehScore"), "studentForce", v(x, "studentForce"), "photoName",
							v(x, "photoName"), "photoPath", v(x, "photoPath")));
				}
			return a;
		}
		case "updateTrainStudentScore": {
			List<String[]> g = recs(r.p("goods"));
			if (g.isEmpty())
				throw new Fault(-1, "没有成绩数据");
			JSONObject l = writable(r, at(g.get(0), 2));
			for (String[] f : g)
				upsert("scores", "lessonId", l.getString("trainangementId"), "studentId", at(f, 3))
						.put("comprehScore", f[0]).put("studentForce", at(f, 1));
			l.put("scored", "1");
			return "";
		}
		case "selectStudentTestProject": {
			String lid = r.p("trainangementId");
			for (JSONObject f : db.table("testFirst")) {
				JSONArray p = new JSONArray();
				String fid = f.getString("testclassFirstId"), fn = f.getString("testclassFirstName");
				for (JSONObject s : db.where("testSecond", "testclassFirstId", fid))
					for (JSONObject it : db.where("testItems", "testclassSecondId", s.getString("testclassSecondId"))) {
						String id = it.getString("testItemId"), n = it.getString("testItemName");
						if (one("testResults", "lessonId", lid, "testItemId", id) != null)
							p.put(o("TEST_ITEM_ID", id, "TEST_ITEM_NAME", n, "TESTCLASS_FIRST_ID", fid,
									"TESTCLASS_FIRST_NAME", fn, "TESTCLASS_SECOND_ID", s.getString("testclassSecondId"),
									"TESTCLASS_SECOND_NAME", s.getString("testclassSecondName"), "SCORE_UNIT",
									it.optString("SCORE_UNIT"), "LCON_PATH", it.optString("LCON_PATH"),
									"TRAINANGEMENT_ID", lid, "testItemId", id, "testItemName", n));
					}
				if (p.length() > 0)
					a.put(o("TESTCLASS_FIRST_NAME", fn, "testclassFirstId", fid, "testclassFirstName", fn,
							"testProject", p));
			}
			return a;
		}
		}
		return null;
	}

	/** today's ongoing lesson, else the next today, else the last today, else the nearest future one */
	JSONObject closest(Req r) {
		String t = db.today();
		JSONObject on = null, next = null, last = null, future = null;
		for (JSONObject l : lessons(r, "")) {
			String d = l.optString("date"), s = classStatus(l);
			if (d.equals(t)) {
				if (on == null && s.equals("上课中"))
					on = l;
				if (next == null && s.equals("未上课"))
					next = l;
				last = l;
			} else if (future == null && d.compareTo(t) > 0)
				future = l;
		}
		return on != null ? on : next != null ? next : last != null ? last : future;
	}

	String classStatus(JSONObject l) {
		String now = db.now(), d = l.optString("date") + " ";
		String[] tm = l.optString("time").split("-");
		return now.compareTo(d + tm[0]) < 0 ? "未上课" : now.compareTo(d + tm[1]) < 0 ? "上课中" : "已下课";
	}

	String button(JSONObject l) {
		String d = l.optString("date"), t = db.today();
		if (!l.optString("called").equals("1"))
			return d.compareTo(t) > 0 ? (l.optString("thplanMainId").isEmpty() ? "备课" : "查看") : "点名";
		if (!l.optString("scored").equals("1") && d.equals(t))
			return "训练";
		return LocalDate.parse(t).toEpochDay() - LocalDate.parse(d).toEpochDay() <= 7 ? "修改" : "回顾";
	}

	/** getTrainlist type 1 (preparation) */
	String planButton(JSONObject l) {
		boolean planned = !l.optString("thplanMainId").isEmpty();
		if (l.optString("date").compareTo(db.today()) >= 0)
			return planned ? "修改" : "备课";
		return planned ? "查看教案" : "无备课内容";
	}

	/** a lesson record */
	JSONObject row(JSONObject l, String b) throws JSONException {
		JSONObject c = cls(l.getString("studentClassId"));
		String id = l.getString("trainangementId"), cid = c.getString("studentClassId"),
				cn = c.optString("studentClassName"), d = l.getString("date"), tm = l.getString("time"),
				s = classStatus(l), h = staffName(c.optString("hcoach")), sn = l.optString("serialNo"),
				g = nm("regions", "regionId", c.optString("regionId"), "regionName"), e = "未点名";
		if (l.optString("called").equals("1")) {
			List<JSONObject> all = db.where("attendance", "lessonId", id);
			int n = 0;
			for (JSONObject x : all)
				if (present(x))
					n++;
			e = "已点名(出勤" + n + "/共" + all.size() + ")";
		}
		return o("TRAINANGEMENT_ID", id, "trainangementId", id, "THPLAN_MAIN_ID", l.optString("thplanMainId"),
				"STUDENT_CLASS_ID", cid, "studentClassId", cid, "STUDENT_CLASS_NAME", cn, "studentClassName", cn,
				"ATTCLASSDATE", d, "attclassdate", d, "ATTCLASSTIME", tm, "attclasstime", tm, "ATTCLASS_STATUS", s,
				"classStatus", s, "status", s, "BUTTON_NAME", b, "buttonName", b, "HcoachStaffName", h,
				"hcoachStaffName", h, "STAFF_NAME", h, "STAFF_NAME2", staffName(c.optString("acoach")),
				"REGION_NAME", g, "regionName", g, "edt_sts", e, "serialNo", sn, "SERIAL_NO", sn);
	}
}
