package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ZoomButtonsController;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps v1's MapView (declared in layouts as com.google.android.maps.MapView).
 * There are no map tiles here: it paints a plain background, then each overlay in order, placed
 * by a Mercator projection around the centre point at the zoom level. A tap goes to the overlays,
 * top one first.
 */
public class MapView extends View {

	static final int MAX_ZOOM = 21;

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private ZoomButtonsController zoomButtonsController;
	private ZoomControls zoomControls;
	private ZoomButtonsController.OnZoomListener zoomListener = new ZoomButtonsController.OnZoomListener() {
		@Override
		public void onZoom(boolean zoomIn) {
			if (zoomIn) {
				controller.zoomIn();
			} else {
				controller.zoomOut();
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
		}
	};

	private final Projection projection = new Projection() {
		@Override
		public Point toPixels(GeoPoint in, Point out) {
			Point p = out == null ? new Point() : out;
			double size = worldSize();
			p.x = (int) Math.round((worldX(in) - worldX(center)) * size) + getWidth() / 2;
			p.y = (int) Math.round((worldY(in) - worldY(center)) * size) + getHeight() / 2;
			return p;
		}

		@Override
		public GeoPoint fromPixels(int x, int y) {
			double size = worldSize();
			double wx = worldX(center) + (x - getWidth() / 2) / size;
			double wy = worldY(center) + (y - getHeight() / 2) / size;
			double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
			return new GeoPoint((int) Math.round(latitude * 1E6), (int) Math.round((wx * 360 - 180) * 1E6));
		}
	};

	/**
	 * No API key is read; the real MapView requires one via the apiKey attribute.
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private double worldSize() {
		return 256.0 * (1 << zoom);
	}

	// Position on the world map, from 0 to 1 left to right and top to bottom.
	private static double worldX(GeoPoint p) {
		return (p.getLongitudeE6() / 1E6 + 180) / 360;
	}

	private static double worldY(GeoPoint p) {
		double latitude = Math.toRadians(p.getLatitudeE6() / 1E6);
		return (1 - Math.log(Math.tan(latitude) + 1 / Math.cos(latitude)) / Math.PI) / 2;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	/** Nothing to switch: this view shows no zoom buttons by itself (see getZoomButtonsController). */
	public void setBuiltInZoomControls(boolean on) {
	}

	/**
	 * The built-in zoom buttons. Their controls are getZoomControls(), whose clicks go to the
	 * listener set here (by default, zooming this view in or out).
	 */
	public ZoomButtonsController getZoomButtonsController() {
		if (zoomButtonsController == null) {
			zoomButtonsController = new ZoomButtonsController(this) {
				@Override
				public void setOnZoomListener(ZoomButtonsController.OnZoomListener listener) {
					super.setOnZoomListener(listener);
					zoomListener = listener;
				}

				@Override
				public ViewGroup getZoomControls() {
					return (ViewGroup) MapView.this.getZoomControls();
				}
			};
		}
		return zoomButtonsController;
	}

	public View getZoomControls() {
		if (zoomControls == null) {
			zoomControls = new ZoomControls(getContext());
			zoomControls.setOnZoomInClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					zoomListener.onZoom(true);
				}
			});
			zoomControls.setOnZoomOutClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					zoomListener.onZoom(false);
				}
			});
		}
		return zoomControls;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xE8, 0xE4, 0xD8));
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			// Only the non-shadow pass runs; the real MapView first draws each overlay with shadow
			// true.
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the lift is handled, so drags never pan; the real MapView pans on drag.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint p = projection.fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap(p, this)) {
					break;
				}
			}
		}
		return true;
	}
}
