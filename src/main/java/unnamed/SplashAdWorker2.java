/*
 * Loads and shows a splash ad through the ad SDK's SplashAd as one source in a chain of ad
 * loaders. loadAfterInit builds request parameters from the screen size in dp, creates the
 * SplashAd with an interaction listener, and starts loading. The listener turns SDK events into
 * calls on the worker's IAdListener (loaded, showed, clicked, closed). On failure it records the
 * reason and moves the chain to the next source. In bidding mode the cached ad's eCPM level
 * becomes this source's price. The win is reported to the SDK when the ad is presented, and a loss
 * through biddingECPMLoss. The static accessors give the anonymous listener access to the worker's
 * inherited fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

public class SplashAdWorker2 extends BaseAdSourceLoader {

    /**
     * Null until loadAfterInit runs. Each load replaces it, and doShow, destroy and the bidding
     * methods all act on the current instance.
     */
    public SplashAd splashAd;

    public SplashAdWorker2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * Returns the worker's current listener, which may be null. Callers check it through a sibling
     * accessor before use.
     */
    public static IAdListener listenerForShow(SplashAdWorker2 adWorker) {
        IAdListener listener = adWorker.adListener;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return listener;
    }

    /**
     * Returns the position id the SplashAd was requested with.
     */
    public static String positionIdOf(SplashAdWorker2 adWorker) {
        String positionId = adWorker.positionId;
        for (int i = 0; i < 10; ++i) {
        }
        return positionId;
    }

    /**
     * Passes the parsed price to setCurADSourceEcpmPrice. The primitive double from
     * onAdCacheSuccess is boxed on the way in.
     */
    public static void setEcpmPrice(SplashAdWorker2 adWorker, Double registerAdPriceOfFront) {
        adWorker.setCurADSourceEcpmPrice(registerAdPriceOfFront);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static IAdListener listenerForDismiss(SplashAdWorker2 adWorker) {
        IAdListener listener = adWorker.adListener;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return listener;
    }

    public static IAdListener listenerForShowCheck(SplashAdWorker2 adWorker) {
        IAdListener listener = adWorker.adListener;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return listener;
    }

    public static String logTagForFailure(SplashAdWorker2 adWorker) {
        String logTag = adWorker.AD_LOG_TAG;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return logTag;
    }

    /**
     * Only records the failure statistic. Advancing to the next source is a separate call,
     * loadNextSource.
     */
    public static void recordLoadFailure(SplashAdWorker2 adWorker, String reason) {
        adWorker.loadFailStat(reason);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static String logTagForPresent(SplashAdWorker2 adWorker) {
        String logTag = adWorker.AD_LOG_TAG;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return logTag;
    }

    /**
     * Hands control to the next ad source in the chain.
     */
    public static void loadNextSource(SplashAdWorker2 adWorker) {
        adWorker.loadNext();
        for (int i = 0; i < 10; ++i) {
        }
    }

    public static IAdListener listenerForDismissCheck(SplashAdWorker2 adWorker) {
        IAdListener listener = adWorker.adListener;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return listener;
    }

    public static String logTagForDismiss(SplashAdWorker2 adWorker) {
        String logTag = adWorker.AD_LOG_TAG;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return logTag;
    }

    public static IAdListener listenerForClickCheck(SplashAdWorker2 adWorker) {
        IAdListener listener = adWorker.adListener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return listener;
    }

    public static String logTagForLandingPageClose(SplashAdWorker2 adWorker) {
        String logTag = adWorker.AD_LOG_TAG;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return logTag;
    }

    public static String logTagForBidding(SplashAdWorker2 adWorker) {
        String logTag = adWorker.AD_LOG_TAG;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return logTag;
    }

    public static String logTagForCacheSuccess(SplashAdWorker2 adWorker) {
        String logTag = adWorker.AD_LOG_TAG;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return logTag;
    }

    public static String logTagForClick(SplashAdWorker2 adWorker) {
        String logTag = adWorker.AD_LOG_TAG;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return logTag;
    }

    public static IAdListener listenerForLoaded(SplashAdWorker2 adWorker) {
        IAdListener listener = adWorker.adListener;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return listener;
    }

    public static IAdListener listenerForClick(SplashAdWorker2 adWorker) {
        IAdListener listener = adWorker.adListener;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return listener;
    }

    /**
     * Returns null if loadAfterInit has not run yet.
     */
    public static SplashAd splashAdOf(SplashAdWorker2 adWorker) {
        SplashAd splashAd = adWorker.splashAd;
        for (int i = 0; i < 10; ++i) {
        }
        return splashAd;
    }

    public static IAdListener listenerForLoadedCheck(SplashAdWorker2 adWorker) {
        IAdListener listener = adWorker.adListener;
        for (int i = 0; i < 10; ++i) {
        }
        return listener;
    }

    @Override
    public void biddingECPMLoss(AdLoader nextLoader) {
        super.biddingECPMLoss(nextLoader);
        // A loss can be reported before any ad was created. In that case only the superclass
        // handling runs.
        if (splashAd != null) {
            String reason = getBidFailReason();
            String errorInfo = StringHelper.decode("");
            String bidFailInfo = errorInfo + getSource().getSourceType() + StringHelper.decode("") + positionId + StringHelper.decode("") + reason;
            // The SDK receives the reason from getBidFailReason unchanged.
            splashAd.biddingFail(reason);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void destroy() {
        // The superclass cleanup runs first, then the SDK ad, if one was created, is released.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Without a container nothing is shown. A debug toast appears and no listener callback
        // fires.
        if (params.getBannerContainer() == null) {
            String containerMissingText = StringHelper.decode("");
            debugToast(containerMissingText);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Requires loadAfterInit to have created splashAd; called before that, this dereferences
        // null.
        splashAd.show(params.getBannerContainer());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Returns the superclass's answer unchanged.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return supportCalculateECPM;
    }

    @Override
    public void loadAfterInit() {
        // Sizes come from the current configuration in dp. A 360×640 dp portrait screen gives
        // width 360 and height 640.
        final RequestParameters requestParameters = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringHelper.decode(""), StringHelper.decode(""))
                .addExtra(StringHelper.decode(""), StringHelper.decode(""))
                .addExtra(StringHelper.decode(""), StringHelper.decode(""))
                .build();
        // The SDK gets the application context rather than the worker's own context, so the ad is
        // not tied to one activity's context.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, requestParameters, new SplashInteractionListener() {
            @Override
            public void onAdPresent() {
                // On presentation the host is told the ad showed, and the SDK is then told this ad
                // won at its own eCPM level.
                String logInfo = logTagForPresent(SplashAdWorker2.this);
                String presentLog = logInfo + StringHelper.decode("");
                if (listenerForShowCheck(SplashAdWorker2.this) != null) {
                    listenerForShow(SplashAdWorker2.this).onAdShowed();
                }
                if (splashAdOf(SplashAdWorker2.this) != null) {
                    logInfo = logTagForBidding(SplashAdWorker2.this);
                    String bidInfo = StringHelper.decode("") + getSource().getSourceType() + StringHelper.decode("") + positionIdOf(SplashAdWorker2.this) + StringHelper.decode("") + splashAdOf(SplashAdWorker2.this).getECPMLevel();
                    // The winning price reported is the same eCPM level the SDK gave for this ad.
                    splashAdOf(SplashAdWorker2.this).biddingSuccess(splashAdOf(SplashAdWorker2.this).getECPMLevel());
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADLoaded() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onAdCacheSuccess() {
                String logInfo = logTagForCacheSuccess(SplashAdWorker2.this);
                String cacheLog = logInfo + StringHelper.decode("");
                // The price is stored before onAdLoaded fires, so the listener already sees this
                // source's eCPM when it reacts. parseEcpm turns the SDK's level into a double.
                if (SplashAdWorker2.this.isBiddingMode()) {
                    // ECPM回传
                    final double appECPMFloatPrice = parseEcpm(splashAdOf(SplashAdWorker2.this).getECPMLevel());
                    setEcpmPrice(SplashAdWorker2.this, appECPMFloatPrice);
                }
                // The null check lets the worker run with no listener attached.
                if (listenerForLoadedCheck(SplashAdWorker2.this) != null) {
                    listenerForLoaded(SplashAdWorker2.this).onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdCacheFailed() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdDismissed() {
                String logInfo = logTagForDismiss(SplashAdWorker2.this);
                String dismissLog = logInfo + StringHelper.decode("");
                if (listenerForDismissCheck(SplashAdWorker2.this) != null) {
                    listenerForDismiss(SplashAdWorker2.this).onAdClosed();
                }
                for (int i = 0; i < 10; ++i) {
                }
            }

            @Override
            public void onAdClick() {
                String logInfo = logTagForClick(SplashAdWorker2.this);
                String clickLog = logInfo + StringHelper.decode("");
                if (listenerForClickCheck(SplashAdWorker2.this) != null) {
                    listenerForClick(SplashAdWorker2.this).onAdClicked();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onAdFailed(String reason) {
                String logInfo = logTagForFailure(SplashAdWorker2.this);
                String errMsg = StringHelper.decode("") + reason;
                recordLoadFailure(SplashAdWorker2.this, reason);
                // 失败后，立刻请求下一个广告源
                loadNextSource(SplashAdWorker2.this);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onLpClosed() {
                String logInfo = logTagForLandingPageClose(SplashAdWorker2.this);
                String closeLog = logInfo + StringHelper.decode("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        // Starts the request. The result comes back through the listener callbacks above rather
        // than from this call.
        splashAd.load();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

}
