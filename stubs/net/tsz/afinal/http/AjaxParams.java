// Stand-in for afinal's AjaxParams: the form fields of a FinalHttp request.
package net.tsz.afinal.http;

import java.util.LinkedHashMap;

public class AjaxParams extends LinkedHashMap<String, String> {

	private static final long serialVersionUID = 1L;
}
