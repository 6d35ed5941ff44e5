/*
 * Runs a signup form in a fixed order: the course list is fetched when the screen opens, the user
 * picks a course, and that choice fills the class-hour and prescription fields and fetches that
 * course's classes. The user then picks a class, may upload a photo, and submits. The fields
 * forms, form, classlist, classid and photo are the state the click handlers, network callbacks
 * and signUp share. A class can only be chosen after a course, and changing the course resets the
 * class. The photo goes through AddWonderfulActivity's pick and upload, and its returned url is
 * sent with the signup.
 */
package com.lordenia.football;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.gson.Gson;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.ims.Global;
import com.lordenia.model.SelectClassBean;
import com.lordenia.model.SignupBean;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.NetImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** 报名 */
public class SignupActivity extends BaseActivity {
	/**
	 * Starts as an empty array so that a tap on the course picker before the list arrives shows an
	 * empty dialog instead of failing on forms.length.
	 */
	private SignupBean[] forms = new SignupBean[0];
	/**
	 * Chosen course; null until the user picks one, which both the class picker and signUp check.
	 */
	private SignupBean form;
	private ArrayList<SelectClassBean> classlist = new ArrayList<SelectClassBean>();
	/**
	 * classid stays null until a class is picked; photo stays empty until an upload returns a url,
	 * so a signup without a photo sends an empty string.
	 */
	private String classid, photo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		aq.find(R.id.titlebar_title).text("报名");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		aq.find(R.id.txt_cours).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Names are built at click time from the current forms, so which in the item
				// callback indexes forms in the same order.
				String[] names = new String[forms.length];
				for (int i = 0; i < forms.length; i++)
					names[i] = forms[i].getPurchformName();
				new AlertDialog.Builder(SignupActivity.this).setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						form = forms[which];
						aq.find(R.id.txt_cours).text(form.getPurchformName());
						aq.find(R.id.ed6).text(form.getClahour());
						aq.find(R.id.ed7).text(form.getPrescription());
						// Drops the earlier class choice because those classes belong to the
						// previous course; otherwise a class of another course could be submitted.
						classid = null;
						classlist.clear();
						aq.find(R.id.txt_class).text("");
						// classlist is replaced only when this response arrives, so until then the
						// class picker shows no items.
						getStudentClassList(form.getCoursesDictId());
					}
				}).show();
			}
		});
		aq.find(R.id.txt_class).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Classes are fetched per course, so without a course there is nothing to list.
				if (form == null) {
					showToast("请先选择报名课程");
					return;
				}
				String[] names = new String[classlist.size()];
				for (int i = 0; i < names.length; i++)
					names[i] = classlist.get(i).getStudentClassName();
				new AlertDialog.Builder(SignupActivity.this).setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes classlist in the same order the names were built above.
						classid = classlist.get(which).getStudentClassId();
						aq.find(R.id.txt_class).text(classlist.get(which).getStudentClassName());
					}
				}).show();
			}
		});
		aq.find(R.id.image).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddWonderfulActivity.pick(SignupActivity.this);
			}
		});
		aq.find(R.id.ok).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				signUp();
			}
		});
		Global.getPurchformList(aq, new OnResultReturnListener() {
			@Override
			public void onComplete(JSONObject response) {
				// optString gives an empty string when data is absent, and Gson returns null for
				// empty input, so the fallback keeps forms non-null for the picker.
				forms = new Gson().fromJson(response.optString("data"), SignupBean[].class);
				if (forms == null)
					forms = new SignupBean[0];
			}

			@Override
			public void onFault(int resultcode) {
			}

			@Override
			public void onError(MAppException e) {
			}
		});
	}

	/**
	 * Replaces classlist with the classes of the given course; on a JSONException it stays as the
	 * caller left it, already cleared.
	 */
	private void getStudentClassList(String coursesDictId) {
		Global.getStudentClassList(aq, Global.getUserInstance().getRequestfrom(), coursesDictId,
				new OnResultReturnListener() {
					@Override
					public void onComplete(JSONObject response) {
						try {
							classlist = JsonUtils.SelectClassBean(response.getString("data"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFault(int resultcode) {
					}

					@Override
					public void onError(MAppException e) {
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only handles the result of the pick started from the image view with the PHOTO request
		// code; a cancelled pick does nothing.
		if (requestCode == AddWonderfulActivity.PHOTO && resultCode == RESULT_OK)
			AddWonderfulActivity.upload(aq, data, "student", new OnResultReturnListener() {
				@Override
				public void onComplete(JSONObject d) {
					// This url is what signUp sends; a failed upload keeps the previous photo
					// value.
					photo = d.optString("url");
					((NetImageView) findViewById(R.id.image)).setImageUrl(photo);
				}

				@Override
				public void onFault(int resultcode) {
					showToast("图片上传失败");
				}

				@Override
				public void onError(MAppException e) {
					showToast("图片上传失败");
				}
			});
	}

	/**
	 * Trimmed view text, so input that is only whitespace counts as empty in signUp's checks.
	 */
	private String text(int id) {
		return aq.find(id).getText().toString().trim();
	}

	private void signUp() {
		// ed1 and ed4 are the only text fields required before sending.
		if (text(R.id.ed1).length() == 0 || text(R.id.ed4).length() == 0) {
			showToast("请填写学员姓名和监护人电话");
			return;
		}
		if (form == null || classid == null) {
			showToast("请选择报名课程和班级");
			return;
		}
		// Sex is sent as a code: "2" when image_nv is checked, otherwise "1".
		String sex = aq.find(R.id.image_nv).isChecked() ? "2" : "1";
		// All values are read at submit time; ed6 and ed7 hold whatever the course selection wrote
		// into them, unless changed since.
		Global.signUp(aq, form.getPurchformId(), text(R.id.ed1), text(R.id.ed2), sex, text(R.id.ed3), text(R.id.ed4),
				text(R.id.ed5), classid, classid, text(R.id.ed6), text(R.id.ed7), "", photo,
				new OnResultReturnListener() {
					@Override
					public void onComplete(JSONObject response) {
						showToast("报名成功");
						// The screen closes only on success; on failure the form stays filled so
						// it can be sent again.
						finish();
					}

					@Override
					public void onFault(int resultcode) {
						showToast("报名失败");
					}

					@Override
					public void onError(MAppException e) {
						showToast("报名失败");
					}
				});
	}
}
