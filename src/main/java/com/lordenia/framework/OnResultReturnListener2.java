/*
 * Like OnResultReturnListener, but completion delivers a raw string body.
 */
package com.lordenia.framework;

public interface OnResultReturnListener2 {

	void onComplete(String body);

	void onFault(int resultcode);

	void onError(MAppException e);
}
