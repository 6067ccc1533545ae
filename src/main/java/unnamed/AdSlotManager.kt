/*
 * Manages three ad slots (splash, banner and container), each built at most once per slot and
 * wired to an AdListener that forwards its events to a per-slot listener field. loadAllAds gives
 * the container slot its own child FrameLayout inside the given container, then loads the splash
 * and banner slots. When a slot finishes loading, it is shown right away only if the activity is
 * still alive and that slot's loaded flag is true. The container slot clears its frame when its
 * video ends, and destroys itself when closed, so a later load builds a new one.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.xm.ark.adcore.core.AdWorkerParams

class AdSlotManager {
    /**
     * Stays null until loadContainerAd runs, and goes back to null through destroyContainerAd,
     * which lets the next load create a fresh slot.
     */
    var containerAd: AdSlot2? = null
    var bannerAd: AdSlot2? = null
    var splashAd: AdSlot2? = null
    /**
     * These flags are only read in this class, inside the onAdLoaded callbacks, where true means
     * the slot is shown as soon as it has loaded.
     */
    var containerLoaded: Boolean = false
    var bannerLoaded: Boolean = false
    var splashLoaded: Boolean = false
    /**
     * Read with a safe call each time an event arrives, so they can be set or swapped after
     * loading; while one is null, that slot's events go nowhere.
     */
    var containerListener: AdListener? = null
    var bannerListener: AdListener? = null
    var splashListener: AdListener? = null

    fun setSplashLoading(isLoading: Boolean) {
        // The loading state is not stored
    }

    /**
     * Does nothing if a splash slot already exists; the splash slot is given a null banner
     * container, so it gets no view group.
     */
    fun loadSplashAd(activity: Activity, unitId: String = StringDecoder.decode("")) {
        if (splashAd == null) {
            val workerParams = AdWorkerParams()
            workerParams.setBannerContainer(null)
            splashAd = AdSlot2(activity, unitId, workerParams, object : AdListener() {
                override fun onAdLoaded() {
                    // Once the activity is destroyed, a late load result reaches neither the
                    // listener nor show.
                    if (activity.isDestroyed) return  // Check if activity is destroyed

                    setSplashLoading(true)
                    splashListener?.onAdLoaded()
                    if (splashLoaded) {
                        // Uses the activity captured when the slot was created, not one passed
                        // later.
                        splashAd?.show(activity);
                    }
                }

                // Only the splash wrapper forwards onRewardFinish; the banner and container
                // wrappers forward onVideoFinish instead.
                override fun onRewardFinish() {
                    super.onRewardFinish()
                    setSplashLoading(false)
                    splashListener?.onRewardFinish()
                }

                override fun onAdClicked() {
                    setSplashLoading(false)
                    splashListener?.onAdClicked()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    setSplashLoading(false)
                    splashListener?.onAdClosed()
                }

                override fun onAdFailed(msg: String) {
                    setSplashLoading(false)
                    splashListener?.onAdFailed(msg)
                }

                override fun onAdShowFailed() {
                    setSplashLoading(false)
                    splashListener?.onAdShowFailed()
                }
            })
        }
    }

    fun setBannerLoading(isLoading: Boolean) {
        // The loading state is not stored
    }

    /**
     * Same pattern as the splash slot, except the ad is given bannerContainer as its view group.
     */
    fun loadBannerAd(activity: Activity, bannerContainer: ViewGroup, unitId: String = StringDecoder.decode("")) {
        if (bannerAd == null) {
            val workerParams = AdWorkerParams()
            workerParams.setBannerContainer(bannerContainer)
            bannerAd = AdSlot2(activity, unitId, workerParams, object : AdListener() {
                override fun onAdLoaded() {
                    if (activity.isDestroyed) return  // Check if activity is destroyed

                    setBannerLoading(true)
                    bannerListener?.onAdLoaded()
                    if (bannerLoaded) {
                        bannerAd?.show(activity);
                    }
                }

                override fun onVideoFinish() {
                    super.onVideoFinish()
                    setBannerLoading(false)
                    bannerListener?.onVideoFinish()
                }

                override fun onAdClicked() {
                    setBannerLoading(false)
                    bannerListener?.onAdClicked()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    setBannerLoading(false)
                    bannerListener?.onAdClosed()
                }

                override fun onAdFailed(msg: String) {
                    setBannerLoading(false)
                    bannerListener?.onAdFailed(msg)
                }

                override fun onAdShowFailed() {
                    setBannerLoading(false)
                    bannerListener?.onAdShowFailed()
                }
            })
        }
    }

    fun setContainerLoading(isLoading: Boolean) {
        // The loading state is not stored
    }

    /**
     * Like loadBannerAd, except that this slot empties its container when the video ends and tears
     * itself down when closed.
     */
    fun loadContainerAd(activity: Activity, bannerContainer: ViewGroup, unitId: String = StringDecoder.decode("")) {
        if (containerAd == null) {
            val workerParams = AdWorkerParams()
            workerParams.setBannerContainer(bannerContainer)
            containerAd = AdSlot2(activity, unitId, workerParams, object : AdListener() {
                override fun onAdLoaded() {
                    if (activity.isDestroyed) return  // Check if activity is destroyed

                    setContainerLoading(true)
                    containerListener?.onAdLoaded()
                    if (containerLoaded) {
                        containerAd?.show(activity);
                    }
                }

                override fun onVideoFinish() {
                    super.onVideoFinish()
                    setContainerLoading(false)
                    // Empties the container before the listener hears of it, so any view the ad
                    // left behind is gone by then.
                    bannerContainer.removeAllViews() // This removes all child views from the container
                    containerListener?.onVideoFinish()
                }

                override fun onAdClicked() {
                    setContainerLoading(false)
                    containerListener?.onAdClicked()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    setContainerLoading(false)
                    containerListener?.onAdClosed()
                    // The listener is told first, then the slot is destroyed and nulled, and then
                    // the frame is emptied; once this returns, containerAd is null again.
                    destroyContainerAd() // Destroy the container ad
                    bannerContainer.removeAllViews() // This removes all child views from the container
                }

                override fun onAdFailed(msg: String) {
                    setContainerLoading(false)
                    containerListener?.onAdFailed(msg)
                }

                override fun onAdShowFailed() {
                    setContainerLoading(false)
                    containerListener?.onAdShowFailed()
                }
            })
        }
    }

    /**
     * When no container slot exists, nothing is destroyed and the field simply stays null.
     */
    fun destroyContainerAd() {
        containerAd?.destroyAd()
        containerAd = null
    }

    fun loadAllAds(activity: Activity, bannerContainer: ViewGroup) {
        // the container ad gets a frame of its own, so clearing it at its end leaves the banner ad
        if (containerAd == null) {
            // The check stops repeat calls from adding extra frames. For example, two calls with
            // no close in between add one frame, but a close followed by another call adds a
            // second frame, and the emptied first frame stays inside bannerContainer.
            loadContainerAd(activity, FrameLayout(activity).also { bannerContainer.addView(it) })
        }
        // Repeat calls don't rebuild these slots, because each load method returns early once its
        // slot exists.
        loadSplashAd(activity)
        loadBannerAd(activity, bannerContainer)
    }

}
