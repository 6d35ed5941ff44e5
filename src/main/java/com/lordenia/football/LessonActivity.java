/*
 * Lists scheduled lessons for one class within a date range, and sends each row tap to a screen
 * chosen by that row's button label. onCreate reads the "type" extra, which is compared with "1"
 * and "2". It starts loading the class names used by the bottom-sheet picker and fills the two
 * date labels with the first and last day of the current month. getTrainlist runs from onResume
 * and from the title bar's right button; it replaces trainanglist and posts message 2, and
 * handleMessage then shows either the empty view or a new Adapter. The fields classid, title and
 * isf carry picker and dialog choices between callbacks and the next request.
 */
package com.lordenia.football;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordenia.footballs.LessonThSsActivity;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.SelectClassBean;
import com.lordenia.model.TrainangementBean;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.PickerView;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own date-set listener and Handler callback, so picker results and list
 * refreshes both come back through this class.
 */
public class LessonActivity extends BaseActivity  implements DatePickerDialog.OnDateSetListener,Handler.Callback{
	private ListView lv;
	/**保存选择的数据**/
	private ArrayList<String>databean=new ArrayList<String>();
	/**
	 * Stays null until the class request completes, so the class picker ignores taps until then.
	 */
	private ArrayList<SelectClassBean>classlist;
	private DatePickerDialog dataPickerDialog;
	public static final String DATEPICKER_TAG = "datepicker";
	private String year;
	private String month;
	private String day;
	/**年月日**/
	private String operatedate;
	/**
	 * Tells onDateSet which label to write: false means the start label txt_data_1, true means the
	 * end label txt_data_2.
	 */
	private boolean isf=false;
	private String type;
	/**
	 * Replaced wholesale on each response; the adapter and the item click both index it by list
	 * position.
	 */
	private ArrayList<TrainangementBean> trainanglist=new ArrayList<TrainangementBean>();
	private Handler handler;
	/**
	 * Null until the user confirms a class, and is sent to the server as is, so the first onResume
	 * request carries no class.
	 */
	private String classid;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "type" extra is required, because initTitlebar and the item click call type.equals
		// on it.
		type=getIntent().getStringExtra("type");
		setContentView(R.layout.activity_lesson);
		// The Handler is created on the main thread in onCreate, so handleMessage runs on the UI
		// thread even when the network callback does not.
		handler=new Handler(this);
		iniview();
		initTitlebar();
	}
	@SuppressLint("SimpleDateFormat")
	private void iniview(){
		// The request is asynchronous, so it can be started before the views are looked up.
		getStudentClassList();
		lv=(ListView)findViewById(R.id.lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The target screen depends only on the row's button text. For example, "修改" opens
				// the review screen when type is "2" and the plan editor when type is "1". Labels
				// with no branch, such as "无备课内容", do nothing when tapped.
				if(trainanglist.get(position).getButtonName().equals("点名")){
					goTo(RollcallActivity.class, new Intent().putExtra("type", "list")
							.putExtra("json", trainanglist.get(position))//传值
							.putExtra("trainangementId",trainanglist.get(position).getTrainangementId()));
				}else if(trainanglist.get(position).getButtonName().equals("训练")){
					goTo(TrainActivity.class, new Intent().putExtra("type", "list")//进入的类型(编辑或查看)
							.putExtra("json", trainanglist.get(position))//传值
							.putExtra("trainangementId",trainanglist.get(position).getTrainangementId()));
				}else if(trainanglist.get(position).getButtonName().equals("回顾")){
					goTo(ClassreviewActivity.class, new Intent()//课堂回顾
							.putExtra("trainangementId",trainanglist.get(position).getTrainangementId())
							.putExtra("BUTTON",trainanglist.get(position).getButtonName()));
				}else if(trainanglist.get(position).getButtonName().equals("备课")){//默认操作备课 教学章
					goTo(TeachingplanActivity.class, new Intent().putExtra("type", "list")
							.putExtra("trainangementId",trainanglist.get(position).getTrainangementId()));
				}else if(trainanglist.get(position).getButtonName().equals("修改")&&type.equals("2")){//修改课堂回顾
					goTo(ClassreviewActivity.class, new Intent()//课堂回顾
							.putExtra("trainangementId",trainanglist.get(position).getTrainangementId())
							.putExtra("BUTTON",trainanglist.get(position).getButtonName()));
				}
				else if(trainanglist.get(position).getButtonName().equals("修改")&&type.equals("1")){//直接进入教学计划修改
					goTo(LessonEditorActivity.class, new Intent().putExtra("trainangementId", trainanglist.get(position).getTrainangementId())
							.putExtra("id", trainanglist.get(position).getTHPLAN_MAIN_ID()).putExtra("type", "list"));
				}
				else if(trainanglist.get(position).getButtonName().equals("查看")){
					goTo(TeachingplanActivity.class, new Intent().putExtra("type", "list")
							.putExtra("trainangementId",trainanglist.get(position).getTrainangementId()));
				}else if(trainanglist.get(position).getButtonName().equals("查看教案")){
					//查看老师训练计划
					goTo(LessonThSsActivity.class, new Intent()
					.putExtra("trainangementId",trainanglist.get(position).getTrainangementId()));
				}
			}
		});
		
		//选择班级
		aq.find(R.id.rel_1).clicked(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(classlist==null||classlist.isEmpty()){
					return;
				}
				// Defaults to the first class, so confirming without scrolling the picker selects
				// it, while cancelling restores the earlier choice.
				final String oldclassid=classid;//取消时保留已选班级
				classid=classlist.get(0).getStudentClassId();
				title=classlist.get(0).getStudentClassName();
				final Dialog dialog=new Dialog(LessonActivity.this, R.style.ActionSheet);
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.select_class, null);
				// The large minimum width makes the sheet fill the dialog window's width.
				layout.setMinimumWidth(10000);  
				PickerView pic1=(PickerView)layout.findViewById(R.id.pick1);
				TextView dis=(TextView)layout.findViewById(R.id.dis);
				TextView ok=(TextView)layout.findViewById(R.id.ok);
				pic1.setData(databean);
				pic1.setOnSelectListener(new PickerView.onSelectListener() {
					@Override
					public void onSelect(String text) {
						title=text;
					}
				});
				dis.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						classid=oldclassid;
						dialog.dismiss();
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The id is looked up by display name. With duplicate names the last match
						// wins, and with no match classid keeps the first class's id set above.
						for(int i=0;i < classlist.size();i++){
							if(classlist.get(i).getStudentClassName().equals(title)){
								classid=classlist.get(i).getStudentClassId();
							}
						}
						aq.find(R.id.txt_classname).text(title);
						dialog.dismiss();
					}
				});
				Window window = dialog.getWindow();
		        WindowManager.LayoutParams wl = window.getAttributes();
		        /** 把悬浮区 的位置设置到 我们屏幕的x y为0的位置，默认是中心的左上角是 0*0的位置 */
		        wl.x = 0;  
		        wl.y = -1000;
		        // Bottom gravity anchors the sheet to the bottom edge of the screen.
		        wl.gravity = Gravity.BOTTOM;//设置这个属性时，我们的悬浮 "不会被移动了"  
		        dialog.onWindowAttributesChanged(wl);
		        // Only the cancel and ok buttons close the dialog, so classid is always either
		        // restored or confirmed.
		        dialog.setCanceledOnTouchOutside(false);
		        dialog.setContentView(layout);	
				dialog.show();
			}
		});
		Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR)+"";
        // Calendar.MONTH is zero-based, hence the +1. None of the values are zero-padded, so March
        // gives "3".
        month = (cal.get(Calendar.MONTH) + 1 )+"";
        day = cal.get(Calendar.DAY_OF_MONTH)+"";
        operatedate=year+"-"+month+"-"+day;
        // The start label always shows day 1 of the current month, in unpadded form.
        aq.find(R.id.txt_data_1).text(year+"/"+month+"/"+"1");
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd");
        cal.add(Calendar.MONTH, 0);
        // Set to the 1st, move forward one month, then set day 0: the lenient Calendar rolls back
        // to the last day of the original month. A 30-day month ends at day 30, and a leap-year
        // February at 29.
        cal.set(Calendar.DAY_OF_MONTH, 1);  // 本月1号                
        cal.add(Calendar.MONTH, 1);// 月份+1               
        cal.set(Calendar.DAY_OF_MONTH, 0);// 退到上月最后一天,即本月最后一天 
        String lastday=formatter.format(cal.getTime());
        aq.find(R.id.txt_data_2).text(lastday);
        // cal now holds the month's last day, so the picker opens there. Both image buttons share
        // this single dialog instance.
        dataPickerDialog = DatePickerDialog.newInstance(this,  cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), false);
        aq.find(R.id.image_data_1).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isf must be set before show so that onDateSet knows which label to update.
				isf=false;
				dataPickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
			}
		});
        aq.find(R.id.image_data_2).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isf=true;
				dataPickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
			}
		});		
	}
	/**
	 * 初始化标题
	 */
	private void initTitlebar() {
		// Any type other than "1" or "2" leaves the title text unchanged.
		if(type.equals("1")){//教练备课
			aq.find(R.id.titlebar_title).text("教练备课");
		}else if(type.equals("2")){//课堂回顾
			aq.find(R.id.titlebar_title).text("课堂回顾");
		}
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
			public void onClick(View v) {
				// Searches with the currently confirmed class and the dates shown in the labels.
				getTrainlist(classid);
			}
		});
	}
	/**
	 * 获得一般班级列表
	 */
	private void getStudentClassList() {
		// onFault and onError are empty, so on failure classlist stays null and the class picker
		// stays inert.
		Global.getStudentClassList(aq, Global.getUserInstance().getRequestfrom(),"",
				new OnResultReturnListener() {
					@Override
					public void onFault(int resultcode) {
					}
					@Override
					public void onComplete(JSONObject data) {
						String str;
						try {
							str = data.getString("data");
							classlist=JsonUtils.SelectClassBean(str);
							// Names are appended in the same order as classlist, so picker text
							// maps back to ids by name in the ok handler.
							for(int i=0;i < classlist.size();i++){
								databean.add(classlist.get(i).getStudentClassName());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onError(MAppException mAppException) {}
				});
	}
	/**
	 * 选择日期的回调
	 */
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int years, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, so one is added to match the month shown in the labels.
		year=years+"";
        month=(monthOfYear+1)+"";
        day=dayOfMonth+"";
        operatedate=year+"-"+month+"-"+day;
		// The chosen date is written in unpadded "y/M/d" form, while the initial end label uses
		// the padded "yyyy/MM/dd" pattern.
		if(isf==false){
			 aq.find(R.id.txt_data_1).text(year+"/"+month+"/"+day);
		}else{
			aq.find(R.id.txt_data_2).text(year+"/"+month+"/"+day);
		}	
	}
	/**
	 * 搜索课程安排列表
	 */
	private void getTrainlist( String classId){
		// The date range is read back from the label text, not from the year, month and day
		// fields, and is sent exactly as displayed.
		Global.getTrainlist(aq,aq.find(R.id.txt_data_1).getText().toString(),aq.find(R.id.txt_data_2).getText().toString() ,classId, type, new OnResultReturnListener() {
			@Override
			public void onFault(int resultcode) {}
			@Override
			public void onError(MAppException mAppException) {
			}
			@Override
			public void onComplete(JSONObject data) {
				// The list is cleared first, so a response without a usable "data" string leaves
				// it empty. Message 2 is still posted so the empty view appears.
				trainanglist.clear();
				try {
					String str=data.getString("data");
					trainanglist=JsonUtils.TrainangementBean(str);
					handler.sendEmptyMessage(2);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		});
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// With no rows the list is hidden and the nodata view is shown instead.
			if(trainanglist.size()==0){
				aq.find(R.id.nodata).visible();
				lv.setVisibility(View.GONE);
			}else{
				aq.find(R.id.nodata).gone();
				lv.setVisibility(View.VISIBLE);
				// A new adapter is set on every refresh, so the list re-reads trainanglist from
				// scratch.
				lv.setAdapter(new Adapter());
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
	
	class Adapter extends BaseAdapter{
		@Override
		public int getCount() {
			return trainanglist.size();
		}
		@Override
		public Object getItem(int position) {
			// Neither getItem nor getItemId is relied on, because the item click reads
			// trainanglist by position directly.
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. A new view is inflated only when there is nothing to reuse, and
			// its looked-up TextViews are cached in the tag.
			if(null==convertView){
				convertView=LayoutInflater.from(LessonActivity.this).inflate(R.layout.item_home_curriculum, null);
				holder=new ViewHolder();
				holder.txt1=(TextView)convertView.findViewById(R.id.txt1);
				holder.txt2=(TextView)convertView.findViewById(R.id.txt2);
				holder.txt3=(TextView)convertView.findViewById(R.id.txt3);
				holder.txt4=(TextView)convertView.findViewById(R.id.txt4);
				holder.txt5=(TextView)convertView.findViewById(R.id.txt5);
				holder.txt6=(TextView)convertView.findViewById(R.id.txt6);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			// Expects a date with three "-"-separated parts and shows the third as the day number.
			// A value with fewer parts throws ArrayIndexOutOfBoundsException.
			String s[]=trainanglist.get(position).getAttclassdate().split("-");
			holder.txt1.setText(s[2]);
			holder.txt5.setText(trainanglist.get(position).getClassStatus());
			holder.txt2.setText("时间:"+trainanglist.get(position).getAttclassdate()+"  "+trainanglist.get(position).getAttclasstime());
			holder.txt3.setText("教练:"+trainanglist.get(position).getHcoachStaffName());
			holder.txt4.setText("班级:"+trainanglist.get(position).getStudentClassName());
			// Every branch resets txt5 visibility and txt6 styling, because a recycled row keeps
			// whatever the previous row set.
			if(trainanglist.get(position).getButtonName().equals("无备课内容")){
				holder.txt6.setBackgroundResource(R.color.transparent);
				holder.txt5.setVisibility(View.GONE);
				holder.txt6.setTextColor(Color.parseColor("#cccccc"));
				holder.txt6.setText(trainanglist.get(position).getButtonName());
			}else if(trainanglist.get(position).getButtonName().equals("修改")){
				holder.txt5.setVisibility(View.VISIBLE);
				//教学按钮
				holder.txt6.setBackgroundResource(R.drawable.green_shiti);
				holder.txt6.setTextColor(Color.parseColor("#ffffff"));
				holder.txt6.setText(trainanglist.get(position).getButtonName());
			}else if(trainanglist.get(position).getButtonName().equals("备课")){
				holder.txt5.setVisibility(View.VISIBLE);
				holder.txt6.setBackgroundResource(R.drawable.green_bainkuang);
				holder.txt6.setTextColor(Color.parseColor("#000000"));
				holder.txt6.setText(trainanglist.get(position).getButtonName());
			}else if(trainanglist.get(position).getButtonName().equals("查看教案")){
				holder.txt5.setVisibility(View.GONE);
				holder.txt6.setBackgroundResource(R.color.transparent);
				holder.txt6.setTextColor(getResources().getColor(R.color.app_themes));
				holder.txt6.setText(trainanglist.get(position).getButtonName()+">>");
			}else if(trainanglist.get(position).getButtonName().equals("回顾")){
				holder.txt5.setVisibility(View.VISIBLE);
				holder.txt6.setBackgroundResource(R.drawable.green_bainkuang);
				holder.txt6.setTextColor(Color.parseColor("#000000"));
				holder.txt6.setText(trainanglist.get(position).getButtonName());
			}else{//其他按钮不显示,清除复用行的按钮
				holder.txt5.setVisibility(View.VISIBLE);
				holder.txt6.setBackgroundResource(R.color.transparent);
				holder.txt6.setText("");
			}
			return convertView;
		}
	}
	@Override
	protected void onResume() {
		// The list is re-fetched on every resume, which also refreshes it after returning from any
		// screen opened by a row tap.
		getTrainlist(classid);
		super.onResume();
	}
	class ViewHolder{
		TextView txt1;//日
		TextView txt2;//时间
		TextView txt3;//教练名称
		TextView txt4;//班级名称
		TextView txt5;//上课状态
		TextView txt6;//按钮
	}
}
