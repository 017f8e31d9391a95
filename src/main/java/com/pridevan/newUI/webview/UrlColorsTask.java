/*
 * Runnable that applies colors from the query of activity.webUrl, using StringSplitter to split
 * the URL at "?", the query at "&" and each pair at "=". Keys containing intaract_proc_color color
 * baseLayout, and keys containing intaract_viewport_color color activity.web. The catch sits
 * outside the loop, so one bad pair ends the run silently and skips every pair after it.
 */
package com.pridevan.newUI.webview;

import android.graphics.Color;

import com.pridevan.upload.StringSplitter;

class UrlColorsTask implements Runnable {
		final WebViewActivity activity;
		
		UrlColorsTask(WebViewActivity webviewactivity) {
			super();
			this.activity = webviewactivity;
		}

		@Override
        public void run() {

			try {
				String url = activity.webUrl;

				// Applies colors from the query string of webUrl. For example,
				// ?intaract_proc_color=#FF0000&intaract_viewport_color=#000000 makes the base
				// layout red and the web view black.
				String urls[] = StringSplitter.split(url, "?", 1);

				String col_params[] = StringSplitter.split(urls[1], "&",
						StringSplitter.countOccurrences(urls[1], "&"));

				String keyVal[] = new String[col_params.length];
				String paramsVal[] = new String[col_params.length];

				for (int i = 0; i < col_params.length; i++) {
					String params1[] = StringSplitter.split(col_params[i], "=",
							1);
					keyVal[i] = params1[0];
					if (params1[1] != null) {
						// Keys match by case-insensitive substring, so a longer key containing
						// this one matches too.
						if (keyVal[i].toLowerCase().contains(
								"intaract_proc_color")) {
							// Color.parseColor accepts #RRGGBB, #AARRGGBB or a few color names
							// such as red. Other text throws IllegalArgumentException; for
							// example, "#F00" throws.
							activity.baseLayout
									.setBackgroundColor(Color
											.parseColor(params1[1]));
						}

						if (keyVal[i].toLowerCase().contains(
								"intaract_viewport_color")) {
							activity.web.setBackgroundColor(Color
									.parseColor(params1[1]));
						}
						paramsVal[i] = params1[1];
						activity.baseLayout.refreshDrawableState();

					}
				}

			} catch (Exception e) {

			}
		}
	}
