package com.pridevan.coretmp;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pridevan.pulltorefresh.PullToRefreshListView;
import com.pridevan.pulltorefresh.RefreshListener;
import com.pridevan.sandesh.Brows;
import com.pridevan.util.SocialAccounts;
import com.pridevan.web.api.ContactsPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CoreTmpSmokeTest {
	int refreshed;

	@Test
	public void pullToRefreshFooterTap() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView p = new PullToRefreshListView(a, (byte) 0);
		p.a(new RefreshListener() { public void onRefresh() { refreshed++; } });
		ListView lv = p.f();
		a.setContentView(p);
		lv.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, new String[] {"x","y"}));
		assertEquals(1, lv.getFooterViewsCount());
		p.getListView();
		// tap the footer
		java.lang.reflect.Field f;
		try { f = PullToRefreshListView.class.getDeclaredField("footerView"); f.setAccessible(true);
			((android.view.View) f.get(p)).performClick(); } catch (Exception e) { throw new RuntimeException(e); }
		assertEquals(1, refreshed);
		p.onRefreshComplete();
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(0, p.getScrollY());
	}

	@Test
	public void pullDown() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView p = new PullToRefreshListView(a, (byte) 0);
		p.setOnRefreshListener(new RefreshListener() { public void onRefresh() { refreshed++; } });
		a.setContentView(p);
		p.getRefreshableView().setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, new String[] {"x","y"}));
		p.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
		p.layout(0,0,480,800);
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0);
		p.dispatchTouchEvent(down);
		for (int y = 120; y <= 600; y += 40) {
			p.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		System.out.println("scrollY while pulled " + p.getScrollY());
		p.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
		assertEquals(1, refreshed);
	}

	@Test
	public void socialAccounts() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		SocialAccounts.getInstance(a).saveTwitterTokens("t", "s");
		assertEquals("t", SocialAccounts.getInstance(a).getTwitterToken());
		assertEquals("s", SocialAccounts.getInstance(a).getTwitterTokenSecret());
		SocialAccounts.getInstance(a).clearTwitter();
		assertEquals("", SocialAccounts.getInstance(a).getTwitterToken());
	}

	@Test
	public void contactsPicker() {
		Intent i = new Intent().putExtra("count", 1);
		ContactsPickerActivity c = Robolectric.buildActivity(ContactsPickerActivity.class, i).setup().get();
		assertNotNull(c);
	}

	@Test
	public void draggable() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		com.pridevan.util.DraggableImageView v = new com.pridevan.util.DraggableImageView(a, new BitmapDrawable(a.getResources(), b), 800, 800);
		v.relayout(a);
		long t = SystemClock.uptimeMillis();
		assertTrue(v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0)));
		v.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 450, 420, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 450, 420, 0));
		System.out.println("dragged ok");
	}

	@Test
	public void bridgeAndReceiver() throws Exception {
		Brows b = Robolectric.buildActivity(Brows.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		com.pridevan.web.api.IntaractJavascript js = new com.pridevan.web.api.IntaractJavascript(b);
		js.capturePhoto("cb");
		org.robolectric.shadows.ShadowActivity.IntentForResult r = Shadows.shadowOf(b).getNextStartedActivityForResult();
		assertEquals("com.pridevan.upload.UploadCapture", r.intent.getComponent().getClassName());
		java.io.File f = new java.io.File(b.getFilesDir(), "pic.jpg");
		java.io.FileOutputStream out = new java.io.FileOutputStream(f);
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		js.onActivityResult(r.requestCode, Activity.RESULT_OK, new Intent().putExtra("capturedImagePath", f.getAbsolutePath()).putExtra("rotation_Angle", 90));
		android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
		Bitmap rot = android.graphics.BitmapFactory.decodeFile(f.getAbsolutePath());
		System.out.println("rotated " + rot.getWidth() + "x" + rot.getHeight());
		Intent push = new Intent("GCM_RECEIVED_ACTION").putExtra("Header", "H").putExtra("Desc", "D").putExtra("B1", "Ok").putExtra("B2", "Later").putExtra("ACTION", 1).putExtra("id", 5L);
		b.gcmReceiver.onReceive(b, push);
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(d);
		System.out.println("dialog shown " + d.isShowing());
		b.startActivity(new Intent(b, com.pridevan.sandesh.StayBackUpdationActivity.class));
		com.pridevan.sandesh.StayBackUpdationActivity s = Robolectric.buildActivity(com.pridevan.sandesh.StayBackUpdationActivity.class, new Intent().putExtra(com.pridevan.sandesh.AppConstants.INTARCTIVE_UI_UPDATE_PATH, "http://127.0.0.1/app.apk")).setup().get();
		Intent svc = Shadows.shadowOf(s).getNextStartedService();
		System.out.println("service " + svc.getComponent().getClassName() + " " + svc.getStringExtra(com.pridevan.sandesh.AppConstants.INTARCTIVE_UI_UPDATE_PATH));
		com.pridevan.sandesh.DownloadService ds = Robolectric.setupService(com.pridevan.sandesh.DownloadService.class);
		java.lang.reflect.Method m = com.pridevan.sandesh.DownloadService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		m.setAccessible(true);
		m.invoke(ds, svc);
		android.app.DownloadManager dm = (android.app.DownloadManager) ds.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
		System.out.println("downloads " + Shadows.shadowOf(dm).getRequestCount());
		new com.pridevan.sandesh.SyncStarter(b).startUpdateCheck();
	}
}
