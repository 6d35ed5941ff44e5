/*
 * Feeds an Android ExpandableListView from a list of StudentTestProjectBean. Each bean is a group
 * row showing its first-level class name, an item count and an up or down arrow. Each entry of the
 * bean's getTestProject() list is a child row showing an image loaded from a URL and a test item
 * name. Both row kinds reuse convertView through a ViewHolder stored as the view's tag.
 */
package com.lordenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenia.footballs.R;
import com.lordenia.model.StudentTestProjectBean;
import com.lordenia.ui.CircleUserImageView;

import java.util.ArrayList;

public class StudentTestProjectAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Kept as passed in and read on every call, so counts and rows follow its current contents.
	 */
	private ArrayList<StudentTestProjectBean> list2;

	public StudentTestProjectAdapter(ArrayList<StudentTestProjectBean> studentlist,
			Context context) {
		this.context = context;
		this.list2 = studentlist;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list2.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup arg4) {
		ViewHolder holder;
		// Inflates and caches view lookups only for a new row; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_studenttestpro_2, null);
			holder = new ViewHolder();
			holder.cirimage = (CircleUserImageView) convertView.findViewById(R.id.cirimage);
			holder.txt3 = (TextView) convertView.findViewById(R.id.txt_3);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// childPosition stays in range because getChildrenCount returns the size of this same
		// getTestProject() list.
		holder.cirimage.setImageUrl(list2.get(groupPosition).getTestProject().get(childPosition).getLCON_PATH());
		holder.txt3.setText(list2.get(groupPosition).getTestProject().get(childPosition).getTEST_ITEM_NAME());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list2.get(groupPosition).getTestProject().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list2.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list2.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup arg3) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(
					context).inflate(R.layout.item_studenttestpro_1, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.txt1 = (TextView) convertView.findViewById(R.id.txt1);
			holder.txt2 = (TextView) convertView.findViewById(R.id.txt2);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txt1.setText(list2.get(groupPosition).getTESTCLASS_FIRST_NAME());
		// For example, a bean with 3 test projects shows "共3项".
		holder.txt2.setText("共" + list2.get(groupPosition).getTestProject().size() + "项");
		// Set on every bind because a recycled row may still show the arrow from its earlier
		// state.
		if (isExpanded) {
			holder.image.setBackgroundResource(R.drawable.arrow_up);
		} else {
			holder.image.setBackgroundResource(R.drawable.arrow_down);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are reported as unstable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Shared by both row kinds: group rows fill image, txt1 and txt2, and child rows fill cirimage
	 * and txt3.
	 */
	class ViewHolder{
		CircleUserImageView cirimage;
		TextView txt3;
		ImageView image;
		TextView txt1, txt2;
	}
}
