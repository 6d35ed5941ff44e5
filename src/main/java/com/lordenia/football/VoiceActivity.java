/*
 * Plays a video from a path given in the intent and shows a frame grabbed from that video as the
 * player's thumbnail. initview passes the path to JCVideoPlayer, then builds the thumbnail with
 * MediaMetadataRetriever. onPause releases every player.
 */
package com.lordenia.football;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.lordenia.footballs.R;
import com.lordenia.framework.BaseActivity;
import com.lordenia.ui.ImageTextView;
import com.lordenia.voice.utils.JCVideoPlayer;

import java.util.HashMap;

public class VoiceActivity  extends BaseActivity{

	private JCVideoPlayer videoController1;
	private String path; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice);
		initview();
		initTitlebar();
	}
	
	private void initview() {
		path = getIntent().getStringExtra("path");
		videoController1 = (JCVideoPlayer) findViewById(R.id.videocontroller1);
		videoController1.setUp(path, "");
		videoController1.ivThumb.setImageBitmap(createVideoThumbnail(
				path, 200, 200));
	}
	
	private void initTitlebar() {
		aq.find(R.id.titlebar_title).text("视频");
		ImageTextView itv1 = (ImageTextView) findViewById(R.id.itv_1);
		itv1.setImageResource(R.drawable.fanhui);
		itv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	/**
	 * 获取视频缩略图
	 */
	@SuppressLint("NewApi")
	private Bitmap createVideoThumbnail(String url, int width, int height) {
		// Returns null when the source cannot be read, because both exception handlers leave
		// bitmap unset.
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		int kind = MediaStore.Images.Thumbnails.MINI_KIND;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// On API 14 and later, uses the overload taking a header map (empty here), which
				// accepts network URLs; older versions use the plain path overload.
				retriever.setDataSource(url, new HashMap<String, String>());
			} else {
				retriever.setDataSource(url);
			}
			// With no time argument, the retriever picks a representative frame.
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException ex) {
		} catch (RuntimeException ex) {
		} finally {
			try {
				// Released in finally so the native retriever is freed whether or not reading
				// succeeded. A failure while releasing is ignored.
				retriever.release();
			} catch (Exception ex) {
			}
		}

		if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing every player when the screen pauses stops playback as soon as the user leaves.
		JCVideoPlayer.releaseAllVideos();
	}
}
