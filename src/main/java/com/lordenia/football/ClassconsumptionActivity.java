/*
 * Shows the per-student attendance and consumption rows for one class, whose id and title arrive
 * as Intent extras. onCreate builds the handler, reads the extras, attaches an adapter over an
 * empty list and starts the class request. The response callback replaces the shared list and
 * posts message 1. The handler then attaches a fresh adapter that reads that list.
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
import android.widget.ListView;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.ClassstudentBean;
import com.lordenia.model.ClassstudentBean.Attendancearray;
import com.lordenia.ui.ImageTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *  班级消耗情况
 *
 */
public class ClassconsumptionActivity extends BaseActivity implements Handler.Callback {

	/**
	 * The handler must exist before initview, because classstudent's callback posts to it;
	 * initTitlebar must follow initview, because it reads name.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classconsumption);
		Global.getInstance().addActivity2List(this);
		handler=new Handler(this);
		initview();	
		initTitlebar();
	}

	private Handler handler;
	private ListView lv;
	/**
	 * Starts empty, so the adapter attached in initview shows zero rows until the response
	 * replaces this list.
	 */
	private ArrayList<Attendancearray> list=new ArrayList<Attendancearray>();
	private String STUDENT_CLASS_ID;
	private String name;
	private void initview() {
		STUDENT_CLASS_ID=getIntent().getStringExtra("id");
		name=getIntent().getStringExtra("name");
		lv=(ListView)findViewById(R.id.lv);
		lv.setAdapter(new MyAdapter());
		classstudent();
	}

	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text(name);
		ImageTextView itv1 = (ImageTextView) this.findViewById(R.id.itv_1);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void classstudent() {
		Global.classstudent(aq, STUDENT_CLASS_ID, new OnResultReturnListener() {
			public void onComplete(JSONObject response) {
				try {
					// The response's data field holds a JSON string, which is parsed into a bean
					// whose attendance array becomes the list.
					String data=response.getString("data");
					ClassstudentBean bean=JsonUtils.parse2Obj(data, ClassstudentBean.class);
					list=(ArrayList<Attendancearray>)bean.getAttendancearray();
					// The adapter is swapped through the handler, which was created on the thread
					// that ran onCreate, rather than directly from the callback.
					handler.sendEmptyMessage(1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Fault and error results do nothing, so the list keeps its previous contents.
			public void onFault(int resultcode) {}
			public void onError(MAppException e) {}
		});
	}

	/**
	 * Returning false lets the Handler's own handleMessage run after this one.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			lv.setAdapter(new MyAdapter());
			break;

		default:
			break;
		}
		return false;
	}
	
	/**
	 * Every method reads the activity's list field at call time, so a new adapter picks up
	 * whichever list is current.
	 */
	class MyAdapter extends BaseAdapter{
		public int getCount() {
			return list.size();
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return 0;
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh=null;
			// Recycled rows reuse the holder stored in their tag instead of looking up the five
			// views again.
			if(convertView==null){
				convertView=LayoutInflater.from(ClassconsumptionActivity.this).inflate(R.layout.item_class_cons, null);
				vh=new ViewHolder();
				vh.txt1=(TextView) convertView.findViewById(R.id.txt1);
				vh.txt2=(TextView) convertView.findViewById(R.id.txt2);
				vh.txt3=(TextView) convertView.findViewById(R.id.txt3);
				vh.txt4=(TextView) convertView.findViewById(R.id.txt4);
				vh.txt5=(TextView) convertView.findViewById(R.id.txt5);
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder)convertView.getTag();
			}
			vh.txt1.setText(list.get(position).getSTUDENT_NAME());
			vh.txt2.setText(list.get(position).getCONSUME__CLAHOUR());
			vh.txt3.setText(list.get(position).getKH());
			vh.txt4.setText(list.get(position).getCLAHOUR());
			vh.txt5.setText(list.get(position).getClassNum());
			
			// Even positions get the first color and odd ones white, so rows 0 and 2 match and row
			// 1 differs.
			if (position % 2 == 0) {   //隔行换背景
                convertView.setBackgroundColor(Color.parseColor("#B9CC4D"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
			return convertView;
		}
	}

	class ViewHolder{
		TextView txt1,txt2,txt3,txt4,txt5;
	}
	

}
