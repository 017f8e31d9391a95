/*
 * Plays one video from a URL inside a host FrameLayout and reports its lifecycle to page script
 * through the IntaractJavascript callback. setupVideoView stores the size, URL, loop flag and an
 * alignment code, and builds a borderless buffering dialog. addVideoView then creates the player,
 * wires its listeners, starts it, attaches it at the chosen gravity and shows the dialog, so setup
 * must run first. The prepared, completion and error listeners hide the dialog and send
 * MEDIA_STARTED, MEDIA_COMPLETED or MEDIA_ERROR. The pause and resume pair share stopTime to
 * return to a saved position, and closeVideoView tears everything down.
 */
package com.pridevan.web.api;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridevan.sandesh.BaseActivity;
import com.pridevan.sandesh.R;
import com.pridevan.tracking.pose.CustomVideoView;
import com.pridevan.util.ViewRecycler;

/**
 * Video overlay for web content. It plays either inside a layout given to setupVideoView, or inside
 * itself as a view (setPath), with a close label the page's screen wires up.
 */
public class WebVideoView extends FrameLayout {
	
	/**
	 * Container the video is added to and removed from; it is set only by setupVideoView, so it is
	 * null until that runs.
	 */
	private FrameLayout mTopLayout = null;
	private int mWidth = 0;
	private int mHeight = 0;
	private String mUrl = null;
	private CustomVideoView mVideoView = null;
	Context mContext = null;
	boolean mIsLoop = false;
	/**
	 * Alignment code from 1 to 13 that picks the video's gravity in addVideoView;
	 * Gravity.NO_GRAVITY is 0, which matches no case.
	 */
	private int mAlignment = Gravity.NO_GRAVITY;
	private LinearLayout showProcessing;
	private TextView mProcessTextView;
	private RelativeLayout mProcessRotate;
	private LayoutInflater inflator;
	/**
	 * Buffering dialog built in setupVideoView; closeProcessing nulls it, and after that
	 * showProcessing does nothing until setup runs again.
	 */
	private Dialog progDialog;
	IntaractJavascript mCallBack;
	/**
	 * Position saved by pauseVideoView and replayed by resumeVideoView; completion and error reset
	 * it to 0, so a later resume starts from the beginning.
	 */
	int stopTime = 0;
	
	public WebVideoView(Context context, IntaractJavascript callBack) {
		super(context);
		mContext = context;
		mCallBack = callBack;
	}
	
	/**
	 * Needs setupVideoView first, because it reads mUrl, mTopLayout and the sizes, and
	 * showProcessing relies on the dialog built there.
	 */
	public void addVideoView() {
		mVideoView = new CustomVideoView(mContext, -1, -1);
		mVideoView.setVideoPath(mUrl);
		mVideoView.setBackgroundColor(Color.WHITE);
		mVideoView.setZOrderOnTop(true);
		mVideoView.setVisibility(View.VISIBLE);

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mCallBack.doJavaScriptCallback(IntaractJavascript.MEDIA_COMPLETED);
				hideProcessing();
				stopTime = 0;
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mCallBack.doJavaScriptCallback(IntaractJavascript.MEDIA_ERROR);
				hideProcessing();
				stopTime = 0;
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener, and script gets MEDIA_ERROR without MEDIA_COMPLETED.
				return true;
			}
		});
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) { 
				hideProcessing();
				mCallBack.doJavaScriptCallback(IntaractJavascript.MEDIA_STARTED);
				// The MediaPlayer is reachable only through this callback, so looping is set here
				// on each prepare.
				if (mIsLoop)
					mp.setLooping(true);
			}
		});
		mVideoView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Returning false leaves touches unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});		
		
		mVideoView.start();
		// Maps the alignment code to a gravity; for example, 7 gives RIGHT|CENTER_VERTICAL. Any
		// value outside 1 to 13 adds nothing, leaving the started video unattached.
		switch(mAlignment) {
		case 1:
			mTopLayout.addView(mVideoView, new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.CENTER));
			break;
		case 2:
			mTopLayout.addView(mVideoView, new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.LEFT));
			break;
		case 3:
			mTopLayout.addView(mVideoView, new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.RIGHT));
			break;
		case 4:
			mTopLayout.addView(mVideoView, new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.TOP));
			break;
		case 5:
			mTopLayout.addView(mVideoView, new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.BOTTOM));
			break;
		case 6:
			mTopLayout.addView(mVideoView, new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.LEFT|Gravity.CENTER_VERTICAL));
			break;
		case 7:
			mTopLayout.addView(mVideoView, new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.RIGHT|Gravity.CENTER_VERTICAL));
			break;
		case 8:
			mTopLayout.addView(mVideoView, new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.TOP|Gravity.CENTER_HORIZONTAL));
			break;
		case 9:
			mTopLayout.addView(mVideoView, new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL));
			break;
		case 10:
			mTopLayout.addView(mVideoView, new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.LEFT|Gravity.TOP));
			break;
		case 11:
			mTopLayout.addView(mVideoView, new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.LEFT|Gravity.BOTTOM));
			break;
		case 12:
			mTopLayout.addView(mVideoView, new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.RIGHT|Gravity.TOP));
			break;
		case 13:
			mTopLayout.addView(mVideoView, new FrameLayout.LayoutParams(mWidth, mHeight, Gravity.RIGHT|Gravity.BOTTOM));
			break;
		default:
			break;
		}
		
		// The dialog is shown after start, and the prepared, completion or error callback hides it
		// again.
		showProcessing();
	}
	
	public void closeProcessing() {
		try
		{
			if (progDialog !=null)
			{
				progDialog.dismiss();
			}
			progDialog =null;
		}
		catch (Exception ex)
		{
			
		}
	}
	
	/**
	 * Each step has its own try, so a failure while stopping does not prevent removal or
	 * recycling; mVideoView is not nulled afterwards.
	 */
	public void closeVideoView() {

		closeProcessing();
		if (mVideoView != null) {
			try {
				mVideoView.stopPlayback();
			} catch (Exception e) {
			}
		}

		try {
			if (mVideoView != null) {
				mTopLayout.removeView(mVideoView);
			}
		} catch (Exception e) {
		}

		try {
			ViewRecycler.recycle(mVideoView);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns -1 when there is no video or the position can't be read, so callers can tell that
	 * apart from a real position of 0.
	 */
	public int getVideoPosition() {
		int currentPos = -1;
		try {
			if (mVideoView != null) {
				currentPos = mVideoView.getCurrentPosition();
			}
		} catch (Exception e) {
		}
		return currentPos;
	}		
	
	public void hideProcessing() {
		try
		{
			// If progDialog is null this throws and the catch swallows it, so hiding before setup
			// does nothing.
			if(progDialog.isShowing()) {
			    progDialog.dismiss();
			}
		} catch (Exception e)
		{
			
		}
	}
	
	/**
	 * Pauses without saving stopTime; pair it with resumeVideo, since resumeVideoView would seek
	 * to whatever stopTime holds.
	 */
	public void pauseVide() {
		try {
			if (mVideoView != null) {
				mVideoView.pause();
			}
		} catch (Exception e) {
		}
	}
	
	public void pauseVideoView() {
		try {
			hideProcessing();

			if (mVideoView != null) {
				// The position is captured before pausing so that resumeVideoView can seek back to
				// it.
				stopTime = mVideoView.getCurrentPosition();
				mVideoView.pause();
			}
		} catch (Exception e) {
		}
	}	
	
	public void resumeVideo() {
		try {
			if (mVideoView != null) {
				mVideoView.start();
			}
		} catch (Exception e) {
		}
	}		
	
	public void resumeVideoView() {
		try {
			if(mVideoView != null) {
				// Seeks to stopTime and then clears it; if playback has not begun right after
				// start, the buffering dialog is shown again.
				mVideoView.seekTo(stopTime);
				mVideoView.start();
				stopTime = 0;

				if(!mVideoView.isPlaying())
					showProcessing();
			}
		} catch (Exception e) {
		}
	}
	
	public void seekVideo(int pos) {
		try {
			if (mVideoView != null) {
				mVideoView.seekTo(pos);
				mVideoView.start();
			}
		} catch (Exception e) {
		}
	}	
	
	/**
	 * Stores the playback settings and builds the buffering dialog, but starts no playback itself.
	 * The cancel path casts the context to BaseActivity, so the context must be one.
	 */
	public void setupVideoView(FrameLayout topLayout, int width, int height, String url, boolean isLoop, int alignment) {
		mTopLayout = topLayout;
		mWidth = width;
		mHeight = height;
		mUrl = url;
		mIsLoop = isLoop;
		mAlignment = alignment;

		inflator = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		showProcessing = (LinearLayout) inflator.inflate(
				R.layout.showprocessing, null);
		mProcessTextView = (TextView) showProcessing
				.findViewById(R.id.process_text);
		mProcessRotate = (RelativeLayout) showProcessing
				.findViewById(R.id.process_rotate);
		mProcessTextView.setText("Buffering...");

		progDialog = new Dialog(mContext, R.style.Dialog_no_border);
		progDialog.setContentView(showProcessing);
		// Touches outside don't dismiss the dialog; a cancel, such as the back key, runs the
		// listener below, which closes the video and then the activity's view.
		progDialog.setCanceledOnTouchOutside(false);
		
		progDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				closeVideoView();
				((BaseActivity)mContext).closeView();
			}});
	}
	
	/**
	 * Plays url centred in this view at the given size, with the close label
	 * (R.id.webVideoFullScreenLable) in the top right corner.
	 */
	public void setPath(int width, int height, String url, boolean isLoop) {
		// Alignment 1 centres the video, and passing this makes the view its own host.
		setupVideoView(this, width, height, url, isLoop, 1);
		addVideoView();
		// Added after the video, so this FrameLayout draws it on top.
		ImageView closeLabel = new ImageView(mContext);
		closeLabel.setId(R.id.webVideoFullScreenLable);
		closeLabel.setImageResource(R.drawable.close_btn);
		addView(closeLabel, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void setLoggedInflag(boolean loggedIn) {
	}

	public void showProcessing() {
		try
		{
			if(progDialog!=null)
			{
				progDialog.show();
				// Clearing first restarts the rotation instead of leaving an older animation
				// running.
				mProcessRotate.clearAnimation();
				Animation rotate2 = AnimationUtils.loadAnimation(mContext, R.anim.videoprocessingrotate);
				mProcessRotate.startAnimation(rotate2);
				mProcessRotate.invalidate();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void startVideo() {
		if (mVideoView != null) {
			try {
				// Restarts from position 0 whatever stopTime holds.
				mVideoView.seekTo(0);
				mVideoView.start();
			} catch (Exception e) {
			}
		}
	}

	public void stopVideo() {
		if (mVideoView != null) {
			try {
				// Stops playback without detaching or recycling the view; closeVideoView does the
				// full teardown.
				mVideoView.stopPlayback();
			} catch (Exception e) {
			}
		}
	}
}
