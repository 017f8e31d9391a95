/*
 * Bound to one BaseActivity: each GCM_RECEIVED_ACTION broadcast becomes a TrackInfo, which is
 * handed to showCustomPopUp along with the intent.
 */
package com.pridevan.sandesh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridevan.util.TrackInfo;

/**
 * Receives GCM_RECEIVED_ACTION, sent by GCMIntentService while a screen of the app is open, and
 * shows the push as a dialog on that screen unless it already shows one or does not want them.
 * The TrackInfo is filled from the extras the same way GCMIntentService fills the stored record.
 */
final class GcmBroadcastReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	GcmBroadcastReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// While isShowPopUpPresent is true, every broadcast is dropped, not queued.
		if (activity.isShowPopUpPresent || intent.getExtras() == null) {
			return;
		}
		activity.broadcastMessage = intent.getStringExtra("gcm");
		TrackInfo push = new TrackInfo();
		// The extras fill TrackInfo fields whose setter names don't match the keys; for example,
		// KEYWORD goes to setArtist. A missing id or ACTION becomes -1, and missing strings become
		// null.
		push.setLength(intent.getLongExtra("id", -1));
		push.setArtist(intent.getStringExtra("KEYWORD"));
		push.setTitle(intent.getStringExtra("WIDGET_ID"));
		push.setAlbum(intent.getStringExtra("message"));
		push.setGenre(intent.getStringExtra("TickerText"));
		push.setFilePath(intent.getStringExtra("Header"));
		push.setCoverUrl(intent.getStringExtra("Desc"));
		push.setRank(intent.getIntExtra("ACTION", -1));
		push.setKeywords(intent.getStringArrayExtra("Buttontext"));
		// PUSH_ID arrives as a string. "42" gives position 42, an absent one leaves position
		// unset, and non-numeric text makes parseInt throw NumberFormatException out of onReceive.
		if (intent.getStringExtra("PUSH_ID") != null) {
			push.setPosition(Integer.parseInt(intent.getStringExtra("PUSH_ID")));
		}
		activity.showCustomPopUp(intent, activity, push);
	}
}
