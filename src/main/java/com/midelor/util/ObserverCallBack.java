package com.midelor.util;

/**
 * Receives the result of an AsynHttpRequest: the response text (null on failure) and a code.
 */
public interface ObserverCallBack {
    void back(String data, int code);
}
