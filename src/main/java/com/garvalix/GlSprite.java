/*
 * Abstract sprite that draws through GL10 only while both visible and active. draw wraps the
 * subclass's drawContent between beginDraw and endDraw. beginDraw pushes the matrix, rotates,
 * translates and enables alpha blending, and endDraw undoes the blending and pops the matrix.
 * initialize leaves the sprite inactive, so nothing draws until setActive(true).
 */
package com.garvalix;

import com.garvalix.math.Point3f;
import com.garvalix.math.Vector3f;

import javax.microedition.khronos.opengles.GL10;

public abstract class GlSprite extends BaseSprite
    implements Drawable2
{
    private boolean visible;
    private boolean active;

    private void rotateByAngles(GL10 gl, Point3f angles)
    {
        float f1 = 1.0F;
        if (isYZSwapped()) {
            f1 = 0.0F;
        }
        float f2 = 0.0F;
        if (isYZSwapped()) {
            f2 = 1.0F;
        }
        if (usesRotationX()) {
            gl.glRotatef((isRotationPositive() ? 1.0F : -1.0F) * angles.x, 1.0F, 0.0F, 0.0F);
        }
        if (usesRotationY()) {
            gl.glRotatef((isRotationPositive() ? 1.0F : -1.0F) * angles.y, 0.0F, f1, f2);
        }
        if (usesRotationZ()) {
            gl.glRotatef((isRotationPositive() ? 1.0F : -1.0F) * angles.z, 0.0F, f1, f2);
        }
    }

    private void enableBlend(GL10 gl) {
        gl.glEnable(GL10.GL_BLEND);
        // Blending weights the source by its alpha and the destination by one minus that alpha;
        // the white colour keeps texture colours while getAlpha sets the opacity.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1.0f, 1.0f, 1.0f, getAlpha());
    }

    private static void disableBlend(GL10 gl) {
        gl.glDisable(GL10.GL_BLEND);
        // Restoring opaque white keeps later draws from inheriting this sprite's alpha.
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
    }

    @Override
    public final boolean isVisible()
    {
        return this.visible;
    }

    @Override
    public final boolean isActive()
    {
        return this.active;
    }

    @Override
    protected void initialize()
    {
        super.initialize();
        this.visible = true;
        this.active = false;
    }

    protected void beginDraw(GL10 gl) {
        // The push confines the rotation and translation below to this sprite; endDraw pops it.
        gl.glPushMatrix();
        // GL multiplies each call onto the current matrix, so rotating before translating moves
        // vertices by the position first and then turns them about the origin.
        applyRotation(gl);
        applyTranslation(gl);
        enableBlend(gl);
    }

    protected void endDraw(GL10 gl) {
        disableBlend(gl);
        gl.glPopMatrix();
    }

    protected abstract void drawContent(GL10 gl);

    @Override
    public final boolean draw(GL10 gl)
    {
        boolean result = false;
        try
        {
            if (visible && active) {
                beginDraw(gl);
                drawContent(gl);
                endDraw(gl);
                result = true;
            }
        }
        catch (Exception e)
        {
        }
        return result;
    }

    protected void applyTranslation(GL10 gl) {
        Vector3f pos = getPosition();

        float y = 0.0f;
        if (isYZSwapped()) {
            // With YZ swapped, the y and z position values trade places: position (1, 2, 3)
            // translates by (1, 3, 2) when all three axes are enabled.
            y = pos.z;
        } else {
            y = pos.y;
        }

        float z = 0.0f;
        if (isYZSwapped()) {
            z = pos.y;
        } else {
            z = pos.z;
        }
        gl.glTranslatef(translatesX() ? pos.x : 0.0f, translatesY() ? y : 0.0f, translatesZ() ? z : 0.0f);
    }

    @Override
    public final void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    protected final void applyRotation(GL10 gl) {
        Point3f rot = getRotation();

        // f1 and f2 pick the axis vectors: unswapped, the y angle turns about (0, 1, 0) and the z
        // angle about (0, 0, 1); swapped, those two axes exchange.
        float f1 = 1.0f;
        if (isYZSwapped()) {
            f1 = 0.0f;
        }

        float f2 = 0.0f;
        if (isYZSwapped()) {
            f2 = 1.0f;
        }

        if (usesRotationX()) {
            // The sign flag negates each angle in degrees, so 30 becomes -30 when
            // isRotationPositive is false.
            gl.glRotatef((isRotationPositive() ? 1.0F : -1.0F) * rot.x, 1.0F, 0.0F, 0.0F);
        }
        if (usesRotationY()) {
            gl.glRotatef((isRotationPositive() ? 1.0F : -1.0F) * rot.y, 0.0F, f1, f2);
        }
        if (usesRotationZ()) {
            gl.glRotatef((isRotationPositive() ? 1.0F : -1.0F) * rot.z, 0.0F, f2, f1);
        }
    }

    protected final void setActive(boolean active)
    {
        this.active = active;
    }
}
