/*
 * show builds a GLSurfaceView whose SphereRenderer draws on the GL thread, while onTouchEvent, on
 * the UI thread, changes yaw and pitch and hands taps to hotspotAt. The renderer reads yaw, pitch
 * and the hot spot list every frame, so all three are shared by both threads; show replaces the
 * list as a whole. Nothing is drawn before show is called. onPause and onResume are passed on to
 * the surface so that GL rendering stops and starts with the activity.
 */
package com.garvalix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.view.MotionEvent;

import com.garvalix.event.PanoramaEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An activity that shows a panorama (given by a PanoramaHandler's attach) from its centre: the
 * picture is drawn inside a sphere with Android's GL API, a drag turns the view, and a tap on a
 * hot spot goes to the event handler as a PanoramaEvent.
 */
public abstract class TeliPanoramicView extends Activity {

	/** Horizontal field of view, in degrees. */
	static final float FIELD_OF_VIEW = 60;
	/** How far from a hot spot's direction a tap still hits it, in degrees. */
	static final float HIT_ANGLE = 8;
	/** Movement (pixels) after which a touch is a drag, not a tap. */
	private static final float TOUCH_SLOP = 10;

	/** A hot spot: what it opens and where it is (degrees right of the centre, and up). */
	static final class Hotspot {
		final String type;
		final String link;
		final float pan;
		final float tilt;

		Hotspot(String type, String link, float pan, float tilt) {
			this.type = type;
			this.link = link;
			this.pan = pan;
			this.tilt = tilt;
		}
	}

	/** When viewing began; subclasses set and read it. */
	protected long startTime;

	private PanoramaListener eventHandler;
	private GLSurfaceView surface;
	private List<Hotspot> hotspots = new ArrayList<Hotspot>();
	/** Direction of view: degrees to the right, and up. */
	private volatile float yaw;
	/**
	 * yaw and pitch are volatile because onTouchEvent writes them on the UI thread and onDrawFrame
	 * reads them on the GL thread.
	 */
	private volatile float pitch;
	private float downX, downY, lastX, lastY;
	private boolean dragged;

	/** Called once the panorama's picture is ready to show. */
	protected abstract void onPanoramaLoaded();

	public final void setEventHandler(PanoramaListener handler) {
		eventHandler = handler;
	}

	/** Shows the picture (or only the hot spots when it is null) and keeps the hot spots for taps. */
	final void show(Bitmap image, List<Hotspot> spots) {
		hotspots = spots;
		// Each call makes a new surface and renderer and sets them as the content view.
		surface = new GLSurfaceView(this);
		surface.setRenderer(new SphereRenderer(image));
		setContentView(surface);
		if (image != null) {
			onPanoramaLoaded();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (surface != null) {
			surface.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (surface != null) {
			surface.onResume();
		}
	}

	/** A drag turns the view (a full width is one field of view); a tap picks a hot spot. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both values are at least 1, so nothing divides by zero before the window has been laid
		// out.
		float width = Math.max(1, getWindow().getDecorView().getWidth());
		float height = Math.max(1, getWindow().getDecorView().getHeight());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Once the finger is more than 10 px from where it went down, the gesture counts as a
			// drag until the next down. Smaller moves still turn the view.
			if (Math.abs(event.getX() - downX) > TOUCH_SLOP || Math.abs(event.getY() - downY) > TOUCH_SLOP) {
				dragged = true;
			}
			// Example: with width 1080, a 540 px drag to the left adds 30 degrees of yaw. Because
			// lastX is updated on every move, each move counts only its own step.
			yaw = wrap(yaw - (event.getX() - lastX) * FIELD_OF_VIEW / width);
			// Vertical moves are also scaled by the width, so a pixel is the same angle in both
			// directions. Dragging down increases pitch, which is clamped to 85 degrees either
			// way.
			pitch = Math.max(-85, Math.min(85, pitch + (event.getY() - lastY) * FIELD_OF_VIEW / width));
			lastX = event.getX();
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				Hotspot spot = hotspotAt(event.getX(), event.getY(), width, height);
				if (spot != null && eventHandler != null) {
					eventHandler.onPanoramaEvent(new PanoramaEvent(spot.type, spot.link));
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/** The hot spot nearest the direction of pixel (x, y), if one lies within HIT_ANGLE. */
	final Hotspot hotspotAt(float x, float y, float width, float height) {
		// Example: with width 1080, yaw 0 and x 810, pan is 15; with height 540, pitch 0 and y
		// 135, tilt is 0.25 * 60 * 0.5 = 7.5.
		float pan = wrap(yaw + (x / width - 0.5f) * FIELD_OF_VIEW);
		float tilt = pitch + (0.5f - y / height) * FIELD_OF_VIEW * height / width;
		Hotspot nearest = null;
		float best = HIT_ANGLE;
		for (Hotspot spot : hotspots) {
			// The distance is the larger of the two differences, with pan wrapped, so pans 179 and
			// -179 are 2 apart.
			float distance = Math.max(Math.abs(wrap(spot.pan - pan)), Math.abs(spot.tilt - tilt));
			if (distance <= best) {
				best = distance;
				nearest = spot;
			}
		}
		return nearest;
	}

	/** The angle in (-180, 180]. */
	static float wrap(float angle) {
		// Java's % keeps the sign: -540 gives -180, which becomes 180, and 190 becomes -170.
		float a = angle % 360;
		if (a > 180) {
			a -= 360;
		} else if (a <= -180) {
			a += 360;
		}
		return a;
	}

	/** Draws the picture on the inside of a sphere around the eye, and the hot spots as points. */
	private final class SphereRenderer implements GLSurfaceView.Renderer {
		private static final int STACKS = 24;
		private static final int SLICES = 48;
		private final Bitmap image;
		private final FloatBuffer vertices;
		private final FloatBuffer texture;
		private final ShortBuffer indices;
		private final int[] textures = new int[1];
		private float aspect = 1;

		SphereRenderer(Bitmap image) {
			this.image = image;
			// The grid has 25 x 49 = 1225 vertices, so the largest index, 1224, fits in a short.
			vertices = floats((STACKS + 1) * (SLICES + 1) * 3);
			texture = floats((STACKS + 1) * (SLICES + 1) * 2);
			for (int i = 0; i <= STACKS; i++) {
				// theta 0 is the top of the sphere (y = 1), which matches texture row 0, the top
				// of the bitmap.
				double theta = Math.PI * i / STACKS;
				for (int j = 0; j <= SLICES; j++) {
					// pan 0 (the picture's centre column) looks along -z
					double phi = 2 * Math.PI * j / SLICES - Math.PI;
					vertices.put((float) (Math.sin(theta) * Math.sin(phi)));
					vertices.put((float) Math.cos(theta));
					vertices.put((float) (-Math.sin(theta) * Math.cos(phi)));
					// Column SLICES repeats column 0's position with u = 1, so the seam gets both
					// edges of the picture.
					texture.put((float) j / SLICES);
					texture.put((float) i / STACKS);
				}
			}
			vertices.position(0);
			texture.position(0);
			// There are six indices per quad at two bytes each: 24 * 48 * 6 * 2 = 13824 bytes.
			// Each quad becomes the triangles a, b, a+1 and a+1, b, b+1.
			indices = ByteBuffer.allocateDirect(STACKS * SLICES * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
			for (int i = 0; i < STACKS; i++) {
				for (int j = 0; j < SLICES; j++) {
					short a = (short) (i * (SLICES + 1) + j);
					short b = (short) (a + SLICES + 1);
					indices.put(a).put(b).put((short) (a + 1)).put((short) (a + 1)).put(b).put((short) (b + 1));
				}
			}
			indices.position(0);
		}

		private FloatBuffer floats(int count) {
			// GL reads these buffers directly, so they are direct buffers in native byte order, at
			// 4 bytes per float.
			return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			gl.glClearColor(0, 0, 0, 1);
			// This also runs again whenever the GL context is recreated, so the texture is
			// uploaded anew each time.
			if (image != null) {
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glGenTextures(1, textures, 0);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, image, 0);
			}
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			gl.glViewport(0, 0, width, height);
			aspect = (float) width / Math.max(1, height);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// The vertical angle is FIELD_OF_VIEW divided by the aspect ratio, so 1920 x 1080
			// gives about 33.75 degrees. Near 0.1 and far 10 enclose the unit sphere.
			GLU.gluPerspective(gl, FIELD_OF_VIEW / aspect, aspect, 0.1f, 10f);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			// Vertices are turned by yaw about the vertical axis first, then tilted by pitch.
			gl.glRotatef(-pitch, 1, 0, 0);
			gl.glRotatef(yaw, 0, 1, 0);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
			if (image != null) {
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture);
				gl.glDrawElements(GL10.GL_TRIANGLES, STACKS * SLICES * 6, GL10.GL_UNSIGNED_SHORT, indices);
				gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				gl.glDisable(GL10.GL_TEXTURE_2D);
			}
			// The buffer is rebuilt every frame from the current list, so a replaced list shows at
			// once.
			FloatBuffer points = floats(hotspots.size() * 3);
			for (Hotspot spot : hotspots) {
				double pan = Math.toRadians(spot.pan);
				double tilt = Math.toRadians(spot.tilt);
				// Uses the sphere's mapping at radius 0.9: pan 0 and tilt 0 give (0, 0, -0.9),
				// just inside the picture.
				points.put((float) (Math.cos(tilt) * Math.sin(pan) * 0.9));
				points.put((float) (Math.sin(tilt) * 0.9));
				points.put((float) (-Math.cos(tilt) * Math.cos(pan) * 0.9));
			}
			points.position(0);
			// No depth test is enabled in this renderer, so the points, drawn after the sphere,
			// appear over it.
			gl.glColor4f(1, 0.4f, 0, 1);
			gl.glPointSize(12);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, points);
			gl.glDrawArrays(GL10.GL_POINTS, 0, hotspots.size());
			// The colour goes back to white so that the next frame's texture is not tinted orange.
			gl.glColor4f(1, 1, 1, 1);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		}
	}
}
