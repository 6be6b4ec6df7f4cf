/*
 * Describes a rectangle-like region of a BitMatrix by four corner points and caches the smallest
 * and largest x and y they span. The main constructor accepts a box with one side unknown and
 * fills that side in at the matrix edge. merge joins the left side of one box with the right side
 * of another, and shiftOutward extends one side vertically. Each operation returns a new box and
 * leaves the old one unchanged.
 */
package com.cyvodex.ad;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.NotFoundException;

/**
 * Area of a bit matrix bounded by four corner points, with its extreme coordinates.
 */
public final class BoundingBox {

    public final BitMatrix bitMatrix;
    public final ResultPoint topLeft;
    public final ResultPoint bottomLeft;
    public final ResultPoint topRight;
    public final ResultPoint bottomRight;
    public final int minX;
    public final int maxX;
    public final int minY;
    public final int maxY;

    public BoundingBox(BitMatrix bitMatrix, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint topRight, ResultPoint bottomRight) throws NotFoundException {
        // A side counts as missing when either of its two corners is null, so a lone topLeft
        // without bottomLeft is discarded and rebuilt from the right side.
        boolean leftUnspecified = topLeft == null || bottomLeft == null;
        boolean rightUnspecified = topRight == null || bottomRight == null;
        // At least one full side must be known; with neither there is nothing to measure from, so
        // the lookup fails with NotFoundException.
        if (leftUnspecified && rightUnspecified) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Missing corners are placed on the matrix edge at the y of the opposite side. For
        // example, with width 100, topLeft (10,5) and bottomLeft (12,40), the right corners become
        // (99,5) and (99,40).
        if (leftUnspecified) {
            topLeft = new ResultPoint(0, topRight.getY());
            bottomLeft = new ResultPoint(0, bottomRight.getY());
        } else if (rightUnspecified) {
            topRight = new ResultPoint(bitMatrix.getWidth() - 1, topLeft.getY());
            bottomRight = new ResultPoint(bitMatrix.getWidth() - 1, bottomLeft.getY());
        }

        this.bitMatrix = bitMatrix;
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        // Float coordinates are truncated by the int casts; the example above gives minX 10, maxX
        // 99, minY 5 and maxY 40.
        this.minX = (int) Math.min(topLeft.getX(), bottomLeft.getX());
        this.maxX = (int) Math.max(topRight.getX(), bottomRight.getX());
        this.minY = (int) Math.min(topLeft.getY(), topRight.getY());
        this.maxY = (int) Math.max(bottomLeft.getY(), bottomRight.getY());
    }

    /**
     * Copies every field by reference, so the new box shares the same matrix and point objects.
     */
    public BoundingBox(BoundingBox boundingBox) {
        this.bitMatrix = boundingBox.bitMatrix;
        this.topLeft = boundingBox.topLeft;
        this.bottomLeft = boundingBox.bottomLeft;
        this.topRight = boundingBox.topRight;
        this.bottomRight = boundingBox.bottomRight;
        this.minX = boundingBox.minX;
        this.maxX = boundingBox.maxX;
        this.minY = boundingBox.minY;
        this.maxY = boundingBox.maxY;
    }

    /**
     * If either box is null the other is returned as is, and two nulls yield null.
     */
    public static BoundingBox merge(BoundingBox leftBox, BoundingBox rightBox) throws NotFoundException {
        if (leftBox == null) {
            return rightBox;
        }
        if (rightBox == null) {
            return leftBox;
        }
        // Takes the matrix from leftBox, so both boxes are expected to come from the same matrix.
        return new BoundingBox(leftBox.bitMatrix, leftBox.topLeft, leftBox.bottomLeft, rightBox.topRight, rightBox.bottomRight);
    }

    /**
     * Extends only the left or only the right side of the box: the top corner moves up by
     * missingStartRows and the bottom corner moves down by missingEndRows, and x is kept. A count
     * of zero or less leaves that corner as it is.
     */
    public BoundingBox shiftOutward(int missingStartRows, int missingEndRows, boolean isLeft) throws NotFoundException {
        ResultPoint newTopLeft = topLeft;
        ResultPoint newBottomLeft = bottomLeft;
        ResultPoint newTopRight = topRight;
        ResultPoint newBottomRight = this.bottomRight;
        if (missingStartRows > 0) {
            ResultPoint top = isLeft ? topLeft : topRight;
            // Clamped at row 0, so a top y of 5 with 8 missing rows becomes 0 rather than -3.
            int newY = (int) top.getY() - missingStartRows;
            if (newY < 0) {
                newY = 0;
            }
            ResultPoint newTop = new ResultPoint(top.getX(), newY);
            if (isLeft) {
                newTopLeft = newTop;
            } else {
                newTopRight = newTop;
            }
        }
        if (missingEndRows > 0) {
            ResultPoint bottom = isLeft ? bottomLeft : this.bottomRight;
            int newY = (int) bottom.getY() + missingEndRows;
            // Clamped to the last row of the matrix, height - 1.
            if (newY >= this.bitMatrix.getHeight()) {
                newY = this.bitMatrix.getHeight() - 1;
            }
            ResultPoint newBottom = new ResultPoint(bottom.getX(), newY);
            if (isLeft) {
                newBottomLeft = newBottom;
            } else {
                newBottomRight = newBottom;
            }
        }
        // Goes through the main constructor so the cached min and max values are computed again
        // from the moved corners.
        return new BoundingBox(this.bitMatrix, newTopLeft, newBottomLeft, newTopRight, newBottomRight);
    }

    public ResultPoint getBottomLeft() {
        return this.bottomLeft;
    }

    public ResultPoint getBottomRight() {
        return this.bottomRight;
    }

    public int getMaxX() {
        return this.maxX;
    }

    public int getMaxY() {
        return this.maxY;
    }

    public int getMinX() {
        return this.minX;
    }

    public int getMinY() {
        return this.minY;
    }

    public ResultPoint getTopLeft() {
        return this.topLeft;
    }

    public ResultPoint getTopRight() {
        return this.topRight;
    }
}
