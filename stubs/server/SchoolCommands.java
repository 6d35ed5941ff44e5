/* Part of the backend replacement (stubs/server): the school commands (lessons, students, plans); registration, seed preparation and shared helpers. */
package server;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SchoolCommands implements Command {
	static final String[] PLAN_KEYS = { "thplanMainId", "thplanMainName", "createDateTime", "photoName", "photoPath",
			"thpclassFirstId", "thpclassFirstName", "thpclassSecondId", "thpclassSecondName", "lconName", "lconPath" };

	final Db db;
	final String name;

	SchoolCommands(Db db, String name) {
		this.db = db;
		this.name = name;
	}

	public static void register(Map<String, Command> commands, Db db) {
		try {
			new LessonCommands(db, "").prepare();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		for (String n : LessonCommands.NAMES)
			commands.put(n, new LessonCommands(db, n));
		for (String n : StudentCommands.NAMES)
			commands.put(n, new StudentCommands(db, n));
		for (String n : PlanCommands.NAMES)
			commands.put(n, new PlanCommands(db, n));
	}

	/** seed "xOffset" (days from today, optionally " HH:mm") becomes "x"; lessons sorted and numbered per class;
	 * called lessons get attendance (present unless listed in "absent") */
	void prepare() throws Exception {
		LocalDate today = LocalDate.parse(db.today());
		for (String t : new String[] { "classes", "enrollments", "lessons", "plans", "shareNews" })
			for (JSONObject row : db.table(t)) {
				List<String> keys = new ArrayList<String>();
				for (Iterator<String> it = row.keys(); it.hasNext();)
					keys.add(it.next());
				for (String k : keys)
					if (k.endsWith("Offset")) {
						String[] v = row.getString(k).split(" ", 2);
						row.put(k.substring(0, k.length() - 6),
								today.plusDays(Integer.parseInt(v[0])) + (v.length > 1 ? " " + v[1] : ""));
					}
			}
		for (String t : new String[] { "thpFirst", "thpSecond" })
			for (JSONObject row : db.table(t))
				for (String k : PLAN_KEYS)
					if (!row.has(k))
						row.put(k, "");
		List<JSONObject> ls = db.table("lessons");
		Collections.sort(ls, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return (a.optString("date") + a.optString("time")).compareTo(b.optString("date") + b.optString("time"));
			}
		});
		Map<String, Integer> n = new HashMap<String, Integer>();
		for (JSONObject l : ls) {
			String c = l.getString("studentClassId");
			Integer i = n.get(c);
			n.put(c, i = i == null ? 1 : i + 1);
			l.put("serialNo", "" + i);
			if (l.optString("called").equals("1"))
				for (JSONObject e : roster(c)) {
					String sid = e.getString("studentId");
					upsert("attendance", "lessonId", l.getString("trainangementId"), "studentId", sid)
							.put("signupNo", e.getString("signupNo"))
							.put("status", ("," + l.optString("absent") + ",").contains("," + sid + ",") ? "2" : "3")
							.put("adjustStatus", "").put("calledBy", cls(c).optString("hcoach"));
				}
		}
	}

	static JSONObject o(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static String v(JSONObject o, String k) {
		return o == null ? "" : o.optString(k);
	}

	static String opt(Req r, String n) {
		return r.all(n) ? "" : r.p(n);
	}

	static int num(String s, int d) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return d;
		}
	}

	/** yyyy-MM-dd from yyyy-MM-dd, yyyy-M-d or yyyy/M/d; "" when unreadable */
	static String date(String s) {
		String[] f = s.trim().split("[-/ ]");
		try {
			return String.format("%04d-%02d-%02d", Integer.parseInt(f[0]), Integer.parseInt(f[1]),
					Integer.parseInt(f[2]));
		} catch (RuntimeException e) {
			return "";
		}
	}

	static boolean in(String d, String from, String to) {
		return d.compareTo(from) >= 0 && (to.isEmpty() || d.compareTo(to) <= 0);
	}

	/** records of an "@"/"!" list param; fields trimmed, "null" as "" */
	static List<String[]> recs(String s) {
		List<String[]> l = new ArrayList<String[]>();
		for (String rec : s.split("@", -1)) {
			if (rec.trim().isEmpty())
				continue;
			String[] f = rec.split("!", -1);
			for (int i = 0; i < f.length; i++)
				f[i] = f[i].trim().equals("null") ? "" : f[i].trim();
			l.add(f);
		}
		return l;
	}

	static String at(String[] f, int i) {
		return i < f.length ? f[i] : "";
	}

	String nm(String table, String key, String id, String field) {
		return v(db.find(table, key, id), field);
	}

	String staffName(String memid) {
		return nm("staff", "memid", memid, "staffName");
	}

	String age(String birth) {
		try {
			return "" + Period.between(LocalDate.parse(birth), LocalDate.parse(db.today())).getYears();
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** first row of the table matching every key/value pair */
	JSONObject one(String table, String... kv) {
		for (JSONObject row : db.table(table)) {
			boolean ok = true;
			for (int i = 0; i < kv.length; i += 2)
				ok &= row.optString(kv[i]).equals(kv[i + 1]);
			if (ok)
				return row;
		}
		return null;
	}

	JSONObject upsert(String table, String... kv) throws JSONException {
		JSONObject row = one(table, kv);
		if (row == null)
			db.table(table).add(row = o((Object[]) kv));
		return row;
	}

	JSONObject cls(String id) {
		return db.find("classes", "studentClassId", id);
	}

	JSONObject student(String id) {
		return db.find("students", "studentId", id);
	}

	JSONObject lesson(String id) {
		return db.find("lessons", "trainangementId", id);
	}

	static boolean coach(JSONObject c, String memid) {
		return c != null && !memid.isEmpty()
				&& (memid.equals(c.optString("hcoach")) || memid.equals(c.optString("acoach")));
	}

	/** a coach sees the classes they coach; boss and staff see all */
	static boolean sees(Req r, JSONObject c) {
		return !"2".equals(r.role) || coach(c, r.memid());
	}

	List<JSONObject> classes(Req r) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : db.table("classes"))
			if (sees(r, c))
				l.add(c);
		return l;
	}

	/** visible lessons, by date and time, of one class or ("") all */
	List<JSONObject> lessons(Req r, String classId) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject x : db.table("lessons"))
			if (sees(r, cls(x.optString("studentClassId")))
					&& (classId.isEmpty() || classId.equals(x.optString("studentClassId"))))
				l.add(x);
		return l;
	}

	/** the lesson, if the requesting user coaches it */
	JSONObject writable(Req r, String id) throws Fault {
		JSONObject l = lesson(id);
		if (l == null)
			throw new Fault(-2, "课程不存在");
		if (!coach(cls(l.optString("studentClassId")), r.memid()))
			throw new Fault(-5, "不是本课教练");
		return l;
	}

	JSONObject att(String lessonId, String studentId) {
		return one("attendance", "lessonId", lessonId, "studentId", studentId);
	}

	/** stored attendance status of the student in the lesson, else "1" */
	String st(String lessonId, String studentId) {
		JSONObject a = att(lessonId, studentId);
		return a == null ? "1" : a.optString("status");
	}

	static boolean present(JSONObject a) {
		return a != null && a.optString("status").equals("3") && !a.optString("adjustStatus").equals("3");
	}

	int used(JSONObject e) {
		int n = 0;
		for (JSONObject l : db.where("lessons", "studentClassId", e.optString("studentClassId")))
			if (present(att(l.optString("trainangementId"), e.optString("studentId"))))
				n++;
		return n;
	}

	int rest(JSONObject e) {
		return num(e.optString("clahour"), 0) - used(e);
	}

	/** 1 unpaid, 2 class not started, 3 no class, 4 in class, 5 finished, 6 withdrawn */
	String status(JSONObject e) {
		if (e.optString("withdrawn").equals("1"))
			return "6";
		if (e.optString("paid").equals("0"))
			return "1";
		JSONObject c = cls(e.optString("studentClassId"));
		if (c == null)
			return "3";
		String t = db.today(), end = e.optString("endDate");
		if (c.optString("startDate").compareTo(t) > 0)
			return "2";
		return rest(e) <= 0 || !end.isEmpty() && end.compareTo(t) < 0 ? "5" : "4";
	}

	static boolean active(String status) {
		return "136".indexOf(status) < 0;
	}

	/** enrollments on the class roster */
	List<JSONObject> roster(String classId) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject e : db.where("enrollments", "studentClassId", classId))
			if (active(status(e)))
				l.add(e);
		return l;
	}

	/** the student's enrollments that are on a class roster */
	List<JSONObject> active(JSONObject student) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject e : db.where("enrollments", "studentId", student.optString("studentId")))
			if (active(status(e)))
				l.add(e);
		return l;
	}

	static JSONObject latest(List<JSONObject> es) {
		JSONObject m = null;
		for (JSONObject e : es)
			if (m == null || e.optString("signupDate").compareTo(m.optString("signupDate")) >= 0)
				m = e;
		return m;
	}

	/** {mine, BOSS_ISFOLLOW, GRADE_ISFOLLOW, a boss follows, a coach of the student's classes follows} */
	boolean[] follows(Req r, JSONObject s) {
		boolean my = false, boss = false, coach = false;
		List<JSONObject> es = active(s);
		for (JSONObject f : db.where("follows", "studentId", s.optString("studentId"))) {
			String m = f.optString("staffId");
			my |= m.equals(r.memid());
			boss |= nm("staff", "memid", m, "roles").contains("\"1\"");
			for (JSONObject e : es)
				coach |= coach(cls(e.optString("studentClassId")), m);
		}
		return new boolean[] { my, "1".equals(r.role) ? my : boss, "2".equals(r.role) ? my : coach, boss, coach };
	}

	static String f(boolean b) {
		return b ? "1" : "0";
	}
}
