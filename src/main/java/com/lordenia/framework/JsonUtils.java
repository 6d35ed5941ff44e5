/*
 * Turns JSON text into model objects with one shared Gson instance. parse2Obj maps text to a
 * single object. Each named list method passes its model class to list(), which builds an
 * ArrayList type for that class. list() never returns null, because a null from Gson becomes a new
 * empty list, so callers can iterate the result directly. Malformed JSON still raises Gson's
 * runtime exception rather than returning an empty list.
 */
package com.lordenia.framework;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordenia.model.AdBean;
import com.lordenia.model.AllStadensBean;
import com.lordenia.model.AllStaffIdListBean;
import com.lordenia.model.BossAllStudenBean;
import com.lordenia.model.CoursesDictListBean;
import com.lordenia.model.HomeDateBean;
import com.lordenia.model.LoginBean;
import com.lordenia.model.MsgBean;
import com.lordenia.model.MystudentsBean;
import com.lordenia.model.RecommendBean;
import com.lordenia.model.RecruiBean;
import com.lordenia.model.SelectClassBean;
import com.lordenia.model.SelectStudentScoreBean;
import com.lordenia.model.StudentTestProjectBean;
import com.lordenia.model.TeachingplanBean;
import com.lordenia.model.TrainBean;
import com.lordenia.model.TrainDsContentBean;
import com.lordenia.model.TrainangementBean;
import com.lordenia.model.WonderfulmomentBean;

import java.util.ArrayList;

public class JsonUtils {

	/**
	 * Gson instances are thread-safe, so one is shared by all methods.
	 */
	private static final Gson gson = new Gson();

	/**
	 * Returns null for empty input, because Gson yields null when the text holds no value.
	 */
	public static <T> T parse2Obj(String json, Class<T> c) {
		return gson.fromJson(json, c);
	}

	@SuppressWarnings("unchecked")
	private static <T> ArrayList<T> list(String json, Class<T> c) {
		// Generics are erased at runtime, so the ArrayList-of-c type is built explicitly; without
		// it Gson would fill the list with maps instead of beans. The cast is unchecked, hence the
		// suppression.
		ArrayList<T> list = (ArrayList<T>) gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, c).getType());
		// Example: "" or "null" gives a new empty list, "[]" gives an empty list, and
		// "[{...},{...}]" gives two beans.
		return list == null ? new ArrayList<T>() : list;
	}

	public static ArrayList<MsgBean> parse2MsgBeanList(String json) {
		return list(json, MsgBean.class);
	}

	/**
	 * This and each method below only fixes the element class passed to list().
	 */
	public static ArrayList<AdBean> AdBean(String json) {
		return list(json, AdBean.class);
	}

	public static ArrayList<AllStadensBean> AllStadensBean(String json) {
		return list(json, AllStadensBean.class);
	}

	public static ArrayList<AllStaffIdListBean> AllStaffIdListBean(String json) {
		return list(json, AllStaffIdListBean.class);
	}

	public static ArrayList<BossAllStudenBean> BossAllStudenBean(String json) {
		return list(json, BossAllStudenBean.class);
	}

	public static ArrayList<CoursesDictListBean> CoursesDictListBean(String json) {
		return list(json, CoursesDictListBean.class);
	}

	public static ArrayList<HomeDateBean> HomeDateBean(String json) {
		return list(json, HomeDateBean.class);
	}

	public static ArrayList<LoginBean> LoginBean(String json) {
		return list(json, LoginBean.class);
	}

	public static ArrayList<MystudentsBean> MystudentsBean(String json) {
		return list(json, MystudentsBean.class);
	}

	public static ArrayList<RecommendBean> RecommendBean(String json) {
		return list(json, RecommendBean.class);
	}

	public static ArrayList<RecruiBean> RecruiBean(String json) {
		return list(json, RecruiBean.class);
	}

	public static ArrayList<SelectClassBean> SelectClassBean(String json) {
		return list(json, SelectClassBean.class);
	}

	public static ArrayList<SelectStudentScoreBean> SelectStudentScoreBean(String json) {
		return list(json, SelectStudentScoreBean.class);
	}

	public static ArrayList<StudentTestProjectBean> StudentTestProjectBean(String json) {
		return list(json, StudentTestProjectBean.class);
	}

	public static ArrayList<TeachingplanBean> TeachingplanBean(String json) {
		return list(json, TeachingplanBean.class);
	}

	public static ArrayList<TrainBean> TrainBean(String json) {
		return list(json, TrainBean.class);
	}

	public static ArrayList<TrainDsContentBean> TrainDsContentBean(String json) {
		return list(json, TrainDsContentBean.class);
	}

	public static ArrayList<TrainangementBean> TrainangementBean(String json) {
		return list(json, TrainangementBean.class);
	}

	public static ArrayList<WonderfulmomentBean> WonderfulmomentBean(String json) {
		return list(json, WonderfulmomentBean.class);
	}
}
