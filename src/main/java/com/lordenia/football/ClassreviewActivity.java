/*
 * Shows one training session's review in four tabs: a roll call of students, the lesson plan
 * sections with photos and videos, the test items, and the student scores. A tab click restyles
 * the four headers, shows that tab's panel, stores the tab number in buttonindex and starts a
 * Global request. The request callback parses the response's "data" field into a field and posts a
 * message code to the handler (5, 2, 3 or 4). handleMessage then switches the empty-state view and
 * installs a new adapter. The "BUTTON" extra controls editing: with "回顾" the submit button never
 * shows and roll call rows cannot be toggled, while with "修改" submit sends roll call statuses from
 * tab 1 or scores from tab 4.
 */
package com.lordenia.football;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordenia.adapter.SelectStudentScoreAdapter;
import com.lordenia.adapter.SelectStudentScoresAdapter;
import com.lordenia.adapter.StudentTestProjectAdapter;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.Arrays;
import com.lordenia.model.Callstudentarray;
import com.lordenia.model.LessonEditorBean;
import com.lordenia.model.RollcallBean;
import com.lordenia.model.SelectStudentScoreBean;
import com.lordenia.model.StudentTestProjectBean;
import com.lordenia.model.ThplanMainInfoBean;
import com.lordenia.model.ThplanMainInfoBean.ThplanList;
import com.lordenia.model.ThplanMainInfoBean.ThplanPhotoList;
import com.lordenia.model.ThplanMainInfoBean.ThplanVideoList;
import com.lordenia.ui.CircleUserImageView;
import com.lordenia.ui.HorizontalListView;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.NetImageView;
import com.lordenia.ui.StaticExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that parsed network results reach the views through handleMessage
 * on the thread that created the handler.
 */
public class ClassreviewActivity extends BaseActivity implements Handler.Callback{
	/**
	 * Built in initview on the UI thread, so sendEmptyMessage calls from request callbacks run
	 * handleMessage on that thread.
	 */
	private Handler handler;
	/**
	 * Plan sections shown by ExAdapter. handleMessage case 2 rebuilds it, and each entry holds
	 * exactly one Arrays child.
	 */
	private ArrayList<LessonEditorBean> list = new ArrayList<LessonEditorBean>();
	/**
	 * Each score response replaces this list rather than refilling it. The adapters built in case
	 * 4 keep the instance that existed when they were created.
	 */
	private ArrayList<SelectStudentScoreBean> selectStudentScore = new ArrayList<SelectStudentScoreBean>();
	/**
	 * Assigned only in "修改" mode and stays null otherwise, which makes the tab 4 submit return
	 * without sending.
	 */
	private SelectStudentScoresAdapter studentscoadapter;
	private ExpandableListView exlv;
	private ListView lv_2;
	private ListView lv_1;
	private String trainangementId;
	private StaticExpandableListView lv;
	private ExAdapter exadapter;
	private ThplanMainInfoBean mainbean ;
	private StudentTestProjectAdapter exAdapter;
	private ImageTextView itv2;
	/**
	 * Test item groups for exlv. Replaced on each response, and the child click handler reads it
	 * by group and child position.
	 */
	private ArrayList<StudentTestProjectBean> exlvlist = new ArrayList<StudentTestProjectBean>();
	/**
	 * Roll call rows. Replaced by each studentall response, and STATUS values are changed in place
	 * by row taps before submit.
	 */
	private ArrayList<Callstudentarray> studentlist = new ArrayList<Callstudentarray>();
	/**
	 * Roll call list adapter. It reads the outer studentlist field on every call, so it follows
	 * that field even after a response swaps in a new list.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return studentlist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses row views through the ViewHolder stored in the tag, so findViewById runs only
		 * when a row is first inflated.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ClassreviewActivity.this)
						.inflate(R.layout.item_rollcall, null);
				holder.image = (CircleUserImageView) convertView
						.findViewById(R.id.image);
				holder.txt_1 = (TextView) convertView.findViewById(R.id.txt_1);
				holder.txt_2 = (TextView) convertView.findViewById(R.id.txt_2);
				holder.txt_3 = (TextView) convertView.findViewById(R.id.txt_3);
				holder.txt_4 = (TextView) convertView.findViewById(R.id.txt_4);
				holder.image_2 = (ImageView) convertView
						.findViewById(R.id.image_2);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.image.setImageUrl(studentlist.get(position).getLconPath());
			holder.txt_1.setText(studentlist.get(position).getSTUDENT_NAME());
			holder.txt_2.setText("(余"+studentlist.get(position).getClassNum()+"节课)");
			// STATUS "2" shows image_2 and hides txt_4, while "1" or "3" does the reverse. Any
			// other value leaves both as the recycled row last set them.
			if(studentlist.get(position).getSTATUS().equals("2")){
				holder.image_2.setVisibility(View.VISIBLE);
				holder.txt_4.setVisibility(View.GONE);
			}else if(studentlist.get(position).getSTATUS().equals("1")||studentlist.get(position).getSTATUS().equals("3")){
				holder.image_2.setVisibility(View.GONE);
				holder.txt_4.setVisibility(View.VISIBLE);
			}
			// Uses INVISIBLE rather than GONE, so txt_3 keeps its space and rows stay aligned
			// whether or not ADJUST_STATUS is "3".
			if(studentlist.get(position).getADJUST_STATUS().equals("3")){
				holder.txt_3.setVisibility(View.VISIBLE);
			}else {
				holder.txt_3.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

	}

	class ViewHolder {
		CircleUserImageView image;
		TextView txt_1;
		TextView txt_2;
		TextView txt_3;
		TextView txt_4;
		ImageView image_2;
	}
	/**
	 * Mode from the launching intent. It is compared with "回顾" and "修改" throughout, and equals is
	 * called on it directly, so the extra has to be present.
	 */
	private String BUTTON;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classreview);
		initTitlebar();
		initview();
		
	}
	/**
	 * Created in handleMessage case 5 only when studentlist is non-empty. Row taps call
	 * notifyDataSetChanged on it.
	 */
	private MyAdapter lv1Adapter;
	/**
	 * Roll call class id from the studentall response. The tab 1 submit sends it together with the
	 * status records.
	 */
	private String studentsclassid;
	private void initview() {
		// itv2 is already set here because onCreate calls initTitlebar before initview.
		BUTTON = getIntent().getStringExtra("BUTTON");
		if(BUTTON.equals("回顾")){
			itv2.setVisibility(View.GONE);
		}
		exlv = (ExpandableListView) findViewById(R.id.exlv);
		lv_2 = (ListView) findViewById(R.id.lv_2);
		lv_1 = (ListView) findViewById(R.id.lv_1);
		handler = new Handler(this);
		lv = (StaticExpandableListView) findViewById(R.id.lv);
		// Loads the roll call first, matching buttonindex's starting value of 1 and the first tab.
		trainangementId = getIntent().getStringExtra("trainangementId");
		studentall(trainangementId);
		// Each of the four tab handlers highlights its own header, greys the other three, shows
		// only its own panel, sets buttonindex and reloads its data.
		aq.find(R.id.txt_1).clicked(new OnClickListener() {

			@Override
			public void onClick(View v) {

				aq.find(R.id.txt_1).textColor(Color.parseColor("#ffffff"))
						.backgroundColor(Color.parseColor("#B9CC4D"));
				aq.find(R.id.txt_2)
						.textColor(Color.parseColor("#747474"))
						.backgroundColor(Color.parseColor("#ffffff"));
				aq.find(R.id.txt_3)
						.textColor(Color.parseColor("#747474"))
						.backgroundColor(Color.parseColor("#ffffff"));
				aq.find(R.id.txt_4)
						.textColor(Color.parseColor("#747474"))
						.backgroundColor(Color.parseColor("#ffffff"));
				aq.find(R.id.lin_1).visible();
				aq.find(R.id.lin_2).gone();
				aq.find(R.id.lin_3).gone();
				aq.find(R.id.lin_4).gone();
				// Reloading replaces studentlist, so status toggles that were not submitted are
				// discarded.
				studentall(trainangementId);
				buttonindex = 1;
				if(BUTTON.equals("修改")){
					// Checks the list as it was before the new response arrives. Case 5 hides the
					// button again if the reload comes back empty.
					if(studentlist.size()>0){
						itv2.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		aq.find(R.id.txt_2).clicked(new OnClickListener() {

			@Override
			public void onClick(View v) {
				aq.find(R.id.txt_2).textColor(Color.parseColor("#ffffff"))
						.backgroundColor(Color.parseColor("#B9CC4D"));
				aq.find(R.id.txt_1).textColor(Color.parseColor("#747474"))
						.backgroundColor(Color.parseColor("#ffffff"));
				aq.find(R.id.txt_3)
						.textColor(Color.parseColor("#747474"))
						.backgroundColor(Color.parseColor("#ffffff"));
				aq.find(R.id.txt_4)
						.textColor(Color.parseColor("#747474"))
						.backgroundColor(Color.parseColor("#ffffff"));
				buttonindex = 2;
				aq.find(R.id.lin_1).gone();
				aq.find(R.id.lin_2).visible();
				aq.find(R.id.lin_3).gone();
				aq.find(R.id.lin_4).gone();
				// The plan tab is read-only here, so the submit button is hidden.
				getTrainangementThplanMainInfo();
				itv2.setVisibility(View.GONE);
			}
		});
		aq.find(R.id.txt_3).clicked(new OnClickListener() {

			@Override
			public void onClick(View v) {
				aq.find(R.id.txt_3).textColor(Color.parseColor("#ffffff"))
						.backgroundColor(Color.parseColor("#B9CC4D"));
				aq.find(R.id.txt_2)
						.textColor(Color.parseColor("#747474"))
						.backgroundColor(Color.parseColor("#ffffff"));
				aq.find(R.id.txt_1).textColor(Color.parseColor("#747474"))
						.backgroundColor(Color.parseColor("#ffffff"));
				aq.find(R.id.txt_4)
						.textColor(Color.parseColor("#747474"))
						.backgroundColor(Color.parseColor("#ffffff"));
				buttonindex = 3;
				selectStudentTestProject();
				aq.find(R.id.lin_1).gone();
				aq.find(R.id.lin_2).gone();
				aq.find(R.id.lin_3).visible();
				aq.find(R.id.lin_4).gone();
				itv2.setVisibility(View.GONE);
			}
		});
		aq.find(R.id.txt_4).clicked(new OnClickListener() {

			@Override
			public void onClick(View v) {
				aq.find(R.id.txt_4).textColor(Color.parseColor("#ffffff"))
						.backgroundColor(Color.parseColor("#B9CC4D"));
				aq.find(R.id.txt_2)
						.textColor(Color.parseColor("#747474"))
						.backgroundColor(Color.parseColor("#ffffff"));
				aq.find(R.id.txt_3)
						.textColor(Color.parseColor("#747474"))
						.backgroundColor(Color.parseColor("#ffffff"));
				aq.find(R.id.txt_1).textColor(Color.parseColor("#747474"))
						.backgroundColor(Color.parseColor("#ffffff"));
				buttonindex = 4;
				// In "修改" mode the button is shown before the scores arrive. Case 4 hides it if
				// the response has no scores.
				selectStudentScore();
				aq.find(R.id.lin_1).gone();
				aq.find(R.id.lin_2).gone();
				aq.find(R.id.lin_3).gone();
				aq.find(R.id.lin_4).visible();
				if(BUTTON.equals("修改")){
						itv2.setVisibility(View.VISIBLE);
						}
			}
		});
		// Opens the detail screen for the tapped test item, passing its ids, name, score unit and
		// the current mode. Returning false leaves default click handling in place.
		exlv.setOnChildClickListener(new OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				goTo(TrainDsContentActivity.class, new Intent().putExtra("TRAINANGEMENT_ID", trainangementId).putExtra("id", exlvlist.get(groupPosition).getTestProject().get(childPosition).getTEST_ITEM_ID()).putExtra("title", exlvlist.get(groupPosition).getTestProject().get(childPosition).getTEST_ITEM_NAME()).putExtra("testclassSecondId", exlvlist.get(groupPosition).getTestProject().get(childPosition).getTESTCLASS_SECOND_ID()).putExtra("testclassFirstId", exlvlist.get(groupPosition).getTestProject().get(childPosition).getTESTCLASS_FIRST_ID()).putExtra("SCORE_UNIT", exlvlist.get(groupPosition).getTestProject().get(childPosition).getSCORE_UNIT()).putExtra("BUTTON", BUTTON));
				
				return false;
			}
		});
		// Changes only local state. Nothing is sent until the tab 1 submit.
		lv_1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Status "1" or "3" switches to "2", "2" switches to "3"
				if(!BUTTON.equals("回顾")){
					if (studentlist.get(position).getSTATUS().equals("1")||studentlist.get(position).getSTATUS().equals("3")) {
						studentlist.get(position).setSTATUS("2");
						lv1Adapter.notifyDataSetChanged();
					} else if (studentlist.get(position).getSTATUS().equals("2")) {

						studentlist.get(position).setSTATUS("3");
						lv1Adapter.notifyDataSetChanged();

					}
					}
			}
		});
	}

	/**
	 * Sets up the title bar and the itv2 submit button, which the tab handlers and handleMessage
	 * show or hide later.
	 */
	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("课堂回顾");

		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		 itv2 = (ImageTextView) findViewById(R.id.itv_2);
		itv2.setText("提交");
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Acts according to the tab recorded in buttonindex. Tabs 2 and 3 send nothing.
		itv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(buttonindex==1){
					List<String> listss = new ArrayList<String>();
					for (int i = 0; i < studentlist.size(); i++) {
						// One "!"-joined record per student. For example, session "T1", member
						// "M9", status "2", student "S3", signup "N5" and adjust status "0" give
						// "T1!M9!2!S3!N5!0".
						String good = trainangementId + "!"
								+ Global.getUserInstance().getMemid() + "!"
								+ studentlist.get(i).getSTATUS() + "!"
								+ studentlist.get(i).getSTUDENT_ID() + "!"
								+ studentlist.get(i).getSIGNUP_NO() + "!"
								+ studentlist.get(i).getADJUST_STATUS();
						listss.add(good);
					}
					// The per-student records go to Global.listToString with "@" as the separator
					// before being sent with studentsclassid.
					String  goods = Global.listToString(listss, "@");
					callstudentlistname(studentsclassid,goods);
				}else if(buttonindex==4){
					// 成绩列表尚未加载时无可提交内容
					if(studentscoadapter==null){
						return;
					}
					studentscoadapter.selectStudentScore();
					List<String> list1 = new ArrayList<String>();
					for (int i = 0; i < studentscoadapter.selectStudentScore().size(); i++) {
						// Each score record is
						// comprehScore!studentForce!trainangementId!studentId, so scores 85 and 3
						// for student S7 in session T1 give "85!3!T1!S7".
						list1.add(studentscoadapter.selectStudentScore().get(i).getComprehScore()+ "!"
								+ studentscoadapter.selectStudentScore().get(i).getStudentForce()+ "!"
								+ trainangementId + "!"
								+ studentscoadapter.selectStudentScore().get(i).getStudentId());
					}
					// A request is made only when at least one score record was built.
					if(list1.size()>0){
						String  goods = Global.listToString(list1, "@");
						updateTrainStudentScore(goods);
					}
					
				}
				
					}
		});

	}

	/**
	 * Renders the plan sections. Each group is a LessonEditorBean, and each child edits the name
	 * and content of that group's single Arrays entry.
	 */
	private class ExAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {

			return list.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {

			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Inflates a new view on every call with no reuse, so each view gets its own fresh set
			// of listeners and watchers.
			View view = LayoutInflater.from(ClassreviewActivity.this).inflate(
					R.layout.item_lessoneditor_child, null);
			final RelativeLayout rel_voice = (RelativeLayout) view.findViewById(R.id.rel_voice);
			ImageView image_voice = (ImageView) view.findViewById(R.id.image_voice);
			final ImageView bofang = (ImageView) view.findViewById(R.id.bofang);
			final ImageView voice_detele = (ImageView) view.findViewById(R.id.voice_detele);
			final ImageView image_add = (ImageView) view.findViewById(R.id.image_add);
			image_add.setVisibility(View.GONE);
			final EditText ed_3 = (EditText) view.findViewById(R.id.ed_3);
			EditText ed_4 = (EditText) view.findViewById(R.id.ed_4);
			HorizontalListView lvss = (HorizontalListView) view.findViewById(R.id.lvss);
			// Users whose getIsCustom is "2" get non-focusable text fields, so the section name
			// and content cannot be edited.
			if (Global.getUserInstance()!=null&&Global.getUserInstance().getIsCustom().equals("2")) {
				ed_3.setFocusable(false);
				ed_4.setFocusable(false);
				image_add.setVisibility(View.GONE);
			}
			voice_detele.setVisibility(View.GONE);
			// Removes index 0 from both the bitmap and the uri lists, so the two lists stay
			// index-aligned.
			voice_detele.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					 list.get(groupPosition).getArrays().get(0).getVoicesbtm().remove(0);
					 list.get(groupPosition).getArrays().get(0).getVoiceuri().remove(0);
					 rel_voice.setVisibility(View.GONE);
				}
			});	
			// The voice row appears when the bitmap list is non-empty. Case 2 adds one null entry
			// per video, so the row shows up with no bitmap set.
			if (list.get(groupPosition).getArrays().get(0).getVoicesbtm() != null&&list.get(groupPosition).getArrays().get(0).getVoicesbtm().size()>0) {
				rel_voice.setVisibility(View.VISIBLE);
				image_voice.setImageBitmap(list.get(groupPosition).getArrays().get(0).getVoicesbtm().get(0));
			}else {
				rel_voice.setVisibility(View.GONE);
			}
			// Plays only the first video path, handing it to any app that accepts ACTION_VIEW with
			// type video/mp4.
			bofang.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.out.println("播放地址"+list.get(groupPosition).getArrays().get(0).getVoiceuri().get(0));
					Intent intent = new Intent(Intent.ACTION_VIEW);  
					
					Uri data = Uri.parse(list.get(groupPosition).getArrays().get(0).getVoiceuri().get(0));  
					intent.setDataAndType(data, "video/mp4");  
					startActivity(intent);  
				}
			});
				
			// Every group built in handleMessage has one child, so childPosition is 0 here and
			// matches the index 0 the watchers write to.
			ed_3.setText(list.get(groupPosition).getArrays().get(childPosition).getName());
			// Carriage returns in the saved content are turned into line breaks for display.
			ed_4.setText(list.get(groupPosition).getArrays().get(childPosition).getContent().replace("\r", "\n"));
			if (list.get(groupPosition).getArrays().get(0).getPhotos() != null) {
				lvss.setAdapter(new MyPhotoAdapter(list.get(groupPosition).getArrays().get(0).getPhotos()));
			}
			lvss.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					// Copies the photo paths into a new ArrayList, because putStringArrayListExtra
					// requires that type.
					ArrayList<String> photo = new ArrayList<String>();
					photo.addAll(list.get(groupPosition).getArrays().get(0).getPhotos());
					goTo(ImageDetailsActivity.class, new Intent().putStringArrayListExtra("imageUrls", photo).putExtra("imagePosition", position));
				}
			});
				// Added after setText, so filling the field does not fire it. Each edit replaces
				// entry 0 with a new Arrays that carries the new name and shares the old photo and
				// voice lists.
				ed_3.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable x) {
						Arrays bean1 = new Arrays();
						bean1.setName(x.toString());
						bean1.setContent(list.get(groupPosition).getArrays().get(0).getContent());
						bean1.setPhotos(list.get(groupPosition).getArrays().get(0).getPhotos());
						bean1.setPhotosname(list.get(groupPosition).getArrays().get(0).getPhotosname());
						bean1.setVoicesname(list.get(groupPosition).getArrays().get(0).getVoicesname());
						bean1.setVoicesbtm(list.get(groupPosition).getArrays().get(0).getVoicesbtm());
						bean1.setVoiceuri(list.get(groupPosition).getArrays().get(0).getVoiceuri());
						list.get(groupPosition).getArrays().set(0, bean1);
					}
				});
				// Mirrors the name watcher, but carries the new content and keeps the existing
				// name.
				ed_4.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable x) {
						Arrays bean1 = new Arrays();
						bean1.setName(list.get(groupPosition).getArrays().get(0).getName());
						bean1.setPhotos(list.get(groupPosition).getArrays().get(0).getPhotos());
						bean1.setPhotosname(list.get(groupPosition).getArrays().get(0).getPhotosname());
						bean1.setVoicesname(list.get(groupPosition).getArrays().get(0).getVoicesname());
						bean1.setContent(x.toString());
						bean1.setVoicesbtm(list.get(groupPosition).getArrays().get(0).getVoicesbtm());
						bean1.setVoiceuri(list.get(groupPosition).getArrays().get(0).getVoiceuri());
						list.get(groupPosition).getArrays().set(0, bean1);
					}
				});
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {

			return list.get(groupPosition).getArrays().size();
		}

		@Override
		public Object getGroup(int groupPosition) {

			return list.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return list.size();
		}

		@Override
		public long getGroupId(int groupPosition) {

			return groupPosition;
		}

		/**
		 * Inflates a new header on every call and shows the up or down arrow according to the
		 * expanded state.
		 */
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(ClassreviewActivity.this).inflate(R.layout.item_lessoneditor, null);
			TextView txt_2 = (TextView) view.findViewById(R.id.txt_2);
			txt_2.setText(list.get(groupPosition).getTitle());
			ImageView image_1 = (ImageView) view.findViewById(R.id.image_1);
			ImageView image_delete = (ImageView) view.findViewById(R.id.image_delete);
			if (isExpanded) {
				image_1.setBackgroundResource(R.drawable.list_up);
			} else {
				image_1.setBackgroundResource(R.drawable.list_down);
			}
			
			if (Global.getUserInstance()!=null&&Global.getUserInstance().getIsCustom().equals("2")) {
				image_delete.setVisibility(View.INVISIBLE);
			}
			
			
			image_delete.setVisibility(View.INVISIBLE);
			// Deleting a section renumbers every remaining title from 1. For example, removing the
			// second of three sections turns the old third title into one built from ToCH(2).
			image_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ClassreviewActivity.this.list.remove(groupPosition);
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setTitle("第" + Global.getInstance().ToCH(i+1)
								+ "小节");
					}
					notifyDataSetChanged();
				}
				
			});
			return view;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
	/**
	 * Tab currently shown, from 1 to 4. The submit button reads it to choose what to send.
	 */
	private int buttonindex = 1;
	/**
	 * On success shows a toast and closes the screen. On error shows a failure toast and stays
	 * open. A fault code is ignored.
	 */
	private void updateTrainStudentScore(String list) {
		Global.updateTrainStudentScore(aq, list, new OnResultReturnListener() {

			@Override
			public void onFault(int resultcode) {

			}

			@Override
			public void onError(MAppException e) {
				showToast("保存失败");
			}

			@Override
			public void onComplete(JSONObject response) {
				showToast("保存成功");
				finish();
			}
		});
	}
	private void selectStudentScore() {
		Global.selectStudentScore(aq, trainangementId, new OnResultReturnListener() {

			@Override
			public void onFault(int resultcode) {
			}

			@Override
			public void onError(MAppException e) {
			}

			@Override
			public void onComplete(JSONObject response) {
				// Clears the old scores first, and sends message 4 even when parsing fails, so a
				// bad response shows the empty state.
				selectStudentScore.clear();
				String data;
				try {
					data = response.getString("data");
					selectStudentScore = JsonUtils.SelectStudentScoreBean(data);
					handler.sendEmptyMessage(4);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}
			}
		});
	}

	/**
	 * Sends no message when parsing fails, so the test item panel keeps its earlier state.
	 */
	private void selectStudentTestProject() {
		Global.selectStudentTestProject(aq, trainangementId, new OnResultReturnListener() {

			@Override
			public void onFault(int resultcode) {

			}

			@Override
			public void onError(MAppException e) {

			}

			@Override
			public void onComplete(JSONObject response) {

				String data;
				try {
					data = response.getString("data");
					exlvlist = JsonUtils.StudentTestProjectBean(data);
					handler.sendEmptyMessage(3);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void getTrainangementThplanMainInfo() {
		Global.getTrainangementThplanMainInfo(aq, trainangementId, new OnResultReturnListener() {

			@Override
			public void onFault(int resultcode) {

			}

			@Override
			public void onError(MAppException e) {

			}

			@Override
			public void onComplete(JSONObject response) {
				// Resets the bean and empties the section list, then notifies the adapter, so old
				// sections disappear before the new ones are parsed. If parsing fails, no message
				// follows.
				mainbean = new ThplanMainInfoBean();
				list.clear();
				if (exadapter != null) {
					exadapter.notifyDataSetChanged();
				}
				String data;
				try {
					data = response.getString("data");
					mainbean = JsonUtils.parse2Obj(data, ThplanMainInfoBean.class);
					handler.sendEmptyMessage(2);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});

	}

	/**
	 * Runs on the UI thread for the codes the request callbacks send: 2 for plan info, 3 for test
	 * items, 4 for scores and 5 for the roll call. Always returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// With no sections, the shared nodata view replaces the plan panel.
			if (mainbean.getThplanList().size()==0) {
				aq.find(R.id.nodata).visible();
				aq.find(R.id.lin_2).gone();
			}else {
				aq.find(R.id.nodata).gone();
				aq.find(R.id.lin_2).visible();
			}
			aq.find(R.id.txt_name).text(mainbean.getThplanMainName());
			aq.find(R.id.txt_time).text(mainbean.getReqtime());
			aq.find(R.id.ed_content).text(mainbean.getMemo());
			// These lists are created again inside the loop, so each section gets its own lists
			// rather than sharing one set.
			ArrayList<String> photolist = new ArrayList<String>();
			ArrayList<String> photoname = new ArrayList<String>();
			ArrayList<String> voiceist = new ArrayList<String>();
			ArrayList<Bitmap> voicebtm = new ArrayList<Bitmap>();
			ArrayList<String> voicename = new ArrayList<String>();
			List<Arrays> lists = new ArrayList<Arrays>();
			List<ThplanList> xjtemp = mainbean.getThplanList();
			for (int i = 0; i < xjtemp.size(); i++) {
				photolist = new ArrayList<String>();
				photoname = new ArrayList<String>();
				voiceist = new ArrayList<String>();
				voicebtm = new ArrayList<Bitmap>();
				voicename = new ArrayList<String>();
				lists = new ArrayList<Arrays>();
				List<ThplanPhotoList> pv = xjtemp.get(i).getThplanPhotoList();
				for (ThplanPhotoList pv2 : pv) {
					photolist.add(pv2.getPhotoPath());
					photoname.add(pv2.getPhotoName());

				}
				List<ThplanVideoList> vv = xjtemp.get(i).getThplanVideoList();
				for (ThplanVideoList vv2 : vv) {
					
					voiceist.add(vv2.getVideoPath());
					// Adds one null bitmap per video so the bitmap list stays index-aligned with
					// the video paths.
					voicebtm.add(null);
					voicename.add(vv2.getVideoName());

				}
				Arrays arrays = new Arrays();
				LessonEditorBean bean =new LessonEditorBean();
				arrays.setContent(xjtemp.get(i).getMemo());
				arrays.setName(xjtemp.get(i).getThplanListName());
				arrays.setPhotos(photolist);
				arrays.setPhotosname(photoname);
				arrays.setVoiceuri(voiceist);
				arrays.setVoicesbtm(voicebtm);
				arrays.setVoicesname(voicename);
				lists.add(arrays);
				// The section number is parsed as an int, so a non-numeric getThplanListNo throws
				// NumberFormatException. For example, "3" gives the title built from ToCH(3).
				bean.setTitle("第" + Global.getInstance().ToCH(Integer.parseInt(xjtemp.get(i).getThplanListNo()))+ "小节");
				bean.setArrays(lists);
				list.add(bean);
			}
			// Builds a new adapter each time rather than refreshing the old one.
			exadapter = new ExAdapter();
			lv.setAdapter(exadapter);
			break;
		case 3:
			if (exlvlist.size() == 0) {
				aq.find(R.id.nodata).visible();
				aq.find(R.id.lin_3).gone();
			}else {
				aq.find(R.id.nodata).gone();
				aq.find(R.id.lin_3).visible();
			}
			exAdapter = new StudentTestProjectAdapter(exlvlist,this);
			exlv.setAdapter(exAdapter);
			break;
		case 4:
			if (selectStudentScore.size()==0) {
				aq.find(R.id.nodata).visible();
				aq.find(R.id.lin_4).gone();
				// An empty score list also hides the submit button, which the tab 4 click may have
				// shown.
				itv2.setVisibility(View.GONE);
			}else {
				aq.find(R.id.nodata).gone();
				aq.find(R.id.lin_4).visible();
			}
			// Only the editable "修改" adapter is stored in the field. The other mode uses a local
			// adapter, so the field stays null.
			if(BUTTON.equals("修改")){
				this.studentscoadapter=new SelectStudentScoresAdapter(selectStudentScore, this, BUTTON);
				lv_2.setAdapter(this.studentscoadapter);
			}else{
				 SelectStudentScoreAdapter studentscoadapter = new SelectStudentScoreAdapter(selectStudentScore,this,BUTTON);
				 lv_2.setAdapter(studentscoadapter);
			}
			
			break;
		case 5:
			// No students means nothing to submit, and no adapter is built. The lv_1 panel stays
			// hidden and taps cannot reach a null lv1Adapter.
			if(studentlist.size()==0){
				itv2.setVisibility(View.GONE);
			}
			if (studentlist.size() == 0) {
				aq.find(R.id.nodata).visible();
				aq.find(R.id.lin_1).gone();
			}else {
				aq.find(R.id.nodata).gone();
				aq.find(R.id.lin_1).visible();
				lv1Adapter = new MyAdapter();
				lv_1.setAdapter(lv1Adapter);
			}
			
			break;
		}
		return false;
	}

	
	/**
	 * Takes a frame from the video at url with getFrameAtTime and no time argument. Returns null
	 * if the source cannot be opened or read. The retriever is released in finally on every path.
	 */
	@SuppressLint("NewApi")
	private Bitmap createVideoThumbnail(String url, int width, int height) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		int kind = MediaStore.Video.Thumbnails.MINI_KIND;
		try {
			// On API 14 and later, uses the overload that takes a header map, passing an empty
			// one.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				retriever.setDataSource(url, new HashMap<String, String>());
			} else {
				retriever.setDataSource(url);
			}
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException ex) {
		} catch (RuntimeException ex) {
		} finally {
			try {
				retriever.release();
			} catch (Exception ex) {
			}
		}

		if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}
	/**
	 * Photo strip for one section. It holds the list passed in rather than a copy, so its delete
	 * removes the path from that section's own photo list.
	 */
	private class MyPhotoAdapter extends BaseAdapter {
		private ArrayList<String> lists = new ArrayList<String>();

		public MyPhotoAdapter(ArrayList<String> lists) {
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(ClassreviewActivity.this).inflate(R.layout.add_photo, null);
			NetImageView image1 = (NetImageView) view.findViewById(R.id.image1);
			ImageView detele = (ImageView) view.findViewById(R.id.detele);
			image1.SetImageBitmapUrl(lists.get(position));
			detele.setVisibility(View.GONE);
			detele.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					lists.remove(position);
					notifyDataSetChanged();
				}
			});
			return view;
		}
	}
	/**
	 * Loads the roll call for a session. It saves the class id needed for submit, replaces
	 * studentlist and sends message 5. A parse failure sends nothing.
	 */
	private void studentall(String TRAINANGEMENT_ID) {
		Global.callstudent(aq,TRAINANGEMENT_ID,"1212" ,new OnResultReturnListener() {
			@Override
			public void onFault(int resultcode) {
				
			}					
			@Override
			public void onError(MAppException e) {
				
			}
			
			@Override
			public void onComplete(JSONObject response) {
				studentlist.clear();
				RollcallBean bean;
				try {
					String data = response.getString("data");
					bean = JsonUtils.parse2Obj(data, RollcallBean.class);
					studentsclassid = bean.getSTUDENT_CLASS_ID();
					// Casts the parsed student list to ArrayList to match the field type.
					studentlist = (ArrayList<Callstudentarray>) bean.getCallstudentarray();
					handler.sendEmptyMessage(5);
				} catch (JSONException e) {
					e.printStackTrace();
				}
					
		}
		});
		}
	/**
	 * Sends the roll call records. On success shows a toast and closes the screen. Errors and
	 * fault codes are ignored, so the screen stays open.
	 */
	private void callstudentlistname(String STUDENT_CLASS_ID, String goods) {
		Global.callstudentlistnames(aq,STUDENT_CLASS_ID ,goods ,new OnResultReturnListener() {
			@Override
			public void onFault(int resultcode) {
			}					
			@Override
			public void onError(MAppException e) {
			}
			
			@Override
			public void onComplete(JSONObject response) {
				showToast("提交成功");
				finish();
			}
		});
		}
}
