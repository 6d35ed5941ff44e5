/*
 * Mutable pair of a title and a list of Arrays items; unlike the other beans, both start null
 * until their setters run.
 */
package com.lordenia.model;

import java.util.List;

/** One lesson-plan section ("第X小节") on the editing screens. */
public class LessonEditorBean {

	private String title;
	private List<Arrays> arrays;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Arrays> getArrays() {
		return arrays;
	}

	public void setArrays(List<Arrays> arrays) {
		this.arrays = arrays;
	}
}
