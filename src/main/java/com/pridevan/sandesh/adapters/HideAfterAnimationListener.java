/*
 * Animation listener that makes the given image view invisible when the animation ends and ignores
 * start and repeat. BookmarkAdapter.slideOut uses it so the button is hidden only after it has
 * slid away.
 */
package com.pridevan.sandesh.adapters;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class HideAfterAnimationListener implements Animation.AnimationListener {
	private final ImageView view;
	final BookmarkAdapter adapter;
	HideAfterAnimationListener(BookmarkAdapter adapter,ImageView v){
		this.adapter=adapter;
		view=v;
	}
	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.INVISIBLE);
	}
	public final void onAnimationRepeat(Animation animation) {
	}
	public final void onAnimationStart(Animation animation) {
	}
}
