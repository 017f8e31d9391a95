/*
 * Segment intersection helpers that take a two-element array holding a start and an end, and
 * report the point found through hit[0]. An existing hit[0] is refilled in place, and an empty
 * slot gets a new vector. intersectsRectangle tries boxes spanned by pairs of the four corners.
 * clipSegmentToBox rejects segments wholly outside one slab, accepts a start inside the box, and
 * otherwise checks crossings of the six face planes through clipEdgeInBox. The intermediate
 * crossing point is built in one static scratch vector that every call rewrites.
 */
package com.garvalix.geometry;

public final class Clipper {
    private static final Vector3 scratch = new Vector3();

    /**
     * Each corner pair spans a box and is tried in both orders, because clipSegmentToBox treats
     * its first box argument as the minimum corner and its second as the maximum; the chain stops
     * at the first pair that reports a hit.
     */
    public static boolean intersectsRectangle(Vector3[] segment, Vector3 corner1, Vector3 corner2, Vector3 corner3, Vector3 corner4, Vector3[] hit) {
        boolean result;
        if ((!clipSegmentToBox(segment, corner1, corner4, hit))
                && (!clipSegmentToBox(segment, corner4, corner1, hit))
                && (!clipSegmentToBox(segment, corner2, corner3, hit))
                && (!clipSegmentToBox(segment, corner3, corner2, hit))
                && (!clipSegmentToBox(segment, corner1, corner3, hit))
                && (!clipSegmentToBox(segment, corner3, corner1, hit))
                && (!clipSegmentToBox(segment, corner1, corner2, hit))) {
            result = clipSegmentToBox(segment, corner2, corner1, hit);
        } else {
            result = true;
        }
        return result;
    }

    private static boolean intersectTriangle(Vector3[] segment, Vector3 v1, Vector3 v2, Vector3 v3, Vector3[] hit) {
        boolean result = false;
        Vector3 normal = v2.minus(v1).cross(v3.minus(v1));
        normal.normalize();
        float f1 = segment[0].minus(v1).dot(normal);
        float f2 = segment[1].minus(v1).dot(normal);
        if (!(f1 * f2 >= 0.0F) && (f1 != f2)) {
            Vector3 start = segment[0];
            Vector3 direction = segment[1].minus(segment[0]);
            float f5 = -f1 / (f2 - f1);
            Vector3 point = start.plus(new Vector3(f5 * direction.x, f5 * direction.y, f5 * direction.z));
            Vector3 edgeNormal = normal.cross(v2.minus(v1));
            // the point must lie on the inner side of all three edges
            if (!(edgeNormal.dot(point.minus(v1)) < 0.0F)
                    && !(normal.cross(v3.minus(v2)).dot(point.minus(v2)) < 0.0F)
                    && !(normal.cross(v1.minus(v3)).dot(point.minus(v1)) < 0.0F)) {
                if (hit[0] != null) {
                    hit[0].set(point);
                } else {
                    hit[0] = point;
                }
                result = true;
            }
        }
        return result;
    }

    private static boolean isPointInBox(Vector3[] point, Vector3 min, Vector3 max, int axis) {
        boolean result;
        // axis 1, 2, 3: the point lies on a face normal to x, y or z, so only the other two coordinates are tested
        if (((axis == 1) && (point[0].z > min.z) && (point[0].z < max.z) && (point[0].y > min.y) && (point[0].y < max.y))
                || ((axis == 2) && (point[0].z > min.z) && (point[0].z < max.z) && (point[0].x > min.x) && (point[0].x < max.x))
                || ((axis == 3) && (point[0].x > min.x) && (point[0].x < max.x) && (point[0].y > min.y) && (point[0].y < max.y))) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * distStart and distEnd are the signed offsets of the segment's start and end from one face
     * plane along axis 1, 2 or 3, meaning x, y or z.
     */
    private static boolean clipEdgeInBox(float distStart, float distEnd, Vector3[] segment, Vector3[] hit, Vector3 min, Vector3 max, int axis) {
        boolean crossed = false;
        boolean result = false;
        // A negative product means the ends lie on opposite sides of the plane; an end lying
        // exactly on the plane gives a product of zero and is not counted as a crossing.
        if (!(distStart * distEnd >= 0.0F) && (distStart != distEnd)) {
            crossed = true;
            scratch.set(segment[1]);
            scratch.x -= segment[0].x;
            scratch.y -= segment[0].y;
            scratch.z -= segment[0].z;
            // f is the fraction of the way from start to end at which the plane is crossed:
            // offsets -1 and 3 give f = 0.25.
            float f = -distStart / (distEnd - distStart);
            Vector3 point = scratch;
            point.x *= f;
            scratch.y *= f;
            scratch.z *= f;
            scratch.x += segment[0].x;
            scratch.y += segment[0].y;
            scratch.z += segment[0].z;
            // hit[0] never ends up referring to scratch itself, since the next call rewrites
            // scratch; a copy is stored when the slot is empty.
            if (hit[0] != null) {
                hit[0].set(scratch);
            } else {
                hit[0] = scratch.copy();
            }
        }
        // A crossing that falls outside the face still leaves its point in hit[0], even though
        // false is returned.
        if (crossed) {
            // axis 1, 2, 3: the crossing lies on a face normal to x, y or z, so only the other two coordinates are tested
            if (axis == 1) {
                result = (hit[0].z > min.z) && (hit[0].z < max.z) && (hit[0].y > min.y) && (hit[0].y < max.y);
            } else if (axis == 2) {
                result = (hit[0].z > min.z) && (hit[0].z < max.z) && (hit[0].x > min.x) && (hit[0].x < max.x);
            } else if (axis == 3) {
                result = (hit[0].x > min.x) && (hit[0].x < max.x) && (hit[0].y > min.y) && (hit[0].y < max.y);
            }
        }
        return result;
    }

    private static boolean clipEdge(float distStart, float distEnd, Vector3[] segment, Vector3[] hit) {
        boolean result;
        if (!(distStart * distEnd >= 0.0F) && (distStart != distEnd)) {
            result = true;
            scratch.set(segment[1]);
            scratch.x -= segment[0].x;
            scratch.y -= segment[0].y;
            scratch.z -= segment[0].z;
            float f = -distStart / (distEnd - distStart);
            Vector3 point = scratch;
            point.x *= f;
            scratch.y *= f;
            scratch.z *= f;
            scratch.x += segment[0].x;
            scratch.y += segment[0].y;
            scratch.z += segment[0].z;
            if (hit[0] != null) {
                hit[0].set(scratch);
            } else {
                hit[0] = scratch.copy();
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Strict bounds mean a point on a box face counts as outside; for a flat box whose corners
     * share one coordinate, the start-inside test can never pass, so a hit can only come from a
     * plane crossing.
     */
    private static boolean clipSegmentToBox(Vector3[] segment, Vector3 min, Vector3 max, Vector3[] hit) {
        boolean result;
        // If both ends lie beyond the same side of any one slab, the segment cannot reach the box.
        if ((segment[1].x < min.x) && (segment[0].x < min.x)) {
            result = false;
        } else if ((segment[1].x > max.x) && (segment[0].x > max.x)) {
            result = false;
        } else if ((segment[1].y < min.y) && (segment[0].y < min.y)) {
            result = false;
        } else if ((segment[1].y > max.y) && (segment[0].y > max.y)) {
            result = false;
        } else if ((segment[1].z < min.z) && (segment[0].z < min.z)) {
            result = false;
        } else if ((segment[1].z > max.z) && (segment[0].z > max.z)) {
            result = false;
        } else if ((segment[0].x > min.x) && (segment[0].x < max.x) && (segment[0].y > min.y) && (segment[0].y < max.y) && (segment[0].z > min.z) && (segment[0].z < max.z)) {
            if (hit[0] != null) {
                hit[0].set(segment[0]);
            } else {
                hit[0] = segment[0].copy();
            }
            result = true;
        } else if ((clipEdgeInBox(segment[0].x - min.x, segment[1].x - min.x, segment, hit, min, max, 1)) || (clipEdgeInBox(segment[0].y - min.y, segment[1].y - min.y, segment, hit, min, max, 2)) || (clipEdgeInBox(segment[0].z - min.z, segment[1].z - min.z, segment, hit, min, max, 3)) || (clipEdgeInBox(segment[0].x - max.x, segment[1].x - max.x, segment, hit, min, max, 1)) || (clipEdgeInBox(segment[0].y - max.y, segment[1].y - max.y, segment, hit, min, max, 2)) || (clipEdgeInBox(segment[0].z - max.z, segment[1].z - max.z, segment, hit, min, max, 3))) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

}
