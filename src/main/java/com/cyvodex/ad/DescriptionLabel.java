/*
 * Holds a chart description's text, its alignment (RIGHT by default) and an optional anchor point;
 * text size starts at 8 dp converted to pixels.
 */
package com.cyvodex.ad;

import android.graphics.Paint;

public class DescriptionLabel extends ChartBase {

    public Point2 point;

    /**
     * the description text.
     */
    public String label = "Description Label";

    /**
     * text alignment attribute
     */
    public Paint.Align alignment = Paint.Align.RIGHT;

    public DescriptionLabel() {

        textSize = ChartUtils.convertDpToPixel(8f);
    }

    public Point2 getPoint() {
        return point;
    }

    public String getLabel() {
        return label;
    }

    public Paint.Align getAlignment() {
        return alignment;
    }

    /**
     * The first call creates the point; later calls change it in place, so any caller still
     * holding the object from getPoint sees the new coordinates.
     */
    public void setPoint(float x, float y) {
        if (point == null)
            point = Point2.of(x, y);
        else {
            point.x = x;
            point.y = y;
        }
    }

    /**
     * Sets the description text.
     *
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Sets the text alignment of the description text. Default RIGHT.
     *
     */
    public void setAlignment(Paint.Align align) {
        this.alignment = align;
    }
}
