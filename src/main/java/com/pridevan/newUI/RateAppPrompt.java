/*
 * Shows a three-button rating prompt, inflated into a container, and decides from stored
 * preferences when it should appear. A caller checks shouldShowPrompt and then calls showIn with a
 * layout. Each button's listener calls dismissPrompt, which recycles and detaches the container,
 * and then nulls context, so one instance serves a single showing. When the context is an
 * ExpandedResultScreen, the container is added to that screen's frame and later removed from it.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pridevan.sandesh.R;
import com.pridevan.util.AppPreferences;
import com.pridevan.util.ViewRecycler;

public final class RateAppPrompt {

	/**
	 * Store address read from a string resource and opened by RateNowListener.
	 */
	String marketUrl;
	/**
	 * Package-visible so the button listeners can clear it after a choice.
	 */
	Context context;
	Typeface typeface;
	LinearLayout container;


	public RateAppPrompt(Context context) {
		super();
		this.context = context;
		marketUrl = this.context.getString(R.string.rate_app_market);
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf");
	}

	/**
	 * Rebuilds the prompt in the container already held; container must be non-null here, because
	 * addView is called on it regardless of the check above.
	 */
	private void showInFrame() {
		if(container != null) {
			container.removeAllViews();
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout ratePromptLayout = (LinearLayout) inflater.inflate(R.layout.rate_app_layout, null, false);
		container.addView(ratePromptLayout);

		ImageButton rateNowButton = (ImageButton) ratePromptLayout.findViewById(R.id.rate_now_button);
		rateNowButton.setOnClickListener(new RateNowListener(this));
		ImageButton remindButton = (ImageButton) ratePromptLayout.findViewById(R.id.remind_later_button);
		remindButton.setOnClickListener(new RemindLaterListener(this));
		ImageButton noThanksButton = (ImageButton) ratePromptLayout.findViewById(R.id.no_thanks_button);
		noThanksButton.setOnClickListener(new NoThanksListener(this));
		if(context instanceof ExpandedResultScreen) {
			((ExpandedResultScreen)context).frame.addView(container);
		}
	}

	/**
	 * Replaces the container's children with a freshly inflated prompt and wires a new listener to
	 * each button. The container must be non-null and, for an ExpandedResultScreen host, must have
	 * no parent yet, since addView on the frame throws for a view that already has one.
	 */
	public final void showIn(LinearLayout container) {
		this.container = container;
		if(this.container != null) {
			this.container.removeAllViews();
		}
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout ratePromptLayout = (LinearLayout) inflater.inflate(R.layout.rate_app_layout, null, false);
		this.container.addView(ratePromptLayout);

		ImageButton rateNowButton = (ImageButton) ratePromptLayout.findViewById(R.id.rate_now_button);
		rateNowButton.setOnClickListener(new RateNowListener(this));
		ImageButton remindButton = (ImageButton) ratePromptLayout.findViewById(R.id.remind_later_button);
		remindButton.setOnClickListener(new RemindLaterListener(this));
		ImageButton noThanksButton = (ImageButton) ratePromptLayout.findViewById(R.id.no_thanks_button);
		noThanksButton.setOnClickListener(new NoThanksListener(this));
		if(context instanceof ExpandedResultScreen) {
			((ExpandedResultScreen)context).frame.addView(this.container);
		}
	}

	/**
	 * Tests the rules in order and stops at the first match, and nothing shows once rating is
	 * done. Each rule whose threshold is zero is skipped. Four of the five rules set the
	 * popup-shown flag, so the same trigger fires only once; the syncing rule instead persists the
	 * counts asynchronously.
	 */
	public final boolean shouldShowPrompt() {
		boolean shouldBeShown = false;
		AppPreferences elPrefs = AppPreferences.getInstance(context);
		if(!elPrefs.isRatingDone()) {
			if(elPrefs.isNotified() && !elPrefs.isPopupShown()) {
				shouldBeShown = true;
				elPrefs.setPopupShown(true);
			} else if(elPrefs.isSyncing() && !elPrefs.isRatePopupShown()) {
				shouldBeShown = true;
				elPrefs.persistCountsAsync();
			} else if(elPrefs.getRetries() != 0 && elPrefs.getSuccessScanCount() == elPrefs.getRetries()
							&& !elPrefs.isPopupShown()) {
				shouldBeShown = true;
				elPrefs.setPopupShown(true);
			} else if(elPrefs.getPriority() != 0 && elPrefs.getTotalScanCount() == elPrefs.getPriority()
											&& !elPrefs.isPopupShown()) {
				shouldBeShown = true;
				elPrefs.setPopupShown(true);
			} else {
				// Integer division gives whole minutes since install, e.g. 7,250,000 ms is 120
				// minutes.
				final long installTimeDiff = (System.currentTimeMillis() - elPrefs.getAppInstalledTime()) / (60 * 1000);
				final long sessionLimit = elPrefs.getSessionLimit();
				if(sessionLimit != 0) {
					// The prompt fires on exact multiples of the limit, e.g. a limit of 60 fires
					// at minute 120 but not at 121; any other minute resets the flag so the next
					// multiple can fire again.
					final long diff = installTimeDiff % sessionLimit;
					if(diff == 0 ) {
						if(!elPrefs.isPopupShown()) {
							shouldBeShown = true;
							elPrefs.setPopupShown(true);
						}
					} else {
						elPrefs.setPopupShown(false);
					}
				}
			}
		}

		return shouldBeShown;
	}

	/**
	 * Recycles the container's views and, for an ExpandedResultScreen host, removes the container
	 * from the frame and clears overlayContainer; container is null afterward, so showIn must be
	 * given one again.
	 */
	public final void dismissPrompt() {
		ViewRecycler.recycle(container);
		if(context instanceof ExpandedResultScreen) {
			((ExpandedResultScreen)context).frame.removeView(container);
			((ExpandedResultScreen)context).overlayContainer = null;
		}
		container = null;
	}
}
