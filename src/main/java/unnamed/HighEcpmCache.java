/*
 * Loads high-eCPM ad positions from a position configuration list and keeps each one reloading
 * after its load ends. The list comes from the network or from a stored copy, which is reused for
 * 12 hours after a network success. preloadPositions fills the positionConfigs queue, and loadItem
 * works through it from the head; each finished load then starts the next queued item. Each
 * finished load also calls requestLoad, which schedules retryLoad after a delay that grows with
 * that position's retry count. retryLoad goes through fetchAndLoad and loadAdForItem, whose
 * callbacks call requestLoad again, so the cycle repeats. loadedPositions marks loads in flight
 * and loadingPositions marks scheduled reloads, so neither a load nor a reload is doubled for one
 * position.
 */
package unnamed;

import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class HighEcpmCache {
    public static final String TAG = StringHelper.decode("");

    /**
     * Set only when a network config request succeeds. It starts at 0, so the first
     * fetchConfigsCached call always falls outside the 12-hour window and goes to the network.
     */
    public long lastSuccessTime;
    /**
     * Set at the start of every fetch and passed to loadWithConfig, so each load gets whatever
     * value the most recent fetch wrote.
     */
    public long requestTime;
    /**
     * Set whenever a fetch finishes, whether by a cache hit, a network success or a network
     * failure.
     */
    public long lastRequestTime;
    /**
     * Replaced as a whole by preloadPositions and used as a queue: loadItem removes each item it
     * handles, and loadFirst reads the head. It is not guarded by the lock.
     */
    public List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> positionConfigs = new ArrayList<>();
    /**
     * Position types whose ad load has started but not yet reported back. An entry is added after
     * loadWithConfig and removed in the load callbacks, and the set is read and written only under
     * the lock.
     */
    public final Set<String> loadedPositions = new HashSet<>();
    /**
     * Per-position count that sets the reload delay. It is a plain map and is accessed without the
     * lock.
     */
    public final Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * Positions that already have a delayed retryLoad scheduled. An entry is added in requestLoad
     * and removed when retryLoad runs, so each position has at most one reload waiting.
     */
    public final Set<String> loadingPositions = Collections.synchronizedSet(new HashSet<>());
    /**
     * Guards loadedPositions only.
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * 静态内部类，实现线程安全的懒加载单例模式
     */
    public static class InstanceHolder {
        /**
         * Built in the holder's static initializer, which runs once on the holder's first use.
         */
        public static final HighEcpmCache INSTANCE;

        static {
            INSTANCE = new HighEcpmCache();
        }

        public static HighEcpmCache getInstance() {
            return INSTANCE;
        }
    }

    public static HighEcpmCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Traced: count 0 gives ln(34 × 0.5615…) ≈ 2.9493, then 2.9493 × 71.45 − 180.0 ≈ 30.73, so the
     * delay is about 30730 ms. Count 1 gives about 32800 ms. The growth is logarithmic, and the
     * cast to int truncates the fraction.
     */
    public static int computeRetryDelay(int count) {
        // 重试间隔随重试次数按对数增长（毫秒）
        final double logValue = Math.log((count + 34) * 0.5615468709932208);
        return (int) ((logValue * 71.45003445257866 - 179.9974132387273) * 1000.0);
    }

    /**
     * An absent or null entry is stored as 0 before it is read, so the unboxing on return cannot
     * hit null, and a position queried for the first time gets 0.
     */
    public final int getRetryCount(String positionType) {
        if (!retryCounts.containsKey(positionType)) {
            retryCounts.put(positionType, 0);
        } else if (retryCounts.get(positionType) == null) {
            retryCounts.put(positionType, 0);
        }
        return retryCounts.get(positionType);
    }

    public final void setRetryCount(String positionType, int retryCount) {
        retryCounts.put(positionType, retryCount);
    }

    /**
     * Does nothing if the position is blocked or a reload is already pending. Otherwise it
     * schedules one retryLoad, delayed by the current retry count.
     */
    public final void requestLoad(String positionType) {
        if (PositionStatusManager.getInstance().isPositionBlocked(positionType)) {
            return;
        }

        if (loadingPositions.contains(positionType)) {
            // 该广告位已有待执行的重试，不再重复请求
            String message = StringHelper.decode("") + positionType + StringHelper.decode("");
            return;

        }
        int retryCount = getRetryCount(positionType);
        // Uses the count before any increment, so a position's first reload waits about 30.7
        // seconds.
        int delay = computeRetryDelay(retryCount);
        String message = StringHelper.decode("") + positionType + StringHelper.decode("") + delay;

        // The count is captured when this line runs, and retryLoad stores that captured value plus
        // one, not the map's value at the time it runs.
        ThreadUtils.runInUIThreadDelayed(() -> retryLoad(positionType, retryCount), delay);


        // Marks the reload as pending, so a second requestLoad before it fires returns early at
        // the containment check.
        loadingPositions.add(positionType);
    }

    private void retryLoad(String positionType, int retryCount) {
        // The pending mark is cleared first, so it is cleared even if the blocked check below ends
        // the cycle.
        loadingPositions.remove(positionType);
        // A position blocked during the wait stops here without an increment, and no further
        // reload is scheduled for it.
        if (PositionStatusManager.getInstance().isPositionBlocked(positionType)) {
            return;
        }

        // setRetryCount is called only here in this class, and always with one added, so each
        // reload waits longer than the one before.
        int newRetryCount = retryCount + 1;
        setRetryCount(positionType, newRetryCount);
        fetchAndLoad(positionType);

    }


    public final boolean isLoaded(String positionType) {
        lock.readLock().lock();
        try {
            return loadedPositions.contains(positionType);
        } finally {
            lock.readLock().unlock();
        }
    }

    public final void markLoaded(String positionType) {
        lock.writeLock().lock();
        try {
            loadedPositions.add(positionType);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public final void unmarkLoaded(String positionType) {
        lock.writeLock().lock();
        try {
            loadedPositions.remove(positionType);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 预加载多个高价广告位（从配置列表中取指定数量的广告位加载）
     * 加载流程：
     * 1. 获取广告位配置
     * 2. 移除已屏蔽的广告位
     * 3. 按数量依次加载广告位
     *
     * @param count 要加载的广告位数量
     */
    public void preloadPositions(
            int count) {
        // Uses the cached fetch, so within 12 hours of a network success the stored configuration
        // is reused.
        StringHelper.decode("");
        fetchConfigsCached(
                new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                    @Override
                    public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                        // collectItems returns a new list, so the removals that loadPositions and
                        // loadItem make on this queue do not touch the bean's own lists.
                        positionConfigs = items;
                        // 开始加载任务
                        loadPositions(count);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // On failure nothing is loaded and no reload is scheduled.
                        StringHelper.decode("");
                        String resultMessage = StringHelper.decode("") + errorMsg;
                    }
                });
    }

    /**
     * 按数量批量加载广告位
     * 依次调用loadItem方法加载每个广告位
     *
     * @param count 要加载的广告位数量
     */
    public final void loadPositions(int count) {
        // With no queue there is nothing to load, so count is ignored.
        if (positionConfigs == null || positionConfigs.isEmpty()) {
            StringHelper.decode("");
            return;
        }


        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> itemsToRemove = new ArrayList<>();
        // Blocked items are collected first and removed after the loop.
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : positionConfigs) {
            String positionType = String.valueOf(item.getAdPositionType());
            if (PositionStatusManager.getInstance().isPositionBlocked(positionType)) {
                itemsToRemove.add(item);
            }
        }

        // 移除已屏蔽的广告位（循环外批量删除，避免边遍历边删除）
        positionConfigs.removeAll(itemsToRemove);

        if (positionConfigs.isEmpty()) {
            StringHelper.decode("");
            return;
        }


        // Limits count to the queue size; for example, a count of 5 with 3 configs loads 3.
        if (positionConfigs.size() < count) {
            count = positionConfigs.size();
        }

        // 按数量加载广告位
        for (int i = 0; i < count; i++) {
            if (positionConfigs.isEmpty()) {
                return;
            }
            loadItem(positionConfigs.get(0));
        }
    }

    /**
     * 加载单个广告位（核心：封装广告加载逻辑，处理已加载、加载成功/失败回调）
     * 逻辑：
     * 1. 检查广告位是否已加载，已加载则移除并加载下一个
     * 2. 未加载则创建广告请求，加载指定广告池
     * 3. 加载成功/失败时标记状态并加载下一个
     *
     * @param item 高ECPM广告位配置
     */
    public final void loadItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Starts an ad for one queued item, or skips it when that position already has a load in
        // flight. Either way the item leaves the queue.
        String positionType = String.valueOf(item.getAdPositionType());
        String poolId = item.getAdPoolId();
        // A position with a load in flight is dropped from the queue without being loaded, and the
        // next item is tried right away.
        if (isLoaded(positionType)) {

            String message = StringHelper.decode("") + positionType + StringHelper.decode("") + poolId;
            positionConfigs.remove(item);
            loadFirst();
        } else {
            SceneAdRequest adRequest = new SceneAdRequest(poolId);
            AdWorker adWorker = new AdWorker(LogConfig.getContext(), adRequest, new AdWorkerParams(), new AdListener() {
                @Override
                public void onAdLoaded() {
                    StringHelper.decode("");
                    String resultMessage = StringHelper.decode("") + positionType + StringHelper.decode("") + poolId;
                    // Starts the next queued item. Clearing the mark lets the later reload pass
                    // the isLoaded check in loadAdForItem.
                    loadFirst();
                    unmarkLoaded(positionType);
                    requestLoad(positionType);
                }

                @Override
                public void onAdFailed(String errorMessage) {

                    StringHelper.decode("");
                    String resultMessage = StringHelper.decode("") + positionType + StringHelper.decode("") + poolId;
                    loadFirst();
                    unmarkLoaded(positionType);
                    ArrayList<PositionConfigBean.PositionConfigItem> adConfig = item.getAdConfig();
                    ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();
                    // A failed load is rescheduled only if the item has ad configs or bid configs;
                    // when both are null or empty, the position stops reloading.
                    if ((adConfig != null && !adConfig.isEmpty()) || (bidConfigs != null && !bidConfigs.isEmpty())) {
                        requestLoad(positionType);
                    }
                }
            });

            String message = StringHelper.decode("") + positionType + StringHelper.decode("") + poolId;
            adWorker.setSceneAdId(StringHelper.decode("") + poolId);
            // The load starts first, then the item leaves the queue and the position is marked as
            // in flight until a callback clears it.
            adWorker.loadWithConfig(item, requestTime, lastRequestTime);
            positionConfigs.remove(item);
            markLoaded(positionType);

        }
    }

    /**
     * 加载队列中的第一个广告位（内部调用）
     */
    public final void loadFirst() {
        // Reads the head without removing it; loadItem does the removal.
        if (!positionConfigs.isEmpty()) {
            loadItem(positionConfigs.get(0));
        }
    }


    /**
     * 预加载指定类型的高价广告位
     * 流程：
     * 1. 获取广告位配置
     * 2. 查找匹配的广告位并加载
     *
     * @param positionType 目标广告位类型
     */
    public void preloadPosition(String positionType) {


        // Fetches with the uncached fetchConfigs and loads only the first item whose type matches.
        // It neither touches the queue nor calls requestLoad on a miss.
        String message = StringHelper.decode("") + positionType;

        fetchConfigs(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {

            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {


                    StringHelper.decode("");
                    String resultMessage = StringHelper.decode("") + positionType + StringHelper.decode("");
                    return;
                }

                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    String itemType = String.valueOf(item.getAdPositionType());
                    // Item types are compared as decimal strings, so positionType must be in the
                    // same String.valueOf form.
                    if (positionType.equals(itemType)) {
                        loadAdForItem(item);
                        return;
                    }
                }
                StringHelper.decode("");
                String resultMessage = StringHelper.decode("") + positionType + StringHelper.decode("");
            }

            @Override
            public void onFail(String errorMsg) {
                StringHelper.decode("");
                String resultMessage = StringHelper.decode("") + errorMsg;
            }
        });
    }

    /**
     * 获取高价广告位配置
     * 流程：
     * 1. 记录请求时间
     * 2. 获取缓存配置
     * 3. 发起网络请求获取配置
     * 4. 成功：更新时间戳并返回有效配置
     * 5. 失败：使用缓存配置（如有）或返回失败
     *
     * @param callback 配置获取回调
     */
    public final void fetchConfigs(
            final ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        // Always asks the network. The stored bean is read before the request and kept for use if
        // the request fails.
        requestTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean cachedBean = HighEcpmConfigStore.getCachedConfig();
        HighEcpmConfigRequester.getInstance(LogConfig.getContext()).requestConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean bean) {
                lastSuccessTime = System.currentTimeMillis();
                lastRequestTime = System.currentTimeMillis();
                // The callback runs before the new bean is saved.
                callback.onSuccess(collectItems(bean));
                HighEcpmConfigStore.saveConfig(bean);
            }

            @Override
            public void onFail(String errorMsg) {
                // A failure updates lastRequestTime but not lastSuccessTime, so fetchConfigsCached
                // keeps going to the network until a request succeeds.
                lastRequestTime = System.currentTimeMillis();

                ErrorInfo httpError = new ErrorInfo();
                httpError.type = StringHelper.decode("");
                httpError.message = errorMsg;
                ErrorReporter.report(httpError);
                // The failure is reported even when the stored bean then answers the callback as a
                // success.
                if (cachedBean != null) {
                    StringHelper.decode("");
                    StringHelper.decode("");
                    callback.onSuccess(collectItems(cachedBean));
                } else {
                    StringHelper.decode("");
                    StringHelper.decode("");
                    callback.onFail(errorMsg);
                }

            }
        });
    }

    /**
     * 加载指定广告位的广告
     * 流程：
     * 1. 生成广告请求
     * 2. 检查是否已加载，已加载则返回
     * 3. 创建AdWorker执行加载，设置回调处理结果
     * 4. 标记加载状态
     *
     * @param item 高ECPM广告位配置
     */
    public final void loadAdForItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        // Loads one item outside the queue. Unlike loadItem, it passes null params and sets no
        // scene id.
        final String positionType = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();
        SceneAdRequest adRequest = new SceneAdRequest(poolId);
        // Returns without scheduling anything if a load for this position is already in flight.
        if (isLoaded(positionType)) {

            String message = StringHelper.decode("") + positionType + StringHelper.decode("") + poolId;
            return;
        }
        AdWorker adWorker = new AdWorker(LogConfig.getContext(), adRequest, null, new AdListener() {
            @Override
            public void onAdLoaded() {
                StringHelper.decode("");
                String resultMessage = StringHelper.decode("") + poolId;
                unmarkLoaded(positionType);
                // Both outcomes clear the in-flight mark and reschedule, with no check on the
                // item's ad or bid configs.
                requestLoad(positionType);
            }

            @Override
            public void onAdFailed(String errorMessage) {
                StringHelper.decode("");
                String resultMessage = StringHelper.decode("") + poolId;
                unmarkLoaded(positionType);
                requestLoad(positionType);

            }
        });
        String message = StringHelper.decode("") + poolId;
        adWorker.loadWithConfig(item, requestTime, lastRequestTime);
        // The position counts as in flight from here until either callback runs.
        markLoaded(positionType);
    }

    /**
     * 获取并加载指定广告位（带缓存的请求逻辑）
     * 流程：
     * 1. 获取广告位配置
     * 2. 查找匹配的广告位并加载
     *
     * @param positionType 目标广告位类型
     */
    public void fetchAndLoad(String positionType) {

        // Matches by type like preloadPosition but uses the cached fetch. A failed fetch, an empty
        // list or no match calls nothing further, so the reload cycle for this position ends
        // there.
        String message = StringHelper.decode("") + positionType;

        fetchConfigsCached(
                new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {

                    @Override
                    public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                        if (items == null || items.isEmpty()) {

                            StringHelper.decode("");
                            String resultMessage = StringHelper.decode("") + positionType + StringHelper.decode("");
                            return;
                        }
                        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                            String itemType = String.valueOf(item.getAdPositionType());
                            if (positionType.equals(itemType)) {
                                loadAdForItem(item);
                                return;
                            }
                        }

                        StringHelper.decode("");
                        String resultMessage = StringHelper.decode("") + positionType + StringHelper.decode("");

                    }

                    @Override
                    public void onFail(String errorMsg) {

                        StringHelper.decode("");
                        String resultMessage = StringHelper.decode("") + errorMsg;

                    }
                });
    }

    /**
     * 获取高价广告位配置（带缓存逻辑）
     * 流程：
     * 1. 获取缓存配置
     * 2. 检查缓存是否有效（12小时内且有配置）
     * 3. 有效：直接返回缓存配置
     * 4. 无效：发起网络请求获取配置
     * 5. 成功：更新时间戳并返回有效配置
     * 6. 失败：使用缓存配置（如有）或返回失败
     *
     * @param callback 配置获取回调
     */
    public final void fetchConfigsCached(
            final ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        // requestTime is set even when the cache answers, and the stored bean is read once here,
        // both as the cached answer and as the failure fallback.
        requestTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean cachedBean = HighEcpmConfigStore.getCachedConfig();
        // 12 × 60 × 60 × 1000 is 43,200,000 ms, which fits in an int. A last success 13 hours ago
        // counts as expired and forces a network request.
        boolean isExpired = System.currentTimeMillis() - lastSuccessTime > 12 * 60 * 60 * 1000;
        // Within the window, a missing stored bean still forces a network request.
        if (!isExpired && cachedBean != null) {
            lastRequestTime = System.currentTimeMillis();
            callback.onSuccess(collectItems(cachedBean));
        } else {
            HighEcpmConfigRequester.getInstance(LogConfig.getContext()).requestConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean bean) {
                    lastSuccessTime = System.currentTimeMillis();
                    lastRequestTime = System.currentTimeMillis();
                    callback.onSuccess(collectItems(bean));
                    HighEcpmConfigStore.saveConfig(bean);
                }

                @Override
                public void onFail(String errorMsg) {
                    lastRequestTime = System.currentTimeMillis();
                    ErrorInfo httpError = new ErrorInfo();
                    httpError.type = StringHelper.decode("");
                    httpError.message = errorMsg;
                    ErrorReporter.report(httpError);
                    if (cachedBean != null) {
                        callback.onSuccess(collectItems(cachedBean));
                    } else {
                        callback.onFail(errorMsg);
                    }
                }
            });
        }


    }

    /**
     * 收集高价广告位配置项
     * 合并成功和异常的广告位配置列表
     *
     * @param bean 广告位配置Bean
     * @return 合并后的配置方案列表
     */
    public final List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectItems(
            HighEcpmPositionConfigBean bean) {
        // Reads the bean's fields directly, so bean must be non-null. Success items come first,
        // then error items, both in a new list each call; for example, 2 success items and 1 error
        // item give a list of 3.
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> outItems = new ArrayList<>();

        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> headPositionItems = bean.successPositions;
        if (headPositionItems != null && !headPositionItems.isEmpty()) {
            outItems.addAll(headPositionItems);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> headPositionErrorItems = bean.errorPositions;
        if (headPositionErrorItems != null && !headPositionErrorItems.isEmpty()) {
            outItems.addAll(headPositionErrorItems);
        }
        return outItems;
    }
}
