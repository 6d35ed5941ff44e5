/*
 * Shows one training session in three tabs: the session's plan sections, a list of training items,
 * and per-student scores that can be submitted. Each server request stores its parsed result in a
 * field and posts a numbered message, and handleMessage then updates the views. The load chain
 * starts in initview: class info arrives as message 2, which sets bean and the server
 * TRAINANGEMENT_ID and then requests the plan, which arrives as message 3. Tabs 2 and 3 load on
 * tap as messages 1 and 4. The submit button packs the score adapter's rows into one string and
 * posts it.
 */
package com.lordenia.football;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordenia.adapter.SelectStudentScoresAdapter;
import com.lordenia.adapter.Train1Adapter;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.Arrays;
import com.lordenia.model.CoachCloseClassBean;
import com.lordenia.model.LessonEditorBean;
import com.lordenia.model.SelectStudentScoreBean;
import com.lordenia.model.ThplanMainInfoBean;
import com.lordenia.model.TrainBean;
import com.lordenia.ui.HorizontalListView;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.NetImageView;
import com.lordenia.ui.StaticExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//训练Activity
public class TrainActivity extends BaseActivity implements Handler.Callback {
	/**
	 * Training items for tab 2. The list is replaced on each load, and lv1 click positions index
	 * into it.
	 */
	private ArrayList<TrainBean> list1 = new ArrayList<TrainBean>();
	private Train1Adapter adapter1;
	private Handler handler;
	private String type;
	private ExAdapter exadapter;
	/**
	 * Class info from the server. It stays null until getCoachCloseClass completes, and the lv1
	 * click and selectStudentScore both do nothing while it is null.
	 */
	private CoachCloseClassBean bean;
	/**
	 * Groups of the expandable plan list, one per plan section. The list is cleared before each
	 * plan reload and refilled in message 3.
	 */
	private ArrayList<LessonEditorBean> list = new ArrayList<LessonEditorBean>();
	private ThplanMainInfoBean mainbean;
	private ArrayList<SelectStudentScoreBean> selectStudentScore = new ArrayList<>();
	private SelectStudentScoresAdapter studentscoadapter;
	private StaticExpandableListView lv;
	/**
	 * Records the tab that was tapped last, as 1, 2 or 3.
	 */
	private int index = 1;
	/**
	 * Starts as the intent extra. Message 2 replaces it with the server's value, which later plan
	 * requests and the submit strings use.
	 */
	private String TRAINANGEMENT_ID = "";
	private ListView lv1,lv2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train);
		// The handler is created during onCreate on the main thread, so it uses that looper and
		// handleMessage may touch views.
		handler = new Handler(this);
		initTitlebar();
		initview();
	}

	private void initview() {
		type = getIntent().getStringExtra("type");
		lv2 = (ListView) findViewById(R.id.lv2);
		lv = (StaticExpandableListView) findViewById(R.id.lv);
		TRAINANGEMENT_ID = getIntent().getStringExtra("trainangementId");
		// Starts the load chain. Plan info is requested only after class info arrives (see message
		// 2).
		getCoachCloseClass(TRAINANGEMENT_ID);
		lv1 = (ListView) findViewById(R.id.lv1);
		aq.find(R.id.txt_1).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 文字颜色
				aq.find(R.id.txt_1).textColor(Color.parseColor("#ffffff"));
				// 按钮颜色
				aq.find(R.id.txt_1).backgroundColor(
						Color.parseColor("#B9CC4D"));
				aq.find(R.id.txt_2).textColor(Color.parseColor("#747474"));
				aq.find(R.id.txt_2).backgroundColor(
						Color.parseColor("#ffffff"));
				aq.find(R.id.txt_3).textColor(Color.parseColor("#747474"));
				aq.find(R.id.txt_3).backgroundColor(
						Color.parseColor("#ffffff"));
				// Each tap on tab 1 refetches the plan. The request clears list first, so groups
				// are not added twice.
				index = 1;
				getTrainangementThplanMainInfo(TRAINANGEMENT_ID);
				aq.find(R.id.lin1).visible();
				aq.find(R.id.lin2).gone();
				aq.find(R.id.lin3).gone();
			}
		});
		aq.find(R.id.txt_2).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 文字颜色
				aq.find(R.id.txt_2).textColor(Color.parseColor("#ffffff"));
				// 按钮颜色
				aq.find(R.id.txt_2).backgroundColor(
						Color.parseColor("#B9CC4D"));
				aq.find(R.id.txt_1).textColor(Color.parseColor("#747474"));
				aq.find(R.id.txt_1).backgroundColor(
						Color.parseColor("#ffffff"));
				aq.find(R.id.txt_3).textColor(Color.parseColor("#747474"));
				aq.find(R.id.txt_3).backgroundColor(
						Color.parseColor("#ffffff"));
				index = 2;
				aq.find(R.id.lin1).gone();
				aq.find(R.id.lin2).visible();
				aq.find(R.id.lin3).gone();
				// Each tap refetches the full item list, and message 1 builds a fresh adapter for
				// it.
				getTestclassFirstList();
			}
		});
		aq.find(R.id.txt_3).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 文字颜色
				aq.find(R.id.txt_3).textColor(Color.parseColor("#ffffff"));
				// 按钮颜色
				aq.find(R.id.txt_3).backgroundColor(
						Color.parseColor("#B9CC4D"));
				aq.find(R.id.txt_2).textColor(Color.parseColor("#747474"));
				aq.find(R.id.txt_2).backgroundColor(
						Color.parseColor("#ffffff"));
				aq.find(R.id.txt_1).textColor(Color.parseColor("#747474"));
				aq.find(R.id.txt_1).backgroundColor(
						Color.parseColor("#ffffff"));
				index = 3;
				aq.find(R.id.lin1).gone();
				aq.find(R.id.lin2).gone();
				aq.find(R.id.lin3).visible();
				// This does nothing until class info has loaded, because selectStudentScore
				// returns early while bean is null.
				selectStudentScore();
			}
		});
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The next screen needs the server id held by bean, so taps made before class info
				// arrives are ignored.
				if (bean == null) {
					return;
				}
				goTo(TrainDsActivity.class,
						new Intent()
								.putExtra("testclassFirstId",
										list1.get(position)
												.getTestclassFirstId())
								.putExtra("TRAINANGEMENT_ID",
										bean.getTRAINANGEMENT_ID()));
			}
		});
	}

	private void initTitlebar() {
		// 头部标题:默认显示返回键，title
		aq.find(R.id.titlebar_title).text("训练");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		ImageTextView itv2 = (ImageTextView) findViewById(R.id.itv_2);
		itv2.setText("提交");
		// 左边返回键的图片
		itv1.setImageResource(R.drawable.fanhui);
		// 返回键的点击事件
		itv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// 提交键的点击事件
		itv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 成绩列表尚未加载时无可提交内容
				if (studentscoadapter == null) {
					return;
				}
				studentscoadapter.selectStudentScore();
				// Each entry is comprehScore!studentForce!TRAINANGEMENT_ID!studentId. For example,
				// score 90, force 3, session T1 and student S5 give "90!3!T1!S5".
				List<String> list1 = new ArrayList<String>();
				for (int i = 0; i < studentscoadapter.selectStudentScore()
						.size(); i++) {
					list1.add(studentscoadapter.selectStudentScore().get(i)
							.getComprehScore()
							+ "!"
							+ studentscoadapter.selectStudentScore().get(i)
									.getStudentForce()
							+ "!"
							+ TRAINANGEMENT_ID
							+ "!"
							+ studentscoadapter.selectStudentScore().get(i)
									.getStudentId());
				}
				// The per-student entries go to Global.listToString with "@" as the separator
				// argument, and the result is posted as one string.
				String goods = Global.listToString(list1, "@");
				updateTrainStudentScore(goods);
			}
		});
	}

	// 获取训练列表
	private void getTestclassFirstList() {
		// onFault and onError are empty, so a failed load leaves the previous list and adapter on
		// screen with no message.
		Global.getTestclassFirstList(aq, new OnResultReturnListener() {

			@Override
			public void onFault(int resultcode) {

			}

			@Override
			public void onError(MAppException e) {

			}

			@Override
			public void onComplete(JSONObject response) {
				try {
					String str = response.getString("data");
					// list1 is reassigned rather than refilled, which is why message 1 builds a
					// new adapter instead of notifying the old one.
					list1 = JsonUtils.TrainBean(str);
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message numbers: 1 is training items, 2 is class info, 3 is plan info and 4 is student
		// scores. Each is sent by exactly one request callback after that callback has set its
		// field.
		switch (msg.what) {
		case 1:
			adapter1 = new Train1Adapter(list1, this);
			lv1.setAdapter(adapter1);
			break;
		case 2:
			TRAINANGEMENT_ID = bean.getTRAINANGEMENT_ID();
			aq.find(R.id.tv1).text(bean.getStudentClassName());
			// Chaining the plan request here guarantees it runs after class info, using the
			// server's id.
			getTrainangementThplanMainInfo(TRAINANGEMENT_ID);
			aq.find(R.id.tv2).text("第" + bean.getSerialNo() + "节");
			aq.find(R.id.tv3).text(
					bean.getAttclassdate() + "   " + bean.getAttclasstime());
			break;
		case 3:
			// An empty plan name counts as no plan: nodata1 is shown and the scroll view hidden.
			// The fields below are filled anyway.
			if (mainbean.getThplanMainName().equals("")) {
				aq.find(R.id.nodata1).visible();
				aq.find(R.id.scrollView1).gone();
			}
			aq.find(R.id.txt_name).text(mainbean.getThplanMainName());
			aq.find(R.id.txt_time).text(mainbean.getReqtime());
			aq.find(R.id.ed_content).text(mainbean.getMemo());
			ArrayList<String> photolist = new ArrayList<>();
			ArrayList<String> photoname = new ArrayList<>();
			ArrayList<String> voiceist = new ArrayList<>();
			ArrayList<Bitmap> voicebtm = new ArrayList<>();
			ArrayList<String> voicename = new ArrayList<>();
			List<Arrays> lists = new ArrayList<>();
			List<ThplanMainInfoBean.ThplanList> xjtemp = mainbean.getThplanList();
			// Each plan section becomes one group holding exactly one Arrays child. Two sections,
			// for example, add two LessonEditorBeans whose getArrays() each has size 1.
			for (int i = 0; i < xjtemp.size(); i++) {
				// Fresh lists on every pass keep sections from sharing photo or video lists. The
				// allocations above only supply starting values.
				photolist = new ArrayList<>();
				voiceist = new ArrayList<>();
				voicebtm = new ArrayList<>();
				voicename = new ArrayList<>();
				photoname = new ArrayList<>();
				lists = new ArrayList<Arrays>();
				for (ThplanMainInfoBean.ThplanPhotoList pv : xjtemp.get(i).getThplanPhotoList()) {
					photolist.add(pv.getPhotoPath());
					photoname.add(pv.getPhotoName());
				}
				for (ThplanMainInfoBean.ThplanVideoList vv : xjtemp.get(i).getThplanVideoList()) {
					voiceist.add(vv.getVideoPath());
					// No frame is taken from the video. A null placeholder keeps voicebtm the same
					// length as voiceist, so the child row still shows rel_voice, with no image,
					// whenever the section has a video.
					voicebtm.add(null);
					voicename.add(vv.getVideoName());
				}
				Arrays arrays = new Arrays();
				LessonEditorBean bean = new LessonEditorBean();

				arrays.setContent(xjtemp.get(i).getMemo());
				arrays.setName(xjtemp.get(i).getThplanListName());
				arrays.setPhotos(photolist);
				arrays.setPhotosname(photoname);
				arrays.setVoiceuri(voiceist);
				arrays.setVoicesbtm(voicebtm);
				arrays.setVoicesname(voicename);
				lists.add(arrays);
				// getThplanListNo must be an integer string, or parseInt throws
				// NumberFormatException. For example, "3" is turned into a title through ToCH(3).
				bean.setTitle("第"
						+ Global.getInstance().ToCH(
								Integer.parseInt(xjtemp.get(i)
										.getThplanListNo())) + "小节");
				bean.setArrays(lists);
				list.add(bean);
			}
			// A new adapter is built each time. Every group is then expanded so each section's
			// single child is visible without tapping.
			exadapter = new ExAdapter();
			lv.setAdapter(exadapter);
			for (int i = 0; i < exadapter.getGroupCount(); i++)
				lv.expandGroup(i);
			break;
		case 4:
			// Until this adapter exists the submit button does nothing, because its click returns
			// while studentscoadapter is null.
			studentscoadapter = new SelectStudentScoresAdapter(
					selectStudentScore, this, "修改");
			lv2.setAdapter(studentscoadapter);
			break;
		default:
			break;
		}
		// Returning false lets Handler.handleMessage also run, and for a plain Handler that does
		// nothing.
		return false;
	}

	private void getCoachCloseClass(String trainangementId) {
		Global.getCoachCloseClass(aq, trainangementId,
				new OnResultReturnListener() {
					@Override
					public void onFault(int resultcode) {
					}

					@Override
					public void onError(MAppException e) {

					}

					@Override
					public void onComplete(JSONObject response) {
						try {
							String str = response.getString("data");
							bean = JsonUtils.parse2Obj(str,
									CoachCloseClassBean.class);
							handler.sendEmptyMessage(2);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void getTrainangementThplanMainInfo(String trainangementId) {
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
						// The old groups are dropped and the list refreshed before parsing. Stale
						// sections therefore disappear even when the new data fails to parse.
						mainbean = new ThplanMainInfoBean();
						list.clear();
						if (exadapter != null) {
							exadapter.notifyDataSetChanged();
						}
						try {
							String str = response.getString("data");
							mainbean = JsonUtils.parse2Obj(str,
									ThplanMainInfoBean.class);
							handler.sendEmptyMessage(3);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 获取视频缩略图
	@SuppressLint("NewApi")
	private Bitmap createVideoThumbnail(String url, int width, int height) {
		// Grabs one frame of the video at url through MediaMetadataRetriever. It returns null if
		// the source cannot be opened or decoded.
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		int kind = MediaStore.Video.Thumbnails.MINI_KIND;
		try {
			// The overload that takes a header map exists from API 14 and accepts network URLs.
			// Older versions fall back to the path-only form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				retriever.setDataSource(url, new HashMap<String, String>());
			} else {
				retriever.setDataSource(url);
			}
			// With no time argument, getFrameAtTime picks a representative frame of its own
			// choosing.
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException ex) {
			// Assume this is a corrupt video file
		} catch (RuntimeException ex) {
			// Assume this is a corrupt video file.
		} finally {
			try {
				// Release runs in finally so the retriever's native resources are freed even after
				// a failed read.
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up.
			}
		}
		if (kind == MediaStore.Video.Thumbnails.MICRO_KIND && bitmap != null) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}

	// 学生动作统计
	private void selectStudentScore() {
		if (bean == null) {
			return;
		}
		// Scores are requested with the server id from bean rather than the intent extra.
		Global.selectStudentScore(aq, bean.getTRAINANGEMENT_ID(),
				new OnResultReturnListener() {
					@Override
					public void onFault(int resultcode) {

					}

					@Override
					public void onError(MAppException e) {

					}

					@Override
					public void onComplete(JSONObject response) {
						try {
							String str = response.getString("data");
							selectStudentScore = JsonUtils
									.SelectStudentScoreBean(str);
							handler.sendEmptyMessage(4);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * 提交
	 * 
	 * @param goods
	 */
	private void updateTrainStudentScore(String goods) {
		// onFault shows nothing. onError shows a failure toast, and success shows a toast and
		// closes the screen.
		Global.updateTrainStudentScore(aq, goods, new OnResultReturnListener() {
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

	// 详情
	private class ExAdapter extends BaseExpandableListAdapter {
		/**
		 * Groups are the entries of list, and a group's children are its Arrays entries. getChild
		 * returns the whole group bean, not a child.
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return list.get(groupPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// Each call inflates a new row and ignores convertView, so listeners and state never
			// carry over from a recycled row.
			View view = LayoutInflater.from(TrainActivity.this).inflate(
					R.layout.item_lessoneditor_child, null);
			final RelativeLayout rel_voice = (RelativeLayout) view
					.findViewById(R.id.rel_voice);
			final ImageView image_voice = (ImageView) view
					.findViewById(R.id.image_voice);
			ImageView bofang = (ImageView) view
					.findViewById(R.id.bofang);
			ImageView voice_detele = (ImageView) view
					.findViewById(R.id.voice_detele);
			ImageView image_add = (ImageView) view.findViewById(R.id.image_add);
			EditText ed_3 = (EditText) view.findViewById(R.id.ed_3);
			EditText ed_4 = (EditText) view.findViewById(R.id.ed_4);
			HorizontalListView lvss = (HorizontalListView) view.findViewById(R.id.lvss);
			// The add button is hidden for every user. Users whose isCustom is "2" also get
			// read-only name and content fields.
			image_add.setVisibility(View.GONE);
			if (Global.getUserInstance() != null) {
				if (Global.getUserInstance().getIsCustom().equals("2")) {
					ed_3.setFocusable(false);
					ed_4.setFocusable(false);
					image_add.setVisibility(View.GONE);
				}
			}
			lvss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// The photo viewer gets a copy of the first child's photo URLs and the tapped
					// position.
					ArrayList<String> photo = new ArrayList<String>();
					photo.addAll(list.get(groupPosition).getArrays()
							.get(0).getPhotos());
					goTo(ImageDetailsActivity.class,
							new Intent().putStringArrayListExtra("imageUrls",
									photo).putExtra("imagePosition", position));
				}
			});
			voice_detele.setVisibility(View.GONE);
			voice_detele.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The first video entry is removed from both the bitmap and uri lists, which
					// keeps the two index-aligned.
					list.get(groupPosition).getArrays().get(0)
							.getVoicesbtm().remove(0);
					list.get(groupPosition).getArrays().get(0)
							.getVoiceuri().remove(0);
					rel_voice.setVisibility(View.GONE);
				}
			});
			// The video row is shown only when at least one entry exists. Its image may be null,
			// since message 3 stores null placeholders.
			if (list.get(groupPosition).getArrays().get(0)
					.getVoicesbtm() != null
					&& (list.get(groupPosition).getArrays().get(0)
							.getVoicesbtm().size() > 0)) {
				rel_voice.setVisibility(View.VISIBLE);
				image_voice.setImageBitmap(list.get(groupPosition).getArrays()
						.get(0).getVoicesbtm().get(0));
			} else {
				rel_voice.setVisibility(View.GONE);
			}
			bofang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goTo(VoiceActivity.class,
							new Intent().putExtra(
									"path",
									list.get(groupPosition).getArrays().get(0)
											.getVoiceuri().get(0)));
				}
			});
			// Name and content come from the child at childPosition, while photos and video always
			// come from child 0. These match because message 3 builds one child per group.
			ed_3.setText(list.get(groupPosition).getArrays().get(childPosition)
					.getName());
			ed_4.setText(list.get(groupPosition).getArrays().get(childPosition)
					.getContent().replace("\r", "\n"));
			if (list.get(groupPosition).getArrays().get(0).getPhotos() != null) {
				lvss.setAdapter(new MyPhotoAdapter(list.get(groupPosition)
						.getArrays().get(0).getPhotos()));
			}
			// The watchers are attached after setText, so filling the fields does not fire them.
			// Later edits replace child 0 with a copy that carries the typed name and keeps every
			// other field.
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
				public void afterTextChanged(Editable s) {
					Arrays bean = new Arrays();
					bean.setName(s.toString());
					bean.setContent(list.get(groupPosition).getArrays().get(0)
							.getContent());
					bean.setPhotos(list.get(groupPosition).getArrays().get(0).getPhotos());
					bean.setPhotosname(list.get(groupPosition).getArrays().get(0).getPhotosname());
					bean.setVoicesname(list.get(groupPosition).getArrays().get(0).getVoicesname());
					bean.setVoicesbtm(list.get(groupPosition).getArrays().get(0)
							.getVoicesbtm());
					bean.setVoiceuri(list.get(groupPosition).getArrays().get(0)
							.getVoiceuri());
					list.get(groupPosition).getArrays().set(0, bean);
				}
			});
			// Same write-back as the name field, except that only the content changes.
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
				public void afterTextChanged(Editable s) {
					Arrays bean = new Arrays();
					bean.setName(list.get(groupPosition).getArrays().get(0)
							.getName());
					bean.setPhotos(list.get(groupPosition).getArrays().get(0).getPhotos());
					bean.setPhotosname(list.get(groupPosition).getArrays().get(0).getPhotosname());
					bean.setVoicesname(list.get(groupPosition).getArrays().get(0).getVoicesname());
					bean.setContent(s.toString());
					bean.setVoicesbtm(list.get(groupPosition).getArrays().get(0)
							.getVoicesbtm());
					bean.setVoiceuri(list.get(groupPosition).getArrays().get(0)
							.getVoiceuri());
					list.get(groupPosition).getArrays().set(0, bean);
				}
			});
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// This is always 1 for groups built in message 3.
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
			View view = LayoutInflater.from(TrainActivity.this).inflate(
					R.layout.item_lessoneditor, null);
			TextView txt_2 = (TextView) view.findViewById(R.id.txt_2);
			txt_2.setText(list.get(groupPosition).getTitle());
			ImageView image_1 = (ImageView) view.findViewById(R.id.image_1);
			ImageView image_delete = (ImageView) view
					.findViewById(R.id.image_delete);
			// The delete icon is made invisible for all users, so it cannot be tapped.
			image_delete.setVisibility(View.INVISIBLE);
			if (isExpanded)
				image_1.setBackgroundResource(R.drawable.list_up);
			else
				image_1.setBackgroundResource(R.drawable.list_down);
			if (Global.getUserInstance() != null) {
				if (Global.getUserInstance().getIsCustom().equals("2")) {
					image_delete.setVisibility(View.INVISIBLE);
				}
			}
			// Removing a group renumbers every remaining title from 1. Deleting the second of
			// three, for example, retitles the remaining two with ToCH(1) and ToCH(2).
			image_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					list.remove(groupPosition);
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setTitle("第"
								+ Global.getInstance().ToCH(i + 1) + "小节");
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
	 * Feeds a horizontal strip of photos by URL. It keeps the list it was given instead of a copy,
	 * so removals here change the section's own photo list.
	 */
	private class MyPhotoAdapter extends BaseAdapter {
		private ArrayList<String> lists = new ArrayList<String>();

		public MyPhotoAdapter(ArrayList<String> lists) {
			this.lists = lists;
		}

		@Override
		public int getCount() {
			// One strip item per URL. An empty photo list shows an empty strip.
			return lists.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = LayoutInflater.from(TrainActivity.this).inflate(
					R.layout.add_photo, null);
			NetImageView image1 = (NetImageView) view.findViewById(R.id.image1);
			ImageView detele = (ImageView) view.findViewById(R.id.detele);
			// The URL is handed to NetImageView, which does the loading.
			image1.SetImageBitmapUrl(lists.get(position));
			// The delete button is hidden on every item, so the removal below cannot be reached
			// from the UI.
			detele.setVisibility(View.GONE);
			detele.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					lists.remove(position);
					notifyDataSetChanged();
				}
			});
			return view;
		}
	}
}
