package com.lordenia.voice.utils;

import java.io.IOException;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lordenia.ui.MToast;

/**
 * 视频播放器:setUp后准备并播放,准备好之前显示缩略图ivThumb
 */
public class JCVideoPlayer extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {

	/**
	 * One player is shared by all instances. setUp on any view releases whatever another view was
	 * playing.
	 */
	private static MediaPlayer player;
	private static JCVideoPlayer owner; // player 所播放的视图
	public ImageView ivThumb;
	private SurfaceHolder holder;

	public JCVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		SurfaceView surface = new SurfaceView(context);
		surface.getHolder().addCallback(this);
		addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ivThumb = new ImageView(context);
		addView(ivThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setUp(String url, String title) {
		releaseAllVideos();
		ivThumb.setVisibility(VISIBLE);
		owner = this;
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		try {
			player.setDataSource(url);
			// Before the surface exists, surfaceCreated attaches it later, and only for the view
			// that owns the player.
			if (holder != null)
				player.setDisplay(holder);
			player.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			// After a failed setup, neither the player nor owner is left set, so surface callbacks
			// touch nothing.
			releaseAllVideos();
			MToast.showToast(getContext(), "视频播放失败", 2000);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		ivThumb.setVisibility(GONE);
		mp.start();
	}

	/**
	 * Static, and callable when nothing plays. It always clears owner.
	 */
	public static void releaseAllVideos() {
		if (player != null) {
			player.release();
			player = null;
		}
		owner = null;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		if (player != null && owner == this)
			player.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.holder = null;
		// Only the owner's surface is detached. Another view's surface going away leaves the
		// player as it is.
		if (player != null && owner == this)
			player.setDisplay(null);
	}
}
