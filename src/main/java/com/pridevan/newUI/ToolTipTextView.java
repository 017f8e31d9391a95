/*
 * Draws a one-line text label inside a rounded box with a translucent black gradient fill and a
 * white two-pixel outline, rotated about the view's centre by rotationAngle. The box sits
 * bottomOffset above the bottom edge and is centred horizontally on the measured text. The
 * single-argument constructor sets the typeface, a 14sp text size, a 45dp bottom offset and a -90
 * degree angle. setTipText must be called before the first draw, since onDraw measures the text
 * directly.
 */
package com.pridevan.newUI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public final class ToolTipTextView extends View {
    float bottomOffset;
    Typeface tipTypeface;
    float offsetX, offsetY;
    float textSize;
    /**
     * Padding in raw pixels, not scaled by screen density.
     */
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;
    private int baseOffsetDp;
    String tipText;
    Display display;
    float rotationAngle;
    WindowManager windowManager;
    float textWidth = 0, tipHeight = 0;

    private void setDefaultPadding() {
	paddingLeft = 10;
	paddingRight = 10;
	paddingTop = 5;
	paddingBottom = 5;
    }

    private void setOffset(float x, float y) {
	offsetX = x;
	offsetY = y;
    }

    private void setBottomOffset(float offsetY) {

	bottomOffset = offsetY;
    }

    public final void setRotationAngle(float rotationAngle) {
	this.rotationAngle = rotationAngle;

    }

    public final void setTipText(String tiptext) {

	this.tipText = tiptext;
    }

    public ToolTipTextView(Context context, AttributeSet attrs) {
	super(context, attrs);

	setDefaultPadding();

    }

    public ToolTipTextView(Context context) {
	super(context);
	baseOffsetDp = 45;
	tipTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTCom-Md.ttf");
	textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
	// The 45dp offset is converted to pixels once here, so it is density-independent, unlike the
	// padding.
	bottomOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, baseOffsetDp, getResources().getDisplayMetrics());
	rotationAngle = -90;
	setDefaultPadding();
	windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();	

    }

    @Override
    protected final void onDraw(Canvas canvas) {

	canvas.save();

	Paint paint = new Paint();

	paint.setStyle(Paint.Style.STROKE);
	paint.setStrokeWidth(2);
	paint.setColor(Color.WHITE);

	Paint paint2 = new Paint();
	paint2.setColor(Color.WHITE);
	paint2.setTextSize(textSize);

	Paint paint_gradient = new Paint();
	// The gradient runs down the y axis from 0 to the view's width, from a faint to a dense
	// translucent black, and is clamped beyond that range.
	Shader shader = new LinearGradient(0, 0, 0, this.getWidth(), 0x33000000, 0xcc000000, Shader.TileMode.CLAMP);
	paint_gradient.setShader(shader);
	paint_gradient.setStrokeWidth(5);
	paint_gradient.setColor(Color.WHITE);

	paint2.setTypeface(tipTypeface);
		
	paint2.setAntiAlias(true);

	// Measured on every draw, so a new setTipText value is centred correctly.
	textWidth = paint2.measureText(tipText);

	// Rotates about the canvas centre; save above and restore below confine the rotation to this
	// draw.
	canvas.rotate(rotationAngle, canvas.getWidth() / 2, canvas.getHeight() / 2);

	// Example with width 400, textWidth 100, side padding 10, top and bottom padding 5, height
	// 800, bottomOffset 90 and textSize 28: left 140, right 260, top 677, bottom 733.
	RectF rectTop = new RectF(((float) canvas.getWidth() - textWidth) / 2 - paddingLeft, canvas.getHeight() - bottomOffset - textSize - paddingTop,
		((float) canvas.getWidth() + textWidth) / 2 + paddingRight, (float) canvas.getHeight() - bottomOffset + textSize - paddingBottom);

	RectF rect = new RectF(((float) canvas.getWidth() - textWidth) / 2 - paddingLeft, canvas.getHeight() - bottomOffset - textSize - paddingTop,
		((float) canvas.getWidth() + textWidth) / 2 + paddingRight, (float) canvas.getHeight() - bottomOffset + textSize - paddingBottom);

	canvas.drawRoundRect(rectTop, 6, 6, paint_gradient);
	canvas.drawRoundRect(rect, 6, 6, paint);

	// The text's baseline sits bottomOffset above the bottom, y = 710 in the example, inside the
	// box drawn above.
	canvas.drawText(tipText, canvas.getWidth() / 2 - textWidth / 2, canvas.getHeight() - bottomOffset, paint2);

	paint2.setColor(Color.WHITE);
	paint2.setStrokeWidth(2);
	super.onDraw(canvas);
	// restore undoes the rotation so it does not carry over to later drawing on this canvas.
	canvas.restore();

    }
}
