package com.lordenia.football;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordenia.adapter.DateAdapter;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.framework.SharedPreferencesUtils;
import com.lordenia.ims.Global;
import com.lordenia.model.HomeDateBean;
import com.lordenia.model.SelectClassBean;
import com.lordenia.model.TrainangementBean;
import com.lordenia.model.UpdateBean;
import com.lordenia.service.UpdateService;
import com.lordenia.ui.MDialogListener;
import com.lordenia.ui.MToast;
import com.lordenia.ui.MyGridView;
import com.lordenia.ui.PickerView;
import com.lordenia.ui.StaticListView;
import com.lordenia.ui.UpdateDialog;
import com.lordenia.utils.DateUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements Handler.Callback {

	private boolean isPressAgain = false;
	private MyGridView record_gridView;

	private String title;
	private DateAdapter dateAdapter;
	private StaticListView lv;

	private int year;
	private int month;
	private int[][] days = new int[6][7];
	private ArrayList<HomeDateBean> list = new ArrayList<>();

	private ArrayList<TrainangementBean> trainanglist = new ArrayList<>();

	private ArrayList<SelectClassBean> classlist;
	private Handler handler;
	private String classid;
	private ArrayList<String> databean = new ArrayList<>();
	private int position;
	private String str;
	private String daat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		handler = new Handler(this);
		initview();
	}

	private void initData() {
		year = DateUtils.getYear();
		month = DateUtils.getMonth();
		getStudentClassList();
	}

	@SuppressLint("SimpleDateFormat")
	private void initview() {
		initData();
		trainangementlist();
		if (Global.getUserInstance() == null) {
			goTo(LoginActivity.class);
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			str = formatter.format(curDate);
			daat = str;
			lv = (StaticListView) findViewById(R.id.lv);
			record_gridView = (MyGridView) findViewById(R.id.record_gridView);
			record_gridView.setVerticalSpacing(2);
			aq.find(R.id.record_left).clicked(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					days = prevMonth();
					dateAdapter = new DateAdapter(MainActivity.this, days, year, month, str, list);
					record_gridView.setAdapter(dateAdapter);
					dateAdapter.setSelectItem(position, daat);
					dateAdapter.notifyDataSetInvalidated();
					System.out.println("我点击的时间" + daat);

					setTile();
				}
			});
			aq.find(R.id.image_c).clicked(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					goTo(AddWonderfulActivity.class);
				}
			});
			aq.find(R.id.record_right).clicked(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					days = nextMonth();
					dateAdapter = new DateAdapter(MainActivity.this, days, year, month, str, list);
					record_gridView.setAdapter(dateAdapter);
					dateAdapter.setSelectItem(position, daat);
					dateAdapter.notifyDataSetInvalidated();
					System.out.println("我点击的时间" + daat);
					setTile();
				}
			});

			aq.find(R.id.rel_1).clicked(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					goTo(LessonActivity.class, new Intent().putExtra("type", "1"));
				}
			});

			aq.find(R.id.rel_2).clicked(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					goTo(LessonActivity.class, new Intent().putExtra("type", "2"));
				}
			});

			aq.find(R.id.image_xunlian).clicked(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					goTo(TrainActivity.class, new Intent().putExtra("type", "main"));
				}
			});

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					if (trainanglist.get(arg2).getBUTTON_NAME().equals("点名")) {
						goTo(RollcallActivity.class, new Intent().putExtra("type", "list").putExtra("json", trainanglist.get(arg2)).putExtra("trainangementId", trainanglist.get(arg2).getTRAINANGEMENT_ID()));
					} else if (trainanglist.get(arg2).getBUTTON_NAME().equals("训练")) {
						goTo(TrainActivity.class, new Intent().putExtra("type", "list").putExtra("json", trainanglist.get(arg2)).putExtra("trainangementId", trainanglist.get(arg2).getTRAINANGEMENT_ID()));
					} else if (trainanglist.get(arg2).getBUTTON_NAME().equals("回顾")) {
						goTo(ClassreviewActivity.class, new Intent().putExtra("trainangementId", trainanglist.get(arg2).getTRAINANGEMENT_ID()).putExtra("BUTTON", trainanglist.get(arg2).getBUTTON_NAME()));
					} else if (trainanglist.get(arg2).getBUTTON_NAME().equals("备课")) {
						goTo(TeachingplanActivity.class, new Intent().putExtra("type", "list").putExtra("trainangementId", trainanglist.get(arg2).getTRAINANGEMENT_ID()));
					} else if (trainanglist.get(arg2).getBUTTON_NAME().equals("修改")) {
						goTo(ClassreviewActivity.class, new Intent().putExtra("trainangementId", trainanglist.get(arg2).getTRAINANGEMENT_ID()).putExtra("BUTTON", trainanglist.get(arg2).getBUTTON_NAME()));
					} else if (trainanglist.get(arg2).getBUTTON_NAME().equals("查看")) {
						goTo(LessonEditorActivity.class, new Intent().putExtra("trainangementId", trainanglist.get(arg2).getTRAINANGEMENT_ID()).putExtra("id", trainanglist.get(arg2).getTHPLAN_MAIN_ID()).putExtra("type", "list"));
					}
				}
			});

			aq.find(R.id.rel_3).clicked(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					goTo(WonderfulmomentActivity.class);
				}
			});

			aq.find(R.id.image_my).clicked(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					goTo(MyActivity.class);
				}
			});

			record_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					int i = 0;
					int n = 0;
					int[] dayss = new int[42];
					for (i = 0; i < days.length; i++) {
						for (int j = 0; j < days[i].length; j++) {
							dayss[n] = days[i][j];
							n++;
						}
					}
					// cells showing days of the previous or next month are ignored
					if ((arg2 < 7 && dayss[arg2] > 20) || (arg2 > 20 && dayss[arg2] < 15)) {

					} else {
						daat = ToString(year) + "-" + ToString(month) + "-" + ToString(dayss[arg2]);
						trainangementDatelist(daat, classid);
						position = arg2;
						dateAdapter.setSelectItem(position, daat);
						dateAdapter.notifyDataSetInvalidated();
					}
				}

			});
			aq.find(R.id.image_jiaoan).clicked(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					goTo(TeachingplanActivity.class, new Intent().putExtra("type", "main"));
				}
			});

			aq.find(R.id.lin_1).clicked(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (classlist != null && classlist.size() != 0) {
						final String oldclassid = classid;// 取消时保留已选班级
						classid = classlist.get(0).getStudentClassId();
						title = classlist.get(0).getStudentClassName();
						final Dialog dialog = new Dialog(MainActivity.this, R.style.ActionSheet);
						LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.select_class, null);
						layout.setMinimumWidth(10000);
						PickerView pic1 = (PickerView) layout.findViewById(R.id.pick1);
						TextView dis = (TextView) layout.findViewById(R.id.dis);
						TextView ok = (TextView) layout.findViewById(R.id.ok);
						pic1.setData(databean);
						pic1.setOnSelectListener(new PickerView.onSelectListener() {

							@Override
							public void onSelect(String text) {
								title = text;
							}
						});

						dis.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								classid = oldclassid;
								dialog.dismiss();
							}
						});

						ok.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								for (int i = 0; i < classlist.size(); i++) {
									if (classlist.get(i).getStudentClassName().equals(title)) {
										classid = classlist.get(i).getStudentClassId();
										aq.find(R.id.class_name).text(title);
									}
								}
								trainangementDatelist(daat, classid);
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
				}
			});

			aq.find(R.id.dianming).clicked(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					goTo(RollcallActivity.class, new Intent().putExtra("type", "main"));
				}
			});

			aq.find(R.id.tv_benyue).clicked(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					goTo(MonthClassActivity.class);

				}
			});

			aq.find(R.id.image_msg).clicked(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					goTo(MessageActivity.class);
				}
			});

			Global.updatecheck(aq, getAppVersionName(MainActivity.this), new OnResultReturnListener() {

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
						UpdateBean bean = JsonUtils.parse2Obj(str, UpdateBean.class);
						if (bean.getIfupdata().equals("Y")) {
							SharedPreferencesUtils.keepAPPPATH(MainActivity.this, bean.getDownurl());
							UpdateDialogs("V " + bean.getVernow(), bean.getDesc().replace("\r", "\n"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public void onBackPressed() {
		if (isPressAgain)
			moveTaskToBack(true);
		else {
			isPressAgain = true;
			showToast("再次点击退出按钮退出程序");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isPressAgain = false;
				}
			}, 2000);
		}
	}

	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return trainanglist.size();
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
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder;
			if (arg1 == null) {
				arg1 = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_home_curriculum, null);
				holder = new ViewHolder();
				holder.txt1 = (TextView) arg1.findViewById(R.id.txt1);
				holder.txt2 = (TextView) arg1.findViewById(R.id.txt2);
				holder.txt3 = (TextView) arg1.findViewById(R.id.txt3);
				holder.txt4 = (TextView) arg1.findViewById(R.id.txt4);
				holder.txt5 = (TextView) arg1.findViewById(R.id.txt5);
				holder.txt6 = (TextView) arg1.findViewById(R.id.txt6);
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			String[] data = trainanglist.get(arg0).getAttclassdate().split("-");
			holder.txt1.setText(data[2]);
			holder.txt5.setText(trainanglist.get(arg0).getATTCLASS_STATUS());
			holder.txt2.setText("时间:" + trainanglist.get(arg0).getAttclassdate() + "  " + trainanglist.get(arg0).getAttclasstime());
			holder.txt3.setText("教练:" + trainanglist.get(arg0).getHcoachStaffName());
			holder.txt4.setText("班级:" + trainanglist.get(arg0).getStudentClassName());

			if (trainanglist.get(arg0).getBUTTON_NAME().trim().equals("点名") || trainanglist.get(arg0).getBUTTON_NAME().trim().equals("备课")) {
				holder.txt6.setBackgroundResource(R.drawable.green_bainkuang);
				holder.txt6.setTextColor(Color.parseColor("#000000"));

			} else if (trainanglist.get(arg0).getBUTTON_NAME().trim().equals("查看") || trainanglist.get(arg0).getBUTTON_NAME().trim().equals("训练") || trainanglist.get(arg0).getBUTTON_NAME().trim().equals("修改") || trainanglist.get(arg0).getBUTTON_NAME().trim().equals("回顾")) {
				holder.txt6.setBackgroundResource(R.drawable.green_shiti);
				holder.txt6.setTextColor(Color.parseColor("#ffffff"));
			}

			holder.txt6.setText(trainanglist.get(arg0).getBUTTON_NAME().trim());
			return arg1;
		}

	}

	class ViewHolder {
		TextView txt1;
		TextView txt2;
		TextView txt3;
		TextView txt4;
		TextView txt5;
		TextView txt6;

	}

	private void trainangementlist() {
		Global.trainangementlist(aq, new OnResultReturnListener() {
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
					list = JsonUtils.HomeDateBean(str);
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * @return the days
	 */
	private int[][] nextMonth() {
		if (month == 12) {
			month = 1;
			year += 1;
		} else {
			month += 1;
		}
		days = DateUtils.getDayOfMonthFormat(year, month);
		return days;
	}

	private int[][] prevMonth() {
		if (month == 1) {
			month = 12;
			year -= 1;
		} else {
			month -= 1;
		}
		days = DateUtils.getDayOfMonthFormat(year, month);
		return days;
	}

	private void setTile() {
		title = year + "年" + month + "月";
		aq.find(R.id.record_title).text(title);
	}

	@Override
	public boolean handleMessage(Message arg0) {
		switch (arg0.what) {
			case 1:
				days = DateUtils.getDayOfMonthFormat(year, month);
				dateAdapter = new DateAdapter(MainActivity.this, days, year, month, str, list);
				record_gridView.setAdapter(dateAdapter);
				record_gridView.setVerticalSpacing(10);
				setTile();
				break;

			case 2:
				lv.setAdapter(new Adapter());
				break;
			default:
				break;
		}
		return false;
	}

	private void trainangementDatelist(String date, String studentClassId) {
		Global.trainangementDatelist(aq, date, studentClassId, new OnResultReturnListener() {

			@Override
			public void onFault(int resultcode) {

			}

			@Override
			public void onError(MAppException e) {

			}

			@Override
			public void onComplete(JSONObject response) {
				trainanglist.clear();
				try {
					String str = response.getString("data");
					trainanglist = JsonUtils.TrainangementBean(str);
					handler.sendEmptyMessage(2);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		});
	}

	private String ToString(int years) {
		if (years >= 10) {
			return "" + years;
		}
		return "0" + years;
	}

	private void getStudentClassList() {
		if (Global.getUserInstance() == null) {
			return;
		}
		Global.getStudentClassList(aq, Global.getUserInstance().getRequestfrom(), "", new OnResultReturnListener() {

			public void onFault(int resultcode) {

			}

			@Override
			public void onError(MAppException e) {

			}

			@SuppressWarnings("null")
			@Override
			public void onComplete(JSONObject response) {
				try {
					String str = response.getString("data");
					classlist = JsonUtils.SelectClassBean(str);
					for (int i = 0; i < classlist.size(); i++) {
						databean.add(classlist.get(i).getStudentClassName());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void onResume() {
		trainangementDatelist(daat, classid);
		unreadmsgnum();
		super.onResume();
	}

	/**
	 * @return 当前应用的版本号
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
		}
		return versionName;
	}

	private void UpdateDialogs(String title, String title2) {
		UpdateDialog dialog = new UpdateDialog(MainActivity.this, title, title2, new MDialogListener() {

			@Override
			public void onYes() {
				Intent service = new Intent(MainActivity.this, UpdateService.class);
				startService(service);
				MToast.showToast(MainActivity.this, "正在下载新应用", 1000);
			}

			@Override
			public void onNO() {

			}
		});
		dialog.show();
	}

	private void unreadmsgnum() {
		Global.unreadmsgnum(aq, new OnResultReturnListener() {

			@Override
			public void onFault(int resultcode) {

			}

			@Override
			public void onError(MAppException e) {

			}

			@Override
			public void onComplete(JSONObject response) {
				try {
					int weidu = response.getInt("data");
					if (weidu > 0) {
						aq.find(R.id.red).visible();
					} else {
						aq.find(R.id.red).gone();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}
}
