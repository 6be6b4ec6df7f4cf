package com.cyvodex.ad;

/**
 * Keeps a running average of the values added to it.
 */
public class RunningAverage {

    public float sum = 0f;
    public int count = 0;

    public RunningAverage() { }

    /**
     * Adds a data-point to the running average.
     */
    public void add(final float speed) {
        sum += speed;
        if (++count == Integer.MAX_VALUE) {
            // halve both so the count cannot overflow while the average stays the same
            sum /= 2;
            // Example: count reaches 2147483647 and becomes 1073741823 while sum halves. The
            // average shifts only by the factor 2147483647/2147483646.
            count = count >> 1;
        }
    }

    /**
     * Returns the average of the added values, or 0 if none were added.
     */
    public float getAverage() {
        if(count == 0) return 0;
        return this.sum / this.count;
    }

}
