/*
 * Runnable that scrolls the widget bar so the selected widget comes into view. It computes the
 * offset from activity.widId and a child of activity.menuBar, and keeps it in
 * activity.mScrollOffset for later runs.
 */
package com.pridevan.newUI.webview;

import android.view.View;
import android.widget.HorizontalScrollView;

class WidgetBarScrollTask implements Runnable {
		final WebViewActivity activity;
		
		private final HorizontalScrollView top;

WidgetBarScrollTask(WebViewActivity webviewactivity,
				HorizontalScrollView horizontalscrollview) {
			super();
			activity = webviewactivity;
			top = horizontalscrollview;
		}

		@Override
        public void run() {
			// Offset is widId times the width of child widId-1. For example, widId 3 and a child
			// width of 120 gives 360.
			if (activity.widId > 0) {
				View childView = activity.menuBar
						.getChildAt(activity.widId - 1);
				if (childView != null) {
					// Before layout the child's width is 0, which gives an offset of 0;
					// HorizontalScrollView.scrollTo also clamps the offset to its content.
					activity.mScrollOffset = (activity.widId * (childView
							.getWidth()));
				}
			}
			// When widId is 0 or less, or the child is missing, the previous mScrollOffset is
			// reused.
			top.scrollTo(activity.mScrollOffset, 0);
		}
	};
