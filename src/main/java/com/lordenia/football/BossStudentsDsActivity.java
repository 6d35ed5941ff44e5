/*
 * Shows one student's details for one class. initview reads the student and class ids from the
 * launching Intent and requests the details from the server. The response's "data" JSON is parsed
 * into a StudentDsBean, and message 1 is sent through a Handler. handleMessage then fills the
 * header texts, the avatar, the class-reading list and up to four test-class rows, and sets the
 * follow button from MY_ATTENTION. Two header rows expand or collapse sections, and three
 * test-class labels open a web page for the matching test class. The title-bar button switches the
 * follow state on the server and mirrors it locally once the request completes.
 */
package com.lordenia.football;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.StudentDsBean;
import com.lordenia.model.StudentDsBean.Attendancearray;
import com.lordenia.model.StudentDsBean.Bossarray;
import com.lordenia.model.StudentDsBean.ClassReadingArray;
import com.lordenia.model.StudentDsBean.Resultsarray;
import com.lordenia.ui.CircleUserImageView;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.StaticListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BossStudentsDsActivity extends BaseActivity implements
		Callback {
	/**
	 * Created in initview with this activity as its callback, so every message sent through it is
	 * delivered to handleMessage.
	 */
	private Handler handler;
	private String STUDENT_CLASS_ID;
	/**
	 * Read from the Intent in initview; used in the detail request, the follow request and every
	 * score page query.
	 */
	private String STUDENT_ID;
	/**
	 * Stays null until the detail response is parsed, which is why the follow button returns early
	 * while it is null.
	 */
	private StudentDsBean studentbean;
	private StaticListView lv;
	private ImageTextView itv2;
	private CircleUserImageView image;
	/**
	 * These lists are replaced wholesale in handleMessage; only list3 is read afterwards, by
	 * Adapter.
	 */
	private ArrayList<Attendancearray> list1 = new ArrayList<StudentDsBean.Attendancearray>();
	private ArrayList<Resultsarray> list2 = new ArrayList<StudentDsBean.Resultsarray>();
	private ArrayList<ClassReadingArray> list3 = new ArrayList<StudentDsBean.ClassReadingArray>();
	/**
	 * Starts empty so that score-label clicks before the details arrive return early; entries 0 to
	 * 2 back the three clickable labels, and entry 3 is only displayed.
	 */
	ArrayList<Bossarray> boss = new ArrayList<StudentDsBean.Bossarray>();
	/**
	 * Expanded state of the lv section (isf) and the lin_2 section (ifn); false means collapsed.
	 */
	private boolean isf = false;
	private boolean ifn = false;
	/**
	 * Value sent with the follow request: "1" asks to follow, "" asks to unfollow; it stays null
	 * if MY_ATTENTION has been neither "0" nor "1".
	 */
	private String focus = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boss_students_ds);
		// Runs before initview so itv2 is assigned before initview starts the request whose
		// response handleMessage writes into it.
		initTitlebar();
		initview();
	}

	private void initview() {
		// Must exist before student_details runs, because the response callback sends message 1
		// through it.
		handler = new Handler(this);
		image = (CircleUserImageView) findViewById(R.id.image);
		lv = (StaticListView) findViewById(R.id.lv);
		// The header is added here, before handleMessage sets the adapter, and uses the same
		// layout as the list rows.
		View view = LayoutInflater.from(this).inflate(
				R.layout.item_boss_students, null);
		lv.addHeaderView(view);
		STUDENT_CLASS_ID = getIntent().getStringExtra("banjiid");
		STUDENT_ID = getIntent().getStringExtra("sutdentid");
		student_details(STUDENT_ID, STUDENT_CLASS_ID);
		// Each tap flips isf and shows or hides the list, with the arrow pointing up while it is
		// shown.
		aq.find(R.id.rel_1).clicked(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isf == false) {
					aq.find(R.id.lv).visible();
					aq.find(R.id.image_down).image(R.drawable.arrow_up);
					isf = true;
				} else {
					aq.find(R.id.lv).gone();
					aq.find(R.id.image_down).image(R.drawable.arrow_down);
					isf = false;
				}
			}
		});
		aq.find(R.id.rel_2).clicked(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ifn == false) {
					aq.find(R.id.lin_2).visible();
					aq.find(R.id.image_downs).image(R.drawable.arrow_up);
					ifn = true;
				} else {
					aq.find(R.id.lin_2).gone();
					aq.find(R.id.image_downs).image(R.drawable.arrow_down);
					ifn = false;
				}
			}
		});
		// Opens the score page for test class 0, with the current user's memid and guid, the
		// student id and that class's TESTCLASS_FIRST_ID as query parameters; the page title is
		// the class name.
		aq.find(R.id.tv_2_1).clicked(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (boss.isEmpty()) return;
						goTo(WebViewActivity.class,
								new Intent()
										.putExtra("title",
												boss.get(0)
														.getTESTCLASS_FIRST_NAME())
										.putExtra(
												"url",
												"http://scores.example/webpage/student/score.jsp?memid="
														+ Global.getUserInstance()
																.getMemid()
														+ "&guid="
														+ Global.getUserInstance()
																.getGuid()
														+ "&studentId="
														+ STUDENT_ID
														+ "&studentClassId="
														+ boss.get(0)
																.getTESTCLASS_FIRST_ID()));
					}
				});
		aq.find(R.id.tv_2_2).clicked(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (boss.size() < 2) return;
						goTo(WebViewActivity.class,
								new Intent()
										.putExtra("title",
												boss.get(1)
														.getTESTCLASS_FIRST_NAME())
										.putExtra(
												"url",
												"http://scores.example/webpage/student/score.jsp?memid="
														+ Global.getUserInstance()
																.getMemid()
														+ "&guid="
														+ Global.getUserInstance()
																.getGuid()
														+ "&studentId="
														+ STUDENT_ID
														+ "&studentClassId="
														+ boss.get(1)
																.getTESTCLASS_FIRST_ID()));
					}
				});
		// Same as the two labels above but for entry 2, and it loads a different page than they
		// do.
		aq.find(R.id.tv_2_3).clicked(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (boss.size() < 3) return;
						goTo(WebViewActivity.class,
								new Intent()
										.putExtra("title",
												boss.get(2)
														.getTESTCLASS_FIRST_NAME())
										.putExtra(
												"url",
												"http://scores.example/webpage/student/score_free.jsp?memid="
														+ Global.getUserInstance()
																.getMemid()
														+ "&guid="
														+ Global.getUserInstance()
																.getGuid()
														+ "&studentId="
														+ STUDENT_ID
														+ "&studentClassId="
														+ boss.get(2)
																.getTESTCLASS_FIRST_ID()));
					}
				});

	}

	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("学生详情");
		ImageTextView itv_1 = (ImageTextView) findViewById(R.id.itv_1);
		itv2 = (ImageTextView) findViewById(R.id.itv_2);
		itv_1.setImageResource(R.drawable.fanhui);
		itv_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		itv2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (studentbean == null) return;
				// "1" means already followed, so the request sends "" to unfollow; "0" sends "1".
				// For example, MY_ATTENTION "0" gives focus "1", and on completion the label
				// becomes 取消关注 and MY_ATTENTION becomes "1".
				if(studentbean.getMY_ATTENTION().equals("1")){
					focus = "";
				}else if(studentbean.getMY_ATTENTION().equals("0")){
					focus = "1";
				}
				Global.student_Focus(aq, STUDENT_ID, focus,
						new OnResultReturnListener() {
							@Override
							public void onError(MAppException e) {
							}
							@Override
							public void onFault(int resultcode) {
							}
							@Override
							public void onComplete(JSONObject response) {
								// The new state is chosen from the focus that was sent, not from
								// anything in the response.
								if(focus.equals("")){
									itv2.setText("关注 ");
									aq.find(R.id.image_star).image(R.drawable.star);
									studentbean.setMY_ATTENTION("0");
								}else{
									itv2.setText("取消关注 ");
									aq.find(R.id.image_star).image(R.drawable.star_blue);
									studentbean.setMY_ATTENTION("1");
								}
							}
						});

			}

		});
	}

	/**
	 * Builds rows from list3; getItem and getItemId return only null and 0, so nothing may rely on
	 * them.
	 */
	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list3.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A fresh row is inflated only when no recycled view is offered; a recycled row reuses
			// the ViewHolder stored in its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(BossStudentsDsActivity.this)
						.inflate(R.layout.item_boss_students, null);
				holder = new ViewHolder();
				holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
				holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
				holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Black is set on every bind, so a recycled row never keeps another color.
			holder.tv1.setTextColor(Color.parseColor("#000000"));
			holder.tv2.setTextColor(Color.parseColor("#000000"));
			holder.tv3.setTextColor(Color.parseColor("#000000"));
			holder.tv4.setTextColor(Color.parseColor("#000000"));
			holder.tv1.setText(list3.get(position).getSTUDENT_CLASS_NAME());
			holder.tv2.setText(list3.get(position).getLESSON_USE());
			holder.tv3.setText(list3.get(position).getLESSON_REST());
			holder.tv4.setText(list3.get(position).getENDDATE());
			return convertView;
		}

	}

	class ViewHolder {
		TextView tv1, tv2, tv3, tv4;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only message 1, sent after a successful parse, is handled; returning false lets the
		// Handler run its own handleMessage too.
		switch (msg.what) {
		case 1:
			// These casts require the bean's lists to be ArrayList instances at runtime, or a
			// ClassCastException is thrown.
			list1 = (ArrayList<Attendancearray>) studentbean
					.getAttendancearray();
			list2 = (ArrayList<Resultsarray>) studentbean.getResultsarray();
			list3 = (ArrayList<ClassReadingArray>) studentbean
					.getClassReadingArray();
			aq.find(R.id.tv1).text(
					studentbean.getSTUDENT_NAME() + "/"
							+ studentbean.getAge() + "岁");
			aq.find(R.id.tv2).text("报名时间 : " + studentbean.getSTARTDATE());
			image.setImageUrl(studentbean.getLCON_PATH());
			// A new adapter is set after list3 is replaced, so the rows show the freshly loaded
			// list.
			lv.setAdapter(new Adapter());
			boss = (ArrayList<Bossarray>) studentbean.getBossarray();
			// Each row is guarded by size, so with two entries only rows 1 and 2 are written and
			// rows 3 and 4 keep their layout text.
			if (boss.size() > 0) {
				aq.find(R.id.tv_1_1).text(boss.get(0).getTESTCLASS_FIRST_NAME());
				aq.find(R.id.tv_2_1).text(boss.get(0).getCustom_test());
			}
			if (boss.size() > 1) {
				aq.find(R.id.tv_1_2).text(boss.get(1).getTESTCLASS_FIRST_NAME());
				aq.find(R.id.tv_2_2).text(boss.get(1).getCustom_test());
			}
			if (boss.size() > 2) {
				aq.find(R.id.tv_1_3).text(boss.get(2).getTESTCLASS_FIRST_NAME());
				aq.find(R.id.tv_2_3).text(boss.get(2).getCustom_test());
			}
			if (boss.size() > 3) {
				aq.find(R.id.tv_1_4).text(boss.get(3).getTESTCLASS_FIRST_NAME());
				aq.find(R.id.tv_2_4).text(boss.get(3).getCustom_test());
			}
			// Summary of attendance count, lesson hours used and lesson hours remaining.
			aq.find(R.id.tv3).text(""+"出勤" + studentbean.getCQCS() + "次,"
					+ "消耗" + studentbean.getCONSUME__CLAHOUR() + "课时,"
					+ "剩余" + studentbean.getClassNum() + "课时");
			// Any value other than "0" shows the followed state.
			if(studentbean.getMY_ATTENTION().equals("0")){
				itv2.setText("关注 ");
				aq.find(R.id.image_star).image(R.drawable.star);
			}else{
				itv2.setText("取消关注 ");
				aq.find(R.id.image_star).image(R.drawable.star_blue);
			}
			break;

		}
		return false;
	}

	private void student_details(String STUDENT_ID, String STUDENT_CLASS_ID) {
		Global.student_details(aq, STUDENT_ID, STUDENT_CLASS_ID, "1",
				new OnResultReturnListener() {

					@Override
					public void onError(MAppException e) {
						showToast("加载失败");
					}

					@Override
					public void onFault(int resultcode) {
					}

					@Override
					public void onComplete(JSONObject response) {
						try {
							String str = response.getString("data");
							// Views are updated in handleMessage, not here; this callback only
							// stores the bean and sends message 1.
							studentbean = JsonUtils.parse2Obj(str,
									StudentDsBean.class);
							handler.sendEmptyMessage(1);
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("加载失败");
						}
					}
				});
	}

}
