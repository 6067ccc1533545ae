/*
 * Draws a rounded bar whose full width stands for a total award, with a filled part showing
 * today's share of it. The two colors are read from resources once, at construction.
 * setAwardProgress stores both numbers and calls invalidate so that onDraw repaints with them.
 */
package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.xm.ark.R;

/**
 * The day's reward progress: a track standing for the day's total award, filled as far as
 * today's award goes.
 */
@SuppressWarnings("deprecation") // Resources.getColor(int): minSdk 21
public class DayRewardProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int trackColor;
    private final int fillColor;
    private int totalAward;
    private int todayAward;

    public DayRewardProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackColor = getResources().getColor(R.color.scenesdk_reward_track);
        fillColor = getResources().getColor(R.color.scenesdk_reward_accent);
    }

    public void setAwardProgress(int totalAward, int todayAward) {
        this.totalAward = totalAward;
        this.todayAward = todayAward;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        paint.setColor(trackColor);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        // With a total of zero or less, or nothing today, only the track is drawn, and there is no
        // division by zero.
        if (totalAward > 0 && todayAward > 0) {
            // Example: 4 of 10 fills 0.4 of the width; 15 of 10 is capped at 1, so the fill never
            // runs past the track.
            float part = Math.min(1f, (float) todayAward / totalAward);
            paint.setColor(fillColor);
            canvas.drawRoundRect(0, 0, getWidth() * part, getHeight(), radius, radius, paint);
        }
    }
}
