/*
 * Builds a clip path for a shape transition and applies it to a canvas. buildShape interpolates
 * between two shapes at the given progress and lays the result out in two child rectangles. It
 * then unions both outlines into clipPath, which clipCanvas and getPath use. buildShape has to run
 * first, because until then currentShape is null and clipPath is empty.
 */
package com.cyvodex.ad;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

@ApiLevel(21)
public class PathClipper {
    public ShapeModel currentShape;
    public final Path clipPath = new Path();
    public final Path pathA = new Path();
    public final Path pathB = new Path();

    public final ShapePathProvider pathHelper = ShapePathProvider.getInstance();

    public void clipCanvas(Canvas canvas) {
        canvas.clipPath(clipPath);
    }

    public void buildShape(float progress, ShapeModel fromShape, ShapeModel toShape, RectF fromBounds, RectF fromChildBounds, RectF toChildBounds, ContainerTransform.ProgressThresholds transform) {
        // The interpolation uses fromBounds and toChildBounds together with the threshold start
        // and end; fromChildBounds only affects the outline below.
        this.currentShape =
                ShapeTransitions.lerpShape(fromShape, toShape, fromBounds, toChildBounds, transform.getStart(), transform.getEnd(), progress);
        this.pathHelper.calculatePath(
                this.currentShape,
                1.0f,
                fromChildBounds,
                this.pathA
        );
        this.pathHelper.calculatePath(
                this.currentShape,
                1.0f,
                toChildBounds,
                this.pathB
        );
        // Path.op stores the union in clipPath and replaces its previous contents, so each
        // buildShape call starts fresh without a reset.
        this.clipPath.op(this.pathA, this.pathB, Path.Op.UNION);
    }

    public ShapeModel getCurrentShape() {
        return currentShape;
    }

    public Path getPath() {
        return clipPath;
    }
}
