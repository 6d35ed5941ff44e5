/*
 * Three-way result callback: JSON object, int fault code, or MAppException.
 */
package com.lordenia.framework;

import org.json.JSONObject;

public interface OnResultReturnListener {

	void onComplete(JSONObject response);

	void onFault(int resultcode);

	void onError(MAppException e);
}
