/*
 * Shows a second layout for the earned-reward result, with a title, two text lines and an optional
 * recommendation image. Only the close button and that image react to taps. bindData prefers the
 * bean's own text lines over the formatted coin texts, then clears them in the bean, so each set
 * of lines is shown only once. jumpToRecommend works as in the other completed-reward container,
 * except that it never calls onJump and also reports the quit banner image name.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.graphics.Color;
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
public class CompleteRewardContainer2 extends AbstractRewardContainer implements View.OnClickListener {
    /**
     * The image is clickable even when no banner URL was bound, so a tap can still start
     * jumpToRecommend.
     */
    public final ImageView recImageView;
    public final TextView titleView;
    public final TextView myCoinView;
    public final TextView todayRewardView;

    /**
     * Set by a non-null bindData and read by jumpToRecommend; the text lines in this bean are
     * cleared during binding.
     */
    public AdModuleExcitationBean rewardBean;

    public CompleteRewardContainer2(Context context, ViewGroup abstractContainerView, OnRewardViewListener onRewardViewListener) {
        super(context, abstractContainerView, onRewardViewListener);
        titleView = (TextView) findView(R.id.title);
        myCoinView = (TextView) findView(R.id.my_coin);
        todayRewardView = (TextView) findView(R.id.today_reward);
        findView(R.id.close_btn).setOnClickListener(this);

        recImageView = (ImageView) findView(R.id.rec_img);
        recImageView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        int layoutId = R.layout.scenesdk_day_reward_complete_layout_2;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return layoutId;
    }

    @Override
    public void bindData(AdModuleExcitationBean rewardBean) {
        // A null bean returns before the field is assigned, so the previous bean and the views
        // stay as they were.
        if (rewardBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        this.rewardBean = rewardBean;

        // titleView has no null check here, so the layout must contain R.id.title.
        titleView.setText(String.format(StringHelper.decode(""), rewardBean.getModuleName()));
        if (TextUtils.isEmpty(this.rewardBean.getTextLine1())) {
            myCoinView.setText(String.format(StringHelper.decode(""), CoinNameHelper.getCoinName(), this.rewardBean.getUserCoin()));
            todayRewardView.setText(String.format(StringHelper.decode(""), this.rewardBean.getTotalAward(), CoinNameHelper.getCoinName()));
        }else {
            myCoinView.setText(this.rewardBean.getTextLine1());
            // Only this branch sets the color, so after a later formatted binding the view stays
            // white.
            myCoinView.setTextColor(Color.WHITE);
            if (!TextUtils.isEmpty(this.rewardBean.getTextLine2())) {
                todayRewardView.setText(this.rewardBean.getTextLine2());
            }
            // Clearing the lines changes the shared bean, so binding the same bean again takes the
            // formatted branch.
            this.rewardBean.setTextLine1("");
            this.rewardBean.setTextLine2("");
        }

        // 有配置图片时加载
        if (!TextUtils.isEmpty(rewardBean.getQuitBannerImgUrl())) {
            ImageLoadManager.getInstance().displayImage(rewardBean.getQuitBannerImgUrl(), recImageView, ImageOptionUtils.getDefaultOption());
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
         // Only two ids are handled; any other id goes straight to the auto-track call.
         if (id == R.id.close_btn) {
            // 退出
            OnRewardViewListener onRewardViewListener = this.onRewardViewListener;
            if (onRewardViewListener != null) {
                onRewardViewListener.onClose();
            }
        } else if(id == R.id.rec_img) {
            jumpToRecommend(v.getContext(),StringHelper.decode(""));
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * The order is protocol jump if a non-empty protocol is set, then onClose, then the event. No
     * onJump call is made.
     */
    public final void jumpToRecommend(Context context, String clickPosition) {
        OnRewardViewListener onRewardViewListener = this.onRewardViewListener;
        if (this.onRewardViewListener != null) {
            if (rewardBean != null && !TextUtils.isEmpty(rewardBean.getRecommendProtocol())) {
                onRewardViewListener.onJumpProtocol(rewardBean.getRecommendProtocol());
            }
            onRewardViewListener.onClose();

            if (rewardBean != null) {
                Map<String, Object> extras = new HashMap<>();
                extras.put(StringHelper.decode(""), rewardBean.getModuleName());
                extras.put(StringHelper.decode(""), StringHelper.decode(""));
                extras.put(StringHelper.decode(""), StringHelper.decode(onRewardViewListener.isRewardEnabled() ? "" : ""));
                extras.put(StringHelper.decode(""), clickPosition);
                extras.put(StringHelper.decode(""), rewardBean.getRecommendModuleName());
                // Adds the quit banner image name to the extras, alongside the click position and
                // the recommended module name, so the report identifies which image was tapped.
                extras.put(StringHelper.decode(""), rewardBean.getQuitBannerImgName());
                // 上报统计
                StatisticsManager.getInstance(context).trackEvent(StringHelper.decode(""), extras);
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
