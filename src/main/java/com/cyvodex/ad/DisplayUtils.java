package com.cyvodex.ad;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Display utils for reading the real screen size.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DisplayUtils {
    public static final String TAG;

    static {
        // Assigned in a static block, so TAG is not a compile-time constant and other classes read
        // it at run time.
        TAG = "dD4";
    }

    private DisplayUtils() {}

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns the real screen size as a {@link Rect}.
     *
     * @param context Current context
     * @return The real screen size as a {@link Rect}
     */
    public static @NonNull Rect getRealScreenSize(@NonNull Context context) {
        // Assumes the context supplies a WindowManager. Without one, the helper call below throws.
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // From API 30 the result is the current window's bounds, which in multi-window mode can be
        // smaller than the physical display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return ApiLevel30Helper.getRealScreenSize(windowManager);
        } else {
            return ApiLevel17Helper.getRealScreenSize(windowManager);
        }
    }

    /**
     * Reads the real screen size through {@code Display#getRealSize}.
     */
    @RequiresApi(api = 17)
    public static class ApiLevel17Helper {
        private ApiLevel17Helper() {}

        /**
         * Returns the real size of the specified window manager.
         *
         * @param windowManager The window manager
         * @return The screen size
         */
        public static @NonNull Rect getRealScreenSize(@NonNull WindowManager windowManager) {
            final Display display = windowManager.getDefaultDisplay();
            final Point point = new Point();
            // Unlike getSize, getRealSize includes system decorations such as the navigation bar.
            display.getRealSize(point);
            // Left and top stay 0, so width and height equal the real size. For example, 1080x2340
            // gives (0, 0, 1080, 2340).
            final Rect rect = new Rect();
            rect.right = point.x;
            rect.bottom = point.y;
            return rect;
        }
    }

    /**
     * Reads the real screen size through reflection, falling back to the display's rect size.
     */
    public static class LegacyDisplayHelper {
        private LegacyDisplayHelper() {}

        /**
         * Returns the real size of the specified window manager.
         *
         * @param windowManager The window manager
         * @return The screen size as a {@link Rect}
         */
        public static @NonNull Rect getRealScreenSize(@NonNull WindowManager windowManager) {
            final Display display = windowManager.getDefaultDisplay();
            final Point realSize = getRealSize(display);
            final Rect displayBounds = new Rect();
            // A zero dimension means the reflective call did not fill the point
            if (realSize.x == 0 || realSize.y == 0) {
                // getRectSize gives the app-usable area, which may exclude decorations and be
                // smaller than the real size.
                display.getRectSize(displayBounds);
            } else {
                displayBounds.right = realSize.x;
                displayBounds.bottom = realSize.y;
            }

            return displayBounds;
        }

        /**
         * Reflectively calls {@code Display#getRealSize}.
         *
         * @param display the current display of a given {@link WindowManager}
         * @return A point of the real size of the screen, or (0, 0) if the call failed.
         */
        public static Point getRealSize(Display display) {
            final Point realSize = new Point();
            final Object[] args = new Object[1];
            args[0] = realSize;

            try {
                final Class[] realSizeArgs = {Point.class};
                // getDeclaredMethod finds only methods declared on Display itself, not inherited
                // ones.
                final Method getRealSize = Display.class.getDeclaredMethod("getRealSize", realSizeArgs);
                // Needed to invoke the method when it is not public.
                getRealSize.setAccessible(true);
                // The call fills the passed point in place. Its return value is ignored.
                getRealSize.invoke(display, args);
            } catch (NoSuchMethodException noSuchMethodError) {
                DisplayUtils.getTag();
            } catch (IllegalAccessException illegalAccessException) {
                DisplayUtils.getTag();
            } catch (InvocationTargetException invocationTargetException) {
                DisplayUtils.getTag();
            }

            return realSize;
        }
    }

    /**
     * Reads the screen size from the current window metrics.
     */
    @RequiresApi(api = 30)
    public static class ApiLevel30Helper {
        private ApiLevel30Helper() {
        }

        /**
         * Returns the bounds of the current window metrics.
         *
         * @param windowManager the window manager used to measure the window size
         * @return the current window bounds
         */
        public static @NonNull Rect getRealScreenSize(@NonNull WindowManager windowManager) {
            // Window bounds can have a non-zero left and top, unlike the rects built by the other
            // helpers.
            return windowManager.getCurrentWindowMetrics().getBounds();
        }
    }
}
