/*
 * Shows an interstitial view full screen, handed over through a static map keyed by an integer id
 * read from the intent extras. An entry must be in the map when onCreate runs.
 * showInterstitialView then makes this activity the holder's listener, sets the holder's view as
 * content, shows it and removes the map entry. onResume hides the system bars and closes the
 * activity after a click when the holder asks for close-on-click. onDestroy destroys the holder
 * and detaches the listener. The activity finishes at once whenever no extras or no matching
 * holder exist.
 */
package com.callara.displaysdk.ad.interstitial;

import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvodex.ad.DefaultConstructorMarker;
import com.cyvodex.ad.NonNull;
import com.cyvodex.ad.Nullable;

import java.util.HashMap;

public final class SASInterstitialActivity extends AppCompatActivity implements InterstitialViewHolder.InterstitialViewHolderListener {

    @NonNull
    public static final String INTERSTITIAL_VIEW_ID_KEY = "InterstitialViewId";
    @NonNull
    public static final Companion Companion = new Companion(null);
    /**
     * Shared by all instances and reachable through Companion.getInterstitialViews; an id's entry
     * is removed as soon as it is shown.
     */
    @NonNull
    public static final HashMap<Integer, InterstitialViewHolder> interstitialViews = new HashMap<>();
    /**
     * Null until a holder is found, and again after onDestroy.
     */
    @Nullable
    public InterstitialViewHolder interstitialViewHolder;

    // Static accessor used by the companion to reach the shared view map.
    public static final HashMap getInterstitialViewMap() {
        return interstitialViews;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {

            // If the key is absent, Bundle.getInt returns 0, so id 0 is looked up.
            showInterstitialView(extras.getInt(INTERSTITIAL_VIEW_ID_KEY));

        } else {
            // Without extras there is no id to show, so the activity closes rather than staying
            // blank.
            finish();
        }
    }

    public final void showInterstitialView(int interstitialViewId) {
        InterstitialViewHolder holder = interstitialViews.get(interstitialViewId);
        if (holder != null) {
            this.interstitialViewHolder = holder;
            holder.setInterstitialViewHolderListener(this);
            setContentView(holder.getInterstitialView());
            holder.show();
            // The activity field now keeps the holder; if onCreate runs again with the same id,
            // the lookup misses and the activity finishes unless the id was put back.
            interstitialViews.remove(interstitialViewId);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        InterstitialViewHolder holder = this.interstitialViewHolder;
        if (holder != null) {
            holder.destroy();
        }
        // Listener is cleared after destroy so any close callback from the holder no longer
        // reaches this finished activity.
        InterstitialViewHolder currentHolder = this.interstitialViewHolder;
        if (currentHolder != null) {
            currentHolder.setInterstitialViewHolderListener(null);
        }
        this.interstitialViewHolder = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // API 30 and up hides bars through WindowInsetsController; older versions use the legacy
        // system UI flags.
        if (Build.VERSION.SDK_INT >= 30) {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                // Hidden bars reappear only briefly when the user swipes from an edge.
                controller.setSystemBarsBehavior(
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        InterstitialViewHolder holder = this.interstitialViewHolder;
        // All three must hold: for example, resuming after a click with close-on-click set
        // finishes the activity instead of showing the ad again.
        if (holder != null && holder.getShouldCloseOnClick() && holder.getAdWasClicked()) {
            finish();
        }
    }

    @Override
    public void onInterstitialClosed() {
        finish();
    }

    public static final class Companion {
        // Constructor taking a marker argument, used for the static instance.
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        @NonNull
        public final HashMap<Integer, InterstitialViewHolder> getInterstitialViews() {
            // Returns the same map instance as interstitialViews.
            return SASInterstitialActivity.getInterstitialViewMap();
        }
    }
}
