/*
 * Builds a popup list once: the constructor shortens labels to fit the width, then paint fills the
 * box, colours highlighted rows and writes each label in white. The caller's highlighted array is
 * stored by reference, so changes to it appear in the next paint. It must have an entry for every
 * label.
 */
package com.pridevan.ar.render;

import android.graphics.Color;

import com.pridevan.ar.MixView;

/**
 * The popup list of a marker: a band of 2 * padding + lineHeight at the top, then one row of
 * 1.5 * padding + lineHeight per label, highlighted rows in the highlight colour.
 */
public final class MenuBox implements ScreenObject {
	public final String[] labels;
	public final float lineHeight;
	public final float padding;
	private final float width;
	private final boolean[] highlighted;
	private int backgroundColor = Color.DKGRAY;
	private int highlightColor = Color.RED;

	/** Labels too wide for the box are cut and end in "..."; scene measures them. */
	public MenuBox(String[] labels, float lineHeight, float width, ArScene scene, boolean[] highlighted) {
		this.lineHeight = lineHeight;
		this.padding = MixView.PADDING;
		this.width = width;
		this.highlighted = highlighted;
		this.labels = new String[labels.length];
		// Changes the scene's font size as a side effect, so the measurements match the size paint
		// uses.
		scene.setFontSize(lineHeight);
		for (int i = 0; i < labels.length; i++) {
			String label = labels[i] == null ? "" : labels[i];
			if (scene.getTextWidth(label) > width - 2 * padding) {
				// Drops one character at a time until the label plus "..." fits; if nothing fits,
				// the label becomes just "...".
				while (label.length() > 0 && scene.getTextWidth(label + "...") > width - 2 * padding) {
					label = label.substring(0, label.length() - 1);
				}
				label += "...";
			}
			this.labels[i] = label;
		}
	}

	public final void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public final void setHighlightColor(int color) {
		highlightColor = color;
	}

	private float rowHeight() {
		return padding * 3.0F / 2.0F + lineHeight;
	}

	@Override
	public final float getWidth() {
		return width;
	}

	@Override
	public final float getHeight() {
		// With padding 10, lineHeight 20 and three labels, each row is 35, so the height is 20 +
		// 20 + 105 + 5 = 150; the final padding / 2 is a bottom margin.
		return padding * 2.0F + lineHeight + labels.length * rowHeight() + padding / 2.0F;
	}

	@Override
	public final void paint(ArScene scene) {
		scene.setFill(true);
		scene.setColor(backgroundColor);
		scene.paintRect(0, 0, getWidth(), getHeight());
		scene.setFontSize(lineHeight);
		// Rows start below the top band, which gets no text here.
		float top = padding * 2.0F + lineHeight;
		for (int i = 0; i < labels.length; i++) {
			if (highlighted[i]) {
				scene.setColor(highlightColor);
				scene.paintRect(0, top, getWidth(), rowHeight());
			}
			scene.setColor(Color.WHITE);
			// The baseline sits three quarters of a padding plus 0.8 of the line height into the
			// row: 7.5 + 16 = 23.5 pixels with the numbers above.
			scene.paintText(padding, top + padding * 3.0F / 4.0F + lineHeight * 0.8F, labels[i]);
			top += rowHeight();
		}
	}
}
