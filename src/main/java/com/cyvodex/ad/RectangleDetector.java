package com.cyvodex.ad;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

/**
 * Searches a BitMatrix for a region of black pixels, starting from a square around a given centre.
 * detect repeatedly pushes each side outward while it still crosses black pixels, and fails if any
 * side reaches the image edge. It then probes diagonals near each corner of the final box for the
 * first black pixel. findCorners orders those four points and shifts each by one pixel. The
 * constructor only checks that the starting square lies inside the image.
 */
public final class RectangleDetector {
  /**
   * The one-pixel offset that findCorners applies to each corner.
   */
  public static final int CORR = 1;

  public final int bottom;

  public final BitMatrix image;

  public final int left;

  public final int right;

  public final int top;

  /**
   * Holds the image's height, and the height field below holds its width. Every bottom and top
   * bound is compared against width, and every left and right bound against height.
   */
  public final int width;

  public final int height;

  public static final int INIT_SIZE = 10;

  public RectangleDetector(BitMatrix image) throws NotFoundException {
    // Starts from a 10-pixel square at the image centre. A 100 x 100 image gives left 45, right
    // 55, top 45 and bottom 55.
    this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
  }

  public RectangleDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
    this.image = image;
    width = image.getHeight();
    height = image.getWidth();
    // Integer division, so an odd size loses a pixel: initSize 7 gives a half size of 3.
    int halfsize = initSize / 2;
    left = x - halfsize;
    right = x + halfsize;
    top = y - halfsize;
    bottom = y + halfsize;
    // Fails early when the starting square does not fit, for example a centre at x 3 with half
    // size 5 gives left -2.
    if (top < 0 || left < 0 || bottom >= width || right >= height) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  public ResultPoint[] detect() throws NotFoundException {
    int l = left;
    int r = right;
    int t = top;
    int b = bottom;
    boolean leftInit = false;
    boolean rightInit = false;
    boolean bottomInit = false;
    boolean topInit = false;
    boolean found = true;
    boolean error = false;

    // The outer loop repeats while any side moved on a black find, because growing one side
    // lengthens the span that the other sides test.
    while (found) {
      found = false;

      // Right column
      boolean colFound = true;
      // Before the first hit the loop steps past white columns. After a hit it keeps moving only
      // while columns contain black, so it stops at the first all-white column past the black
      // region.
      while ((colFound || !rightInit) && r < height) {
        colFound = hasBlackAlong(t, b, r, false);
        if (colFound) {
          r++;
          rightInit = true;
          found = true;
        } else if (!rightInit) {
          r++;
        }
      }

      // Reaching the image's right edge means the region was never closed by a white column, so
      // the search fails.
      if (r < height) {
        // Bottom row
        boolean rowFound = true;
        while ((rowFound || !bottomInit) && b < width) {
          rowFound = hasBlackAlong(l, r, b, true);
          if (rowFound) {
            b++;
            bottomInit = true;
            found = true;
          } else if (!bottomInit) {
            b++;
          }
        }

        if (b < width) {
          // Left column
          colFound = true;
          while ((colFound || !leftInit) && l >= 0) {
            colFound = hasBlackAlong(t, b, l, false);
            if (colFound) {
              l--;
              leftInit = true;
              found = true;
            } else if (!leftInit) {
              l--;
            }
          }

          if (l >= 0) {
            // Top row
            rowFound = true;
            while ((rowFound || !topInit) && t >= 0) {
              rowFound = hasBlackAlong(l, r, t, true);
              if (rowFound) {
                t--;
                topInit = true;
                found = true;
              } else if (!topInit) {
                t--;
              }
            }

            if (t < 0) {
              // search area reached the image edge
              error = true;
              break;
            }
          } else {
            error = true;
            break;
          }
        } else {
          error = true;
          break;
        }
      } else {
        // search area reached the image edge
        error = true;
        break;
      }
    }

    if (error) {
      throw NotFoundException.getNotFoundInstance();
    }

    // The box width bounds the length of the corner diagonals tried below.
    int maxSize = r - l;

    ResultPoint z = null;
    // bottom-left corner
    for (int i = 1; i < maxSize; i++) {
      // Tries diagonals from the bottom-left corner inward, shortest first. With i 1 the segment
      // runs from (l, b-1) to (l+1, b), its length of about 1.41 rounds to 1, and only (l, b-1) is
      // tested.
      z = findBlackPointOnSegment(l, b - i, l + i, b);
      if (z != null) {
        break;
      }
    }

    if (z == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint t0 = null;
    // top-left corner
    for (int i = 1; i < maxSize; i++) {
      t0 = findBlackPointOnSegment(l, t + i, l + i, t);
      if (t0 != null) {
        break;
      }
    }

    if (t0 == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint t1 = null;
    // top-right corner
    for (int i = 1; i < maxSize; i++) {
      t1 = findBlackPointOnSegment(r, t + i, r - i, t);
      if (t1 != null) {
        break;
      }
    }

    if (t1 == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    ResultPoint t2 = null;
    // bottom-right corner
    for (int i = 1; i < maxSize; i++) {
      t2 = findBlackPointOnSegment(r, b - i, r - i, b);
      if (t2 != null) {
        break;
      }
    }

    if (t2 == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    // Passes the corners as bottom-right, bottom-left, top-right, top-left, matching the parameter
    // order findCorners reads.
    return findCorners(t2, z, t1, t0);
  }

  /**
   * rad is the fixed row when horizontal, or the fixed column otherwise. from and to are both
   * inclusive.
   */
  public final boolean hasBlackAlong(int from, int to, int rad, boolean horizontal) {
    if (horizontal) {
      for (int x = from; x <= to; x++) {
        if (image.get(x, rad)) {
          return true;
        }
      }
    } else {
      for (int y = from; y <= to; y++) {
        if (image.get(rad, y)) {
          return true;
        }
      }
    }

    return false;
  }

  public final ResultPoint findBlackPointOnSegment(float x1, float y1, float x2, float y2) {
    // A segment whose length rounds to 0 gives non-finite steps, but the loop then never runs and
    // null is returned.
    int dist = MathUtils.round(MathUtils.distance(x1, y1, x2, y2));
    float xStep = (x2 - x1) / dist;
    float yStep = (y2 - y1) / dist;

    for (int i = 0; i < dist; i++) {
      int x = MathUtils.round(x1 + i * xStep);
      int y = MathUtils.round(y1 + i * yStep);
      if (image.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }

    return null;
  }

  /**
   * Returns the corners as top-left, bottom-left, top-right, bottom-right, each moved by CORR. The
   * shift directions depend on whether the bottom-right x lies in the left half of the image
   * width. With an image 100 wide, x 40 takes the first branch.
   */
  public final ResultPoint[] findCorners(ResultPoint z, ResultPoint t0, ResultPoint t1, ResultPoint t2) {
    float x0 = z.getX();
    float y0 = z.getY();
    float x1 = t0.getX();
    float y1 = t0.getY();
    float x2 = t1.getX();
    float y2 = t1.getY();
    float x3 = t2.getX();
    float y3 = t2.getY();

    if (x0 < height / 2f) {
      return new ResultPoint[]{
          new ResultPoint(x3 - CORR, y3 + CORR),
          new ResultPoint(x1 + CORR, y1 + CORR),
          new ResultPoint(x2 - CORR, y2 - CORR),
          new ResultPoint(x0 + CORR, y0 - CORR)
      };
    } else {
      return new ResultPoint[]{
          new ResultPoint(x3 + CORR, y3 + CORR),
          new ResultPoint(x1 + CORR, y1 - CORR),
          new ResultPoint(x2 - CORR, y2 + CORR),
          new ResultPoint(x0 - CORR, y0 - CORR)
      };
    }
  }
}
