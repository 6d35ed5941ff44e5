/* Part of the backend replacement (stubs/server): classes, students, follows, hours, referrals and sign-up. */
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentCommands extends SchoolCommands {
	static final String[] NAMES = { "student.class", "student.classlist", "student.Focus", "student.details",
			"classstudent", "RecommendStudent", "signUp" };

	StudentCommands(Db db, String name) {
		super(db, name);
	}

	@Override
	public Object run(Req r) throws Exception {
		JSONArray a = new JSONArray();
		switch (name) {
		case "student.class":
			for (JSONObject c : classes(r)) {
				String id = c.getString("studentClassId");
				a.put(o("STUDENT_CLASS_ID", id, "STUDENT_CLASS_NAME", c.getString("studentClassName"), "STUDENTSUM",
						"" + roster(id).size()));
			}
			return a;
		case "student.classlist": {
			// Transfer 1: the coach's classes, 2/3: one class, 4: all students, 5: followed students
			String t = r.p("Transfer"), cid = opt(r, "STUDENT_CLASS_ID"), course = opt(r, "COURSES_DICT_ID"),
					bf = r.p("GET_STUDENT_BOSS_ISFOLLOW");
			int min = num(r.p("Age"), 0), max = num(r.p("Ages"), 999);
			boolean narrow = !cid.isEmpty() || !course.isEmpty() || t.matches("[123]");
			for (JSONObject s : db.table("students")) {
				String sid = s.getString("studentId"), ag = age(s.optString("birthDate"));
				List<JSONObject> es = active(s), m = new ArrayList<JSONObject>();
				List<String> all = new ArrayList<String>();
				for (JSONObject e : es) {
					JSONObject c = cls(e.getString("studentClassId"));
					all.add(c.getString("studentClassName"));
					if ((cid.isEmpty() || cid.equals(c.getString("studentClassId")))
							&& (course.isEmpty() || course.equals(c.optString("coursesDictId")))
							&& (!t.equals("1") || sees(r, c)))
						m.add(e);
				}
				boolean[] fl = follows(r, s);
				if (narrow && m.isEmpty() || !s.optString("studentName").contains(r.p("STUDENT_NAME"))
						|| num(ag, 0) < min || num(ag, 0) > max
						|| !bf.isEmpty() && one("follows", "staffId", bf, "studentId", sid) == null
						|| r.p("GET_STUDENT_GRADE_ISFOLLOW").equals("ALL") && !fl[4] || t.equals("5") && !fl[3] && !fl[4])
					continue;
				int h = 0;
				for (JSONObject e : narrow ? m : es)
					h += rest(e);
				JSONObject e = latest(narrow ? m : es), c = e == null ? new JSONObject() : cls(e.getString("studentClassId"));
				List<String> gz = new ArrayList<String>();
				for (JSONObject x : db.where("follows", "studentId", sid))
					gz.add(x.optString("staffId"));
				String id = c.optString("studentClassId"), lp = s.optString("lconPath");
				a.put(o("STUDENT_ID", sid, "STUDENT_NAME", s.getString("studentName"), "SEX", s.optString("sex"), "Age",
						ag, "LCONURL", lp, "LCON_PATH", lp, "STUDENT_CLASS_ID", id, "STUDENT_CLASS_NAME",
						c.optString("studentClassName"), "STUDENT_CLASS_ALL", String.join("、", all), "coursesDictId",
						c.optString("coursesDictId"), "STUDENTSUM", "" + roster(id).size(), "SUMSCLAHOUR", "" + h,
						"ClassNum", "" + h, "GRADE_ISFOLLOW", f(fl[2]), "BOSS_ISFOLLOW", f(fl[1]), "STAFF_ID",
						c.optString("hcoach"), "GZSTAFF_ID", String.join(",", gz)));
			}
			return a;
		}
		case "student.Focus": {
			JSONObject s = student(r.p("STUDENT_ID"));
			if (s == null)
				throw new Fault(-2, "学员不存在");
			JSONObject x = upsert("follows", "staffId", r.memid(), "studentId", r.p("STUDENT_ID"));
			if (r.p("focus").equals("1"))
				x.put("createdAt", x.optString("createdAt", db.now()));
			else
				db.table("follows").remove(x);
			return "";
		}
		case "student.details": {
			JSONObject s = student(r.p("STUDENT_ID")), e = null;
			if (s == null)
				throw new Fault(-2, "学员不存在");
			String sid = s.getString("studentId"), cid = r.p("STUDENT_CLASS_ID");
			List<JSONObject> es = active(s);
			if (cid.isEmpty())
				e = latest(es);
			else
				e = one("enrollments", "studentId", sid, "studentClassId", cid);
			JSONArray cr = new JSONArray(), res = new JSONArray();
			if (e != null)
				for (JSONObject l : db.where("lessons", "studentClassId", e.getString("studentClassId")))
					if (l.getString("date").compareTo(db.today()) <= 0) {
						JSONObject x = att(l.getString("trainangementId"), sid);
						a.put(o("SERIAL_NO", l.optString("serialNo"), "ATTCLASSDATE", l.getString("date"), "STATUS",
								x == null ? "1" : x.optString("status"), "KH", present(x) ? "1" : "0"));
					}
			for (JSONObject x : es)
				cr.put(o("STUDENT_CLASS_ID", x.getString("studentClassId"), "STUDENT_CLASS_NAME",
						nm("classes", "studentClassId", x.getString("studentClassId"), "studentClassName"), "LESSON_USE",
						"" + used(x), "LESSON_REST", "" + rest(x), "ENDDATE", x.optString("endDate")));
			for (JSONObject x : db.table("testFirst"))
				res.put(o("TESTCLASS_FIRST_ID", x.getString("testclassFirstId"), "TESTCLASS_FIRST_NAME",
						x.getString("testclassFirstName"), "Custom_test", custom(sid, x.getString("testclassFirstId"))));
			boolean[] fl = follows(r, s);
			String u = e == null ? "0" : "" + used(e);
			return o("STUDENT_ID", sid, "STUDENT_NAME", s.getString("studentName"), "Age", age(s.optString("birthDate")),
					"LCON_PATH", s.optString("lconPath"), "STARTDATE", v(e, "signupDate"), "ENDDATE", v(e, "endDate"),
					"CQCS", u, "CONSUME__CLAHOUR", u, "ClassNum", e == null ? "0" : "" + rest(e), "MY_ATTENTION",
					f(fl[0]), "BOSS_ATTENTION", f(fl[3]), "COACH_ATTENTION", f(fl[4]), "pingjia", "",
					"attendancearray", a, "classReadingArray", cr, "resultsarray", res, "bossarray", res);
		}
		case "classstudent": {
			for (JSONObject e : roster(r.p("STUDENT_CLASS_ID"))) {
				String u = "" + used(e);
				a.put(o("STUDENT_NAME", nm("students", "studentId", e.getString("studentId"), "studentName"), "CLAHOUR",
						e.optString("clahour"), "CONSUME__CLAHOUR", u, "KH", u, "ClassNum", "" + rest(e)));
			}
			return o("STUDENT_CLASS_NAME", nm("classes", "studentClassId", r.p("STUDENT_CLASS_ID"), "studentClassName"),
					"attendancearray", a);
		}
		case "RecommendStudent": {
			// the name is an unset label's text: filter only by a real student or class name
			String from = date(r.p("StartDate")), to = date(r.p("EndDate")), q = r.p("STUDENT_NAME");
			boolean byName = !q.isEmpty() && (db.find("students", "studentName", q) != null
					|| db.find("classes", "studentClassName", q) != null);
			for (JSONObject e : db.where("enrollments", "referrer", r.memid())) {
				JSONObject s = student(e.getString("studentId"));
				String cid = e.optString("studentClassId"), sn = v(s, "studentName"),
						cn = nm("classes", "studentClassId", cid, "studentClassName");
				if (in(e.optString("signupDate"), from, to) && (!byName || q.equals(sn) || q.equals(cn)))
					a.put(o("STUDENT_ID", e.getString("studentId"), "STUDENT_NAME", sn, "SEX", v(s, "sex"), "LCON_PATH",
							v(s, "lconPath"), "STUDENT_CLASS_ID", cid, "STUDENT_CLASS_NAME", cn, "ClassNum",
							"" + rest(e), "STARTDATE", e.optString("signupDate"), "STATUS", status(e)));
			}
			return a;
		}
		case "signUp": {
			String n = r.p("name"), cid = r.p("studentClassId"), photo = r.p("photoString");
			JSONObject c = cls(cid), pf = db.find("purchforms", "purchformId", r.p("purchformId"));
			if (n.isEmpty())
				throw new Fault(-1, "请填写学员姓名");
			if (!cid.isEmpty() && c == null)
				throw new Fault(-2, "班级不存在");
			String sid = db.newId("students"), no = db.newId("enrollments"), t = db.today();
			db.table("students").add(o("studentId", sid, "studentName", n, "sex", r.p("sex"), "birthDate",
					date(r.p("birthDate")), "lconPath", photo.startsWith("http") ? photo : "", "guardianName",
					r.p("guardianName"), "guardianTel", r.p("guardianTel"), "relationship", r.p("relationship")));
			db.table("enrollments").add(o("signupNo", no, "studentId", sid, "studentClassId", cid, "classId",
					r.p("classId"), "purchformId", r.p("purchformId"), "clahour",
					r.p("clahour").isEmpty() ? v(pf, "clahour") : r.p("clahour"), "payPrice", r.p("payPrice"),
					"signupDate", t, "endDate", LocalDate.parse(t).plusDays(365).toString(),
					"referrer", r.memid()));
			if (c != null)
				db.table("messages").add(o("msgid", db.newId("messages"), "memid", c.optString("hcoach"), "title",
						"新学员报名", "content", n + "报名了" + c.optString("studentClassName") + "，请留意。", "msgdate",
						db.now(), "bl_read", "N", "deleted", "0", "entrytype", "none"));
			return o("STUDENT_ID", sid, "SIGNUP_NO", no);
		}
		}
		return null;
	}

	/** the student's latest result of every tested item of the first class, or 暂无成绩 */
	String custom(String sid, String fid) {
		Map<String, JSONObject> last = new LinkedHashMap<String, JSONObject>();
		for (JSONObject x : db.where("testResults", "studentId", sid)) {
			String item = x.optString("testItemId");
			if (!fid.equals(nm("testSecond", "testclassSecondId",
					nm("testItems", "testItemId", item, "testclassSecondId"), "testclassFirstId")))
				continue;
			JSONObject p = last.get(item);
			if (p == null || day(x).compareTo(day(p)) >= 0)
				last.put(item, x);
		}
		List<String> l = new ArrayList<String>();
		for (JSONObject x : last.values())
			l.add(nm("testItems", "testItemId", x.optString("testItemId"), "testItemName") + " " + x.optString("value"));
		return l.isEmpty() ? "暂无成绩" : String.join("，", l);
	}

	String day(JSONObject result) {
		return nm("lessons", "trainangementId", result.optString("lessonId"), "date");
	}
}
