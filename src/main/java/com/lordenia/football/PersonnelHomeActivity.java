package com.lordenia.football;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lordenia.adapter.AdViewPagerAdapter;
import com.lordenia.adapter.PersonnelHomeAdapter;
import com.lordenia.footballs.BossLessonActivity;
import com.lordenia.footballs.R;
import com.lordenia.footballs.SearchActivity;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.AdBean;
import com.lordenia.model.AllStaffIdListBean;
import com.lordenia.ui.AlertDialog;
import com.lordenia.ui.ChildViewPager;
import com.lordenia.ui.HorizontalListView;
import com.lordenia.ui.MDialogListener;
import com.lordenia.ui.NetImageView;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coach home screen. Through its Handler.Callback it rebuilds the staff list once the list has
 * loaded, and it runs the banner carousel.
 */
public class PersonnelHomeActivity extends BaseActivity implements Callback{
	private PersonnelHomeAdapter adapter;
	private boolean isPressAgain = false;
	private HorizontalListView lv;
	private EditText ed1;
	private Handler handler;
	private ArrayList<AllStaffIdListBean> list = new ArrayList<AllStaffIdListBean>();
	private ImageView[] tips;
	private ChildViewPager viewpager_ad;
	private ArrayList<AdBean> adlist = new ArrayList<AdBean>();
	private int ad_currentItem = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personnel_home);
		// The handler must exist before initview(), because the banner callback and showAds() post
		// work to it.
		handler = new Handler(this);
		initview();
	}
	
	private void initview(){
		lv = (HorizontalListView)findViewById(R.id.lv);
		ed1 = (EditText)findViewById(R.id.ed1);
		SelectBanner();
		aq.find(R.id.image).clicked(new OnClickListener() {
			public void onClick(View v) {
				goTo(SignupActivity.class) ;
			}
		});	
		aq.find(R.id.image_my).clicked(new OnClickListener() {
			public void onClick(View v) {
				goTo(MyActivity.class) ;
			}
		});
		
		aq.find(R.id.image_jiaoan).clicked(new OnClickListener() {
			public void onClick(View v) {
				goTo(BossLessonActivity.class,new Intent().putExtra("isExtend", "1").putExtra("type", "main").putExtra("T", "工作"));
			}
		});
		aq.find(R.id.image_xi).clicked(new OnClickListener() {
			public void onClick(View v) {
				goTo(AddWonderfulActivity.class) ;
			}
		});
		aq.find(R.id.rel_1).clicked(new OnClickListener() {
			public void onClick(View v) {
				goTo(RecruitstudentsActivity.class) ;
			}
		});
		aq.find(R.id.rel_3).clicked(new OnClickListener() {
			public void onClick(View v) {
				goTo(WonderfulmomentActivity.class) ;
			}
		});
	
		
		aq.find(R.id.rel_2).clicked(new OnClickListener() {
			public void onClick(View v) {
				goTo(StudentAdminActivity.class,new Intent().putExtra("title", "学生管理")) ;
			}
		});
        lv.setOnItemClickListener(new OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,
        			int position, long id) {
        		// The position indexes the current list. The adapter is rebuilt from that same
        		// list on message 1, so the two stay in step.
        		goTo(CoachDsActivity.class, new Intent().putExtra("id", list.get(position)
        				.getStaffId()));
        	}
        });
        ed1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Send, Done and a hardware Enter key-down all trigger search.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null
								&& KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event
									.getAction() == KeyEvent.ACTION_DOWN)) {
					search();
				}
				// Returning false keeps the editor's default action handling.
				return false;
			}
		});  
        aq.find(R.id.image_msg).clicked(new OnClickListener() {
			public void onClick(View v) {
				goTo(MessageActivity.class);
			}
		});			
	}
	

	@Override
	public void onBackPressed() {

		// A second back press within 2000 ms sends the task to the background instead of finishing
		// this activity.
		if (isPressAgain) {
			moveTaskToBack(true);
		} else {
			isPressAgain = true;
			showToast("再次点击退出按钮退出程序");
			new Handler().postDelayed(new Runnable() {
				public void run() {
					isPressAgain = false;
				}
			}, 2000);
		}
	}
	
	
	
	//获取普通(教练)员工列表
	private void getAllStaffIdList() {

		Global.getAllStaffIdList(aq, "", "", "", new OnResultReturnListener() {
			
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
				list = JsonUtils.AllStaffIdListBean(str);
				// The list is replaced here, and the adapter is rebuilt through the handler so the
				// view changes run on the looper the handler was created on.
				handler.sendEmptyMessage(1);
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
			adapter = new PersonnelHomeAdapter(PersonnelHomeActivity.this, list);
			lv.setAdapter(adapter);		
			break;

		default:
			break;
		}
		return false;
	}
	
	
	private void SelectBanner(){
		Global.SelectBanner(aq, new OnResultReturnListener() {
			
			@Override
			public void onFault(int resultcode) {
				
			}
			
			@Override
			public void onError(MAppException e) {
				
			}
			
			@Override
			public void onComplete(JSONObject response) {
			System.out.println("轮播图"+response);	
				// If parsing throws, adlist stays empty, and the auto-scroll runnable then does
				// nothing.
				adlist.clear();
			try {
				adlist = JsonUtils.AdBean(response.getString("data"));
				showAds();
				autoScrollAd();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
		});		
	}
	//自动轮播图
	private Runnable autoScrollAdRun;
	// 加载图片数据
	private void showAds() {
		// 显示轮播图
		System.out.println("轮播图数量"+adlist.size());
		// The indicator dots and pages are built inside a task posted to the handler, not directly
		// in the network callback.
		Runnable task = new Runnable() {
			@Override
			public void run() {
				viewpager_ad = (ChildViewPager) findViewById(R.id.viewPager);

				ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);

				if (group != null) {
					group.removeAllViews();
				}
				// There is one dot per ad, and dot 0 starts highlighted to match page 0.
				tips = new ImageView[adlist.size()];
				for (int i = 0; i < tips.length; i++) {
					// 循环里面创建一个imageview
					ImageView imageView = new ImageView(PersonnelHomeActivity.this);
					LayoutParams lp = new LinearLayout.LayoutParams(12, 12);
					// 设置imageview的外边距，4个参数，左，上，右，下
					lp.setMargins(8, 8, 8, 8);
					imageView.setLayoutParams(lp);

					tips[i] = imageView;

					if (i == 0) {
						// 设置被选中的页码原点为深色的高亮
						tips[i].setImageResource(R.drawable.page_indicator_focused);
					} else {
						tips[i].setImageResource(R.drawable.page_indicator_unfocused);
					}
					// 添加视图将原点放在图片的下面
					group.addView(imageView);

					// 页码原点初始化结束

				}
				// Reset this so the first page change clears the dot that is actually lit.
				ad_currentItem = 0;
			
				// 创建轮播图视图集合
				ArrayList<NetImageView> templist = new ArrayList<NetImageView>();
				for (final AdBean adBean : adlist) {
					final NetImageView adView = new NetImageView(PersonnelHomeActivity.this,adBean.getImgurl());

					adView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent();
							i.putExtra("title", adBean.getTitle());
							i.putExtra("url", adBean.getLink());
							goTo(WebViewActivity.class,i);
						}
					});
					templist.add(adView);
				}
				// 设置ViewPager适配器
				viewpager_ad.setAdapter(new AdViewPagerAdapter(PersonnelHomeActivity.this,
						templist));
				viewpager_ad
						.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageSelected(final int position) {
								// ad_currentItem holds the previously selected page, so its dot is
								// cleared before the new page's dot is lit.
								tips[ad_currentItem]
										.setImageResource(R.drawable.page_indicator_unfocused);
								tips[position % tips.length]
										.setImageResource(R.drawable.page_indicator_focused);
								ad_currentItem = position;
							}

							@Override
							public void onPageScrolled(final int arg0, final float arg1,
									final int arg2) {
							}

							@Override
							public void onPageScrollStateChanged(final int arg0) {
							}
						});

				// Any touch except up or cancel pauses auto-scroll, and lifting the finger
				// restarts the 4 s delay. Returning false leaves paging to the ViewPager.
				viewpager_ad.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int action = event.getAction();
						switch (action) {
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							autoScrollAd();
							break;
						default:
							stopScrollAd();
							break;
						}
						return false;
					}
				});
			}
		};
		handler.post(task);
	}
	/**
	 * One runnable is reused and removed before each post, so at most one scroll is pending. With
	 * 3 ads on page 2, the next page is (2+1)%3 = 0.
	 */
	private void autoScrollAd() {
		if (autoScrollAdRun == null) {
			autoScrollAdRun = new Runnable() {
				public void run() {
					// The runnable reschedules itself only while there are ads.
					if (adlist.size() > 0) {
						viewpager_ad.setCurrentItem((ad_currentItem + 1)
								% adlist.size(), true);
						autoScrollAd();
					}
				}
			};
		}
		stopScrollAd();
		handler.postDelayed(autoScrollAdRun, 4000);
	}

	private void stopScrollAd() {
		if (autoScrollAdRun != null) {
			handler.removeCallbacks(autoScrollAdRun);
		}
	}
	
	
	/**
	 * Registers for update checks under the given package name and, when an update exists, asks
	 * before downloading.
	 */
	private void Update() {
		PgyUpdateManager.register(this, "com.lordenia.footballs",
				new UpdateManagerListener() {
					@Override
					public void onUpdateAvailable(final String info) {
						final AppBean appBean = getAppBeanFromString(info);
						AlertDialog dialog = new AlertDialog(PersonnelHomeActivity.this, "发现新版本是否更新?", "取消",
								"确定", new MDialogListener() {
									@Override
									public void onYes() {
										showToast("正在下载");
										startDownloadTask(PersonnelHomeActivity.this,
												appBean.getDownloadURL());
									}

									@Override
									public void onNO() {
									}
								});
						dialog.show();

					}

					@Override
					public void onNoUpdateAvailable() {
					}
				});
	}
	
	private void search(){
		String searchContext = ed1.getText().toString().trim();
		// The trimmed text is used only for the blank check. The extra carries the untrimmed text.
		if (TextUtils.isEmpty(searchContext)) {
			showToast("请输入关键字搜索");
			ed1.setText("");
			return;
		} else {
			goTo(SearchActivity.class, new Intent().putExtra("key",
					ed1.getText().toString()).putExtra("type", "教练"));
			ed1.setText("");
		}
	}
	
	@Override
	protected void onResume() {
		// Both calls run on every resume, so the staff list and the unread badge reflect changes
		// made on other screens.
		getAllStaffIdList();
		 unreadmsgnum();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// This removes the pending scroll so it cannot fire after the activity is destroyed.
		stopScrollAd();
		super.onDestroy();
	}
	
	
	private void unreadmsgnum(){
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
					// The red badge shows only for a positive unread count.
					if(weidu>0){
						aq.find(R.id.red).visible();
					}
					else
					{
						aq.find(R.id.red).gone();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
