/*
 * Shows each student's result for one test item in a training arrangement, lets the user set each
 * result, and saves them all together. initview reads the extras and requests the student records.
 * handleMessage then stamps every record with the item's SCORE_UNIT and binds
 * TrainDsContentAdapter. Tapping a row opens a text input dialog; for units "4" and "5" with
 * stopwatch times available, it opens a picker instead. The chosen value is written into list and
 * the adapter refreshed. The ok button serialises every record into one string, posts it, and
 * finishes on success.
 */
package com.lordenia.football;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenia.adapter.TrainDsContentAdapter;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.TrainDsContentBean;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.InputAlertDialog;
import com.lordenia.ui.MDialogListener;
import com.lordenia.ui.PickerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开始测试
 * @param testclassSecondId 二级目录
 * @param SCORE_UNIT 测试项单位
 * @param id 测试项id
 */
public class TrainDsContentActivity extends BaseActivity implements Handler.Callback,
		TrainDsContentAdapter.onClickitemListtener {
	private ListView lv;
	private Handler handler;
	private ArrayList<TrainDsContentBean> list = new ArrayList<TrainDsContentBean>();
	private TrainDsContentAdapter adapter;
	private String testclassSecondId, SCORE_UNIT, testclassFirstId, id,
			title, TRAINANGEMENT_ID;

	/**
	 * Shared by both input-dialog branches. Their listeners dismiss through this field, so it must
	 * hold the dialog currently shown.
	 */
	private InputAlertDialog dialog;

	/**
	 * Filled only by onActivityResult from StopwatchActivity. While it is non-empty, rows with
	 * unit "4" or "5" use the picker instead of typed input.
	 */
	private ArrayList<String> datelist = new ArrayList<String>();
	private String time;
	private ArrayList<String> contentlist = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_ds_content);
		// The handler is created first because initview starts the request that posts to it.
		handler = new Handler(this);
		initview();
		// Must follow initview, which sets the title and SCORE_UNIT read here.
		initTitlebar();
	}

	private void initview() {
		lv = (ListView) findViewById(R.id.lv);
		TRAINANGEMENT_ID = getIntent().getStringExtra("TRAINANGEMENT_ID");
		testclassSecondId = getIntent().getStringExtra("testclassSecondId");
		testclassFirstId = getIntent().getStringExtra("testclassFirstId");
		SCORE_UNIT = getIntent().getStringExtra("SCORE_UNIT");
		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
		// TRAINANGEMENT_ID and the test item id become selectStudentTestScore's id and testclassId
		// parameters, in that order.
		selectStudentTestScore(TRAINANGEMENT_ID, id);
		// A "修改" extra shows the save button. A "回顾" extra hides it, and row taps then return
		// early. With no extra, the layout's default visibility stays.
		if (getIntent().getStringExtra("BUTTON") != null) {
			if (getIntent().getStringExtra("BUTTON").equals("修改")) {
				aq.find(R.id.ok).visible();
			} else if (getIntent().getStringExtra("BUTTON").equals("回顾")) {
				aq.find(R.id.ok).gone();
			}
		}
		aq.find(R.id.ok).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contentlist.clear();
				// An empty list sends nothing and only shows a toast.
				if (list.size()!=0) {
					for (int i = 0; i < list.size(); i++) {
						// Each record joins nine fields with "!": TEST_VALUE, SCORE_UNIT, item id,
						// SEX, AGE, member id, TRAINANGEMENT_ID, STUDENT_ID and title.
						// listToString then joins the records with "@", so two students give
						// "record1@record2".
						contentlist.add(list.get(i).getTEST_VALUE() + "!"
								+ SCORE_UNIT + "!" + id + "!"
								+ list.get(i).getSEX() + "!"
								+ list.get(i).getAGE() + "!"
								+ Global.getUserInstance().getMemid() + "!"
								+ TRAINANGEMENT_ID + "!"
								+ list.get(i).getSTUDENT_ID() + "!" + title);
					}
					String studentList = Global.getInstance().listToString(
							contentlist, "@");
					saveTrainangementTestItem(studentList);
				}else {
					showToast("没有可更改项");
				}
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (getIntent().getStringExtra("BUTTON") != null) {
					if (getIntent().getStringExtra("BUTTON").equals("回顾")) {
						return;
					}
				}
				if (list.get(position).getSCORE_UNIT().equals("4")
						|| list.get(position).getSCORE_UNIT().equals("5")) {
					if (datelist.size() > 0) {
						// Preselects the first stopwatch entry, so confirming without scrolling
						// stores it. Only the text after the first "、" is kept. With no "、",
						// indexOf returns -1 and the whole trimmed string is kept.
						time = datelist.get(0)
								.substring(datelist.get(0).indexOf("、") + 1).trim();
						final Dialog dialog = new Dialog(
								TrainDsContentActivity.this, R.style.ActionSheet);
						LinearLayout layout = (LinearLayout) ((LayoutInflater) TrainDsContentActivity.this
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
								.inflate(R.layout.select_class, null);
						layout.setMinimumWidth(10000);
						PickerView pic1 = (PickerView) layout
								.findViewById(R.id.pick1);
						TextView dis = (TextView) layout.findViewById(R.id.dis);
						TextView ok = (TextView) layout.findViewById(R.id.ok);
						pic1.setData(datelist);
						pic1.setOnSelectListener(new PickerView.onSelectListener() {
							@Override
							public void onSelect(String text) {
								time = text.substring(text.indexOf("、") + 1).trim();
							}
						});
						dis.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						ok.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Writes the last picked time into the tapped row. The position is
								// captured as final for this listener.
								list.get(position).setTEST_VALUE(time);
								adapter.notifyDataSetChanged();
								dialog.dismiss();
							}
						});
						// Anchors the window to the bottom edge at x 0 before setting the content
						// and showing it.
						Window w = dialog.getWindow();
						WindowManager.LayoutParams lp = w.getAttributes();
						lp.x = 0;
						lp.y = -1000; // 设置你想要它出现的位置（根据你的父试图，通常它在中心）
						lp.gravity = Gravity.BOTTOM;
						dialog.onWindowAttributesChanged(lp);
						// Touching outside does not close it. dis closes without a change, and ok
						// stores the time.
						dialog.setCanceledOnTouchOutside(false);
						dialog.setContentView(layout);
						dialog.show();
						return;
					} else {
						// Mode 1 input is used for units "4" and "5" when no stopwatch times exist
						// yet. All other units fall through to the mode 2 dialog below.
						dialog = new InputAlertDialog(
								TrainDsContentActivity.this,
								1, "取消", "确定",
								"请您输入成绩", new MDialogListener() {

									@Override
									public void onYes() {
										dialog.dismiss();
									}

									@Override
									public void onNO() {
										// Reads the typed text from InputAlertDialog's static EDT.
										// Null or empty text shows a toast and keeps the dialog
										// open.
										String result = InputAlertDialog.EDT();
										if (result == null
												|| result.equals("")) {
											showToast("请输入成绩");
										} else {
											list.get(position).setTEST_VALUE(
													result);
											adapter.notifyDataSetChanged();
											dialog.dismiss();
										}
									}
								});
						dialog.show();
						return;
					}
				}
				dialog = new InputAlertDialog(TrainDsContentActivity.this,
						2, "取消", "确定", "请您输入成绩",
						new MDialogListener() {

							@Override
							public void onYes() {
								dialog.dismiss();
							}

							@Override
							public void onNO() {
								String result = InputAlertDialog.EDT();
								if (result == null || result.equals("")) {
									showToast("请输入成绩");
								} else {
									list.get(position).setTEST_VALUE(result);
									adapter.notifyDataSetChanged();
									dialog.dismiss();
								}
							}
						});
				dialog.show();
			}
		});

	}

	/**
	 * 单个开始测试详情
	 */
	private void selectStudentTestScore(String id, String testclassId) {
		// The callback replaces list without clearing it. On a JSON failure no message is sent, so
		// the view stays in its initial state.
		Global.trainStudent(aq, id, testclassId, new OnResultReturnListener() {
			@Override
			public void onFault(int arg0) {
			}

			@Override
			public void onError(MAppException mAppException) {
			}

			@Override
			public void onComplete(JSONObject va) {
				try {
					String str = va.getString("data");
					list = JsonUtils.TrainDsContentBean(str);
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text(title);
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		ImageTextView itv2 = (ImageTextView) findViewById(R.id.itv_2);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The stopwatch button is offered only for units "4" and "5". It is started for a result
		// with request code 1.
		if (SCORE_UNIT.equals("4") || SCORE_UNIT.equals("5")) {
			itv2.setText("秒表");
			itv2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goToForResult(StopwatchActivity.class, 1);
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Checks resultCode 1, not the request code. It replaces datelist with the "date" string
		// list from the returned extras.
		if (resultCode == 1) {
			datelist = data.getExtras().getStringArrayList(
					"date");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (list.size()==0) {
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
			}else {
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);
				for (int i = 0; i < list.size(); i++) {
					// Copies the intent's SCORE_UNIT onto every record, because the row click
					// decides between picker and typed input from each record's own unit.
					list.get(i).setSCORE_UNIT(SCORE_UNIT);
				}
				adapter = new TrainDsContentAdapter(list, this, this);
				lv.setAdapter(adapter);
			}
			break;
		}
		return false;
	}

	@Override
	public void onListener(int position) {
	}

	/**保存成绩 CSV数据
	 * @param studentList 
	 */
	private void saveTrainangementTestItem(String studentList) {
		Global.saveTrainangementTestItem(aq, id,TRAINANGEMENT_ID, studentList, new OnResultReturnListener() {
			@Override
			public void onFault(int arg0) {
			}

			@Override
			public void onError(MAppException mAppException) {
			}

			@Override
			public void onComplete(JSONObject va) {
				// Closes the screen only on success. Fault and error callbacks do nothing, so
				// entered values stay on screen.
				showToast("操作成功");
				finish();
			}
		});
	}
}
