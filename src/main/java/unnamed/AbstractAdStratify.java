/*
 * Runs one tier of a cascading ad load and picks the ad this tier reports. startLoading starts
 * every loader in the tier's linked list and arms a fallback timeout. Each loader callback goes
 * through onLoaderResult, which marks successes, selects the best-priced usable loader and calls
 * scheduleEvaluate. evaluateAndLoad then runs on the UI thread: it checks the radar price,
 * compares this tier's best eCPM with the parent tier's loader, settles bidding wins and losses,
 * and reports to the worker and the ad listener. Shared flags steer which branch each later
 * callback takes, and the delayed callbacks on mainHandler act as timeouts that are cancelled once
 * a decisive result arrives.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * Subclasses supply onLoaderSelected. Through update, the tier receives cascade events that either
 * re-run evaluation or deliver the parent group.
 */
public abstract class AbstractAdStratify extends AdStratifyGroup implements Observer {
    /**
     * 自身级联组
     */
    public AdCascadeGroup cascadeGroup;
    /**
     * 来自上一级
     */
    public AdLoader parentLoader;
    /**
     * 上一级级联组
     */
    public AdCascadeGroup parentCascade;
    /**
     * 上一级已耗尽
     */
    public boolean parentExhausted;
    /**
     * 上一级已就绪
     */
    public boolean groupReady;

    /**
     * 结果已下发
     */
    public boolean waitingForLoad;
    /** S2s 广告位竞价胜出 */
    public boolean s2sBidWon;
    /** 延迟兜底是否已触发 */
    public boolean fallbackTriggered;
    /** 重新结算时跳过本级最优广告位的选择 */
    public boolean forceAdvance;
    /** S2s 重试的等待时间已结束 */
    public boolean s2sRetryTimedOut;
    /** S2s loader 正在加载中，等待其结果回来再决定兜底 */
    public AdLoader pendingS2sLoader;
    /**
     * The S2s loader that won bidding but had not loaded yet. Its later callback either settles
     * the tier or re-evaluates through reloadWithLoader, unless retryLoad has already fired.
     */
    public AdLoader pendingRetryLoader;
    /** 竞价结果归一是否已执行（防止重复归一） */
    public boolean biddingFinalized = false;
    /**
     * Posts the fallback and retry timeouts to the main looper. Decisive results in
     * onLoaderResult, and release, remove every pending callback on this handler so a stale
     * timeout cannot settle the tier a second time.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AbstractAdStratify(AdStratifyConfig config) {
        super(config);
    }

    public void setCascadeGroup(AdCascadeGroup group) {
        this.cascadeGroup = group;
    }

    /** 获取自身级联组 */
    public AdCascadeGroup getCascadeGroup() {
        return cascadeGroup;
    }

    /** 启动级联组加载 */
    @Override
    public void startLoading() {
        // The own cascade group is started before this tier's loaders, so the group's readiness
        // can be reported while these loaders are still running.
        if (cascadeGroup != null) {
            cascadeGroup.startLoading();
        } else {
            // 没有前级，直接标记为就绪，用自身链表参与竞价
            parentExhausted = true;
            groupReady = true;
        }

        // An empty list settles at once: resetAndNotify clears mResultReady and schedules
        // evaluateAndLoad, which then finds no best loader and falls to the parent or to failure.
        if (isLoaderListEmpty()) {
            resetAndNotify();
            return;
        }

        AdLoader loader = headLoader;
        while (loader != null) {
            String message = TAG + StringHelper.getString("") + loader.getIndex()
                    + StringHelper.getString("") + loader.getPositionId()
                    + StringHelper.getString("") + loader.getSource().getSourceType()
                    + StringHelper.getString("");
            // The next link is read before load() so the walk keeps following the list as it stood
            // when loading began.
            AdLoader next = loader.getNextLoader();
            loader.load();
            // reportEvent is posted once for each loader started.
            getWorker().postEvent(reportEvent);
            loader = next;
        }

        // 超过等待时间后，延迟兜底，检查是否有成功 loader
        mainHandler.postDelayed(this::onFallbackTimeout, retryDelay);
    }

    /** 延迟兜底结算 */
    private void onFallbackTimeout() {
        // After this flag is set, ordinary loader callbacks return early in onLoaderResult, and
        // evaluateAndLoad may run even though the cascade is not ready. mResultReady records
        // whether a usable priced loader exists at this moment.
        fallbackTriggered = true;
        String message = TAG + StringHelper.getString("");
        mResultReady = hasCandidateLoader();
        scheduleEvaluate();
    }

    /** 判断当前链表是否有可用的候选 loader */
    public final boolean hasCandidateLoader() {
        return findBestLoader() != null;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onLoaderLoaded(AdLoader loader) {
        String.format(StringHelper.getString(""),
                TAG, loader.getIndex(), loader.curADSourceEcpmPrice, loader.getPositionId(),
                loader.getSource().getSourceType());
        // Both the success and the completion callbacks share this path. A result is processed
        // first, and then dispatching reportEvent is tried, which happens only if this tier and
        // its parent are ready.
        onLoaderResult(loader);
        tryReportResult();
    }

    @Override
    public void onLoaderComplete(AdLoader loader) {
        String message = TAG + StringHelper.getString("") + loader.getIndex()
                + StringHelper.getString("") + loader.getPositionId()
                + StringHelper.getString("");
        onLoaderResult(loader);
        tryReportResult();
    }

    /**
     * 回调结果处理（公共模板）
     * 调用 onLoaderResult 之前确保 loader 状态已是终态。
     */
    public void onLoaderResult(AdLoader loader) {
        // Late callbacks after the list was emptied are ignored.
        if (isLoaderListEmpty()) {
            return;
        }

        // 重试广告位的回调（S2s 竞价）
        if (pendingRetryLoader != null && loader == pendingRetryLoader) {
            // A retry result that arrives after retryLoad has fired is dropped, because retryLoad
            // has already re-evaluated without this tier's own best loader.
            if (s2sRetryTimedOut) {
                String message = TAG + StringHelper.getString("");
                return;
            }
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                // Cancels the pending retryLoad timeout.
                mainHandler.removeCallbacksAndMessages(null);
                // On success, setting waitingForLoad makes any later evaluateAndLoad call only
                // propagate the parent's success, and onTierSettled tells the worker this tier is
                // finished.
                if (loader.loadSucceed) {
                    markSucceed(loader);
                    onLoaderSelected(loader, parentLoader);
                    setEventLoader(getCurrentLoader());
                    String message = TAG + StringHelper.getString("");
                    ThreadUtils.runInUIThread(this::notifyAdLoaded);
                    waitingForLoad = true;
                    if (myAdWorker != null) {
                        myAdWorker.onTierSettled(cascadeEvent);
                    }
                    return;
                }
                String message = TAG + StringHelper.getString("") + pendingRetryLoader.getPositionId();
                String retryMessage = TAG + StringHelper.getString("") + pendingRetryLoader.getPositionId();
                // A failed retry re-evaluates with forceAdvance set, so this tier's own best is
                // skipped and the outcome falls to the parent loader or to failure.
                reloadWithLoader(pendingRetryLoader);
                return;
            }
        }

        // S2s 加载结果优先
        if (pendingS2sLoader != null) {
            // While the S2s load started during the fallback in evaluateAndLoad is pending, every
            // other callback is swallowed. Only that loader's success cancels retryLoadAfterDelay
            // and is passed on. A failure also returns here and leaves the delayed retry to fire.
            if (loader == pendingS2sLoader && loader.loadSucceed) {
                mainHandler.removeCallbacksAndMessages(null);
                onLoaderSucceed(cascadeEvent, loader);
                pendingS2sLoader = null;
                String message = TAG + StringHelper.getString("");
            } else {
                String message = TAG + StringHelper.getString("");
            }
            return;
        }

        // 延迟兜底已触发
        if (fallbackTriggered) {
            // Once the fallback timeout has run, ordinary callbacks no longer trigger evaluation;
            // the timeout has already scheduled it.
            String message = TAG + StringHelper.getString("");
            return;
        }

        // 普通回调：判断单个 loader 是否可用
        if (isLoaderUsable(loader)) {
            // An S2s bidder with a price counts as usable without a load result, so only real load
            // successes are marked.
            if (loader.loadSucceed) {
                markSucceed(loader);
            }
            AdLoader best = findBestLoader();
            if (best != null) {
                String message = TAG + StringHelper.getString("");
                // The highest-priced usable loader is reselected after each usable callback. For
                // example, results priced 3.0 and then 5.0 leave the 5.0 loader selected.
                notifyLoaderChanged(best, false);
                selectLoader(best);
            }
            // 只有整个级联组就绪才结算
            if (isCascadeReady()) {
                // Settling cancels the fallback timeout so it cannot run evaluation a second time.
                mainHandler.removeCallbacksAndMessages(null);
                if (best != null) {
                    mResultReady = true;
                    String message = TAG + best.getPositionId() + StringHelper.getString("")
                            + best.getSource().getSourceType();
                }
                scheduleEvaluate();
            } else {
                String message = TAG + StringHelper.getString("");
            }
            return;
        }

        // 单个 loader 不可用时的全局检查
        if (isCascadeReady() && hasCandidateLoader()) {
            // A failed result may be the last one the cascade was waiting for. If the cascade is
            // now ready and another loader is still usable, settle with what exists.
            mainHandler.removeCallbacksAndMessages(null);
            mResultReady = true;
            scheduleEvaluate();
            return;
        }

        // Reached only when every loader has a result, none succeeded and no S2s bidder holds a
        // price. The list is reset and evaluation runs with mResultReady false.
        if (isAllLoadersFailed()) {
            mainHandler.removeCallbacksAndMessages(null);
            String message = TAG + StringHelper.getString("");
            resetLoaders(true);
            resetAndNotify();
        }
    }

    /** 判断 loader 是否可用（S2s 已取得报价且未回调结果，或已加载成功） */
    public boolean isLoaderUsable(AdLoader loader) {
        // An S2s bidder counts once it has a price and has not yet reported a load outcome; any
        // other loader needs a completed, successful load. A priced but unloaded S2s loader is
        // usable, while a non-bidding loader that is still loading is not.
        if (loader.isBiddingMode() && loader.isBiddingModeS2s() &&
                loader.isBiddingStatusS2sGetPriceSuccess() && !loader.hasCallBackADLoadORADFailed) {
            return true;
        }
        return loader.mHasLoadResult && loader.loadSucceed;
    }

    private void retryLoad() {
        // Timeout for the S2s bid winner's load. Marking it timed out makes that loader's late
        // callback be ignored in onLoaderResult.
        s2sRetryTimedOut = true;
        String message = TAG + StringHelper.getString("");
        reloadWithLoader(pendingRetryLoader);
    }

    /** S2s 广告位等待结束后重新结算 */
    private void retryLoadAfterDelay(AdLoader loader) {
        // Timeout for the S2s load started in the fallback branch of evaluateAndLoad. It
        // re-evaluates without this tier's own best loader.
        s2sRetryTimedOut = true;
        String message = TAG + StringHelper.getString("");
        reloadWithLoader(loader);
    }

    /**
     * 级联组就绪后，与上一级比较 ECPM，选出最终广告位并回调结果。
     */
    private void evaluateAndLoad() {
        // Once settled, evaluation only pushes the parent loader's success up to the parent's
        // group, unless this tier's current loader is the parent loader itself.
        if (waitingForLoad) {
            if (parentLoader != null) {
                AdLoader loader = getCurrentLoader();
                if (loader != null && loader == parentLoader) {
                    return;
                }
                if (parentLoader.getParentAdLoaderStratifyGroup() != null) {
                    parentLoader.getParentAdLoaderStratifyGroup().onLoaderSucceed(cascadeEvent, parentLoader);
                    if (parentLoader.getTargetWorker() != null) {
                        parentLoader.getTargetWorker().onTierSettled(cascadeEvent);
                    }
                }
            }
            return;
        }
        // Evaluation needs a ready cascade unless the fallback or a retry timeout forces it.
        if (!fallbackTriggered && !s2sRetryTimedOut && !isCascadeReady()) {
            String skipMessage = TAG + StringHelper.getString("");
            return;
        }

        String startMessage = TAG + StringHelper.getString("");

        // With forceAdvance set, myLoader is null, which leads below to selecting the parent
        // loader or to reporting failure.
        AdLoader myLoader = forceAdvance ? null : findBestLoader();
        if (myLoader == null) {
            String bestMessage = TAG + StringHelper.getString("");
        } else {
            String bestMessage = TAG + StringHelper.getString("")
                    + myLoader.getPositionId() + StringHelper.getString("") + myLoader.getEcpmByProperty();
        }

        // 上一级未就绪时，与自身级联组的结果比较
        AdLoader parentBest;
        boolean needParentFallback;
        // When the parent tier is not ready, this tier's best competes with the top two loaders of
        // its own cascade group. For example, with myEcpm 4, an unloaded top at 5 and a second at
        // 3, the second becomes parentBest and settling proceeds. With a loaded top at 5, the
        // method returns and waits.
        if (!groupReady) {
            String parentMessage = TAG + StringHelper.getString("");

            if (myLoader == null) {
                parentBest = null;
                needParentFallback = false;
            } else if (cascadeGroup == null) {
                parentBest = null;
                needParentFallback = false;
            } else {
                AdCascadeGroup.CascadeResult cr = cascadeGroup.getResult();
                AdLoader parentTopLoader = cr.topLoader;
                AdLoader parentSecondLoader = cr.secondLoader;
                double myEcpm = myLoader.getEcpm();
                if (parentTopLoader != null) {
                    double parentEcpm = parentTopLoader.getEcpm();
                    String topMessage = TAG + StringHelper.getString("")
                            + parentTopLoader.getPositionId() + StringHelper.getString("") + parentEcpm;
                    // Ties go to this tier.
                    if (myEcpm >= parentEcpm) {
                        String winMessage = TAG + StringHelper.getString("");
                        needParentFallback = true;
                    } else if (!parentTopLoader.loadSucceed) {
                        // 最优广告位未加载成功，比较次优广告位
                        if (parentSecondLoader == null) {
                            // With no second loader, this tier falls back without a competing
                            // price.
                            String noSecondMessage = TAG + StringHelper.getString("");
                            needParentFallback = true;
                            parentTopLoader = null;
                        } else {
                            double parentSecondEcpm = parentSecondLoader.getEcpm();
                            String secondMessage = TAG + StringHelper.getString("")
                                    + parentSecondLoader.getPositionId() + StringHelper.getString("")
                                    + parentSecondEcpm;
                            if (myEcpm >= parentSecondEcpm) {
                                String secondWinMessage = TAG + StringHelper.getString("");
                                needParentFallback = true;
                                parentTopLoader = parentSecondLoader;
                            } else {
                                parentTopLoader = null;
                                needParentFallback = false;
                            }
                        }
                    } else {
                        parentTopLoader = null;
                        needParentFallback = false;
                    }
                    parentBest = parentTopLoader;
                } else if (parentSecondLoader != null) {
                    double parentSecondEcpm = parentSecondLoader.getEcpm();
                    String secondMessage = TAG + StringHelper.getString("")
                            + parentSecondLoader.getPositionId() + StringHelper.getString("") + parentSecondEcpm;
                    if (myEcpm >= parentSecondEcpm) {
                        String secondWinMessage = TAG + StringHelper.getString("");
                        needParentFallback = true;
                        parentBest = parentSecondLoader;
                    } else {
                        parentBest = null;
                        needParentFallback = false;
                    }
                } else {
                    parentBest = null;
                    needParentFallback = false;
                }
            }
            // Returns without settling; a later cascade event or the fallback timeout runs
            // evaluation again.
            if (!needParentFallback) {
                return;
            }
        } else {
            // With the parent ready, parentLoader itself is compared below, so no cascade
            // competitor is needed.
            parentBest = null;
            needParentFallback = false;
        }

        if (myLoader != null) {
            String compareMessage = TAG + StringHelper.getString("");
            // When radar is enabled, canPop stays false until the radar check below passes.
            boolean canPop = !myAdWorker.isRadarEnabled();
            boolean radarEnabled = myAdWorker.isRadarEnabled();
            Double radarPrice = myAdWorker.getRadarPrice();
            if (radarEnabled) {
                // Below the radar price, every bidding loader (S2s always, others only if loaded)
                // is told it lost, and the parent loader is selected. canPop stays false, so the
                // own-versus-parent comparison is skipped. For example, radar 2.0 and best 1.5
                // choose the parent.
                if (radarPrice != null && myLoader.getEcpmByProperty() < radarPrice) {
                    String radarMessage = TAG + StringHelper.getString("")
                            + myLoader.positionId + StringHelper.getString("")
                            + myAdWorker.getRadarPrice() + StringHelper.getString("");

                    // 低于雷达价格，通知参竞广告位竞价失败
                    AdLoader curLoader = headLoader;
                    while (curLoader != null) {
                        if (curLoader.isBiddingMode()) {
                            if (curLoader.isBiddingModeS2s()) {
                                curLoader.biddingECPMLoss(myLoader);
                            } else if (curLoader.mHasLoadResult && curLoader.loadSucceed) {
                                curLoader.biddingECPMLoss(myLoader);
                            }
                        }
                        curLoader = curLoader.getNextLoader();
                    }

                    resetLoaders(false);
                    mResultReady = true;
                    s2sBidWon = false;
                    if (parentLoader != null) {
                        AdStratifyGroup parentAdLoaderStratifyGroup = parentLoader.getParentAdLoaderStratifyGroup();
                        if (parentAdLoaderStratifyGroup != null) {
                            parentAdLoaderStratifyGroup.notifyLoaderChanged(parentLoader, false);
                        }
                        selectLoader(parentLoader);
                    }
                } else {
                    // At or above the radar price, or with no radar price set, the normal
                    // comparison proceeds.
                    String radarMessage = TAG + StringHelper.getString("") + myAdWorker.getRadarPrice();
                    canPop = true;
                }
            }
            if (canPop) {
                // After the returns above, this runs only when the parent tier is ready and not
                // exhausted. Because setParentGroup sets these flags, that means the parent
                // supplied parentLoader.
                if (!needParentFallback && (!groupReady || !parentExhausted)) {
                    String ecpmMessage = TAG + StringHelper.getString("")
                            + myLoader.getEcpmByProperty() + StringHelper.getString("")
                            + parentLoader.getEcpmByProperty();
                    // On a win, the price passed to biddingECPMWin is the parent's, unless another
                    // succeeded loader outbid the parent. For example, mine 6, parent 4 and other
                    // 5 pass the other loader; with the other at 3, the parent is passed.
                    if (myLoader.getEcpmByProperty() >= parentLoader.getEcpmByProperty()) {
                        String ownWinMessage = TAG + StringHelper.getString("");
                        AdLoader otherSucceedLoader = findOtherSucceedLoader(myLoader);
                        myLoader.biddingECPMWin(otherSucceedLoader == null
                                || !(otherSucceedLoader.getEcpmByProperty() > parentLoader.getEcpmByProperty())
                                ? parentLoader : otherSucceedLoader);
                        if (myLoader.isBiddingMode() && myLoader.isBiddingModeS2s()) {
                            s2sBidWon = true;
                        }
                        selectLoader(myLoader);
                    } else {
                        // 本级最优 ecpm < 上一级 → 回退到上一级
                        String fallbackMessage = TAG + StringHelper.getString("");
                        mResultReady = true;
                        // Although the parent is selected, a loser still above the radar price is
                        // told it won. An unloaded S2s loader is then started with a
                        // retryLoadAfterDelay timeout, and pendingS2sLoader routes its callbacks.
                        if (myAdWorker.isRadarEnabled() && myAdWorker.getRadarPrice() != null
                                && myLoader.getEcpm() >= myAdWorker.getRadarPrice()) {
                            String radarWinMessage = TAG + StringHelper.getString("")
                                    + myAdWorker.getRadarPrice();
                            notifyLoaderChanged(myLoader, false);
                            myLoader.biddingECPMWin(null);
                            if (myLoader.isBiddingModeS2s()) {
                                if (!myLoader.loadSucceed) {
                                    waitingForLoad = true;
                                    pendingS2sLoader = myLoader;
                                    mainHandler.postDelayed(() -> retryLoadAfterDelay(myLoader), retryDelay);
                                    ((S2sAdLoader) myLoader).loadS2sAd();
                                }
                            } else if (myLoader.loadSucceed) {
                                String succeedMessage = TAG + StringHelper.getString("");
                                onLoaderSucceed(cascadeEvent, myLoader);
                                markSucceed(myLoader);
                            }
                        }
                        if (parentLoader != null) {
                            AdStratifyGroup parentAdLoaderStratifyGroup = parentLoader.getParentAdLoaderStratifyGroup();
                            if (parentAdLoaderStratifyGroup != null) {
                                parentAdLoaderStratifyGroup.notifyLoaderChanged(parentLoader, false);
                            }
                        }
                        selectLoader(parentLoader);
                    }
                } else {
                    // Reached when the parent tier was not ready but a competitor was beaten, or
                    // when the parent is exhausted. The second price is otherSucceedLoader if
                    // parentBest is missing, unloaded or not above it; otherwise it is parentBest.
                    // For example, a loaded parentBest at 3 and another at 2 pass parentBest;
                    // another at 4 passes the other.
                    if (needParentFallback) {
                        String fallbackReasonMessage = TAG + StringHelper.getString("");
                    }
                    if (groupReady && parentExhausted) {
                        String exhaustedMessage = TAG + StringHelper.getString("");
                    }
                    AdLoader otherSucceedLoader = findOtherSucceedLoader(myLoader);
                    myLoader.biddingECPMWin(parentBest == null || !parentBest.mHasLoadResult
                            || otherSucceedLoader != null
                            && !(parentBest.getEcpmByProperty() > otherSucceedLoader.getEcpmByProperty())
                            ? otherSucceedLoader : parentBest);
                    if (myLoader.isBiddingMode() && myLoader.isBiddingModeS2s()) {
                        s2sBidWon = true;
                    }
                    selectLoader(myLoader);
                }
            }
        } else {
            String noLoaderMessage = TAG + StringHelper.getString("");
            // With no own loader and no parent loader, the tier reports any current loader, or
            // else a failure, and marks itself settled.
            if (parentExhausted) {
                setEventLoader(null);
                if (getCurrentLoader() != null) {
                    String loadedMessage = TAG + StringHelper.getString("");
                    ThreadUtils.runInUIThread(this::notifyAdLoadedOnUi);
                } else {
                    String failMessage = TAG + StringHelper.getString("") + parentBest;
                    String failDetailMessage = TAG + StringHelper.getString("");
                    ThreadUtils.runInUIThread(this::reportLoadFailure);
                }
                tryReportResult();
                waitingForLoad = true;
                if (myAdWorker != null) {
                    myAdWorker.onTierSettled(cascadeEvent);
                }
                return;
            } else {
                String parentPendingMessage = TAG + StringHelper.getString("") + parentBest;
                // With no own loader but a parent loader available, the parent's loader is
                // selected.
                mResultReady = true;
                if (parentLoader != null) {
                    AdStratifyGroup parentAdLoaderStratifyGroup = parentLoader.getParentAdLoaderStratifyGroup();
                    if (parentAdLoaderStratifyGroup != null) {
                        parentAdLoaderStratifyGroup.notifyLoaderChanged(parentLoader, false);
                    }
                }
                selectLoader(parentLoader);
            }
        }

        // 互斥归一
        finalizeBidding();

        // S2s 竞价胜出但尚未加载成功，等待其加载
        if (s2sBidWon) {
            // The winning S2s loader has not loaded yet, so it is started with a retryLoad timeout
            // and reporting waits. The pendingRetryLoader branch of onLoaderResult finishes the
            // job.
            AdLoader s2sLoader = getSucceedLoaderWithS2s();
            if (s2sLoader instanceof S2sAdLoader && s2sLoader.isBiddingMode()
                    && s2sLoader.isBiddingModeS2s() && !s2sLoader.loadSucceed) {
                pendingRetryLoader = s2sLoader;
                waitingForLoad = true;
                mainHandler.postDelayed(this::retryLoad, retryDelay);
                ((S2sAdLoader) pendingRetryLoader).loadS2sAd();
                return;
            }
        }

        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {
            // The subclass hook runs only for bidding or multilevel loaders.
            if (currentLoader.isBiddingMode() || currentLoader.isMultilevelMode()) {
                onLoaderSelected(currentLoader, parentLoader);
            }
        }

        tryReportResult();
        setEventLoader(currentLoader);
        String doneMessage = TAG + StringHelper.getString("");
        if (currentLoader != null) {
            ThreadUtils.runInUIThread(this::reportLoadSuccess);
        } else {
            ThreadUtils.runInUIThread(this::reportLoadFailure);
        }
        // Marks the tier settled so later evaluations only propagate to the parent.
        waitingForLoad = true;
        if (myAdWorker != null) {
            myAdWorker.onTierSettled(cascadeEvent);
        }
    }

    /** 成功结果上报 */
    private void reportLoadSuccess() {
        // Stat lines are added before the listener is told, and only when a current loader exists.
        AdLoader loader = getCurrentLoader();
        if (myAdWorker != null && loader != null) {
            myAdWorker.addStatLine(StringHelper.getString("") + loader.getSource().getSourceType());
            myAdWorker.addStatLine(StringHelper.getString("") + loader.getPriorityS());
            myAdWorker.addStatLine(StringHelper.getString("") + loader.getWeightL());
            myAdWorker.addStatLine(StringHelper.getString("") + myAdWorker.getSceneAdId());
            myAdWorker.addStatLine(StringHelper.getString("") + loader.getPositionId());
        }
        String message = TAG + StringHelper.getString("");
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /** 通知广告加载成功（S2s 重试成功后） */
    private void notifyAdLoaded() {
        // Same reporting as reportLoadSuccess, used after the S2s retry succeeds.
        if (myAdWorker != null) {
            AdLoader loader = getCurrentLoader();
            if (loader != null) {
                myAdWorker.addStatLine(StringHelper.getString("") + loader.getSource().getSourceType());
                myAdWorker.addStatLine(StringHelper.getString("") + loader.getPriorityS());
                myAdWorker.addStatLine(StringHelper.getString("") + loader.getWeightL());
                myAdWorker.addStatLine(StringHelper.getString("") + myAdWorker.getSceneAdId());
                myAdWorker.addStatLine(StringHelper.getString("") + loader.getPositionId());
            }
        }
        if (adListener != null) {
            String message = TAG + StringHelper.getString("");
            adListener.onAdLoaded();
        }
    }

    /** 通知广告加载失败 */
    private void reportLoadFailure() {
        // Records a failure stat line, then notifies the listener.
        if (myAdWorker != null) {
            myAdWorker.addStatLine(StringHelper.getString(""));
        }
        String message = TAG + StringHelper.getString("");
        if (adListener != null) {
            adListener.onAdFailed(StringHelper.getString(""));
        }
    }

    /** 上一级已耗尽但本级已有结果时，通知广告加载成功 */
    private void notifyAdLoadedOnUi() {
        // Only notifies the listener; no stat lines are added on this path.
        String message = TAG + StringHelper.getString("");
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /** 选定广告位后的处理，由子类实现 */
    public abstract void onLoaderSelected(AdLoader loader, AdLoader parentLoader);

    /**
     * 找出本级可用且报价最高的广告位（无报价的不参与）。
     */
    public final AdLoader findBestLoader() {
        // The empty list yields null, which evaluateAndLoad treats as having no own loader.
        AdLoader head = this.headLoader;
        if (head == null) {
            return null;
        }
        AdLoader best = null;
        AdLoader loader = head;
        while (loader != null) {
            if (isLoaderUsable(loader)) {
                Double price = loader.curADSourceEcpmPrice;
                // Loaders without a price are skipped, and the strict comparison keeps the
                // earliest of equal prices. For example, two loaders at 5.0 leave the first one as
                // best.
                if (price != null && (best == null || price > best.curADSourceEcpmPrice)) {
                    best = loader;
                }
            }
            loader = loader.getNextLoader();
        }
        return best;
    }

    /**
     * 竞价结果归一：以含 S2s 的成功广告位为胜者，通知其余参竞广告位竞价失败。
     */
    public final void finalizeBidding() {
        // Finalization runs at most once per tier.
        if (biddingFinalized) {
            return;
        }
        String message = TAG + StringHelper.getString("");

        if (headLoader == null) {
            return;
        }

        // With no winner, the flag stays unset, so a later call can still finalize.
        AdLoader winner = getSucceedLoaderWithS2s();
        if (winner == null) {
            return;
        }

        AdLoader loader = headLoader;
        while (loader != null) {
            // The loss rule matches the radar branch: S2s bidders always lose, other bidders lose
            // only if they loaded successfully.
            if (loader != winner && loader.isBiddingMode()) {
                if (loader.isBiddingModeS2s()) {
                    loader.biddingECPMLoss(winner);
                } else if (loader.mHasLoadResult && loader.loadSucceed) {
                    loader.biddingECPMLoss(winner);
                }
            }
            loader = loader.getNextLoader();
        }
        // The list is reset before the winner is selected, so the winner ends up as the tier's
        // selection.
        resetLoaders(false);
        selectLoader(winner);
        String doneMessage = TAG + StringHelper.getString("");
        biddingFinalized = true;
    }

    /**
     * 在 UI 线程执行 evaluateAndLoad
     */
    public void scheduleEvaluate() {
        // Every evaluation goes through the UI thread, so the flags evaluateAndLoad reads and
        // writes are handled on one thread.
        ThreadUtils.runInUIThread(this::evaluateAndLoad, false);
    }

    /**
     * 加入 loader 并重新结算，跳过本级最优广告位的选择。
     */
    public final void reloadWithLoader(AdLoader loader) {
        if (loader != null) {
            // Clearing waitingForLoad avoids the early return in evaluateAndLoad. Clearing
            // mResultReady makes getCurrentLoader return null until something is selected again.
            addLoader(loader);
        }
        waitingForLoad = false;
        mResultReady = false;
        forceAdvance = true;
        scheduleEvaluate();
    }

    /**
     * 找出除 excludedLoader 外报价最高的成功广告位；有报价的 S2s 广告位直接返回。
     */
    public final AdLoader findOtherSucceedLoader(AdLoader excludedLoader) {
        AdLoader result = null;
        AdLoader loader = headLoader;
        if (loader == null) {
            return result;
        }

        while (loader != null) {
            if (loader != excludedLoader) {
                // A priced S2s bidder is returned as soon as it beats the best found so far,
                // without looking further. For example, a loaded 3.0, then an S2s at 4.0, then a
                // loaded 6.0 returns the S2s loader.
                if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                    if (result == null && loader.curADSourceEcpmPrice != null) {
                        return loader;
                    } else if (loader.curADSourceEcpmPrice != null && loader.curADSourceEcpmPrice > result.curADSourceEcpmPrice) {
                        return loader;
                    }
                }
                // Other loaders count only after a successful load, and the highest price found so
                // far is kept.
                boolean isLoadedAdSucceed = (loader.mHasLoadResult && loader.loadSucceed);
                if (isLoadedAdSucceed) {
                    if (result == null && loader.curADSourceEcpmPrice != null) {
                        result = loader;
                    } else if (loader.curADSourceEcpmPrice != null && loader.curADSourceEcpmPrice > result.curADSourceEcpmPrice) {
                        result = loader;
                    }
                }
            }

            loader = loader.getNextLoader();
        }
        return result;
    }

    /**
     * 设置上一级级联组，并标记 groupReady=true。
     * 如果上级有就绪广告，拿到 parentLoader 参与竞价；否则 parentExhausted=true。
     */
    public final void setParentGroup(AdCascadeGroup parentGroup) {
        this.parentCascade = parentGroup;
        // Receiving a parent group always makes the parent ready. The parent is exhausted when
        // there is no group or when the group has no current loader.
        groupReady = true;
        if (parentGroup == null) {
            parentExhausted = true;
        } else {
            AdLoader parentAdLoader = parentGroup.getCurrentLoader();
            parentLoader = parentAdLoader;
            parentExhausted = (parentAdLoader == null);
        }

        if (isCascadeReady()) {
            scheduleEvaluate();
        } else {
            String message = TAG + StringHelper.getString("");
        }
    }

    public void resetAndNotify() {
        // Dropping the ready flag makes getCurrentLoader return null while evaluation reruns.
        mResultReady = false;

        scheduleEvaluate();
    }

    public final boolean isAllLoadersFailed() {
        AdLoader loader = headLoader;
        while (loader != null) {
            // Returns false at the first loader that holds an S2s price, is still pending or
            // succeeded. An empty list returns true.
            if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess()) {
                return false;
            }

            if (!loader.mHasLoadResult) {
                return false;
            }

            if (loader.loadSucceed) {
                return false;
            }

            loader = loader.getNextLoader();
        }
        return true;
    }

    public void onChildLoaderProcessed(AdLoader child) {
        // The child is marked as processed before its result goes through the normal callback
        // path.
        child.markParentHasProcess();
        onLoaderResult(child);
    }

    /**
     * 获取当前选定的广告位；链表为空时选出第一个可用广告位。
     */
    @Override
    public AdLoader getCurrentLoader() {
        // No loader is exposed until a result is ready.
        if (mResultReady) {
            AdLoader head = this.headLoader;
            if (head == null) {
                // With an empty list, the first available loader is selected and the lookup runs
                // again.
                AdLoader candidate = selectFirstLoader(false);
                if (candidate != null) {
                    String message = TAG + StringHelper.getString("")
                            + candidate.getPositionId();
                    selectLoader(candidate);
                    return getCurrentLoader();
                }
                return null;
            }
            return head.getSucceedLoader();
        }
        return null;
    }

    /**
     * 获取成功的广告位（含 S2s 参竞的广告位）。
     */
    public AdLoader getSucceedLoaderWithS2s() {
        if (mResultReady) {
            AdLoader head = this.headLoader;
            // Like getCurrentLoader, but S2s bidders count; there is no fallback for an empty
            // list.
            return head != null ? head.getSucceedLoaderConsiderS2S() : null;
        }
        return null;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only cascade events are handled: one event type re-runs evaluation and tries reporting,
        // the other installs the group carried by the event as the parent.
        if (arg instanceof AdCascadeGroup.CascadeEvent) {
            AdCascadeGroup.CascadeEvent event = (AdCascadeGroup.CascadeEvent) arg;
            String cmd = event.eventType;
            if (StringHelper.getString("").equals(cmd)) {
                scheduleEvaluate();
                tryReportResult();
            } else if (StringHelper.getString("").equals(cmd)) {
                setParentGroup(event.group);
            }
        }
    }

    /**
     * 检查结算结果是否就绪，若就绪通知 Worker 回调结果。
     */
    public void tryReportResult() {
        // The parent must be ready and, when a parent cascade is known, cascade-ready as well.
        if (parentCascade != null ? (!groupReady || !parentCascade.isCascadeReady()) : !groupReady) {
            return;
        }

        // After an S2s bid win, reporting waits until the tier has settled with a current loader,
        // unless forceAdvance has already moved on.
        if (s2sBidWon) {
            if (waitingForLoad && getCurrentLoader() != null) {
                getWorker().dispatchEvent(reportEvent);
                return;
            }
            if (!forceAdvance) {
                return;
            }
        }

        if (isCascadeReady()) {
            getWorker().dispatchEvent(reportEvent);
        }
    }

    /**
     * 释放级联组资源，清理 Handler 消息。
     */
    @Override
    public void release() {
        super.release();
        if (cascadeGroup != null) {
            cascadeGroup.release();
        }
        // Removes all pending timeouts so none fires after release.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
