/*
 * Polls an ad's viewability on a background timer and sends each configured pixel once the ad has
 * stayed visible enough, for long enough. initPixels makes a PixelTracker for every
 * PrimitiveNumber among the numerics. On each tick the tracker reads the listener's viewable flag
 * and percentage, measures the time since the previous tick, adds that time to each pixel whose
 * threshold is met and resets the others. A pixel that reaches its required duration is sent and
 * removed. reset clears the listener and restarts timing, so nothing is counted until a listener
 * is set again.
 */
package com.cyvodex.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tracker that polls the viewability every 250 ms and sends each pixel once it has been
 * viewable long enough.
 */
public class ViewabilityTracker extends TrackerBase {

    public static final int POLL_INTERVAL_MS = 250;
    public static final String TAG = "Jn3";

    @NonNull
    public ArrayList<PixelTracker> pixelTrackers = new ArrayList<>();

    @Nullable
    public Timer timer;
    /**
     * reset sets this to -1, meaning no previous tick, so computeElapsedTime returns -1 and the
     * first counted tick adds no time.
     */
    public long lastTimeMillis;

    @Nullable
    public ViewabilityListener viewabilityListener;

    public ViewabilityTracker(
        @NonNull TrackerContext context,
        @NonNull Map<String, String> tagInfo
    ) {
        super(context, tagInfo);
        initPixels();
    }

    public ViewabilityTracker(
        @NonNull TrackerContext context,
        @NonNull Map<String, String> tagInfo,
        @NonNull TrackerCallback trackerCallback
    ) {
        super(context, tagInfo, trackerCallback);
        initPixels();
    }

    /**
     * Runs on the Timer's thread; updatePixels and initPixels are synchronized against each other.
     */
    public static void onTimerTick(ViewabilityTracker tracker) {
        tracker.checkViewability();
    }

    @NonNull
    public ArrayList<PixelTracker> getPixelTrackers() {
        return pixelTrackers;
    }

    public final synchronized void initPixels() {
        // Numerics of any other type are skipped, so they never get a tracker and are never sent.
        for (NumericBase numeric : getNumerics()) {
            if (!(numeric instanceof PrimitiveNumber)) {
                continue;
            }
            this.pixelTrackers.add(new PixelTracker((PrimitiveNumber) numeric));
        }
    }

    /**
     * Updates all pixels: resets their elapsed time while below their required viewability,
     * otherwise adds the elapsed time and sends the pixels that reached their required duration.
     *
     * @param viewable   Flag to indicate if the ad is considered "viewable"
     * @param percentage Viewable percentage
     */
    public final synchronized void updatePixels(boolean viewable, double percentage) {

        // A non-viewable ad counts as 0 percent, so only a pixel whose required viewability is 0
        // keeps counting time while the ad is not viewable.
        percentage = (viewable) ? percentage : 0;

        // With no pixels left, this returns before computeElapsedTime, so lastTimeMillis is not
        // updated.
        if (pixelTrackers.size() <= 0) {
            return;
        }

        long elapsed = computeElapsedTime();
        ArrayList<PixelTracker> discard = new ArrayList<>();

        //Traverse all of our pixels, dropping the ones that were sent
        for (PixelTracker pt : pixelTrackers) {
            if (updatePixel(pt, percentage, elapsed)) {
                discard.add(pt);
            }
        }

        // Sent pixels are removed after the loop, because removing inside the for-each would throw
        // ConcurrentModificationException; removal matches trackers by their uniqueId.
        pixelTrackers.removeAll(discard);
    }

    public final boolean updatePixel(PixelTracker pt, double percentage, long elapsedTime) {

        //If we're beyond our viewability threshold, go ahead and increment how long we are transitioned for
        if (percentage >= pt.getRequiredViewability() && elapsedTime >= 0) {
            pt.addElapsed(elapsedTime);
            if (pt.isViewable()) {
                SdkLogger
                    .getInstance()
                    .log(
                        TAG,
                        "Viewability criteria reached for pixel '" + pt.getPixelName() + "' after " + pt.getElapsedMillis() + " ms"
                    );
                sendPixel(
                    pt.getPixel(),
                    getViewableParams(pt.getPixel()),
                    getImpressionParams(pt.getPixel())
                );
                return true;
            }
        }
        else {
            pt.resetElapsed();
        }

        return false;
    }

    public long computeElapsedTime() {
        long now = System.currentTimeMillis();
        long elapsed = -1L;

        //Grab the elapsed time between poll timer ticks
        if (lastTimeMillis != -1L) {
            // Uses wall-clock time, so a clock change can make this negative, which updatePixel
            // treats as a reset, or very large.
            elapsed = (now - lastTimeMillis);
        }
        lastTimeMillis = now;
        return elapsed;
    }

    public final void startTimer() {
        // The timer is already running, so a second start does nothing.
        if (timer != null) {
            return;
        }
        this.timer = new Timer();
        // The first tick runs at once with no delay, then every 250 ms on the Timer's own thread.
        this.timer.schedule(
            new TimerTask() {
                @Override
                public void run() {
                    onTimerTick(ViewabilityTracker.this);
                }
            },
            0,
            POLL_INTERVAL_MS
        );
    }

    public final void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared to let
            // startTimer create a new one.
            timer.cancel();
            timer = null;
        }
    }

    public void setViewabilityListener(@NonNull ViewabilityListener viewabilityListener) {
        this.viewabilityListener = viewabilityListener;
    }

    @NonNull
    public Map<String, String> getViewableParams(@NonNull PrimitiveNumber pixel) {
        return new HashMap<>();
    }

    @NonNull
    public Map<String, String> getImpressionParams(@NonNull PrimitiveNumber pixel) {
        return new HashMap<>();
    }

    public final void checkViewability() {
        ViewabilityListener currentViewabilityListener = this.viewabilityListener;
        // With no listener the tick does nothing and does not measure time, so lastTimeMillis
        // stays at -1 after a reset.
        if (currentViewabilityListener == null) {
            return;
        }
        updatePixels(currentViewabilityListener.isViewable(), currentViewabilityListener.getViewablePercentage());
    }

    /**
     * Clears the listener, resets the elapsed time and starts polling.
     */
    public void reset() {
        // The listener and the time are cleared before the timer starts, so a tick that runs at
        // once finds no listener.
        this.viewabilityListener = null;
        this.lastTimeMillis = -1L;
        this.startTimer();
    }

    public void stop() {
        this.stopTimer();
    }

    public class PixelTracker {
        @NonNull
        public PrimitiveNumber pixel;
        /**
         * The random id gives each tracker its own identity for equals and hashCode, so two
         * trackers for the same pixel stay distinct when removeAll runs.
         */
        public long uniqueId = new Random().nextLong();
        public long elapsedMillis;

        public PixelTracker(@NonNull PrimitiveNumber pixel) {
            this.pixel = pixel;
            resetElapsed();
        }

        public void addElapsed(long elapsedTime) {
            this.elapsedMillis += elapsedTime;
        }

        @NonNull
        public PrimitiveNumber getPixel() {
            return this.pixel;
        }

        @NonNull
        public String getPixelName() {
            return this.pixel.getName();
        }

        @NonNull
        public String getPixelUrl() {
            return this.pixel.getUrl();
        }

        public long getElapsedMillis() {
            return this.elapsedMillis;
        }

        public boolean isViewable() {
            // Example: with a required duration of 2000 ms, this becomes true once the accumulated
            // time reaches 2000.
            return this.elapsedMillis >= this.getRequiredDuration();
        }

        public void resetElapsed() {
            this.elapsedMillis = 0;
        }

        /**
         * The percentage threshold comes from asDouble and the duration threshold from asLong of
         * the same pixel object.
         */
        public double getRequiredViewability() {
            return this.pixel.asDouble();
        }

        public long getRequiredDuration() {
            return this.pixel.asLong();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PixelTracker)) {
                return false;
            }
            return (((PixelTracker) other).uniqueId == this.uniqueId);
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same way
            // Long.hashCode does.
            return (int) (this.uniqueId ^ (this.uniqueId >>> 32));
        }
    }
}
