/*
 * Runnable that has activity.mResultImageLoader show the widget item at index in the given
 * ImageView.
 */
package com.pridevan.newUI.webview;

import android.widget.ImageView;

class WidgetIconLoadTask implements Runnable {
		final WebViewActivity activity;
		private final int index;
		private final ImageView icon;

WidgetIconLoadTask(WebViewActivity webviewactivity, int index,
				ImageView icon) {
			super();
			this.activity = webviewactivity;
			this.index = index;
			this.icon = icon;
		}

		@Override
        public void run() {
			// A null widget or an index outside getItems() throws here; the exception is only
			// printed and no image is requested.
			try {
				// index picks an entry of the widget's items, which must be a ContentItem.
				activity.mResultImageLoader
						.displayImage(activity.widget
								.getItems().elementAt(index), icon);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
