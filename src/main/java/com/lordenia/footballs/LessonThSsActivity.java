/*
 * Shows a lesson plan fetched by the id passed in the launching Intent. initview reads the id,
 * starts the server request and sets up the title bar. The response callback parses the "data"
 * field into mainbean and sends message 2, so all view binding happens later in handleMessage.
 * handleMessage fills the header fields and turns each plan section into one LessonEditorBean with
 * a single Arrays child holding its name, memo, photos and videos, then attaches ExAdapter.
 * MyPhotoAdapter shows each child's photos in a horizontal strip, while the add and delete
 * controls stay hidden.
 */
package com.lordenia.footballs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordenia.football.VoiceActivity;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.Arrays;
import com.lordenia.model.LessonEditorBean;
import com.lordenia.model.ThplanMainInfoBean;
import com.lordenia.ui.HorizontalListView;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.NetImageView;
import com.lordenia.ui.StaticExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老板详情教案界面
 */
public class LessonThSsActivity extends BaseActivity implements Handler.Callback {
	private Handler handler;
	private StaticExpandableListView lv;
	/**
	 * Groups shown by ExAdapter, one per section; cleared when a response arrives and refilled in
	 * handleMessage.
	 */
	private ArrayList<LessonEditorBean> list = new ArrayList<LessonEditorBean>();
	private String trainangementId;
	/**
	 * Written by the response callback before message 2 is sent, and read only in handleMessage.
	 */
	private ThplanMainInfoBean mainbean;
	private ExAdapter exadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson_th_ss);
		initview();
	}

	// 初始化
	private void initview() {
		// Created on the main thread during onCreate, so handleMessage runs on the UI thread and
		// may touch views.
		handler = new Handler(this);
		lv = (StaticExpandableListView) findViewById(R.id.lv);
		trainangementId = getIntent().getStringExtra("trainangementId");
		getTrainangementThplanMainInfo();
		initTitlebar();
	}

	// 初始化标题栏
	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("教案详情");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	// 获取老板的详情教案
	private void getTrainangementThplanMainInfo() {

		// onFault and onError are empty, so on failure the screen keeps its layout defaults and
		// nothing is reported.
		Global.getTrainangementThplanMainInfo(aq, trainangementId,
				new OnResultReturnListener() {
					@Override
					public void onFault(int resultcode) {
					}

					@Override
					public void onError(MAppException e) {
					}

					@Override
					public void onComplete(JSONObject response) {
						mainbean = new ThplanMainInfoBean();
						list.clear();
						try {
							String data = response.getString("data");
							mainbean = JsonUtils.parse2Obj(data,
									ThplanMainInfoBean.class);
							// Defers binding to handleMessage; if getString throws JSONException,
							// no message is sent and the views stay unbound.
							handler.sendEmptyMessage(2);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public boolean handleMessage(Message arg0) {
		switch (arg0.what) {

		case 2:// 绑定教案基本信息
			aq.find(R.id.txt_name).text(mainbean.getThplanMainName());
			aq.find(R.id.txt_time).text(mainbean.getReqtime());
			aq.find(R.id.ed_content).text(mainbean.getMemo());
			List<ThplanMainInfoBean.ThplanList> thplanList = new ArrayList<ThplanMainInfoBean.ThplanList>();
			thplanList = mainbean.getThplanList();
			// 添加小节
			for (int i = 0; i < thplanList.size(); i++) {
				ArrayList<String> photos = new ArrayList<String>();
				ArrayList<String> photosname = new ArrayList<String>();
				ArrayList<String> voiceuris = new ArrayList<String>();
				ArrayList<Bitmap> voicesbtms = new ArrayList<Bitmap>();
				ArrayList<String> voicesname = new ArrayList<String>();
				List<Arrays> arrays = new ArrayList<Arrays>();

				// 添加图片
				for (ThplanMainInfoBean.ThplanPhotoList pv : thplanList.get(i)
						.getThplanPhotoList()) {
					photos.add(pv.getPhotoPath());
					photosname.add(pv.getPhotoName());
				}
				// 添加视频
				for (ThplanMainInfoBean.ThplanVideoList vv : thplanList.get(i)
						.getThplanVideoList()) {
					voiceuris.add(vv.getVideoPath());
					// Adds one null bitmap per video so voicesbtms stays as long as voiceuris;
					// getChildView shows the voice row whenever this list is non-empty, with an
					// empty image.
					voicesbtms.add(null);
					voicesname.add(vv.getVideoName());
				}
				Arrays ch = new Arrays();
				LessonEditorBean bean = new LessonEditorBean();
				ch.setContent(thplanList.get(i).getMemo());
				ch.setName(thplanList.get(i).getThplanListName());
				ch.setPhotos(photos);
				ch.setPhotosname(photosname);
				ch.setVoiceuri(voiceuris);
				ch.setVoicesbtm(voicesbtms);
				ch.setVoicesname(voicesname);
				// Each section gets exactly one child, so getChildrenCount returns 1 and
				// childPosition 0 matches the index 0 the watchers and buttons use.
				arrays.add(ch);
				// The section number must parse as an int, otherwise NumberFormatException is
				// thrown; for example "3" becomes ToCH(3) placed between 第 and 小节.
				bean.setTitle("第"
						+ Global.getInstance().ToCH(
								Integer.parseInt(thplanList.get(i)
										.getThplanListNo())) + "小节");
				bean.setArrays(arrays);
				list.add(bean);
			}
			// A fresh adapter is built every time message 2 arrives, replacing any earlier one.
			exadapter = new ExAdapter();
			lv.setAdapter(exadapter);
			break;
		default:
			break;
		}
		// Returning false lets Handler also call its own handleMessage, which does nothing for a
		// plain Handler.
		return false;
	}

	private class ExAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns the whole group bean, not the Arrays entry at childPosition.
			return list.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Inflates a new view on every call and ignores convertView, so no state carries over
			// from recycled rows.
			View view = LayoutInflater.from(LessonThSsActivity.this).inflate(
					R.layout.item_lessoneditor_child, null);
			final RelativeLayout rel_voice = (RelativeLayout) view
					.findViewById(R.id.rel_voice);
			final ImageView image_voice = (ImageView) view
					.findViewById(R.id.image_voice);
			final ImageView bofang = (ImageView) view.findViewById(R.id.bofang);
			final ImageView voice_detele = (ImageView) view
					.findViewById(R.id.voice_detele);
			final ImageView image_add = (ImageView) view
					.findViewById(R.id.image_add);
			image_add.setVisibility(View.GONE);
			final EditText ed_3 = (EditText) view.findViewById(R.id.ed_3);
			final EditText ed_4 = (EditText) view.findViewById(R.id.ed_4);
			final HorizontalListView lvss = (HorizontalListView) view
					.findViewById(R.id.lvss);
			// Only users whose isCustom is "2" get non-focusable text fields; for everyone else
			// the fields stay editable and the watchers below write edits back to list.
			if (Global.getUserInstance()!=null&&Global.getUserInstance().getIsCustom().equals("2")) {
				ed_3.setFocusable(false);
				ed_4.setFocusable(false);
				image_add.setVisibility(View.GONE);
			} 
			voice_detele.setVisibility(View.GONE);
			voice_detele.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Drops the first video entry from both parallel lists of the section's only
					// child.
					list.get(groupPosition).getArrays().get(0).getVoicesbtm()
							.remove(0);
					list.get(groupPosition).getArrays().get(0).getVoiceuri()
							.remove(0);
					rel_voice.setVisibility(View.GONE);
				}
			});
			// The voice row is shown when at least one video entry exists; the image is the first
			// bitmap, which handleMessage always sets to null.
			if (list.get(groupPosition).getArrays().get(0).getVoicesbtm() == null
					|| list.get(groupPosition).getArrays().get(0).getVoicesbtm()
							.size() <= 0) {
				rel_voice.setVisibility(View.GONE);
			} else {
				rel_voice.setVisibility(View.VISIBLE);
				image_voice.setImageBitmap(list.get(groupPosition).getArrays()
						.get(0).getVoicesbtm().get(0));
			}

			bofang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Opens VoiceActivity with the first video path of the section under the
					// "path" extra.
					goTo(VoiceActivity.class,
							new Intent().putExtra("path", list
									.get(groupPosition).getArrays().get(0)
									.getVoiceuri().get(0)));
				}
			});
			// The text is set before the watchers are attached, so filling the fields here does
			// not trigger a write back.
			ed_3.setText(list.get(groupPosition).getArrays().get(childPosition)
					.getName());
			ed_4.setText(list.get(groupPosition).getArrays().get(childPosition)
					.getContent());
			if (list.get(groupPosition).getArrays().get(0).getPhotos() != null)
				lvss.setAdapter(new MyPhotoAdapter(list.get(groupPosition)
						.getArrays().get(0).getPhotos()));
			ed_3.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
				}

				// Replaces child 0 with a new Arrays built from the typed name plus the current
				// content, photos, bitmaps and video uris.
				@Override
				public void afterTextChanged(Editable x) {
					Arrays arr = new Arrays();
					arr.setName(x.toString());
					arr.setContent(list.get(groupPosition).getArrays().get(0)
							.getContent());
					arr.setPhotos(list.get(groupPosition).getArrays().get(0)
							.getPhotos());
					arr.setVoicesbtm(list.get(groupPosition).getArrays()
							.get(0).getVoicesbtm());
					arr.setVoiceuri(list.get(groupPosition).getArrays().get(0)
							.getVoiceuri());
					list.get(groupPosition).getArrays().set(0, arr);
				}
			});
			ed_4.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
						int arg3) {
				}

				// Same as the name watcher, but keeps the current name and stores the typed text
				// as content.
				@Override
				public void afterTextChanged(Editable x) {
					Arrays arr = new Arrays();
					arr.setName(list.get(groupPosition).getArrays().get(0)
							.getName());
					arr.setPhotos(list.get(groupPosition).getArrays().get(0)
							.getPhotos());
					arr.setContent(x.toString());
					arr.setVoicesbtm(list.get(groupPosition).getArrays()
							.get(0).getVoicesbtm());
					arr.setVoiceuri(list.get(groupPosition).getArrays().get(0)
							.getVoiceuri());
					list.get(groupPosition).getArrays().set(0, arr);
				}
			});

			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Always 1 for lists built by handleMessage.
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

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(LessonThSsActivity.this).inflate(
					R.layout.item_lessoneditor, null);
			TextView txt_2 = (TextView) view.findViewById(R.id.txt_2);
			txt_2.setText(list.get(groupPosition).getTitle());
			ImageView image_1 = (ImageView) view.findViewById(R.id.image_1);
			ImageView image_delete = (ImageView) view
					.findViewById(R.id.image_delete);
			// Arrow drawable reflects whether the group is open.
			if (isExpanded) {
				image_1.setBackgroundResource(R.drawable.list_up);
			} else {
				image_1.setBackgroundResource(R.drawable.list_down);
			}
			if (Global.getUserInstance()!=null&&Global.getUserInstance().getIsCustom().equals("2")) {
				image_delete.setVisibility(View.INVISIBLE);
			} 
			// Hides the delete icon for every user, overriding the check just above.
			image_delete.setVisibility(View.INVISIBLE);
			image_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// After removal the remaining titles are renumbered from position; e.g.
					// removing the second of three sections retitles the other two as ToCH(1) and
					// ToCH(2).
					list.remove(groupPosition);
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setTitle(
								"第" + Global.getInstance().ToCH(i + 1) + "小节");
					}
					notifyDataSetChanged();
				}
			});
			return view;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are list positions, which shift when a group is removed.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/**
	 * Lists one section's photo paths in the horizontal strip; getItem and getItemId return fixed
	 * placeholders.
	 */
	private class MyPhotoAdapter extends BaseAdapter {
		private ArrayList<String> photoPaths = new ArrayList<String>();

		public MyPhotoAdapter(ArrayList<String> photoPaths) {
			// Keeps the caller's list itself, so removals at delete time change the section's
			// photo list in list.
			this.photoPaths = photoPaths;
		}

		@Override
		public int getCount() {
			return photoPaths.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			// Inflates a new view on each call, like the group adapter, ignoring the recycled
			// view.
			view = LayoutInflater.from(LessonThSsActivity.this).inflate(
					R.layout.add_photo, null);

			NetImageView image1 = (NetImageView) view.findViewById(R.id.image1);
			ImageView detele = (ImageView) view.findViewById(R.id.detele);
			image1.SetImageBitmapUrl(photoPaths.get(position));
			// The per-photo delete button is hidden, so its listener is not reachable through this
			// layout.
			detele.setVisibility(View.GONE);
			detele.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Removes by the position captured when the view was built, then refreshes the
					// strip.
					photoPaths.remove(position);
					notifyDataSetChanged();
				}
			});
			return view;
		}

	}
}
