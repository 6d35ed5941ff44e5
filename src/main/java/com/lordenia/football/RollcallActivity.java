/*
 * Lets a coach take attendance for one training session and submit it. Loading runs as a chain of
 * two requests. First the session record is fetched. Its ids are then stored on the UI thread
 * through the handler, and the student list is fetched and shown. Tapping a row flips that student
 * between present and absent and refreshes the present count. Once the session's start time has
 * passed, the submit button sends every student's status in one encoded string under the stored
 * class id.
 */
package com.lordenia.football;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.Callstudentarray;
import com.lordenia.model.CoachCloseClassBean;
import com.lordenia.model.RollcallBean;
import com.lordenia.model.TrainangementBean;
import com.lordenia.ui.CircleUserImageView;
import com.lordenia.ui.ImageTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 点名
 */
public class RollcallActivity extends BaseActivity implements Handler.Callback {
	/**
	 * Network callbacks post message codes here. The follow-up steps and view updates then run on
	 * the thread that created the handler in onCreate, which is the UI thread.
	 */
	private Handler handler;
	private ListView lv;
	private MyAdapter adapter;
	/**
	 * Shared by the adapter, the tap listener and submission. The field is replaced wholesale when
	 * the student list arrives, so every reader goes through the field rather than an older
	 * reference.
	 */
	private ArrayList<Callstudentarray> list = new ArrayList<Callstudentarray>();// 点名列表
	private RollcallBean rollcallbean;// 点名父类
	private CoachCloseClassBean bean;
	/**
	 * Class id from the session record. It is set only on message 2 and is the target of the
	 * submission.
	 */
	private String StudentClassId;
	private TrainangementBean beans;// 训练安排
	/**
	 * Session id, first taken from the intent extra and later overwritten from the intent's bean
	 * or the fetched record. Every submitted record begins with it.
	 */
	private String TRAINANGEMENT_ID = "";

	ImageTextView itv2;
	private String type;
	/**
	 * Current time in yyyy-MM-dd HH:mm. It is refreshed at submit time before being compared with
	 * the class start.
	 */
	private String time1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rollcall);
		handler = new Handler(this);
		initTitlebar();
		initview();

	}

	@SuppressLint("SimpleDateFormat")
	private void initview() {

		type = getIntent().getStringExtra("type");
		lv = (ListView) findViewById(R.id.lv);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
		time1 = df.format(new Date());// new Date()为获取当前系统时间
		TRAINANGEMENT_ID = getIntent().getStringExtra("trainangementId");
		// Both entry types end in the same fetch. They differ only in where the session id comes
		// from.
		if (type.equals("main")) {// 如果是主页中点名按钮过来的
			getCoachCloseClass();// 查找当前教练的私教课

		} else if (type.equals("list")) {// 如果是私教课点名列表过来的
			beans = (TrainangementBean) getIntent().getSerializableExtra("json");
			TRAINANGEMENT_ID = beans.getTRAINANGEMENT_ID();
			getCoachCloseClass();

		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Statuses "1" and "3" count as present and "2" as absent. A present student
				// becomes "2" and an absent one becomes "3", so a tap never restores "1". The
				// count is recomputed over the whole list each time. For example, statuses 3,2,3,2
				// become 3,3,3,2 after tapping the second row, and the header reads 共4名,出勤3名.
				int sum = 0;
				if (list.get(position).getSTATUS().equals("1")
						|| list.get(position).getSTATUS().equals("3")) {// 出勤
					list.get(position).setSTATUS("2");
					adapter.notifyDataSetChanged();
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getSTATUS().equals("1")
								|| list.get(i).getSTATUS().equals("3")) {
							sum++;
						}

					}
					aq.find(R.id.tv_1).text(
							"共" + list.size() + "名," + "出勤" + (sum) + "名");
				} else if (list.get(position).getSTATUS().equals("2")) {
					list.get(position).setSTATUS("3");
					adapter.notifyDataSetChanged();
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getSTATUS().equals("1")
								|| list.get(i).getSTATUS().equals("3")) {
							sum++;
						}

					}
					aq.find(R.id.tv_1).text(
							"共" + list.size() + "名," + "出勤" + (sum) + "名");
				}

			}

		});

	}

	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("点名");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		itv2 = (ImageTextView) findViewById(R.id.itv_2);
		itv2.setText("提交");
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		itv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing has loaded yet, so there is nothing to submit.
				if (rollcallbean == null) {
					return;
				}
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
				time1 = df.format(new Date());// 提交时的系统时间
				// Class start is the date plus the part of ATTCLASSTIME before the first '-', so
				// "09:00-10:30" gives "09:00". Both sides are parsed with the same
				// minute-precision pattern, and submission is refused while now is earlier. If
				// either string fails to parse, the check is skipped and submission goes ahead.
				String[] data = rollcallbean.getATTCLASSTIME()
						.split("-");/* 上课时间段 */
				String time2 = rollcallbean.getATTCLASSDATE() + " " + data[0];
				System.out.println("我的系统时间" + time1 + "\n取得时间" + time2);
				try {
					Date dt1 = df.parse(time1);/* 我的手机系统时间 */
					Date dt2 = df.parse(time2);/* 后台返回的时间 */
					if (dt1.getTime() < dt2.getTime()) {
						showToast("未到上课时间,无法提交点名");
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				List<String> lists = new ArrayList<String>();
				for (int i = 0; i < list.size(); i++) {
					// One record per student: session id, logged-in member id, status, student id,
					// signup number and adjust status, separated by '!'. The records are combined
					// with "@" and sent under StudentClassId.
					final String good = TRAINANGEMENT_ID + "!"
							+ Global.getUserInstance().getMemid() + "!"
							+ list.get(i).getSTATUS() + "!"
							+ list.get(i).getSTUDENT_ID() + "!"
							+ list.get(i).getSIGNUP_NO() + "!"
							+ list.get(i).getADJUST_STATUS() + "";
					lists.add(good);
				}
				final String goods = Global.listToString(lists, "@");
				callstudentlistname(StudentClassId, goods);
			}
		});
	}

	/**
	 * 查找教练的私教课
	 */
	private void getCoachCloseClass() {
		Global.getCoachCloseClass(aq, TRAINANGEMENT_ID,
				new OnResultReturnListener() {

					@Override
					public void onFault(int resultcode) {
					}
					@Override
					public void onError(MAppException e) {
					}

					@Override
					public void onComplete(JSONObject response) {
						// On success the parsed record is kept in bean and message 2 continues the
						// chain. After a JSON error, fault or error nothing further happens.
						try {
							String str = response.getString("data");
							 bean = JsonUtils.parse2Obj(
									str, CoachCloseClassBean.class);
							handler.sendEmptyMessage(2);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			studentall(beans.getTRAINANGEMENT_ID());
			break;
		case 2:
			// Takes the session and class ids from the fetched record so that submission uses
			// them, then requests the student list for that session.
			TRAINANGEMENT_ID = bean.getTRAINANGEMENT_ID();
			StudentClassId = bean.getStudentClassId();
			studentall(bean.getTRAINANGEMENT_ID());
			break;

		case 3:
			// With no students, the empty view replaces the list and the submit button is hidden.
			// The header is still filled in below.
			if (list.size()==0){
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
				itv2.setVisibility(View.GONE);
			}
			int sum = 0;// 出勤计数
			aq.find(R.id.tv1).text(rollcallbean.getSTUDENT_CLASS_NAME());
			aq.find(R.id.tv3).text(
					rollcallbean.getATTCLASSDATE() + "   "
							+ rollcallbean.getATTCLASSTIME());
			aq.find(R.id.tv2).text("第" + rollcallbean.getSERIAL_NO() + "节");
			// Counts present students before normalising, then turns each "1" into "3" so every
			// present student shares one code for the tap toggle.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getSTATUS().equals("1")
						|| list.get(i).getSTATUS().equals("3")) {// 出勤
					sum++;
				}
				if (list.get(i).getSTATUS().equals("1")) {//签到
					list.get(i).setSTATUS("3");
				}

			}
			aq.find(R.id.tv_1).text("共" + list.size() + "名," + "出勤" + (sum) + "名");
			// The adapter is created only here, after the list is ready. Rows, and therefore taps
			// that use the adapter, exist only from this point.
			adapter = new MyAdapter();

			lv.setAdapter(adapter);
			break;
		}
		return false;
	}

	// 教练查找点名列表
	private void studentall(String TRAINANGEMENT_ID) {
		Global.callstudent(aq, TRAINANGEMENT_ID, "",
				new OnResultReturnListener() {

					@Override
					public void onFault(int resultcode) {
					}

					@Override
					public void onError(MAppException e) {
					}

					@Override
					public void onComplete(JSONObject response) {
						// Empties the previous list object before the field is pointed at the list
						// inside the new record. Message 3 then renders it.
						list.clear();
						try {
							String str = response.getString("data");
							rollcallbean = JsonUtils.parse2Obj(str,
									RollcallBean.class);
							list = (ArrayList<Callstudentarray>) rollcallbean
									.getCallstudentarray();
							handler.sendEmptyMessage(3);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	// 教练点名
	private void callstudentlistname(String STUDENT_CLASS_ID, String goods) {
		Global.callstudentlistnames(aq, STUDENT_CLASS_ID, goods,
				new OnResultReturnListener() {

					@Override
					public void onFault(int resultcode) {
					}

					@Override
					public void onError(MAppException e) {
					}

					@Override
					public void onComplete(JSONObject response) {
						// Only a complete response closes the screen. Faults and errors leave it
						// open without a message.
						showToast("提交成功");
						finish();
					}
				});
	}

	/**
	 * Rows read the shared list field by position, so count and content follow whatever list the
	 * field currently holds.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A recycled row takes its ViewHolder from the tag instead of looking its views up
			// again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(RollcallActivity.this)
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

			holder.image.setImageUrl(list.get(position).getLconPath());
			holder.txt_1.setText(list.get(position).getSTUDENT_NAME());
			holder.txt_2.setText("(余" + list.get(position).getClassNum() + "节课)");

			// Absent shows image_2 and present shows txt_4. Each branch sets both, so a recycled
			// row does not keep the other state.
			if (list.get(position).getSTATUS().equals("2")) {// 未出勤
				holder.image_2.setVisibility(View.VISIBLE);
				holder.txt_4.setVisibility(View.GONE);
			} else if (list.get(position).getSTATUS().equals("1")
					|| list.get(position).getSTATUS().equals("3")) {// 出勤
				holder.image_2.setVisibility(View.GONE);
				holder.txt_4.setVisibility(View.VISIBLE);
			}

			if (list.get(position).getADJUST_STATUS().equals("3")) {// 请假
				holder.txt_3.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the label's space, so rows line up whether or not the student is
				// on leave.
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
}
