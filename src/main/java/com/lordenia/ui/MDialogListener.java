/*
 * Callback contract for a dialog's two answers, yes or no.
 */
package com.lordenia.ui;

public interface MDialogListener {

	public void onYes();

	public void onNO();
}
