/*
 * Backs a list of students, drawing each row with a star icon and a button label taken from two
 * follow flags, plus class, name, remaining lessons, age and avatar. getView reuses rows through a
 * ViewHolder kept in the view's tag. Tapping a row's lin1 area sends a follow change for that
 * student through Global.student_Focus. Only when the request reaches onComplete does the click
 * flip the bean's BOSS_ISFOLLOW flag and call notifyDataSetChanged, so the row redraws from the
 * updated bean.
 */
package com.lordenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lordenia.footballs.R;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.BossAllStudenBean;
import com.lordenia.ui.CircleUserImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class BossAllStudenAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BossAllStudenBean> studentlist;

	public BossAllStudenAdapter(ArrayList<BossAllStudenBean> studentlist,
			Context context) {
		this.context = context;
		this.studentlist = studentlist;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor is read directly, so the count follows that list's
		// current size.
		return studentlist.size();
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// Only a fresh row inflates the layout and looks up its views; a recycled row gets its
		// holder back from the tag. Every field below must therefore be set on each call, or it
		// keeps the previous row's value.
		if (convertView == null) {
			convertView = LayoutInflater.from(
					context).inflate(R.layout.item_allfollo, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.txt_1 = (TextView) convertView.findViewById(R.id.txt_1);
			holder.txt_2 = (TextView) convertView.findViewById(R.id.txt_2);
			holder.txt_3 = (TextView) convertView.findViewById(R.id.txt_3);
			holder.txt_4 = (TextView) convertView.findViewById(R.id.txt_4);
			holder.txt_5 = (TextView) convertView.findViewById(R.id.txt_5);
			holder.image_2 = (CircleUserImageView) convertView
					.findViewById(R.id.image_2);
			holder.lin1 = (LinearLayout) convertView.findViewById(R.id.lin1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BossAllStudenBean bean = studentlist.get(position);
		// Flags are the strings "1" and "0", and each of the four combinations picks its own star
		// drawable. The button label follows BOSS_ISFOLLOW alone: 取消 when it is "1" and 关注 when it
		// is "0".
		if (bean.getGRADE_ISFOLLOW().equals("1")
				&& bean.getBOSS_ISFOLLOW().equals("1")) {
			holder.image
					.setImageResource(R.drawable.mix_star);// 老板和班主任都关注

			holder.txt_1.setText("取消");
		} else if (bean.getGRADE_ISFOLLOW().equals("0")
				&& bean.getBOSS_ISFOLLOW().equals("0")) {
			holder.image.setImageResource(R.drawable.star);
			holder.txt_1.setText("关注");
		} else if (bean.getGRADE_ISFOLLOW().equals("1")
				&& bean.getBOSS_ISFOLLOW().equals("0")) {
			holder.image.setImageResource(R.drawable.star_yellow);
			holder.txt_1.setText("关注");
		} else if (bean.getGRADE_ISFOLLOW().equals("0")
				&& bean.getBOSS_ISFOLLOW().equals("1")) {
			holder.image.setImageResource(R.drawable.star_blue);
			holder.txt_1.setText("取消");
		}
		holder.txt_2.setText(bean.getSTUDENT_CLASS_NAME());
		holder.txt_3.setText(bean.getSTUDENT_NAME());
		holder.txt_4.setText("(余" + bean.getSUMSCLAHOUR() + "节课)");
		holder.txt_5.setText(bean.getAge() + "岁");
		holder.image_2.setImageUrl(bean.getLCONURL());// 头像
		holder.lin1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String status = null;
				// The status sent is the opposite of the current BOSS flag: "" when it is "1" and
				// "1" when it is "0".
				if (bean.getBOSS_ISFOLLOW().equals("1")) {// 0否 1是
					status = "";
				} else if (bean.getBOSS_ISFOLLOW().equals("0")) {
					status = "1";
				}
				Global.student_Focus(new AQuery(context),
						bean.getSTUDENT_ID(), status, new OnResultReturnListener() {

							@Override
							public void onError(MAppException exception) {}

							@Override
							public void onFault(int result) {}

							@Override
							public void onComplete(JSONObject result) {
								// Flipping the flag locally and redrawing updates the row without
								// reloading the list; onError and onFault leave the bean as it
								// was.
								bean.setBOSS_ISFOLLOW(bean.getBOSS_ISFOLLOW().equals("1") ? "0" : "1");
								notifyDataSetChanged();
							}
						});

			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView txt_1, txt_2, txt_3, txt_4, txt_5;
		CircleUserImageView image_2;
		LinearLayout lin1;
	}
}
