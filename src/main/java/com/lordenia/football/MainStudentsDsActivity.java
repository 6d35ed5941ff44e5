/*
 * Shows one student's details within a class and lets the user follow or unfollow that student.
 * The student bean and class id come from the intent, and a details request is sent; its parsed
 * StudentDsBean goes through Handler message 1 to handleMessage. handleMessage fills the header
 * texts, up to three test results, the attendance list and the follow state. Two header rows
 * toggle the attendance list and the results section. The title bar's right button sends a follow
 * value and updates the star and label on success; until details arrive, studentbean is null and
 * that button does nothing.
 */
package com.lordenia.football;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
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

public class MainStudentsDsActivity extends BaseActivity implements Handler.Callback{
	private StaticListView lv;
	/**
	 * Attendance rows for Adapter; reassigned from the bean in handleMessage.
	 */
	private ArrayList<StudentDsBean.Attendancearray> list1=new ArrayList<StudentDsBean.Attendancearray>();
	/**
	 * Test results; only the first three are shown, in fixed text views.
	 */
	private ArrayList<StudentDsBean.Resultsarray> list2=new ArrayList<StudentDsBean.Resultsarray>();
	/**
	 * Expand flags for the attendance list (isf) and lin_2 (ifn); false means the next tap shows
	 * the section.
	 */
	private boolean isf=false;
	private boolean ifn=false;
	private MystudentsBean bean;
	private StudentDsBean studentbean;
	private Handler handler;
	private ImageTextView itv2;
	private CircleUserImageView image;
	private String STUDENT_CLASS_ID;
	/**
	 * Sent with the follow request: "" when MY_ATTENTION is "1" and "1" when it is "0"; onComplete
	 * reads it to choose which state to display.
	 */
	private String focus=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_students_ds);
		initview();
		initTitlebar();
	}
	private void initview(){
		image=(CircleUserImageView) findViewById(R.id.image);
		handler=new Handler(this);
		lv=(StaticListView) findViewById(R.id.lv);
		// The header is inflated from the same layout the adapter uses for rows.
		View view=LayoutInflater.from(this).inflate(R.layout.item_studentds, null);
		lv.addHeaderView(view);
		// The "studens" extra must be present, because its icon URL and student id are used at
		// once.
		bean=(MystudentsBean) getIntent().getSerializableExtra("studens");
		image.setImageUrl(bean.getLCONURL());
		STUDENT_CLASS_ID=getIntent().getStringExtra("STUDENT_CLASS_ID");
		student_details(bean.getSTUDENT_ID(),STUDENT_CLASS_ID);
		aq.find(R.id.rel_1).clicked(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!isf){
					aq.find(R.id.lv).visible();
					aq.find(R.id.image_down).image(R.drawable.arrow_up);
					isf=true;
				}else{
					aq.find(R.id.lv).gone();
					aq.find(R.id.image_down).image(R.drawable.arrow_down);
					isf=false;
				}
				
			}
		});
		aq.find(R.id.rel_2).clicked(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!ifn){
					aq.find(R.id.lin_2).visible();
					aq.find(R.id.image_downs).image(R.drawable.arrow_up);
					ifn=true;
				}else{
					aq.find(R.id.lin_2).gone();
					aq.find(R.id.image_downs).image(R.drawable.arrow_down);
					ifn=false;
				}
				
			}
		});
		
	}
	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("学生详情");
		ImageTextView itv1 = (ImageTextView) this.findViewById(R.id.itv_1);
		itv2 = (ImageTextView) this.findViewById(R.id.itv_2);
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
				// Taps are ignored until the details response has set studentbean.
				if (studentbean == null) return;
				// If MY_ATTENTION is neither "1" nor "0", focus keeps its previous value, which is
				// null on the first tap.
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
					public void onError(MAppException exception) {
						
					}
					
					@Override
					public void onComplete(JSONObject jsonObject) {
						// On success the local MY_ATTENTION is flipped so the next tap sends the
						// opposite value. For example, "1" sends "", then it is set to "0" and the
						// label offers follow again.
						if(focus.equals("")){
							itv2.setText("关注 ");
							aq.find(R.id.image_star).image(R.drawable.star);
							studentbean.setMY_ATTENTION("0");
						}else{
							itv2.setText("取消关注 ");
							aq.find(R.id.image_star).image(R.drawable.star_yellow);
							studentbean.setMY_ATTENTION("1");
						}
						
					}
				});
				
			}
		});

	}
	private void student_details(String STUDENT_ID,String STUDENT_CLASS_ID){
		// The constant "2" goes with every details request.
		Global.student_details(aq, STUDENT_ID, STUDENT_CLASS_ID,"2", new OnResultReturnListener() {
			
			@Override
			public void onFault(int resultcode) {
				
			}
			
			@Override
			public void onError(MAppException exception) {
				
			}
			
			@Override
			public void onComplete(JSONObject jsonObject) {
				String str = null;
				try {
					str=jsonObject.getString("data");
					studentbean=JsonUtils.parse2Obj(str, StudentDsBean.class);
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
					// Only a JSON failure shows this toast; onFault and onError stay silent.
					showToast("加载失败");
				}
				
			}
		});
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// These casts assume the bean's getters return ArrayList instances.
			list1=(ArrayList<StudentDsBean.Attendancearray>) studentbean.getAttendancearray();
			list2=(ArrayList<StudentDsBean.Resultsarray>) studentbean.getResultsarray();
			aq.find(R.id.tv1).text(studentbean.getSTUDENT_NAME()+"/"+studentbean.getAge()+"岁");
			aq.find(R.id.tv2).text("入校时间 : "+studentbean.getSTARTDATE());
			lv.setAdapter(new Adapter());

			// Each of the three result slots is filled only if that result exists; with two
			// results, tv_6 and tv_9 keep their layout text.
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

			// One line with attendance count, lessons consumed and hours remaining, then the end
			// date on a new line.
			aq.find(R.id.tv3).text("本班出勤"+studentbean.getCQCS()+"次,消耗"+studentbean.getCONSUME__CLAHOUR()
					+"课节,剩余"+studentbean.getClassNum()+"课时"+"\n"+"截止时间"+studentbean.getENDDATE());
			
			// "0" shows follow with a plain star; any other value shows unfollow with a yellow
			// star.
			if(studentbean.getMY_ATTENTION().equals("0")){
				itv2.setText("关注 ");
				aq.find(R.id.image_star).image(R.drawable.star);
			}else{
				itv2.setText("取消关注 ");
				aq.find(R.id.image_star).image(R.drawable.star_yellow);
			}
			break;

		default:
			break;
		}
		return false;
	}
	class Adapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list1.size();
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
		public View getView(int position, View convertView,
				ViewGroup parent) {
			// The ViewHolder is stored in the row's tag so recycled rows skip the findViewById
			// lookups.
			ViewHolder holder;
			if(convertView == null){
				convertView=LayoutInflater.from(MainStudentsDsActivity.this).inflate(R.layout.item_studentds, null);
				holder=new ViewHolder();
				holder.tv1=(TextView) convertView.findViewById(R.id.tv1);
				holder.tv2=(TextView) convertView.findViewById(R.id.tv2);
				holder.tv3=(TextView) convertView.findViewById(R.id.tv3);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Colours are set again on every bind because rows are recycled.
			holder.tv1.setTextColor(Color.parseColor("#000000"));
			holder.tv2.setTextColor(Color.parseColor("#000000"));
			holder.tv3.setTextColor(Color.parseColor("#000000"));
			holder.tv1.setText("第"+list1.get(position).getSERIAL_NO()+"节课"+list1.get(position).getATTCLASSDATE());
			// Status "1", "2" and "3" map to initial, absent and present; any other value leaves
			// tv2 with whatever a recycled row last showed.
			if(list1.get(position).getSTATUS().equals("1")){
				holder.tv2.setText("初始");
			}
			if(list1.get(position).getSTATUS().equals("2")){
				holder.tv2.setText("缺勤");
			}
			if(list1.get(position).getSTATUS().equals("3")){
				holder.tv2.setText("出勤");
			}

			holder.tv3.setText(list1.get(position).getKH());
			
			return convertView;
		}
		
	}
	class ViewHolder{
		TextView tv1;
		TextView tv2;
		TextView tv3;
	}
}
