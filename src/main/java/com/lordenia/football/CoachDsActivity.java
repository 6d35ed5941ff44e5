/*
 * Shows coach profiles: a horizontal gallery of staff fetched from the server, filterable by
 * course and region, with the selected coach's details below it. Network callbacks store their
 * results in fields and post message 1 (staff list ready) or 2 (one coach's details ready) to a
 * Handler bound to this activity, and handleMessage updates the views. The course and region lists
 * fill parallel name lists that two bottom-sheet pickers read. Confirming a picker only stores the
 * chosen id; the title-bar action then re-queries the staff list with both ids. Choosing a gallery
 * item, or finding the staff id passed at launch, fetches that coach's details.
 */
package com.lordenia.football;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenia.adapter.CoachDsAdapter;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.AllStaffIdListBean;
import com.lordenia.model.CoachDsBean;
import com.lordenia.model.CoachDsBean.ClassNameList;
import com.lordenia.model.CoachDsBean.RegionNameList;
import com.lordenia.model.CoursesDictListBean;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.NetImageView;
import com.lordenia.ui.PickerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CoachDsActivity extends BaseActivity implements Handler.Callback {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_ds);
		// The Handler is created on the main thread with this activity as its callback, so
		// handleMessage runs on the UI thread and the network callbacks only need to store data
		// and send a message.
		handler = new Handler(this);
		initTitlebar();
		initivew();
	}

	private void initTitlebar() {
		// Staff id to preselect once the list arrives; handleMessage skips the preselection when
		// it is empty.
		id=getIntent().getStringExtra("id");
		aq.find(R.id.titlebar_title).text("教练简介");
		ImageTextView itv1 = (ImageTextView) this.findViewById(R.id.itv_1);
		ImageTextView itv2 = (ImageTextView) this.findViewById(R.id.itv_2);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		itv2.setText("查看");
		itv2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Re-queries with the ids last confirmed in the pickers; both start empty, which
				// matches the request made at startup.
				getAllStaffIdList(regid,dicid);
			}
		});
	}

	/**
	 * Course and region entries from the server; they stay null until their requests succeed, and
	 * the picker click handlers return early while they are null or empty.
	 */
	private ArrayList<CoursesDictListBean> diclist;
	private ArrayList<CoursesDictListBean> reglist;
	/**
	 * Names in the same order as diclist and reglist, so picker entry i matches list entry i.
	 */
	private ArrayList<String> dicbean = new ArrayList<String>();
	private ArrayList<String> regbean = new ArrayList<String>();
	/**
	 * Ids confirmed in the pickers and sent by getAllStaffIdList; both are empty before any
	 * choice.
	 */
	private String dicid = "", regid = "";
	private String dictitle, regtitle;
	private void initivew() {
		image_head = (NetImageView) findViewById(R.id.image_head);
		gallery = (Gallery) findViewById(R.id.gallery);
		// With fling callbacks off, the selection listener fires once the gallery settles rather
		// than for each item passed, so a fling triggers one detail request.
		gallery.setCallbackDuringFling(false);
		// The three requests run independently and their callbacks may arrive in any order, which
		// is why the picker handlers check for unloaded lists.
		getCoursesDictList();
		getRegionList();
		getAllStaffIdList(regid, dicid);
		aq.find(R.id.rel_1).clicked(new View.OnClickListener() {
			public void onClick(View v) {
				// course list not loaded yet
				if (diclist == null || diclist.isEmpty()) {
					return;
				}
				// Defaults to the first course, so confirming without scrolling picks entry 0.
				dictitle = diclist.get(0).getCoursesDictName();
				final Dialog dialog = new Dialog(CoachDsActivity.this, R.style.ActionSheet);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.select_class, null);
				// A minimum width far beyond any screen makes the sheet stretch across the window.
				layout.setMinimumWidth(10000);
				PickerView pic1 = (PickerView) layout.findViewById(R.id.pick1);

				TextView dis = (TextView) layout.findViewById(R.id.dis);
				TextView ok = (TextView) layout.findViewById(R.id.ok);
				pic1.setData(dicbean);
				pic1.setOnSelectListener(new PickerView.onSelectListener() {
					public void onSelect(String text) {
						dictitle = text;
					}
				});

				dis.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Looks up the id by name; if names repeat, the last match wins, e.g.
						// equal names at index 1 and 3 give the id from index 3. Only the id
						// changes here; the staff list is not refetched until the title-bar
						// action.
						for (int i = 0; i < diclist.size(); i++) {
							if (diclist.get(i).getCoursesDictName().equals(dictitle)) {
								dicid = diclist.get(i).getCoursesDictId();
							}
						}
						aq.find(R.id.txt_1).text(dictitle);
						dialog.dismiss();
					}
				});
				Window w = dialog.getWindow();
				WindowManager.LayoutParams lp = w.getAttributes();
				lp.x = 0;
				final int cMakeBottom = -1000;
				lp.y = cMakeBottom;
				lp.gravity = Gravity.BOTTOM;
				dialog.onWindowAttributesChanged(lp);
				// Only the two buttons close the sheet.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(layout);
				dialog.show();
			}
		});
		aq.find(R.id.rel_2).clicked(new View.OnClickListener() {
			public void onClick(View v) {
				// region list not loaded yet
				if (reglist == null || reglist.isEmpty()) {
					return;
				}
				regtitle = reglist.get(0).getRegionName();
				final Dialog dialog = new Dialog(CoachDsActivity.this, R.style.ActionSheet);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.select_class, null);
				layout.setMinimumWidth(10000);
				PickerView pic1 = (PickerView) layout.findViewById(R.id.pick1);

				TextView dis = (TextView) layout.findViewById(R.id.dis);
				TextView ok = (TextView) layout.findViewById(R.id.ok);
				pic1.setData(regbean);
				pic1.setOnSelectListener(new PickerView.onSelectListener() {
					public void onSelect(String text) {
						regtitle = text;
					}
				});

				dis.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Same lookup as for courses: the last region whose name matches supplies
						// regid.
						for (int i = 0; i < reglist.size(); i++) {
							if (reglist.get(i).getRegionName().equals(regtitle)) {
								regid = reglist.get(i).getRegionId();
							}
						}
						aq.find(R.id.txt_2).text(regtitle);
						dialog.dismiss();
					}
				});
				Window w = dialog.getWindow();
				WindowManager.LayoutParams lp = w.getAttributes();
				lp.x = 0;
				final int cMakeBottom = -1000;
				lp.y = cMakeBottom;
				lp.gravity = Gravity.BOTTOM;
				dialog.onWindowAttributesChanged(lp);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(layout);
				dialog.show();
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				gradapter.setSelectItem(position);
				// Highlights the settled item and loads that coach's details, which arrive as
				// message 2.
				getStaffIdInfo(list.get(position).getStaffId());
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	private NetImageView image_head;

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// An empty list, including one left empty after a failed parse, swaps the gallery and
			// detail area for the no-data view.
			if(list.size()==0){
				aq.find(R.id.meiyou).visible();
				aq.find(R.id.image_top).gone();
				aq.find(R.id.scr).gone();
				gallery.setVisibility(View.GONE);
			}else{
				aq.find(R.id.meiyou).gone();
				aq.find(R.id.image_top).visible();
				aq.find(R.id.scr).visible();
				gallery.setVisibility(View.VISIBLE);
				// A new adapter per response binds to the list just received.
				gradapter = new CoachDsAdapter(CoachDsActivity.this, list);
				gallery.setAdapter(gradapter);
				// Preselects the coach passed at launch and loads that coach's details.
				if(!"".equals(id)){
					for(int i=0;i<list.size();i++){
						if(list.get(i).getStaffId().equals(id)){
							gradapter.setSelectItem(i);
							gallery.setSelection(i);
							getStaffIdInfo(id);
						}
					}
				}
			}
			break;
		case 2:
			// Clears the previous coach's names so they do not pile up across selections.
			regname.clear();
			classname.clear();
			classlists.clear();
			reglists.clear();
			classlists=(ArrayList<ClassNameList>)bean.getClassNameList();
			reglists=(ArrayList<RegionNameList>)bean.getRegionNameList();
			for(int i=0;i<classlists.size();i++){
				// Null or empty names are dropped before joining.
				if(classlists.get(i).getClassName()!=null&&!classlists.get(i).getClassName().equals("")){
					classname.add(classlists.get(i).getClassName());
				}
			}
			for(int i=0;i<reglists.size();i++){
				if(reglists.get(i).getRegionName()!=null&&!reglists.get(i).getRegionName().equals("")){
					regname.add(reglists.get(i).getRegionName());
				}
			}
			image_head.setImageUrl(bean.getLconPath());
			// Sex codes other than 1 and 2 leave the previous name line unchanged.
			if(bean.getSex().equals("1")){
				aq.find(R.id.txt_names).text(bean.getStaffName()+"/男/"+bean.getAge()+"岁");
			}else if(bean.getSex().equals("2")){
				aq.find(R.id.txt_names).text(bean.getStaffName()+"/女/"+bean.getAge()+"岁");
			}
			// When no names remain, the location and class lines keep whatever they showed before.
			if(regname.size()>0){
			aq.find(R.id.txt_didian).text("执教地点 : "+Global.listToString(regname, "丶"));
			}
			if(classname.size()>0){
			aq.find(R.id.txt_shouke).text("授课班级 : "+Global.listToString(classname, "丶"));
			}
			aq.find(R.id.txt_jianjie).text(bean.getMemo());
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	private CoachDsBean bean;
	private ArrayList<ClassNameList> classlists = new ArrayList<ClassNameList>();
	private ArrayList<RegionNameList> reglists = new ArrayList<RegionNameList>();
	private ArrayList<String> classname = new ArrayList<String>();
	private ArrayList<String> regname = new ArrayList<String>();

	private Gallery gallery;

	private void getCoursesDictList() {
		Global.getCoursesDictList(aq, new OnResultReturnListener() {
			public void onComplete(JSONObject response) {
				try {
					String data = response.getString("data");
					// Names are appended in list order to keep the picker aligned with diclist; if
					// reading the data fails, diclist keeps its previous value.
					diclist = JsonUtils.CoursesDictListBean(data);
					for (int i = 0; i < diclist.size(); i++) {
						dicbean.add(diclist.get(i).getCoursesDictName());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Faults and errors are ignored, so the course picker stays inert if the first load
			// fails.
			public void onFault(int resultcode) {
			}

			public void onError(MAppException e) {
			}
		});
	}
	private CoachDsAdapter gradapter;
	private ArrayList<AllStaffIdListBean> list = new ArrayList<AllStaffIdListBean>();

	private void getRegionList() {
		Global.getRegionList(aq, new OnResultReturnListener() {

			public void onComplete(JSONObject response) {
				try {
					String data = response.getString("data");
					// Region entries are parsed with the course dictionary parser and then read
					// through that bean's region getters.
					reglist = JsonUtils.CoursesDictListBean(data);
					for (int i = 0; i < reglist.size(); i++) {
						regbean.add(reglist.get(i).getRegionName());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onFault(int resultcode) {
			}

			public void onError(MAppException e) {
			}
		});
	}

	private void getAllStaffIdList(String regionId, String coursesDictId) {
		// The first filter argument is always empty here.
		Global.getAllStaffIdList(aq, "", regionId, coursesDictId, new OnResultReturnListener() {
			public void onComplete(JSONObject response) {
				// Clearing first means that a JSON failure still sends message 1 with an empty
				// list, which shows the no-data view.
				list.clear();
				try {
					String data = response.getString("data");
					list = JsonUtils.AllStaffIdListBean(data);
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}

			public void onFault(int resultcode) {
			}

			public void onError(MAppException e) {
			}
		});
	}

	private void getStaffIdInfo(String staffId) {
		Global.getStaffIdInfo(aq, staffId, new OnResultReturnListener() {
			public void onComplete(JSONObject response) {
				try {
					String data = response.getString("data");
					bean = JsonUtils.parse2Obj(data, CoachDsBean.class);
					// On a parse failure nothing is sent, so the previous coach's details stay on
					// screen.
					handler.sendEmptyMessage(2);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onFault(int resultcode) {
			}

			public void onError(MAppException e) {
			}
		});
	}

	/**
	 * Set in onCreate; the staff list and detail callbacks post through it.
	 */
	private Handler handler;
	private String id="";
}
