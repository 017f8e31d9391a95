/*
 * Only getters and resets: an implementation owns the counters, and the reset calls set them back
 * to their starting values.
 */
package com.garvalix;

/**
 * A component drawn in a layer, ordered by priority, and updated after a delay and then at an
 * interval (both in frames), which the reset methods start again.
 */
public interface Layered {
	int getLayer();

	int getPriority();

	int getDelay();

	void resetDelay();

	int getInterval();

	void resetInterval();
}
