/*
 * Abstract component that, on initialize, creates a GL handle through GLUES, then registers and
 * binds it; finalization calls GLUES.release if a handle is still held and then clears it. Layer
 * and priority are fixed at 1, while delay and interval read 0 until resetDelay and resetInterval
 * set them to 50.
 */
package com.garvalix;

import com.garvalix.opengl.GLUES;
import com.garvalix.opengl.GlHandle;

public abstract class GlComponent extends BaseComponent implements Layered
{
    private GlHandle handle;
    private int delay;
    private int interval;

    private void setHandle(GlHandle handle)
    {
        this.handle = handle;
    }

    protected final GlHandle getHandle()
    {
        return handle;
    }

    @Override
    protected void initialize()
    {
        super.initialize();
        this.handle = GLUES.newHandle();
        GLUES.register(this.handle);
        GLUES.bind(this.handle);
    }

    @Override
    public final int getLayer()
    {
        return 1;
    }

    @Override
    public final int getPriority()
    {
        return 1;
    }

    @Override
    public final int getDelay()
    {
        return this.delay;
    }

    @Override
    public final void resetDelay()
    {
        this.delay = 50;
    }

    @Override
    protected void finalize()
        throws Throwable
    {
        // The check skips the release for a component whose initialize never ran.
        if (this.handle != null)
        {
            GLUES.release();
            this.handle = null;
        }
        super.finalize();
    }

    @Override
    public final int getInterval()
    {
        return this.interval;
    }

    @Override
    public final void resetInterval()
    {
        this.interval = 50;
    }
}
