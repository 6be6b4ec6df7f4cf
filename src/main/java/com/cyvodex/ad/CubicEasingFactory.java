/*
 * Declares one factory method building a BezierPath from four float coordinates.
 */
package com.cyvodex.ad;

@RequiresApi(21)
public interface CubicEasingFactory {
    BezierPath create(float mX, float mY, float mX2, float mY2);
}
