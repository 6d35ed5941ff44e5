package com.lordenia.football;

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
import com.lordenia.model.MystudentsBean;
import com.lordenia.model.StudentDsBean;
import com.lordenia.ui.CircleUserImageView;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.StaticListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类描述:管理员查看学生详情
 * 
 */
public class ProStudentsDsActivity extends BaseActivity implements Callback{
	
	/**
	 * Right-hand title button, whose text shows the follow state.
	 */
	private ImageTextView itv2;
	private Handler handler;
	private CircleUserImageView image;
	private StudentDsBean studentbean;
	private ArrayList<StudentDsBean.Attendancearray> list1 = new ArrayList<StudentDsBean.Attendancearray>();
	private ArrayList<StudentDsBean.Resultsarray> list2 = new ArrayList<StudentDsBean.Resultsarray>();
	private StaticListView lv;
	/**
	 * isf is true while the list section is expanded.
	 */
	private boolean isf = false;
	private MystudentsBean bean;
	private boolean ifn = false;
	private String STUDENT_CLASS_ID;
	private String focus = null;//默认不关注
	private ArrayList<StudentDsBean.ClassReadingArray> list3 = new ArrayList<StudentDsBean.ClassReadingArray>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pro_students_ds);
		initview();
		initTitlebar();
	}
	
	private void initview(){
		image = (CircleUserImageView)findViewById(R.id.image);
		handler = new Handler(this);
		lv = (StaticListView)findViewById(R.id.lv);
		View view = LayoutInflater.from(this).inflate(R.layout.item_boss_students, null);
		lv.addHeaderView(view);
		// The starting intent must carry a MystudentsBean under "studens", because its id and
		// image URL are read at once.
		bean = (MystudentsBean)getIntent().getSerializableExtra("studens");
		
		image.setImageUrl(bean.getLCONURL());
		STUDENT_CLASS_ID = getIntent().getStringExtra("STUDENT_CLASS_ID");
		student_details(bean.getSTUDENT_ID(),STUDENT_CLASS_ID);
		aq.find(R.id.rel_1).clicked(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		

		
		aq.find(R.id.rel_2).clicked(new OnClickListener() {
			public void onClick(View v) {
				// Tapping toggles the list, the divider line and the arrow icon together.
				if(isf == false){
					aq.find(R.id.lv).visible();
					aq.find(R.id.txt_lin).visible();
					aq.find(R.id.image_downs).image(R.drawable.arrow_up);
					isf=true;
				}else{
					aq.find(R.id.lv).gone();
					aq.find(R.id.txt_lin).gone();
					aq.find(R.id.image_downs).image(R.drawable.arrow_down);
					isf = false;
				}
							
		}
	});
		
	}
	
	
	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("学生详情");// 设置标题
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		itv2 = (ImageTextView) findViewById(R.id.itv_2);

		itv1.setImageResource(R.drawable.fanhui); // 设置左上角返回按钮

		itv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	
		itv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored until the details have loaded.
				if (studentbean == null) return;
				// When MY_ATTENTION is "1", an empty focus is sent. When it is "0", "1" is sent.
				// Any other value keeps the previous focus.
				if(studentbean.getMY_ATTENTION().equals("1")){
					focus="";
				}else if(studentbean.getMY_ATTENTION().equals("0")){
					focus="1";
				}	
			
				Global.student_Focus(aq, bean.getSTUDENT_ID(), focus, new OnResultReturnListener() {
					
					@Override
					public void onFault(int resultcode) {
						
					}
					
					@Override
					public void onError(MAppException e) {
						
					}
					
					@Override
					public void onComplete(JSONObject response) {
						
						// The label, star and local flag change only after the request completes.
						// An empty focus means the request was an unfollow.
						if(focus.equals("")){
							itv2.setText("关注 ");
							aq.find(R.id.image_star).image(R.drawable.star);
							studentbean.setMY_ATTENTION("0");
						}
						else
						{
							itv2.setText("取消关注 ");
							aq.find(R.id.image_star).image(R.drawable.star_yellow);
							studentbean.setMY_ATTENTION("1");
						}
						
					}
				});
				
			}
		});
	
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// These casts require the bean's getters to return ArrayList instances.
			list1 = (ArrayList<StudentDsBean.Attendancearray>) studentbean.getAttendancearray();
			list2 = (ArrayList<StudentDsBean.Resultsarray>) studentbean.getResultsarray();
			list3 = (ArrayList<StudentDsBean.ClassReadingArray>) studentbean.getClassReadingArray();
			
			aq.find(R.id.tv1).text(studentbean.getSTUDENT_NAME()+"/"+studentbean.getAge()+"岁");
			aq.find(R.id.tv2).text("入校时间:"+studentbean.getSTARTDATE());
			lv.setAdapter(new Adapter());
			
			// Results fill at most three fixed slots, tv_4 to tv_6 for names and tv_7 to tv_9 for
			// scores. Extra results are not shown, and missing ones leave their slots untouched.
			if (list2.size() > 0) {
				aq.find(R.id.tv_4).text(list2.get(0).getTESTCLASS_FIRST_NAME());
				aq.find(R.id.tv_7).text(list2.get(0).getCustom_test());
			}
			if (list2.size() > 1) {
				aq.find(R.id.tv_5).text(list2.get(1).getTESTCLASS_FIRST_NAME());
				aq.find(R.id.tv_8).text(list2.get(1).getCustom_test());
			}
			if (list2.size() > 2) {
				aq.find(R.id.tv_6).text(list2.get(2).getTESTCLASS_FIRST_NAME());
				aq.find(R.id.tv_9).text(list2.get(2).getCustom_test());
			}

			aq.find(R.id.tv3).text("出勤"+studentbean.getCQCS()+"次,消耗"+studentbean.getCONSUME__CLAHOUR()+"课节,剩余"+studentbean.getClassNum()+"课时");
			break;

		default:
			break;
		}
		return false;
	}
	
	
	
	private void student_details(String STUDENT_ID,String STUDENT_CLASS_ID) {

		Global.student_details(aq, STUDENT_ID, STUDENT_CLASS_ID, "3",new OnResultReturnListener() {
			
			@Override
			public void onFault(int resultcode) {
				
			}
			
			@Override
			public void onError(MAppException e) {
				
			}
			
			@Override
			public void onComplete(JSONObject response) {
				try{
					String str = response.getString("data");
					// The bean is parsed in the callback, and the screen is filled through message
					// 1.
					studentbean = JsonUtils.parse2Obj(str, StudentDsBean.class);
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("加载失败");
				}
			}
		});
	}
	
	/**
	 * Rows come from list3 and reuse views through the ViewHolder stored in the view's tag.
	 */
	class Adapter extends BaseAdapter{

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
			if(convertView==null){
				convertView=LayoutInflater.from(ProStudentsDsActivity.this).inflate(R.layout.item_boss_students, null);
				holder = new ViewHolder();
				holder.tv1 = (TextView)convertView.findViewById(R.id.tv1);
				holder.tv2 = (TextView)convertView.findViewById(R.id.tv2);
				holder.tv3 = (TextView)convertView.findViewById(R.id.tv3);
				holder.tv4 = (TextView)convertView.findViewById(R.id.tv4);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			
			// Text colour is set on every bind because recycled rows keep their earlier state.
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
	
	class ViewHolder{
		TextView tv1; 
		TextView tv2;
		TextView tv3;
		TextView tv4;
	}

}
