/*
 * Single callback that a PeriodicTimer runs on each tick.
 */
package com.garvalix.core;

public interface TimerCallback {
	public abstract void onTick();
}
