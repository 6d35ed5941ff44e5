// Stand-in for afinal's AjaxCallBack: receives the response body.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}
}
