/*
 * Static float helpers for clamping, wrapping angles in degrees, 2D distance and a power-of-two
 * test.
 */
package com.garvalix.geometry;

import com.garvalix.core.vector.MutableVec2f;
import com.garvalix.math.Vector2f;

public final class MathUtil
{
    /**
     * Returns f1 bounded to [f2, f3]; when f2 exceeds f3 the result is always f2, since max is
     * applied last.
     */
    private static float clampHelper(float f1, float f2, float f3)
    {
        return Math.max(f2, Math.min(f1, f3));
    }

    public static float clampAngle(float f1, float f2, float f3)
    {
        // A negative lower bound selects the (-180, 180] form, otherwise [0, 360); for example,
        // 370 with [0, 90] wraps to 10, and -190 with [-45, 45] wraps to 170 and then clamps to
        // 45.
        if (f2 < 0.0F) {
            while (f1 <= -180.0F) {
                f1 += 360.0F;
            }
            while (f1 > 180.0F) {
                f1 -= 360.0F;
            }
        }
        else {
            while (f1 < 0.0F) {
                f1 += 360.0F;
            }
            while (f1 >= 360.0F) {
                f1 -= 360.0F;
            }
        }
        return clampHelper(f1, f2, f3);
    }

    public static float distance(MutableVec2f vec1, MutableVec2f vec2)
    {
        return (float) Math.sqrt((vec2.x - vec1.x) * (vec2.x - vec1.x) + (vec2.y - vec1.y) * (vec2.y - vec1.y));
    }

    public static float clampToRange(float f, Vector2f vec)
    {
        return clampHelper(f, vec.x, vec.y);
    }

    public static float wrapAngleToRange(float f, Vector2f vec)
    {
        return clampAngle(f, vec.x, vec.y);
    }

    public static boolean isPowerOfTwo(int i)
    {
        int j = i;
        // Trailing zero bits are shifted off, and only a power of two leaves exactly 1: 12 ends at
        // 3, and 0 stays 0, so both give false.
        while (j != 0 && (j & 0x1) == 0) {
            j >>= 1;
        }
        boolean bool;
        if (j == 1) {
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }

    private static float clampValue(float f1, float f2, float f3)
    {
        return clampHelper(f1, f2, f3);
    }

    private static float clampRangeHelper(float f, Vector2f vec)
    {
        return clampToRange(f, vec);
    }
}
