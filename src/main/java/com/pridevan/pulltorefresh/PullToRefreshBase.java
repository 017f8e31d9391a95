/*
 * Runs the pull in two steps. onInterceptTouchEvent watches touches meant for the child and claims
 * the gesture once a downward move begins at the child's start; onTouchEvent then moves the header
 * and switches state. On release, either startRefresh or smoothScrollTo(0) takes over, and
 * SmoothScrollRunnable steps posted on the shared handler animate the scroll. state is
 * package-visible, so subclasses can check it before calling startRefresh.
 */
package com.pridevan.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridevan.sandesh.R;

/**
 * A vertical layout with a refresh header (R.layout.pull_to_refresh_header) above a refreshable
 * view. The header sits hidden above the top edge; when the view is at its start, pulling down
 * reveals it, and releasing after the whole header shows starts a refresh. The header stays open
 * until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * PULL_TO_REFRESH covers a closed header or one pulled less than headerHeight.
	 * RELEASE_TO_REFRESH applies once it is pulled at least that far, and REFRESHING lasts until
	 * onRefreshComplete.
	 */
	static final int PULL_TO_REFRESH = 0;
	static final int RELEASE_TO_REFRESH = 1;
	static final int REFRESHING = 2;
	/** The header moves half as far as the finger. */
	private static final float FRICTION = 2.0f;

	final T refreshableView;
	private final View header;
	private final ImageView headerImage;
	private final ProgressBar headerProgress;
	private final TextView headerText;
	private final int headerHeight;
	private final int touchSlop;
	/**
	 * Bound to the Looper of the thread that builds the view, which is where the posted scroll
	 * steps run.
	 */
	private final Handler handler = new Handler();
	int state = PULL_TO_REFRESH;
	private RefreshListener refreshListener;
	private SmoothScrollRunnable scrollAnimation;
	private float initialY;
	private boolean dragging;

	PullToRefreshBase(Context context) {
		super(context);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// attachToRoot is false so that the header takes the explicit LayoutParams passed to
		// addView below.
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		headerImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		headerProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// createRefreshableView runs inside this constructor, before the subclass's field
		// initializers and constructor body, so it must not rely on subclass fields.
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		// Measured with UNSPECIFIED specs so that headerHeight is the header's natural height,
		// known before the first layout.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		// The negative top padding pushes the header above the visible area, and a scrollY of
		// -headerHeight shows all of it.
		setPadding(0, -headerHeight, 0, 0);
	}

	abstract T createRefreshableView(Context context);

	/** True when the refreshable view shows its start, so a pull opens the header. */
	abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Closes the header after a refresh.
	 */
	public final void onRefreshComplete() {
		// Does nothing when the state is already PULL_TO_REFRESH, so extra calls leave the scroll
		// where it is.
		if (state != PULL_TO_REFRESH) {
			state = PULL_TO_REFRESH;
			headerText.setText(R.string.pull_to_refresh_pull_label);
			headerImage.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			smoothScrollTo(0);
		}
	}

	/**
	 * Opens the header in its refreshing state and tells the listener.
	 */
	final void startRefresh() {
		state = REFRESHING;
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
		headerImage.setVisibility(View.GONE);
		headerProgress.setVisibility(View.VISIBLE);
		// Scrolls so the whole header is visible, and it stays there while refreshing.
		smoothScrollTo(-headerHeight);
		// state is already REFRESHING before onRefresh runs, so a listener that finishes at once
		// and calls onRefreshComplete closes the header correctly.
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	final void smoothScrollTo(int y) {
		// Stops any running animation first, so two animations never move the header at once.
		if (scrollAnimation != null) {
			scrollAnimation.stop();
		}
		if (getScrollY() != y) {
			scrollAnimation = new SmoothScrollRunnable(this, handler, getScrollY(), y);
			handler.post(scrollAnimation);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, touches pass through to the child and no pull can start.
		if (state == REFRESHING) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag needs the child at its start and a downward move past touchSlop. For example,
			// with touchSlop 16 a 20-pixel move down starts one, while an upward move never does.
			if (!dragging && isReadyForPull() && event.getY() - initialY > touchSlop) {
				dragging = true;
			}
			break;
		default:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!dragging) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Only downward movement counts, and it is halved: a finger 150 pixels below initialY
			// gives scroll -75, and a finger above initialY gives 0.
			int scroll = Math.round(Math.min(initialY - event.getY(), 0) / FRICTION);
			setHeaderScroll(scroll);
			// With headerHeight 60, a scroll of -75 gives 75 >= 60, so the state becomes
			// RELEASE_TO_REFRESH and the label changes once.
			int pulled = -scroll >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
			if (pulled != state) {
				state = pulled;
				headerText.setText(pulled == RELEASE_TO_REFRESH ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			dragging = false;
			// Releasing before the full header shows scrolls it closed without a refresh.
			if (state == RELEASE_TO_REFRESH) {
				startRefresh();
			} else {
				smoothScrollTo(0);
			}
		}
		return true;
	}
}
