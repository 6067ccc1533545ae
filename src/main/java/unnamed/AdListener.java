package unnamed;

import com.xm.ark.adcore.core.IAdListener;

/**
 * An ad listener that hears nothing unless a subclass overrides the callbacks it wants; it adds
 * the show failure and the video and reward ends to IAdListener's callbacks.
 */
public abstract class AdListener implements IAdListener {
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String message) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    /** The ad could not show (none had loaded). */
    public void onAdShowFailed() {
    }

    public void onVideoFinish() {
    }

    public void onRewardFinish() {
    }
}
