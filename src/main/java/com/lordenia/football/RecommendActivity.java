/*
 * Shows the recommended students returned for a class name and a date range, with a head count
 * split by sex. Setup fills the two date fields with the first and last day of the current month
 * and fetches right away. The 查看 button fetches again with whatever the class and date fields hold
 * at that moment. The network callback replaces the shared list and posts message 1, and
 * handleMessage then redraws the totals and sets a new adapter from that list on the handler's
 * thread. One DatePickerDialog serves both date fields, and the isf flag set by the tapped icon
 * tells onDateSet which field to fill.
 */
package com.lordenia.football;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.RecommendBean;
import com.lordenia.ui.CircleUserImageView;
import com.lordenia.ui.ImageTextView;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我推荐的学员
 */
public class RecommendActivity extends BaseActivity implements
		DatePickerDialog.OnDateSetListener,Handler.Callback {

	/**
	 * Single picker shared by both date icons; it opens on the last day of the current month.
	 */
	private DatePickerDialog dataPickerDialog;
	private String day;
	private String month;
	private String year;
	public static final String DATEPICKER_TAG = "datepicker";
	private Handler handler;
	private ListView lv;
	/**
	 * Is false when the start date icon opened the picker and true for the end date icon;
	 * onDateSet reads it to pick the target field.
	 */
	private boolean isf = false;
	/**
	 * Each successful fetch replaces this list outright; the adapter reads this field on every
	 * call, so it shows the latest list.
	 */
	private ArrayList<RecommendBean> list=new ArrayList<RecommendBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		initTitlebar();
		initivew();
	}

	private void initivew() {
		lv = (ListView) findViewById(R.id.lv);
		handler = new Handler(this);
		Calendar calendar = Calendar.getInstance();
		// 获取系统的日期
		// 年
		year = String.valueOf(calendar.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so one is added before padding: month index 8 becomes
		// "09".
		int yuefen = calendar.get(Calendar.MONTH);
		int days = calendar.get(Calendar.DAY_OF_MONTH);
		// 月
		if (yuefen + 1 < 10) {
			month = "0" + (calendar.get(Calendar.MONTH) + 1);
		} else {
			month = "" + (calendar.get(Calendar.MONTH) + 1);
		}
		// 日
		if (days < 10) {
			day = "0" + calendar.get(Calendar.DAY_OF_MONTH);
		} else {
			day = "" + calendar.get(Calendar.DAY_OF_MONTH);
		}
		
		// The calendar is moved to the 1st, then forward one month, then to day 0, which rolls
		// back to the last day of the original month: in a 30-day month, the 1st of the next month
		// becomes the 30th.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		//把日期设置为当月第一天
		calendar.add(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		//把日期设置为当月最后一天
		calendar.add(Calendar.MONTH,1);
		calendar.set(Calendar.DAY_OF_MONTH,0);
		String lastday=format.format(calendar.getTime());
		// The start field is built from the padded strings, since the calendar now points at month
		// end.
		aq.find(R.id.txt_data_1).text(year+"-"+month+"-"+"01");
		aq.find(R.id.txt_data_2).text(lastday);
		// The fetch runs only after both date fields are filled, because the request reads them
		// from the views.
		RecommendStudent();
		// This uses the moved calendar, so the picker opens on the last day of this month for both
		// fields.
		dataPickerDialog = DatePickerDialog.newInstance(this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), false);
		aq.find(R.id.image_data_1).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isf=false;
				dataPickerDialog.show(getSupportFragmentManager(),
						DATEPICKER_TAG);
			}
		});
		aq.find(R.id.image_data_2).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isf=true;
				dataPickerDialog.show(getSupportFragmentManager(),
						DATEPICKER_TAG);
			}
		});
	}

	/**
	 * 顶部
	 */
	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("我推荐的学员");
		/** 自定义ImageTextView类 内有代表背景的Image 与用于展示文本的 TextView **/
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		ImageTextView itv2 = (ImageTextView) findViewById(R.id.itv_2);
		itv2.setText("查看");
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		itv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RecommendStudent();
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 1 comes from the fetch callback after the list has been replaced.
		switch (msg.what) {
		case 1:
			if(list.size()==0){
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
			}else{
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);
				// Entries whose SEX is "1" count under 男 and every other value under 女: with 5
				// entries of which 2 are "1", the labels read 共5人, 男2人, 女3人.
				int nan=0;
				int nv=0;
				aq.find(R.id.tv1).text("共"+list.size()+"人");
				for(int i=0;i<list.size();i++){
					if(list.get(i).getSEX().equals("1")){
						nan++;
					}else{
						nv++;
					}
				}
				aq.find(R.id.tv2).text("男"+nan+"人");
				aq.find(R.id.tv3).text("女"+nv+"人");
				// A fresh adapter is set on each refresh instead of notifying the previous one.
				lv.setAdapter(new adapter());
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}

	/**
	 * 设置时间 判断时间
	 */
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int years,int months, int days) {
		// months arrives zero-based like Calendar.MONTH, hence the +1 before padding.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// 年
		year = String.valueOf(years);
		// 月
		if (months + 1 < 10) {
			month = "0" + (months + 1);
		} else {
			month = "" + (months + 1);
		}
		// 日
		if (days < 10) {
			day = "0" + days;
		} else {
			day = String.valueOf(days);
		}
		// A chosen start date is written without checking it against the end date; only a chosen
		// end date is compared.
		if (!isf) {
			aq.find(R.id.txt_data_1).text(year + "-" + month + "-" + day);
		} else {
			try {
				Date dt1 = df.parse(aq.find(R.id.txt_data_1).getText().toString());
				String data2=year + "-" + month + "-" + day;
				Date dt2=df.parse(data2);//String转换成Date格式
				// Equal dates are accepted. An end earlier than the start clears the end field,
				// and the next fetch then sends it as empty text.
				if (dt1.getTime() > dt2.getTime()) { //如果结束时间比起始时间小不能选
					showToast("结束时间不能小于起止时间");
					aq.find(R.id.txt_data_2).text("");
				} else {
					aq.find(R.id.txt_data_2).text(year + "-" + month + "-" + day);
				}
			} catch (ParseException e) {
				// If the start field cannot be parsed, for example when it is empty, the end field
				// is left unchanged.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 时间比较
	 */
	public static int compare_date(String DATE1, String DATE2) {
		// Returns 1 when DATE1 is later than DATE2, -1 when it is earlier and 0 when they match; a
		// parse failure in either string also yields 0.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				System.out.println("dt1 在dt2前");
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				System.out.println("dt1在dt2后");
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}
	
	// 我推荐的学员信息
		private void RecommendStudent() {
			// Sends the class name and both date texts as they stand, with no check that they are
			// filled. onFault and onError are empty, so a failed request leaves the list and the
			// screen as they were.
			Global.RecommendStudent(aq, aq.find(R.id.txt_classname).getText().toString(), aq.find(R.id.txt_data_1).getText().toString(),
					aq.find(R.id.txt_data_2).getText().toString(), new OnResultReturnListener() {

						@Override
						public void onFault(int resultcode) {
						}

						@Override
						public void onError(MAppException e) {
						}

						@Override
						public void onComplete(JSONObject response) {
							// The list is cleared first, so a JSON error still posts message 1
							// with an empty list and the screen falls back to the no-data view.
							list.clear();
							try {
								String str = response.getString("data");
								list = JsonUtils.RecommendBean(str);
								handler.sendEmptyMessage(1);
							} catch (JSONException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(1);
							}
						}
					});
		}
		
		/**
		 * Builds each row from the outer list field and reuses inflated rows through a ViewHolder
		 * kept in the view's tag.
		 */
		class adapter extends BaseAdapter{
			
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
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if(convertView==null){
					holder=new ViewHolder();
					convertView=LayoutInflater.from(RecommendActivity.this).inflate(R.layout.item_recommend, null);
					holder.image_1=(CircleUserImageView) convertView.findViewById(R.id.image_1);
					holder.txt_1=(TextView) convertView.findViewById(R.id.txt_1);
					holder.txt_2=(TextView) convertView.findViewById(R.id.txt_2);
					holder.txt_3=(TextView) convertView.findViewById(R.id.txt_3);
					holder.txt_4=(TextView) convertView.findViewById(R.id.txt_4);
					convertView.setTag(holder);
				}else{
					holder=(ViewHolder) convertView.getTag();
				}
				holder.image_1.setImageUrl(list.get(position).getLCON_PATH());
				holder.txt_1.setText(list.get(position).getSTUDENT_CLASS_NAME());
				holder.txt_3.setText("(余"+list.get(position).getClassNum()+"节课)");
				holder.txt_2.setText(list.get(position).getSTUDENT_NAME());
				// Status codes 1 to 6 map to payment and class stages; any other value sets no
				// status text.
				if(list.get(position).getSTATUS().equals("1")){
					holder.txt_4.setText("未支付");
				}
				if(list.get(position).getSTATUS().equals("2")){
					holder.txt_4.setText("已支付");
				}
				if(list.get(position).getSTATUS().equals("3")){
					holder.txt_4.setText("待分班");
				}
				if(list.get(position).getSTATUS().equals("4")){
					holder.txt_4.setText("上课中");
				}
				if(list.get(position).getSTATUS().equals("5")){
					holder.txt_4.setText("已结课");
				}
				if(list.get(position).getSTATUS().equals("6")){
					holder.txt_4.setText("已退课");
				}
				return convertView;
			}
		}
		
		class ViewHolder{
			CircleUserImageView image_1;
			TextView txt_1,txt_2,txt_3,txt_4;
		}
}
