/*
 * Shows a list of students loaded from the server, with two on-screen toggles that choose which
 * follow filters the next load sends. Each load goes through student_classlists, whose success
 * callback replaces studentlist and posts message 1 to the activity's Handler. handleMessage then
 * builds a fresh adapter over that list and fills in the totals for all, male, female and followed
 * students. Each row's follow control flips the follow flag on the server and reloads with
 * whatever toggle state image1 and image2 hold at that moment.
 */
package com.lordenia.football;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.BossAllStudenBean;
import com.lordenia.ui.CircleUserImageView;
import com.lordenia.ui.ImageTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class All_followStuActivity extends BaseActivity implements Handler.Callback{
	
	private ListView lv;
	/**
	 * Toggle states for the two filter rows; onClick flips them, and they are read only when a
	 * list load is built.
	 */
	private boolean image1 = false;
	private boolean image2 = false;
	/**
	 * Created in onCreate, so messages from the network callbacks are handled on the thread that
	 * ran onCreate.
	 */
	private Handler handler;
	
	
	private ArrayList<BossAllStudenBean> studentlist = new ArrayList<BossAllStudenBean>();
	private BossAllStudenAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_follow_stu);
		Global.getInstance().addActivity2List(this);
		// The handler must exist before initview, because initview starts the first load and its
		// callback posts to this handler.
		handler = new Handler(this);
		initview();
		initTitlebar();
	}
	
	private void initview(){
		
		lv = (ListView) findViewById(R.id.lv);
		aq.find(R.id.lin_1).clicked(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!image1) {
							aq.find(R.id.image_1).image(R.drawable.choose_1);
							image1 = true;
						} else {
							aq.find(R.id.image_1).image(R.drawable.no_choose);
							image1 = false;
						}
					}
				});
		// The first load sends no follow filters, which matches both toggles starting out false.
		student_classlists("", "", "");
		aq.find(R.id.lin_2).clicked(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!image2) {
					aq.find(R.id.image_2).image(R.drawable.choose_1);
					image2 = true;
				} else {
					aq.find(R.id.image_2).image(R.drawable.no_choose);
					image2 = false;
				}
			}
		});
		
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The position indexes the activity's studentlist field, which handleMessage also
				// uses to build the adapter, so rows and records line up.
				goTo(BossStudentsDsActivity.class, new Intent().putExtra("sutdentid", studentlist.get(position).getSTUDENT_ID())
						.putExtra("banjiid", studentlist.get(position).getSTUDENT_CLASS_ID()));
			}
		});
	}
	
	
	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("已关注学员");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		ImageTextView itv2 = (ImageTextView) findViewById(R.id.itv_2);
		itv1.setImageResource(R.drawable.fanhui);
		itv2.setText("查看");
		itv1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				onBackPressed();
			}
		});
		itv2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The four branches cover every toggle state: image1 passes the member id as the
				// boss-follow filter, and image2 passes "ALL" as the grade-follow filter. For
				// example, image1 on and image2 off sends (memid, "").
				if (image2 && image1) {
					student_classlists("", Global.getUserInstance().getMemid(),
							"ALL");
				} else if (image1 && !image2) {
					student_classlists("", Global.getUserInstance().getMemid(),
							"");
				} else if (!image1 && image2) {
					student_classlists("", "",
							"ALL");
				} else if(!image1 && !image2){
					student_classlists("", "",
							"");
				}
			}
		});
	}
	

	@Override
	public boolean handleMessage(Message msg) {

		// Only message 1, sent after each load attempt, does anything; false lets the Handler
		// treat the message as unhandled.
		switch (msg.what) {
		case 1:
			// A new adapter is built over the current list object, because each load replaces
			// studentlist with a new list instead of filling the old one.
			BossAllStudenAdapter adapter = new BossAllStudenAdapter(studentlist, this);
			lv.setAdapter(adapter);
			int man = 0;
			int gz = 0;
			for (int i = 0; i < studentlist.size(); i++) {
				if (studentlist.get(i).getSEX().equals("1")) {
					man++;
				}
				if(studentlist.get(i).getBOSS_ISFOLLOW().equals("1")){
					gz++;
				}
			}
			aq.find(R.id.tv1).text("共"+studentlist.size()+"名");
			aq.find(R.id.tv2).text("男生"+man+"名");
			aq.find(R.id.tv3).text("女生"+(studentlist.size()-man)+"名");
			aq.find(R.id.tv4).text("关注"+gz+"名");
			break;
		}
	
		return false;
	}
	
	/**
	 * Caches one row's child views, which are stored in the row's tag so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		CircleUserImageView image_2;
		ImageView image;
		TextView txt_1;
		TextView txt_2;
		TextView txt_3;
		TextView txt_4;
		TextView txt_5;
		LinearLayout lin1;
		
	}
	
	public class BossAllStudenAdapter extends BaseAdapter {
		
		private ArrayList<BossAllStudenBean> studentlist;
		private Context context;
		public BossAllStudenAdapter(ArrayList<BossAllStudenBean> studentlist,Context context) {
			this.context = context;
			this.studentlist = studentlist;
		}
		@Override
		public int getCount() {
			return studentlist.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_allfollo, null);
				viewHolder = new ViewHolder();
				viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.txt_1 = (TextView) convertView.findViewById(R.id.txt_1);
				viewHolder.txt_2 = (TextView) convertView.findViewById(R.id.txt_2);
				viewHolder.txt_3 = (TextView) convertView.findViewById(R.id.txt_3);
				viewHolder.txt_4 = (TextView) convertView.findViewById(R.id.txt_4);
				viewHolder.txt_5 = (TextView) convertView.findViewById(R.id.txt_5);
				viewHolder.image_2 = (CircleUserImageView) convertView
						.findViewById(R.id.image_2);
				viewHolder.lin1 = (LinearLayout) convertView
						.findViewById(R.id.lin1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final BossAllStudenBean bean = studentlist.get(position);
			// The star icon shows the grade and boss follow flags together, while the label
			// follows only the boss flag: boss "1" shows the second label (取消) and boss "0" shows
			// the first (关注).
			if(bean.getGRADE_ISFOLLOW().equals("1") && bean.getBOSS_ISFOLLOW().equals("1")){
				viewHolder.image.setImageResource(R.drawable.mix_star);
				viewHolder.txt_1.setText("取消");
			}else if(bean.getGRADE_ISFOLLOW().equals("0") && bean.getBOSS_ISFOLLOW().equals("0")){
				viewHolder.image.setImageResource(R.drawable.star);
				viewHolder.txt_1.setText("关注");
			}else if(bean.getGRADE_ISFOLLOW().equals("1") && bean.getBOSS_ISFOLLOW().equals("0")){
				viewHolder.image.setImageResource(R.drawable.star_yellow);
				viewHolder.txt_1.setText("关注");
			}else if(bean.getGRADE_ISFOLLOW().equals("0") && bean.getBOSS_ISFOLLOW().equals("1")){
				viewHolder.image.setImageResource(R.drawable.star_blue);
				viewHolder.txt_1.setText("取消");
			}
			viewHolder.txt_2.setText(bean.getSTUDENT_CLASS_ALL());
			viewHolder.txt_3.setText(bean.getSTUDENT_NAME());
			viewHolder.txt_4.setText("(余"+bean.getSUMSCLAHOUR()+"节课)");
			viewHolder.txt_5.setText(bean.getAge()+"岁");
			viewHolder.image_2.setImageUrl(bean.getLCONURL());
			// The listener is set again on every bind so that a recycled row acts on the bean at
			// its current position.
			viewHolder.lin1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String focus = null;
					// Flips the boss follow: a followed student sends an empty focus value and an
					// unfollowed one sends "1"; any other flag value sends null.
					if (bean.getBOSS_ISFOLLOW().equals("1")) {
						focus = "";
					} else if (bean.getBOSS_ISFOLLOW().equals("0")) {
						focus = "1";
					}
					Global.student_Focus(aq, bean.getSTUDENT_ID(), focus,
							new OnResultReturnListener() {

								@Override
								public void onFault(int resultcode) {

								}

								@Override
								public void onError(MAppException e) {

								}

								@Override
								public void onComplete(JSONObject response) {
									// Once the server confirms, the list reloads with the same
									// toggle mapping as the title bar button, so the stars and
									// counts show the new state.
									if (image2 && image1) {
										student_classlists("", Global.getUserInstance().getMemid(),
												"ALL");
									} else if (image1 && !image2) {
										student_classlists("", Global.getUserInstance().getMemid(),
												"");
									} else if (!image1 && image2) {
										student_classlists("", "",
												"ALL");
									} else if(!image1 && !image2){
										student_classlists("", "",
												"");
									}
								
								}
							});
				}
			});
			
			return convertView;
		}

	}
	
	
    /**
     * Only the name and the two follow filters change between calls; the member id and all other
     * arguments are fixed.
     */
    public void student_classlists(String STUDENT_NAME,String GET_STUDENT_BOSS_ISFOLLOW,String GET_STUDENT_GRADE_ISFOLLOW){
		
		Global.student_classlists(aq, STUDENT_NAME,Global.getUserInstance().getMemid(), "", "", "5", "ALL", "ALL", "ALL", GET_STUDENT_BOSS_ISFOLLOW,
				GET_STUDENT_GRADE_ISFOLLOW, "66", new OnResultReturnListener() {
					
					@Override
					public void onFault(int resultcode) {
						
					}
					
					@Override
					public void onError(MAppException e) {
						
					}
					
					@Override
					public void onComplete(JSONObject response) {
						studentlist.clear();
						try {
							String str = response.getString("data");
							// Replaces the list object, not its contents; any adapter already on
							// screen keeps the old list until message 1 builds a new one.
							studentlist = JsonUtils.BossAllStudenBean(str);
							handler.sendEmptyMessage(1);
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(1);
						}
					}
				});
	}

}
