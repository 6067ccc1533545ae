package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * A reward result screen: inflates its layout into the container it is given and binds a reward
 * bean to it.
 */
public abstract class AbstractRewardContainer {
    protected final OnRewardViewListener onRewardViewListener;
    private final View rootView;

    public AbstractRewardContainer(Context context, ViewGroup containerView, OnRewardViewListener onRewardViewListener) {
        this.onRewardViewListener = onRewardViewListener;
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), containerView, false);
        containerView.addView(rootView);
    }

    public abstract int getLayoutId();

    public abstract void bindData(AdModuleExcitationBean rewardBean);

    public View findView(int id) {
        return rootView.findViewById(id);
    }
}
