package com.xm.ark.base.net;

/**
 * The answer of a request: its result, or why it failed.
 */
public interface ICommonRequestListener<T> {
    void onSuccess(T result);

    void onFail(String errorMsg);
}
