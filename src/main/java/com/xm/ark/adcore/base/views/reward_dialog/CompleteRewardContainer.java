/*
 * Shows the result panel for an earned ad reward and handles its buttons. bindData fills the award
 * total, the coin balance, the module title and the recommendation banner from an
 * AdModuleExcitationBean, and keeps that bean in rewardBean for later clicks. The continue and
 * close buttons only close the panel through the listener, though continue also reports a
 * statistics event. The earn-more button and the banner both go through jumpToRecommend, which may
 * open the recommendation protocol, then closes, calls onJump and reports an event. Until a
 * non-null bean is bound, every statistics report and protocol jump is skipped.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.AbstractRewardContainer;
import unnamed.CoinNameHelper;
import unnamed.ImageLoadManager;
import unnamed.OnRewardViewListener;
import unnamed.StatisticsManager;
import unnamed.StringHelper;

// 激励结果界面-获得广告奖励
public class CompleteRewardContainer extends AbstractRewardContainer implements View.OnClickListener {
    /**
     * The banner is the only view that both shows bound data and reacts to clicks; a tap leads to
     * jumpToRecommend.
     */
    public final ImageView bannerView;
    public final TextView totalAwardCoinView;
    public final TextView titleView;
    public final TextView totalCoinView;

    /**
     * Written only by a non-null bindData call and read by onClick and jumpToRecommend; while it
     * is null, those methods close the panel but report nothing.
     */
    public AdModuleExcitationBean rewardBean;

    public CompleteRewardContainer(Context context, ViewGroup abstractContainerView, OnRewardViewListener onRewardViewListener) {
        super(context, abstractContainerView, onRewardViewListener);
        // One listener, this object, serves all four clickable views, and onClick tells them apart
        // by view id; the casts require the layout to give these ids the matching view types.
        totalAwardCoinView = (TextView) findView(R.id.total_award_coin_tv);
        totalCoinView = (TextView) findView(R.id.total_coin_tv);
        bannerView = (ImageView) findView(R.id.banner);
        bannerView.setOnClickListener(this);
        findView(R.id.continue_btn).setOnClickListener(this);
        findView(R.id.earn_more_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
        titleView = (TextView) findView(R.id.title);
    }

    @Override
    public int getLayoutId() {
        int layoutId = R.layout.scenesdk_day_reward_complete_layout;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return layoutId;
    }

    @Override
    public void bindData(AdModuleExcitationBean rewardBean) {
        // A null bean returns before the field is assigned, so any earlier bean and the text
        // already shown are kept.
        if (rewardBean == null) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        this.rewardBean = rewardBean;
        // The null checks skip any of these views that findView did not return.
        if (totalAwardCoinView != null) {
            // The decoded template gets the total award first and the coin name second;
            // totalCoinView below gets the coin name first, so each template must expect its own
            // argument order.
            totalAwardCoinView.setText(String.format(StringHelper.decode(""), rewardBean.getTotalAward(), CoinNameHelper.getCoinName()));
        }
        // The image loader receives the banner URL and the default image options, so the
        // placeholder is drawn until the real image loads.
        if (bannerView != null) {
            // Banner图默认加载填充图
            ImageLoadManager.getInstance().displayImage(rewardBean.getRecommendModuleBanner(),
                    bannerView, ImageOptionUtils.getDefaultOption());
        }
        if (totalCoinView != null) {
            totalCoinView.setText(String.format(StringHelper.decode(""), CoinNameHelper.getCoinName(), rewardBean.getUserCoin()));
        }
        // The module name is the only argument to the title template; the field was set above, so
        // the empty-string branch is not taken here.
        titleView.setText(String.format(StringHelper.decode(""), this.rewardBean != null ? this.rewardBean.getModuleName() : ""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each branch below matches one id from the constructor; any other id skips them and only
        // reaches the auto-track call.
        int id = v.getId();
        if (id == R.id.continue_btn) {
            // Copying the inherited listener into a local variable lets one null check cover this
            // whole branch.
            OnRewardViewListener onRewardViewListener = this.onRewardViewListener;
            if (onRewardViewListener != null) {
                // 继续观看
                onRewardViewListener.onClose();
                // The event is sent only after the panel has been closed and only if a bean was
                // bound; the reward-enabled flag picks which of two decoded values is reported.
                if (rewardBean != null) {
                    Map<String, Object> extras = new HashMap<>();
                    extras.put(StringHelper.decode(""), rewardBean.getModuleName());
                    extras.put(StringHelper.decode(""), StringHelper.decode(""));
                    extras.put(StringHelper.decode(""), StringHelper.decode(this.onRewardViewListener.isRewardEnabled() ? "" : ""));
                    extras.put(StringHelper.decode(""), StringHelper.decode(""));
                    // 上报统计
                    StatisticsManager.getInstance(v.getContext())
                            .trackEvent(StringHelper.decode(""), extras);
                }
            }
        } else if (id == R.id.earn_more_btn) {
            // 多赚金币
            jumpToRecommend(v.getContext(), StringHelper.decode(""));
        } else if (id == R.id.banner) {
            // 推荐位
            jumpToRecommend(v.getContext(), StringHelper.decode(""));
        } else if (id == R.id.close_btn) {
            // 退出
            OnRewardViewListener onRewardViewListener = this.onRewardViewListener;
            if (onRewardViewListener != null) {
                onRewardViewListener.onClose();
            }
        }
        // Runs after every branch, including clicks whose id matched nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Steps run in a fixed order: protocol jump, then onClose, then onJump, then the statistics
     * event; with no listener none of them run. For example, an empty protocol skips only the
     * first step, and the panel still closes and jumps.
     */
    public final void jumpToRecommend(Context context, String clickPosition) {
        OnRewardViewListener onRewardViewListener = this.onRewardViewListener;
        if (this.onRewardViewListener != null) {
            // TextUtils.isEmpty counts both null and "" as empty, so either one skips the protocol
            // jump.
            if (rewardBean != null && !TextUtils.isEmpty(rewardBean.getRecommendProtocol())) {
                onRewardViewListener.onJumpProtocol(rewardBean.getRecommendProtocol());
            }
            onRewardViewListener.onClose();
            onRewardViewListener.onJump();

            if (rewardBean != null) {
                Map<String, Object> extras = new HashMap<>();
                extras.put(StringHelper.decode(""), rewardBean.getModuleName());
                extras.put(StringHelper.decode(""), StringHelper.decode(""));
                extras.put(StringHelper.decode(""), StringHelper.decode(onRewardViewListener.isRewardEnabled() ? "" : ""));
                // clickPosition comes from the caller, so the earn-more and banner clicks share
                // one event name but report different positions; the recommended module name is
                // added as well.
                extras.put(StringHelper.decode(""), clickPosition);
                extras.put(StringHelper.decode(""), rewardBean.getRecommendModuleName());
                // 上报统计
                StatisticsManager.getInstance(context).trackEvent(StringHelper.decode(""), extras);
            }

        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
