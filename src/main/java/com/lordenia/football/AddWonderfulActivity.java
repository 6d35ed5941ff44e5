/*
 * Screen for posting a moment: the user writes text, picks a course session, attaches photos and
 * then submits. Photos come from the system content picker and are uploaded at once. Each upload's
 * filename and URL are kept in the photos list and shown as a removable thumbnail. submit checks
 * the text and the chosen session, then sends the session's ids, the text and all photo entries in
 * one request. pick and upload are static, so other screens can call the same pick-and-upload
 * path.
 */
package com.lordenia.football;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.FileUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.framework.OnResultReturnListener2;
import com.lordenia.ims.Global;
import com.lordenia.model.TrainangementBean;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.NetImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** 发布精彩瞬间 */
public class AddWonderfulActivity extends BaseActivity {
	/**
	 * Request code for the image picker, which onActivityResult keys on; request code 1 is used
	 * for the course choice.
	 */
	public static final int PHOTO = 2;
	/**
	 * Course session chosen on the other screen. It stays null until one comes back, and submit
	 * refuses to send without it.
	 */
	private TrainangementBean bean;
	/**
	 * Holds one entry per uploaded photo in the form filename!url, in the order added; the entries
	 * are joined with @ on submit.
	 */
	private ArrayList<String> photos = new ArrayList<String>();
	private LinearLayout lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_wonderful);
		lv = (LinearLayout) findViewById(R.id.lv);
		aq.find(R.id.titlebar_title).text("发布精彩瞬间");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		ImageTextView itv2 = (ImageTextView) findViewById(R.id.itv_2);
		itv1.setImageResource(R.drawable.fanhui);
		itv2.setText("发布");
		itv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		itv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		aq.find(R.id.ed1).getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Updates the counter on every change; it shows the length against 200 but does
				// not cut the text.
				aq.find(R.id.txt_num).text(s.length() + "/200");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		aq.find(R.id.image_add).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pick(AddWonderfulActivity.this);
			}
		});
		aq.find(R.id.rel_1).clicked(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result comes back with request and result code both 1 and a serializable
				// bean extra, and is handled in onActivityResult.
				goToForResult(OthercurriculumActivity.class, 1);
			}
		});
	}

	/** 选择图片, 结果回到 onActivityResult(PHOTO) */
	public static void pick(Activity a) {
		// ACTION_GET_CONTENT with an image type lets any app that serves images answer, and the
		// returned Intent carries the chosen Uri.
		a.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PHOTO);
	}

	/** 上传选中的图片, l.onComplete 得到 data: {filename, url} */
	public static void upload(AQuery aq, Intent data, String reqtype, final OnResultReturnListener l) {
		// Starts from the Uri's own path, which is already usable for file Uris.
		Uri uri = data.getData();
		String path = uri.getPath();
		// For content Uris, the resolver is asked for the MediaStore data column, which may give a
		// real file path.
		Cursor c = "content".equals(uri.getScheme()) ? aq.getContext().getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null) : null;
		if (c != null) {
			if (c.moveToFirst())
				path = c.getString(0);
			c.close();
		}
		if (path == null) { // 提供者不给出文件路径: 经 ContentResolver 读出, 存到缓存文件
			// A timestamp name keeps repeat picks from overwriting each other's cache copy.
			File f = new File(aq.getContext().getCacheDir(), System.currentTimeMillis() + ".jpg");
			try {
				FileUtils.copy(aq.getContext(), uri, f);
			} catch (IOException e) {
				// A failed copy is reported as a fault with code -1, the same code used for a bad
				// reply body.
				l.onFault(-1);
				return;
			}
			path = f.getPath();
		}
		// The server-side name is a fresh timestamp plus .jpg, whatever the source file was
		// called.
		Global.uploadPic(aq, reqtype, System.currentTimeMillis() + ".jpg", new File(path), new OnResultReturnListener2() {
			@Override
			public void onComplete(String body) {
				try {
					// Only the data object is handed on; a body that is not JSON or lacks data
					// becomes onFault(-1).
					l.onComplete(new JSONObject(body).getJSONObject("data"));
				} catch (JSONException e) {
					l.onFault(-1);
				}
			}

			@Override
			public void onFault(int resultcode) {
				l.onFault(resultcode);
			}

			@Override
			public void onError(MAppException e) {
				l.onError(e);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 is the course screen's own success value, not RESULT_OK.
		if (requestCode == 1 && resultCode == 1) {
			bean = (TrainangementBean) data.getSerializableExtra("bean");
			// The label is the class name and the attendance date separated by two spaces.
			aq.find(R.id.txt_name).text(bean.getSTUDENT_CLASS_NAME() + "  " + bean.getATTCLASSDATE());
		} else if (requestCode == PHOTO && resultCode == RESULT_OK) {
			upload(aq, data, "sharenews", new OnResultReturnListener() {
				@Override
				public void onComplete(JSONObject d) {
					// The stored entry pairs name and URL with !, so name f1 and URL u1 give
					// f1!u1; the URL alone is used for the thumbnail.
					addPhoto(d.optString("filename") + "!" + d.optString("url"), d.optString("url"));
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
	}

	/**
	 * Records the entry and adds a thumbnail row whose delete button removes both the entry and
	 * that row.
	 */
	private void addPhoto(final String item, String url) {
		photos.add(item);
		final View v = LayoutInflater.from(this).inflate(R.layout.add_photo, null);
		((NetImageView) v.findViewById(R.id.image1)).setImageUrl(url);
		v.findViewById(R.id.detele).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removes the first equal string; two identical entries are interchangeable, so
				// the list stays in step with the rows.
				photos.remove(item);
				lv.removeView(v);
			}
		});
		lv.addView(v);
	}

	private void submit() {
		// The text is trimmed, so whitespace-only input counts as empty.
		String content = aq.find(R.id.ed1).getText().toString().trim();
		if (content.length() == 0) {
			showToast("请输入内容");
			return;
		}
		if (bean == null) {
			showToast("请选择课程");
			return;
		}
		// Photo entries are joined with @, so entries f1!u1 and f2!u2 are sent as f1!u1@f2!u2, and
		// with no photos an empty string is sent.
		Global.saveShareNews(aq, Global.getUserInstance().getRequestfrom(), bean.getTRAINANGEMENT_ID(),
				bean.getSTUDENT_CLASS_ID(), content, TextUtils.join("@", photos), new OnResultReturnListener() {
					@Override
					public void onComplete(JSONObject response) {
						showToast("发布成功");
						// The screen closes only on success; on failure it stays open so the user
						// can retry.
						finish();
					}

					@Override
					public void onFault(int resultcode) {
						showToast("发布失败");
					}

					@Override
					public void onError(MAppException e) {
						showToast("发布失败");
					}
				});
	}
}
