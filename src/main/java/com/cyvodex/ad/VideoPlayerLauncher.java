/*
 * Turns a VAST media file into a ready video player result, or reports why preparation failed.
 * prepareVideoPlayer hands the scenario's media file to the VideoPlayerPreparer, and the
 * preparer's callback flows through onPlayerPrepared into handlePlayerResult. On success the
 * player is configured from VideoSettings and wrapped with resize, skip-button and
 * repeatable-action helpers, then sent to the caller's consumer as a left value. On failure an
 * error code is tracked and the exception is sent as a right value, so each callback gives the
 * consumer exactly one result.
 */
package com.cyvodex.ad;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.ad.VideoAdViewFactory;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.VastMediaFileScenario;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;
import com.smaato.sdk.video.vast.vastplayer.RepeatableActionFactory;
import com.smaato.sdk.video.vast.vastplayer.SkipButtonVisibilityManager;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPreparer;
import com.smaato.sdk.video.vast.vastplayer.VideoSettings;
import com.smaato.sdk.video.vast.vastplayer.VideoViewResizeManager;
import com.smaato.sdk.video.vast.vastplayer.exception.MalformedVideoPlayerException;
import com.smaato.sdk.video.vast.vastplayer.exception.UnsupportedVideoPlayerException;

public class VideoPlayerLauncher {

    @NonNull
    public final VideoPlayerPreparer videoPlayerPreparer;

    @NonNull
    public final RepeatableActionFactory repeatableActionFactory;
    public final boolean enabled;

    public VideoPlayerLauncher(@NonNull VideoPlayerPreparer videoPlayerPreparer, @NonNull RepeatableActionFactory repeatableActionFactory, boolean enabled) {
        this.videoPlayerPreparer = Objects.requireNonNull(videoPlayerPreparer);
        this.repeatableActionFactory = Objects.requireNonNull(repeatableActionFactory);
        this.enabled = enabled;
    }

    /**
     * Only logger and nonNullConsumer are checked here; the scenario, tracker and settings are
     * captured for the callback, and the listener and consumer2 go straight to the preparer.
     */
    public void prepareVideoPlayer(@NonNull Logger logger, @NonNull VastMediaFileScenario vastMediaFileScenario, @NonNull VastErrorTracker vastErrorTracker, @NonNull NonNullConsumer<Either<com.smaato.sdk.video.vast.vastplayer.a, Exception>> nonNullConsumer, @NonNull VideoSettings videoSettings, VideoAdViewFactory.VideoPlayerListener videoPlayerListener, @NonNull Consumer<SmaatoSdkViewDelegate.VideoActivityLifecycleListener> consumer2) {
        Objects.requireNonNull(logger);
        Objects.requireNonNull(nonNullConsumer);
        this.videoPlayerPreparer.prepareNewVideoPlayer(logger, vastMediaFileScenario.mediaFile, either -> {
            onPlayerPrepared(vastMediaFileScenario, vastErrorTracker, nonNullConsumer, videoSettings, either);
        }, videoPlayerListener, consumer2);
    }

    public final void onPlayerPrepared(VastMediaFileScenario vastMediaFileScenario, VastErrorTracker vastErrorTracker, NonNullConsumer nonNullConsumer, VideoSettings videoSettings, Either either) {
        handlePlayerResult(vastMediaFileScenario, either, vastErrorTracker, nonNullConsumer, videoSettings);
    }

    /**
     * Either.right holds the failure. When it is null, left is taken as the VideoPlayer and
     * checked with Objects.requireNonNull.
     */
    public final void handlePlayerResult(VastMediaFileScenario vastMediaFileScenario, Either either, VastErrorTracker vastErrorTracker, NonNullConsumer nonNullConsumer, VideoSettings videoSettings) {
        MediaFile mediaFile = vastMediaFileScenario.mediaFile;
        Exception exception = (Exception) either.right();
        if (exception == null) {
            VideoPlayer videoPlayer = (VideoPlayer) Objects.requireNonNull(either.left());
            // The player's duration goes into videoSettings before
            // SkipButtonVisibilityManager.create receives those settings.
            videoSettings.updateVideoDurationMillis(videoPlayer.getDuration());
            VideoViewResizeManager resizeManager = VideoViewResizeManager.create(mediaFile);
            SkipButtonVisibilityManager skipButtonVisibilityManager = SkipButtonVisibilityManager.create(videoSettings);
            // Sound only when the ringer is in normal mode and the settings allow it
            videoPlayer.setVolume(videoPlayer.getRingerMode() == 2 && videoSettings.isVideoSoundOn ? 1.0f : 0.0f);
            nonNullConsumer.accept(Either.left(new com.smaato.sdk.video.vast.vastplayer.a(videoPlayer, vastMediaFileScenario, resizeManager, skipButtonVisibilityManager, this.repeatableActionFactory, videoSettings)));
            return;
        }
        // Rethrowing lets the catch clauses sort the failure by type:
        // UnsupportedVideoPlayerException and MalformedVideoPlayerException are tracked with code
        // 405, and any other exception with 400. In both cases tracking happens before the
        // consumer receives the original exception.
        try {
            throw exception;
        } catch (UnsupportedVideoPlayerException | MalformedVideoPlayerException playerException) {
            vastErrorTracker.track(new PlayerState.Builder().setErrorCode(405).build());
        } catch (Exception otherException) {
            vastErrorTracker.track(new PlayerState.Builder().setErrorCode(400).build());
        }
        nonNullConsumer.accept(Either.right(exception));
    }
}
