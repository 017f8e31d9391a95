/*
 * Shows the photo taken on the overlay camera and lets the user retake it, share it or save it.
 * onCreate scales the original bitmap from PreviewImageHolder to fit the screen height left above
 * the retake image. It then calls recycleBitmaps, but the original is still read later for saving
 * and uploading and is released in onDestroy through recycleOriginal. Sharing sets shareType and
 * sends a multipart upload whose reply arrives in processResponse, which opens
 * SocialBrowserActivity on the server's share page. Retake and back both reopen
 * ImageOverlayCameraActivity with the launch extras and finish this screen.
 */
package com.pridevan.newUI;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.camera.util.PreviewImageHolder;
import com.pridevan.sandesh.R;
import com.pridevan.util.MultipartUploader;
import com.pridevan.util.ResponseListener;
import com.pridevan.web.api.WebUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageOverlayResultActivity extends Activity implements
		View.OnClickListener, ResponseListener {

	public static final String CAPTURED_IMAGE_EXTRA = "CAPTURED_IMAGE";
	private ImageView capturedImageView;
	private Bitmap capturedBitmap;
	private ImageButton retakeButton;
	private ImageButton facebookButton;
	private ImageButton twitterButton;
	private ImageButton downloadButton;

	/**
	 * Request code given to MultipartUploader; case 1 in processResponse matches this value.
	 */
	private final static int REQUEST_UPLOAD = 0x01;

	private Toast toast;

	/**
	 * Set by the share buttons before uploading and read again when the reply builds the share
	 * URL, so it must be set before uploadToShareSite runs.
	 */
	private String shareType;

	/**
	 * Regenerated on each upload as the current milliseconds plus .jpg.
	 */
	private String fileName;

	/**
	 * Joined directly to AppState.getServerUrl with no separator added.
	 */
	private String UPLOAD_URL = "pointshare/upload_photo.php"; // under the app's server

	/**
	 * Converts 20 dp to pixels for the current density, e.g. 40 px at density 2.0.
	 */
	private float getMarginInPixels() {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				getResources().getDisplayMetrics());
	}

	void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Kept so retake and back can hand the same extras back to the camera activity.
	 */
	private Intent launchIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launchIntent = getIntent();
		setContentView(R.layout.image_overlay_result_layout);
		capturedImageView = (ImageView) findViewById(R.id.captured_image);
		retakeButton = (ImageButton) findViewById(R.id.retake_button);
		facebookButton = (ImageButton) findViewById(R.id.facebook_button);
		twitterButton = (ImageButton) findViewById(R.id.twitter_button);
		downloadButton = (ImageButton) findViewById(R.id.download_button);

		retakeButton.setOnClickListener(this);
		facebookButton.setOnClickListener(this);
		twitterButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);

		// Scale the captured image to fit above the retake button.
		float margin = getMarginInPixels();
		// Decoded only to measure its height.
		Bitmap retakeBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.retake);
		WindowManager windowService = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = windowService.getDefaultDisplay();
		// Screen height minus retake image height minus margin, e.g. 1280 - 120 - 40 = 1120 px for
		// the photo.
		int remainingHeight = (int) (display.getHeight()
				- retakeBitmap.getHeight() - margin);
		Bitmap originalBitmap = PreviewImageHolder.getInstance()
				.getOriginalBitmap();
		WebUtil webUtil = new WebUtil();
		// WebUtil turns the available height and the original's dimensions into the target size,
		// which the scaled copy uses as-is.
		Point capturedBitmapSize = webUtil.CreateASBitmapHeight(
				remainingHeight, originalBitmap.getWidth(),
				originalBitmap.getHeight());
		capturedBitmap = Bitmap.createScaledBitmap(originalBitmap,
				capturedBitmapSize.x, capturedBitmapSize.y, true);
		capturedImageView.setImageBitmap(capturedBitmap);
		PreviewImageHolder.getInstance().recycleBitmaps();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PreviewImageHolder.getInstance().recycleOriginal();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first down event of back returns to the camera with the launch extras, as retake
		// does; the event still goes on to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			Intent intent = new Intent(this, ImageOverlayCameraActivity.class);
			if (launchIntent != null) {
				intent.putExtras(launchIntent);
			}
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retake_button:

			Intent intent = new Intent(this, ImageOverlayCameraActivity.class);
			if (launchIntent != null) {
				intent.putExtras(launchIntent);
			}
			startActivity(intent);
			finish();
			break;

		case R.id.facebook_button:
			// These share type strings are sent as-is in the upload form and again in the share
			// URL.
			shareType = "facebook";
			uploadToShareSite();

			break;

		case R.id.twitter_button:
			shareType = "Twitter";
			uploadToShareSite();

			break;

		case R.id.download_button:
			// Saves the full-size original, not the scaled preview, as PNG; PNG is lossless, so
			// the quality value 100 has no effect.
			Toast.makeText(this, "Saving Image...", Toast.LENGTH_LONG).show();
			// The save runs right here, and the button stays disabled until it ends, successful or
			// not.
			downloadButton.setEnabled(false);
			Bitmap bitmapTosave = PreviewImageHolder.getInstance()
					.getOriginalBitmap();
			ByteArrayOutputStream arrayBuffer = new ByteArrayOutputStream();
			bitmapTosave.compress(Bitmap.CompressFormat.PNG, 100, arrayBuffer);

			// The millisecond timestamp is both the file name and, later, the notification id.
			String filename = System.currentTimeMillis() + "";
			// Tries Pictures, then Downloads, then DCIM, keeping the first that exists; when none
			// exists the DCIM path is kept anyway.
			String pathToSave = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			try 
			{
				if(!(new File(pathToSave)).exists())
				{
					pathToSave = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				}
				if(!(new File(pathToSave)).exists())
				{
					pathToSave = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				}
			} catch (Exception e) {
			}
			// Gives a path such as .../Pictures/<millis>.png.
			pathToSave += ("/"+filename+".png");
			
			boolean saved = false;
			try {
				// Any error while writing leaves saved false, which selects the failure toast
				// below.
				FileOutputStream fos = new FileOutputStream(pathToSave);
				fos.write(arrayBuffer.toByteArray());
				fos.flush();
				fos.close();
				saved = true;
			} catch (Exception e) {
				saved = false;
			} finally {
				try {
					arrayBuffer.close();
				} catch (Exception e) {
				}
			}
			if (saved) {
				// Broadcast so the gallery picks up the new image
		            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
		                    Uri.fromFile(new File(pathToSave))));

				String ns = Context.NOTIFICATION_SERVICE;
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
				int icon = R.drawable.applogo;
				CharSequence tickerText = getString(R.string.tickerText);
				CharSequence contentTitle = getString(R.string.contentTitle);
				CharSequence contentText = getString(R.string.contentText);
				Context context = this.getApplicationContext();// application
																// Context
				Intent notificationIntent = new Intent();

				// Tapping the notification opens the saved file in an image viewer;
				// FLAG_AUTO_CANCEL removes the notification once tapped.
				notificationIntent.setAction(Intent.ACTION_VIEW);
				notificationIntent.setDataAndType(Uri.fromFile(new File(
						pathToSave)), "image/*");
				PendingIntent contentIntent = PendingIntent.getActivity(
						context, 0, notificationIntent, 0);
				long when = System.currentTimeMillis();
				
				Notification notification = new Notification(icon, tickerText,
						when);
				notification.defaults = Notification.DEFAULT_SOUND
						| Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				
				notification.setLatestEventInfo(context, contentTitle,
						contentText, contentIntent);
				// The cast keeps only the low 32 bits of the timestamp, so the id can be negative;
				// saves made in different milliseconds post separate notifications instead of
				// replacing one another.
				long id = Long.parseLong(filename);
				mNotificationManager.notify((int)id, notification);

				Toast.makeText(this, "Image saved successfully.",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "Unable to save image.", Toast.LENGTH_LONG)
						.show();
			}
			downloadButton.setEnabled(true);
			break;

		default:
			break;

		}

	}

	/**
	 * Same save, media scan and notification steps as the download case in onClick.
	 */
	private void saveImageToGallery() {
		downloadButton.setEnabled(false);
		Bitmap bitmapTosave = PreviewImageHolder.getInstance()
				.getOriginalBitmap();
		ByteArrayOutputStream arrayBuffer = new ByteArrayOutputStream();
		bitmapTosave.compress(Bitmap.CompressFormat.PNG, 100, arrayBuffer);

		String filename = System.currentTimeMillis() + "";
		String pathToSave = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		try 
		{
			if(!(new File(pathToSave)).exists())
			{
				pathToSave = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			}
			if(!(new File(pathToSave)).exists())
			{
				pathToSave = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			}
		} catch (Exception e) {
		}
		pathToSave += ("/"+filename+".png");
		
		boolean saved = false;
		try {
			FileOutputStream fos = new FileOutputStream(pathToSave);
			fos.write(arrayBuffer.toByteArray());
			fos.flush();
			fos.close();
			saved = true;
		} catch (Exception e) {
			saved = false;
		} finally {
			try {
				arrayBuffer.close();
			} catch (Exception e) {
			}
		}
		if (saved) {
			// Broadcast so the gallery picks up the new image
			this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
					Uri.fromFile(new File(pathToSave))));

			String ns = Context.NOTIFICATION_SERVICE;
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
			int icon = R.drawable.applogo;
			CharSequence tickerText = getString(R.string.tickerText);
			CharSequence contentTitle = getString(R.string.contentTitle);
			CharSequence contentText = getString(R.string.contentText);
			long when = System.currentTimeMillis();
			
			Notification notification = new Notification(icon, tickerText,
					when);
			notification.defaults = Notification.DEFAULT_SOUND
					| Notification.DEFAULT_VIBRATE
					| Notification.DEFAULT_LIGHTS;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;

			Context context = this.getApplicationContext();
			Intent notificationIntent = new Intent();

			notificationIntent.setAction(Intent.ACTION_VIEW);
			notificationIntent.setDataAndType(Uri.fromFile(new File(
					pathToSave)), "image/*");
			PendingIntent contentIntent = PendingIntent.getActivity(
					context, 0, notificationIntent, 0);
			
			notification.setLatestEventInfo(context, contentTitle,
					contentText, contentIntent);
			long id = Long.parseLong(filename);
			mNotificationManager.notify((int)id, notification);

			Toast.makeText(this, "Image saved successfully.",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "Unable to save image.", Toast.LENGTH_LONG)
					.show();
		}
		downloadButton.setEnabled(true);
	}

	/**
	 * Form fields carry the user id, the current result's options value as wid, app type, platform
	 * and shareType. The file part is named file with a JPEG content type, and the reply comes
	 * back to this activity tagged with REQUEST_UPLOAD. Upload starts only when the holder still
	 * has an original bitmap; errors from building or starting it are only logged and nothing is
	 * shown.
	 */
	private void uploadToShareSite() {
		Hashtable<String, String> values = new Hashtable<String, String>();
		values.put("uid", AppConfig.getInstance().uniqueId);
		values.put("wid", AppState.getInstance(getApplicationContext()).currentResult.getOptions()+"");
		values.put("app_type", getString(R.string.apptype));
		values.put("phone_type", "Android");
		values.put("share_type", shareType);
		fileName = System.currentTimeMillis() + ".jpg";
		values.put("file", fileName);
		try {
			MultipartUploader httpUploader = new MultipartUploader(AppState.getServerUrl(this) + UPLOAD_URL,
					values, "file", fileName, "image/jpg", this, REQUEST_UPLOAD);
			if (PreviewImageHolder.getInstance().getOriginalBitmap() != null)
				httpUploader.upload();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void processResponse(String response, int requestId) {
		// A null reply or the Network Error string leads to no action.
		if (response != null) {
			if (response.equalsIgnoreCase("Network Error")) {

			} else {
				switch (requestId) {
				case 1:
					try {
						// JSONObject.get throws JSONException for a missing status or img_url key,
						// and that exception is only logged.
						JSONObject shareObj = new JSONObject(response);
						String status = (String) shareObj.get("status");
						if (status != null && status.equalsIgnoreCase("success")) {
							String img_url = (String) shareObj
									.get("img_url");
							// Each value is URL-encoded, giving server +
							// pointshare/share_photo.php?uid=..&wid=..&app_type=..&share_type=..&img_url=..
							// for the in-app browser.
							StringBuilder param = new StringBuilder();
							param.append("?uid="
									+ Uri.encode(AppConfig.getInstance().uniqueId));
							param.append("&wid="
									+ Uri.encode(String.valueOf(AppState.getInstance(getApplicationContext()).currentResult.getOptions())));
							param.append("&app_type="
									+ Uri.encode(getString(R.string.apptype)));
							param.append("&share_type=" + Uri.encode(shareType));
							param.append("&img_url=" + Uri.encode(img_url));
							StringBuilder url = new StringBuilder(
									AppState.getServerUrl(this) + "pointshare/share_photo.php");
							url.append(param.toString());
							Intent intent = new Intent(this,
									SocialBrowserActivity.class);
							intent.putExtra("url", url.toString());
							startActivity(intent);
						} else
							runOnUiThread(new ImageOverlayResultShareErrorRunnable(ImageOverlayResultActivity.this));

					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				default:
					break;
				}
			}
		}

	}
}
