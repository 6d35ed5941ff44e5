/*
 * Read-only lesson plan screen: it keeps the editor and only makes editable() return false.
 */
package com.lordenia.footballs;

import com.lordenia.football.LessonEditorActivity;

/**
 * 教案详情(只读, extra id = thplanMainId)
 */
public class LessonDsActivity extends LessonEditorActivity {
	@Override
	protected boolean editable() {
		return false;
	}
}
