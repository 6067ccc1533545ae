/*
 * Shows the result panel for when no ad reward was earned: a play summary, the count of rewards
 * still available, the coin balance, a daily progress bar and the module title. bindData stores
 * the bean before it checks for null, so binding null clears the stored bean. The continue and
 * close buttons both close the panel through the listener. Continue also reports a statistics
 * event, but only while a bean is stored.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.base.views.DayRewardProgressBar;
import com.xm.ark.base.beans.AdModuleExcitationBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AbstractRewardContainer;
import unnamed.CoinNameHelper;
import unnamed.OnRewardViewListener;
import unnamed.StatisticsManager;
import unnamed.StringHelper;

// 激励结果界面-未获得广告奖励
public class NoCompleteRewardContainer extends AbstractRewardContainer implements View.OnClickListener {
    /**
     * These two fields are not final, unlike the other views, yet nothing in this class assigns
     * them again after construction.
     */
    public TextView playTimeView;
    public DayRewardProgressBar progressBar;
    public final TextView remainingTimeView;
    public final TextView totalCoinView;
    public final TextView titleView;

    public AdModuleExcitationBean rewardBean;

    public NoCompleteRewardContainer(Context context, ViewGroup abstractContainerView, OnRewardViewListener onRewardViewListener) {
        super(context, abstractContainerView, onRewardViewListener);
        playTimeView = (TextView) findView(R.id.play_time_tv);
        progressBar = (DayRewardProgressBar) findView(R.id.reward_progress);
        remainingTimeView = (TextView) findView(R.id.remaing_time_tv);
        totalCoinView = (TextView) findView(R.id.total_coin_tv);
        findView(R.id.continue_play_btn).setOnClickListener(this);
        findView(R.id.close_btn).setOnClickListener(this);
        titleView = (TextView) findView(R.id.title);
    }

    @Override
    public int getLayoutId() {
        int layoutId = R.layout.scenesdk_day_reward_no_complete_layout;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return layoutId;
    }

    @Override
    public void bindData(AdModuleExcitationBean rewardBean) {
        // The field is assigned before the null check, so bindData(null) clears the bean and stops
        // the continue button from reporting.
        this.rewardBean = rewardBean;
        if (rewardBean == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        if (playTimeView != null) {
            // Locale.CHINESE fixes how numbers are formatted whatever the device locale is, and
            // Html.fromHtml renders markup in the decoded template. The arguments are module
            // action, total award count, total award and coin name, in that order.
            playTimeView.setText(Html.fromHtml(String.format(Locale.CHINESE, StringHelper.decode(""),
                    rewardBean.getModuleAction(), rewardBean.getTotalAwardCount(),
                    rewardBean.getTotalAward(), CoinNameHelper.getCoinName())));
        }
        if (remainingTimeView != null) {
            // Only the usable award count fills this template, and it is also rendered as HTML.
            remainingTimeView.setText(Html.fromHtml(String.format(Locale.CHINESE, StringHelper.decode(""), rewardBean.getUsableAwardCount())));
        }
        if (totalCoinView != null) {
            totalCoinView.setText(String.format(StringHelper.decode(""), CoinNameHelper.getCoinName(), rewardBean.getUserCoin()));
        }
        if (progressBar != null) {
            // The progress bar receives the total award and today's award in that order; how it
            // draws them is up to DayRewardProgressBar.
            progressBar.setAwardProgress(rewardBean.getTotalAward(), rewardBean.getTodayAward());
        }
        // The bean cannot be null at this point, so the ternary always yields the module name.
        titleView.setText(String.format(StringHelper.decode(""), rewardBean != null ? rewardBean.getModuleName() : ""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Continue closes the panel when a listener exists, but the statistics block sits outside
        // that check, so a bound bean is reported even with no listener.
        if (id == R.id.continue_play_btn) {
            OnRewardViewListener onRewardViewListener = this.onRewardViewListener;
            if (onRewardViewListener != null) {
                onRewardViewListener.onClose();
            }

            if (rewardBean != null) {
                Map<String, Object> extras = new HashMap<>();
                extras.put(StringHelper.decode(""), rewardBean.getModuleName());
                extras.put(StringHelper.decode(""), StringHelper.decode(""));
                // Unlike the completed-reward panel, every reported value here is a fixed decoded
                // string; the listener's reward-enabled flag is not consulted.
                extras.put(StringHelper.decode(""), StringHelper.decode(""));
                extras.put(StringHelper.decode(""), StringHelper.decode(""));
                // 上报统计
                StatisticsManager.getInstance(v.getContext())
                        .trackEvent(StringHelper.decode(""), extras);
            }
        } else if (id == R.id.close_btn) {
            // 退出
            OnRewardViewListener onRewardViewListener = this.onRewardViewListener;
            if (onRewardViewListener != null) {
                onRewardViewListener.onClose();
            }
        }
        // Runs for every click after the branch for its id, whether or not the id matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
