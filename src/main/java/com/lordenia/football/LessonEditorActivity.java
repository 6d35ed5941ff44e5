/*
 * Editor and viewer for a teaching plan made of numbered sections, each with a name, text, photos
 * and a video. The plan is either started with one blank section or loaded from the server, and is
 * kept in list. show draws it by rebuilding every section view from list after each structural
 * change. Text edits flow back into the section data through watchers. Picked media are copied to
 * the cache, uploaded and appended to the section chosen by pos. submit flattens all sections into
 * @-joined strings for a save or update call.
 */
package com.lordenia.football;

import android.content.Intent;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.framework.FileUtils;
import com.lordenia.framework.JsonUtils;
import com.lordenia.framework.MAppException;
import com.lordenia.framework.OnResultReturnListener;
import com.lordenia.framework.OnResultReturnListener2;
import com.lordenia.ims.Global;
import com.lordenia.model.Arrays;
import com.lordenia.model.LessonEditorBean;
import com.lordenia.model.ThplanMainInfoBean;
import com.lordenia.model.User;
import com.lordenia.ui.ImageTextView;
import com.lordenia.ui.NetImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教案编辑: 新增(index 新增), 修改自己的教案(id), 给课程安排教案(trainangementId, id = 来源教案)
 */
public class LessonEditorActivity extends BaseActivity implements
		DatePickerDialog.OnDateSetListener {
	/**
	 * Each bean wraps a one-element arrays list, and index 0 is the section's data read by show,
	 * onActivityResult and submit.
	 */
	private ArrayList<LessonEditorBean> list = new ArrayList<LessonEditorBean>();
	private LinearLayout lin;
	/**
	 * id is the plan to load or edit; trainangementId, when set, makes submit save a new plan for
	 * that session.
	 */
	private String id, trainangementId;
	/**
	 * Decided once in onCreate; false hides every control that changes data.
	 */
	private boolean edit;
	private int pos;// 正在添加图片/视频的小节

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson_editor);
		lin = (LinearLayout) findViewById(R.id.lin);
		id = getIntent().getStringExtra("id");
		trainangementId = getIntent().getStringExtra("trainangementId");
		User u = Global.getUserInstance();
		// Editing needs both editable() and a user whose isCustom is not "2"; with no user loaded,
		// editing is allowed.
		edit = editable() && (u == null || !"2".equals(u.getIsCustom()));
		aq.find(R.id.titlebar_title).text(edit ? "编辑教案" : "教案详情");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ImageTextView itv2 = (ImageTextView) findViewById(R.id.itv_2);
		if (edit) {
			itv2.setText("提交");
			itv2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					submit();
				}
			});
			aq.find(R.id.btn_1).clicked(new OnClickListener() {
				public void onClick(View v) {
					// New sections go to the end, and show renumbers all titles.
					add(new Arrays());
					show();
				}
			});
			aq.find(R.id.txt_time).clicked(new OnClickListener() {
				public void onClick(View v) {
					Calendar c = Calendar.getInstance();
					// Opens on today's date, and the choice comes back through onDateSet.
					DatePickerDialog.newInstance(LessonEditorActivity.this,
							c.get(Calendar.YEAR), c.get(Calendar.MONTH),
							c.get(Calendar.DAY_OF_MONTH), false).show(
							getSupportFragmentManager(), "date");
				}
			});
		} else {
			itv2.setVisibility(View.GONE);
			aq.find(R.id.btn_1).gone();
			findViewById(R.id.txt_name).setFocusable(false);
			findViewById(R.id.ed_content).setFocusable(false);
		}
		// No id means a new plan, so it starts with one empty section instead of loading.
		if (TextUtils.isEmpty(id)) {
			add(new Arrays());
			show();
		} else {
			load();
		}
	}

	/** 只读的子类(LessonDsActivity)返回false */
	protected boolean editable() {
		return true;
	}

	@Override
	public void onDateSet(DatePickerDialog d, int year, int month, int day) {
		// month is 0-based, hence month + 1, so month 0 and day 5 are written as 01 and 05 in a
		// year-month-day string.
		aq.find(R.id.txt_time).text(
				String.format("%d-%02d-%02d", year, month + 1, day));
	}

	private void load() {
		// Failures are ignored, so the screen shows no sections if the request fails.
		Global.getThplanMainInfo(aq, id, new OnResultReturnListener() {
			@Override
			public void onFault(int resultcode) {
			}

			@Override
			public void onError(MAppException e) {
			}

			@Override
			public void onComplete(JSONObject response) {
				try {
					ThplanMainInfoBean b = JsonUtils.parse2Obj(
							response.getString("data"), ThplanMainInfoBean.class);
					aq.find(R.id.txt_name).text(b.getThplanMainName());
					aq.find(R.id.txt_time).text(b.getReqtime());
					aq.find(R.id.ed_content).text(b.getMemo());
					// Clears before refilling so the loaded plan replaces any sections already
					// present.
					list.clear();
					for (ThplanMainInfoBean.ThplanList t : b.getThplanList()) {
						Arrays a = new Arrays();
						a.setName(t.getThplanListName());
						a.setContent(t.getMemo());
						for (ThplanMainInfoBean.ThplanPhotoList p : t
								.getThplanPhotoList()) {
							// Photo URLs and names are added in pairs, keeping both lists
							// index-aligned for submit and deletion.
							a.getPhotos().add(p.getPhotoPath());
							a.getPhotosname().add(p.getPhotoName());
						}
						for (ThplanMainInfoBean.ThplanVideoList v : t
								.getThplanVideoList()) {
							a.getVoiceuri().add(v.getVideoPath());
							a.getVoicesname().add(v.getVideoName());
							// No thumbnail exists for server videos, so null keeps the thumbnail
							// list the same length as the URL and name lists.
							a.getVoicesbtm().add(null);
						}
						add(a);
					}
					show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Wraps one section's data in a new bean and appends it, so list order is section order.
	 */
	private void add(Arrays a) {
		LessonEditorBean bean = new LessonEditorBean();
		List<Arrays> arrays = new ArrayList<Arrays>();
		arrays.add(a);
		bean.setArrays(arrays);
		list.add(bean);
	}

	// 小节编号1..n并重建小节列表
	private void show() {
		// Everything is rebuilt from list, so the indices captured below match the current list.
		lin.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			final int g = i;
			// Titles follow list order, so deleting a section renumbers the ones after it.
			list.get(i).setTitle("第" + Global.getInstance().ToCH(i + 1) + "小节");
			final Arrays a = list.get(i).getArrays().get(0);
			View v = LayoutInflater.from(this).inflate(
					R.layout.item_lessonedit_section, lin, false);
			((TextView) v.findViewById(R.id.txt_2)).setText(list.get(i).getTitle());
			EditText ed3 = (EditText) v.findViewById(R.id.ed_3);
			EditText ed4 = (EditText) v.findViewById(R.id.ed_4);
			// Text is set before any watcher is added, so filling the fields does not write back
			// into a.
			ed3.setText(a.getName());
			ed4.setText(a.getContent());
			LinearLayout photos = (LinearLayout) v.findViewById(R.id.lin_photo);
			for (int j = 0; j < a.getPhotos().size(); j++) {
				final int p = j;
				View ph = LayoutInflater.from(this).inflate(R.layout.add_photo,
						photos, false);
				NetImageView image1 = (NetImageView) ph.findViewById(R.id.image1);
				image1.SetImageBitmapUrl(a.getPhotos().get(j));
				image1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The viewer gets a copy of the photo URLs and the tapped index p.
						goTo(ImageDetailsActivity.class, new Intent()
								.putStringArrayListExtra("imageUrls",
										new ArrayList<String>(a.getPhotos()))
								.putExtra("imagePosition", p));
					}
				});
				View detele = ph.findViewById(R.id.detele);
				if (edit) {
					detele.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// Removes the URL and the name at the same index to keep the two lists
							// aligned, then rebuilds so later photos get new indices.
							a.getPhotos().remove(p);
							a.getPhotosname().remove(p);
							show();
						}
					});
				} else {
					detele.setVisibility(View.GONE);
				}
				photos.addView(ph);
			}
			View voice_detele = v.findViewById(R.id.voice_detele);
			// Only the first video is shown and played, and its thumbnail may be null for videos
			// loaded from the server.
			if (a.getVoiceuri().size() > 0) {
				v.findViewById(R.id.rel_voice).setVisibility(View.VISIBLE);
				((ImageView) v.findViewById(R.id.image_voice)).setImageBitmap(a
						.getVoicesbtm().get(0));
				v.findViewById(R.id.bofang).setOnClickListener(
						new OnClickListener() {
							public void onClick(View v) {
								goTo(VoiceActivity.class, new Intent().putExtra(
										"path", a.getVoiceuri().get(0)));
							}
						});
				voice_detele.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Clears all three video lists together so they stay the same length.
						a.getVoiceuri().clear();
						a.getVoicesname().clear();
						a.getVoicesbtm().clear();
						show();
					}
				});
			}
			if (edit) {
				// Watchers write each keystroke into a, so typed text survives the next show
				// rebuild.
				ed3.addTextChangedListener(new Watcher(a, true));
				ed4.addTextChangedListener(new Watcher(a, false));
				v.findViewById(R.id.image_delete).setOnClickListener(
						new OnClickListener() {
							public void onClick(View v) {
								// Removes by index g, which is valid because show rebuilt these
								// views after the last change.
								list.remove(g);
								show();
							}
						});
				v.findViewById(R.id.image_add).setOnClickListener(
						new OnClickListener() {
							public void onClick(View v) {
								// Request code 1 marks a photo pick and 2 a video pick, and g
								// records the section.
								pick(g, "image/*", 1);
							}
						});
				v.findViewById(R.id.add_video).setOnClickListener(
						new OnClickListener() {
							public void onClick(View v) {
								pick(g, "video/*", 2);
							}
						});
			} else {
				ed3.setFocusable(false);
				ed4.setFocusable(false);
				v.findViewById(R.id.image_delete).setVisibility(View.GONE);
				v.findViewById(R.id.image_add).setVisibility(View.GONE);
				v.findViewById(R.id.add_video).setVisibility(View.GONE);
				voice_detele.setVisibility(View.GONE);
			}
			lin.addView(v);
		}
	}

	/**
	 * Copies a field's text into the section data; name true targets the section name, false its
	 * content.
	 */
	private class Watcher implements TextWatcher {
		private Arrays a;
		private boolean name;

		Watcher(Arrays a, boolean name) {
			this.a = a;
			this.name = name;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable s) {
			if (name)
				a.setName(s.toString());
			else
				a.setContent(s.toString());
		}
	}

	// 选择图片(1)或视频(2)
	private void pick(int g, String type, int req) {
		// Remembered across the picker, since the result Intent does not say which section asked.
		pos = g;
		startActivityForResult(
				new Intent(Intent.ACTION_GET_CONTENT).setType(type), req);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results without a Uri are ignored.
		if (resultCode != RESULT_OK || data == null || data.getData() == null)
			return;
		// Any request code other than 1 is treated as a video.
		final boolean photo = requestCode == 1;
		// The timestamp plus extension names both the cache copy and the uploaded file.
		final String name = System.currentTimeMillis() + (photo ? ".jpg" : ".mp4");
		final File f = new File(getCacheDir(), name);
		try {
			// Copies the picked content into the cache so the upload and, for videos, the
			// thumbnail work from a local file.
			FileUtils.copy(this, data.getData(), f);
		} catch (IOException e) {
			showToast("读取文件失败");
			return;
		}
		// Resolved now from pos, before the upload finishes, so a later pick does not change which
		// section gets this result.
		final Arrays a = list.get(pos).getArrays().get(0);
		OnResultReturnListener2 l = new OnResultReturnListener2() {
			@Override
			public void onFault(int resultcode) {
			}

			@Override
			public void onError(MAppException e) {
			}

			@Override
			public void onComplete(String body) {
				try {
					JSONObject d = new JSONObject(body).getJSONObject("data");
					if (photo) {
						a.getPhotos().add(d.getString("url"));
						a.getPhotosname().add(d.getString("filename"));
					} else {
						// A new video replaces any existing one: all three lists are cleared, then
						// filled with one entry each.
						a.getVoiceuri().clear();
						a.getVoicesname().clear();
						a.getVoicesbtm().clear();
						a.getVoiceuri().add(d.getString("url"));
						a.getVoicesname().add(d.getString("filename"));
						// The thumbnail is made from the local cache copy, not from the uploaded
						// URL.
						a.getVoicesbtm().add(ThumbnailUtils.createVideoThumbnail(
								f.getPath(), MediaStore.Video.Thumbnails.MINI_KIND));
					}
					show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		// Photos and videos go through different upload calls, both under the thplan request type.
		if (photo)
			Global.uploadPic(aq, "thplan", name, f, l);
		else
			Global.uploadVoice(aq, "thplan", name, f, l);
	}

	private void submit() {
		String title = aq.find(R.id.txt_name).getText().toString().trim();
		// Only the plan title is required; sections may have empty names and content.
		if (title.length() == 0) {
			showToast("请输入教案标题");
			return;
		}
		ArrayList<String> ls = new ArrayList<String>();
		ArrayList<String> ps = new ArrayList<String>();
		ArrayList<String> vs = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			Arrays a = list.get(i).getArrays().get(0);
			int no = i + 1;
			// Each section is sent as number!name!content with a 1-based number, so a second
			// section named Drill with text Pass becomes 2!Drill!Pass.
			ls.add(no + "!" + a.getName() + "!" + a.getContent());
			for (int j = 0; j < a.getPhotos().size(); j++)
				ps.add(no + "!" + a.getPhotosname().get(j) + "!" + a.getPhotos().get(j));
			for (int j = 0; j < a.getVoiceuri().size(); j++)
				vs.add(no + "!" + a.getVoicesname().get(j) + "!" + a.getVoiceuri().get(j));
		}
		String time = aq.find(R.id.txt_time).getText().toString();
		String memo = aq.find(R.id.ed_content).getText().toString();
		// Assign mode is on whenever a session id came in, even if id is also set.
		final boolean assign = !TextUtils.isEmpty(trainangementId);
		OnResultReturnListener l = new OnResultReturnListener() {
			@Override
			public void onFault(int resultcode) {
			}

			@Override
			public void onError(MAppException e) {
			}

			@Override
			public void onComplete(JSONObject response) {
				showToast("保存成功");
				// delAllthActivityFromList is called before finishing only in assign mode.
				if (assign)
					Global.getInstance().delAllthActivityFromList();
				finish();
			}
		};
		// Assign mode and new plans both save: in assign mode id is passed as the source plan, and
		// for a new plan it is empty. Only an existing plan without a session id goes to update.
		if (assign || TextUtils.isEmpty(id))
			Global.saveThplanMain(aq, "", assign ? trainangementId : "",
					id == null ? "" : id, time, memo, title, join(ls), join(ps),
					join(vs), l);
		else
			Global.updateThplanMain(aq, id, time, memo, title, join(ls),
					join(ps), join(vs), l);
	}

	/**
	 * Empty lists are sent as an empty string; otherwise listToString joins the entries with @.
	 */
	private String join(List<String> l) {
		return l.isEmpty() ? "" : Global.listToString(l, "@");
	}
}
