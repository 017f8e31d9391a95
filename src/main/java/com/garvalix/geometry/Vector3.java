/*
 * Mutable three-component float vector with public fields. plus, minus, cross and copy return new
 * instances and leave both operands unchanged. set, setComponents, setFromArray, normalize and
 * reset change this vector and return it for chaining. Clipper uses set to refill an existing hit
 * vector or its scratch vector, and copy when a result must outlive that scratch. Equality and
 * isZero compare components exactly with ==, with no tolerance.
 */
package com.garvalix.geometry;

import com.garvalix.math.MutableValue;
import com.garvalix.math.Vector3Source;
import com.garvalix.math.Vector3f;

public final class Vector3
    implements MutableValue
{
    /**
     * Callers such as Clipper read and write these fields directly, so a change is seen by every
     * holder of this instance.
     */
    public float z;
    public float y;
    public float x;

    public Vector3()
    {
        this.z = (this.y = this.x = 0.0F);
    }

    public Vector3(float x, float y, float z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    private Vector3(Vector3 other)
    {
        this(other.x, other.y, other.z);
    }

    private Vector3(Vector3f other)
    {
        this(other.x, other.y, other.z);
    }

    private Vector3(Vector3Source source)
    {
        this(source.x, source.y, source.z);
    }

    /**
     * Copies components into this instance without allocating; passing this vector itself leaves
     * it unchanged.
     */
    public final Vector3 set(Vector3 other) {
        x = other.x;
        y = other.y;
        z = other.z;
        return this;
    }

    public final Vector3 setComponents(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    private static Vector3 fromVector(Vector3Source source)
    {
        return new Vector3(source);
    }

    private static Vector3 copyOf(Vector3 other)
    {
        return new Vector3(other);
    }

    private static Vector3 zero()
    {
        return new Vector3();
    }

    /**
     * Only the first three entries are read; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final Vector3 setFromArray(float array[]) {
        x = array[0];
        y = array[1];
        z = array[2];
        return this;
    }

    public final Vector3f writeTo(Vector3f target) {
        // Writes the components into target and returns whatever setValues returns.
        return target.setValues(x, y, z);
    }

    private static Vector3 fromTuple(Vector3f other)
    {
        return new Vector3(other);
    }

    /**
     * The argument must be a Vector3, otherwise the cast throws ClassCastException; the value
     * returned is this vector.
     */
    @Override
    public final Object set(Object other) {
        set((Vector3) other);
        return this;
    }

    @Override
    public final boolean isZero() {
        // The comparison is exact: -0.0f counts as zero because -0.0f == 0.0f, but a tiny nonzero
        // component does not.
        return (x == 0.0f) && (y == 0.0f) && (z == 0.0f);
    }

    public static Vector3 of(float x, float y, float z) {
        return new Vector3(x, y, z);
    }

    public final Vector3 plus(Vector3 other) {
        float x1 = x;
        float x2 = other.x;
        float y1 = y;
        float y2 = other.y;

        float z1 = z;
        float z2 = other.z;

        return Vector3.of(x1 + x2, y1 + y2, z1 + z2);
    }

    public final Vector3 minus(Vector3 other) {
        return Vector3.of(x - other.x, y - other.y, z - other.z);
    }

    private Vector3 plusEquals(Vector3 other) {
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    private Vector3 negate(boolean copy) {
        Vector3 result = this;
        if (copy) {
            result = new Vector3(-x, -y, -z);
        } else {
            x = -x;
            y = -y;
            z = -z;
        }
        return result;
    }

    private Vector3 negated() {
        return new Vector3(-x, -y, -z);
    }

    private Vector3 minusEquals(Vector3 other) {
        x -= other.x;
        y -= other.y;
        z -= other.z;
        return this;
    }

    private Vector3 times(float scalar) {
        return Vector3.of(x * scalar, y * scalar, z * scalar);
    }

    private Vector3 componentTimes(Vector3 other) {
        return Vector3.of(x * other.x, y * other.y, z * other.z);
    }

    private Vector3 timesEquals(float scalar) {
        x *= scalar;
        y *= scalar;
        z *= scalar;
        return this;
    }

    private Vector3 componentMultiply(Vector3 other, boolean copy) {
        Vector3 result = this;
        if (copy) {
            result = new Vector3(x * other.x, y * other.y, z * other.z);
        } else {
            x *= other.x;
            y *= other.y;
            z *= other.z;
        }
        return result;
    }

    private Vector3 dividedBy(float scalar) {
        float inverse = 1.0F / scalar;
        return Vector3.of(x * inverse, y * inverse, inverse * z);
    }

    private Vector3 componentDivided(Vector3 other) {
        return Vector3.of(x / other.x, y / other.y, z / other.z);
    }

    private Vector3 divide(float scalar, boolean copy) {
        Vector3 result = this;
        if (copy) {
            float inverse = 1.0F / scalar;
            result = new Vector3(x * inverse, y * inverse, inverse * z);
        } else {
            float inverse = 1.0F / scalar;
            x *= inverse;
            y *= inverse;
            z = inverse * z;
        }
        return result;
    }

    private Vector3 componentDivide(Vector3 other, boolean copy) {
        Vector3 result = this;
        if (copy) {
            result = new Vector3(x / other.x, y / other.y, z / other.z);
        } else {
            x /= other.x;
            y /= other.y;
            z /= other.z;
        }
        return result;
    }

    public final void normalize() {
        float lengthSq = (x * x) + (y * y) + (z * z);

        // A zero-length vector is left as it is instead of being divided by zero into NaN; (3, 0,
        // 4) has lengthSq 25 and scalar 0.2, and becomes (0.6, 0, 0.8).
        if (lengthSq != 0.0f) {
            float scalar = 1.0f / (float) Math.sqrt(lengthSq);
            x *= scalar;
            y *= scalar;
            z *= scalar;
        }
    }

    /**
     * Returns an independent instance; Clipper uses it so that a stored hit does not share the
     * scratch vector.
     */
    public final Vector3 copy() {
        return new Vector3(x, y, z);
    }

    /**
     * Built through copy rather than super.clone, so no CloneNotSupportedException can arise.
     */
    public final Object clone() {
        return copy();
    }

    /**
     * Zeroes the components in place and returns this instance typed as Object.
     */
    public final Object reset() {
        z = (y = x = 0.0F);
        return this;
    }

    private Vector3 setZero() {
        z = (y = x = 0.0F);
        return this;
    }

    public final float dot(Vector3 other)
    {
        float f1 = x;
        float f2 = other.x;
        float f3 = y;
        float f4 = other.y;
        float f5 = z;
        float f6 = other.z;
        // Sum of componentwise products: (1, 2, 3) with (4, 5, 6) gives 4 + 10 + 18 = 32.
        return f1 * f2 + f3 * f4 + f5 * f6;
    }

    public final Vector3 cross(Vector3 other)
    {
        float f1 = y;
        float f2 = other.z;
        float f3 = z;
        float f4 = other.y;

        float f5 = z;
        float f6 = other.x;
        float f7 = x;
        float f8 = other.z;
        float f9 = x;
        float f10 = other.y;
        float f11 = y;
        float f12 = other.x;
        // Components are y*oz - z*oy, z*ox - x*oz and x*oy - y*ox, with o the argument; the x axis
        // crossed with the y axis gives (0, 0, 1).
        return new Vector3(f1 * f2 - f3 * f4, f5 * f6 - f7 * f8, f9 * f10 - f11 * f12);
    }

    private Vector3 crossInPlace(Vector3 other, boolean copy)
    {
        Vector3 result = this;
        if (copy)
        {
            result = cross(other);
        }
        else
        {
            float f1 = y;
            float f2 = other.z;
            float f3 = z;
            float f4 = other.y;

            float f5 = z;
            float f6 = other.x;
            float f7 = x;
            float f8 = other.z;
            float f9 = x;
            float f10 = other.y;
            float f11 = y;
            float f12 = other.x;
            z = (f9 * f10 - f11 * f12);
            x = (f1 * f2 - f3 * f4);
            y = (f5 * f6 - f7 * f8);
        }
        return result;
    }

    /**
     * Only another Vector3 with exactly equal components matches; a NaN component makes two
     * distinct instances unequal even when both hold NaN.
     */
    public final boolean equals(Object other) {
        boolean result = false;

        if (other != null) {
            if (this == other) {
                result = true;
            } else {
                if (other instanceof Vector3) {
                    Vector3 thatObj = (Vector3) other;

                    if ((x == thatObj.x) && (y == thatObj.y) && (z == thatObj.z)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    private boolean isEqualTo(Vector3 other)
    {
        return (x == other.x) && (y == other.y) && (z == other.z);
    }

    private float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    private float distanceTo(Vector3 other) {
        float dx = x - other.x;
        float dy = y - other.y;
        float dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

}
