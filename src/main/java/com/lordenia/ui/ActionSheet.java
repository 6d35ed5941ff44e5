/*
 * Only holds a callback interface that receives an int identifying the chosen button.
 */
package com.lordenia.ui;

/**
 * 底部选择菜单
 */
public class ActionSheet {

	public interface OnActionSheetSelected {
		void onClick(int whichButton);
	}
}
