/*
 * Ad worker for splash ads. It reports SPLASH as its source type. When the caller's params supply
 * a banner container, it renders through a SplashStyle bound to that container instead of the base
 * class wrapper. The worker holds at most one SplashStyle at a time: wrapperRender destroys any
 * earlier one before storing the new one, and destroy releases the current one after the base
 * teardown.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.SplashStyle;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

public class SplashAdWorker extends AdWorkerBase {

    /**
     * 开屏广告样式，维护在 adWorker 内部
     */
    public SplashStyle splashStyle;

    public SplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, iAdListener, params, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The field is null until wrapperRender has built a style, and it is cleared afterwards so
        // a repeated destroy skips it.
        if (splashStyle != null) {
            splashStyle.destroy();
            splashStyle = null;
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public AdSourceType getAdSourceType() {
        AdSourceType type = AdSourceType.SPLASH;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return type;
    }

    @Override
    public INativeAdRender wrapperRender(INativeAdRender render) {

        // 优先判断 params.getBannerContainer()
        final ViewGroup container = params == null ?
                null :
                params.getBannerContainer();
        // With no params or no container, the base class wrapper is used and no SplashStyle is
        // created.
        if (container == null) {
            INativeAdRender wrapped = super.wrapperRender(render);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return wrapped;
        }
        final SplashStyle splashStyle = new SplashStyle(application, container);
        // The previous style is destroyed before it is replaced so that repeated calls leave only
        // one live style.
        if (this.splashStyle != null) {
            this.splashStyle.destroy();
        }
        this.splashStyle = splashStyle;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return this.splashStyle;
    }
}
