package com.cyvodex.ad;
import com.google.common.base.Preconditions;

/**
 * Stores a positive width and height together with a density and a timestamp.
 */
public class ImageSize {
    public final int width;
    public final int height;
    public final float density;
    public final long timestamp;

    public ImageSize(int width, int height, float density, long timestamp) {
        // Zero or negative sizes throw here. Density and timestamp are not checked.
        Preconditions.checkArgument(width > 0, "width must be positive, but is: " + width);
        Preconditions.checkArgument(height > 0, "height must be positive, but is: " + height);

        this.width = width;
        this.height = height;
        this.density = density;
        this.timestamp = timestamp;
    }
}
