/*
 * Decides how a media view shows its UI: it turns on the controller's sound indicator and progress
 * view, then picks a branch from the full-screen flag, video presence and end-card attachment, and
 * logs any throwable.
 */
package com.mintegral.msdk.nativex.view;

import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.widget.BaseTask;

final class ShowUiTask extends BaseTask {
    final MTGMediaView mediaView;

    ShowUiTask(MTGMediaView mediaView) {
        super();
        this.mediaView = mediaView;
    }

    @Override
    public final void execute() {
        try {
            // Outside full screen, access$11900 runs before the indicators are shown.
            if(!this.mediaView.isFullScreen) {
                MTGMediaView.access$11900(this.mediaView);
            }

            this.mediaView.controller.showSoundIndicator(true);
            this.mediaView.controller.showProgressView(true);
            // Half-screen video without an attached end card: only act while playing and not loading
            if(this.mediaView.hasVideo && !this.mediaView.isFullScreen && (this.mediaView.endCard == null || this.mediaView.endCard.getParent() == null)) {
                // A half-screen video that is loading or not playing only logs and returns.
                if(!this.mediaView.controller.halfLoadingViewisVisible() && this.mediaView.controller.isPlaying()) {
                    MTGMediaView.access$12000(this.mediaView);
                    return;
                }

                LogUtil.debug("MTGMediaView", "is loading or no playing return;");
                return;
            }

            if(this.mediaView.isFullScreen) {
                LogUtil.debug("MTGMediaView", "fullScreenShowUI");
                MTGMediaView.access$12100(this.mediaView);
                return;
            }

            // Reached only outside full screen when there is no video or the end card has a
            // parent.
            this.mediaView.jumpToGooglePlay();
            LogUtil.info("MTGMediaView", "\u4E0D\u5141\u8BB8\u5168\u5C4F \u8DF3gp");
            return;
        }
        catch(Throwable throwable) {
            LogUtil.error("MTGMediaView", throwable.getMessage(), throwable);
            return;
        }
    }
}
