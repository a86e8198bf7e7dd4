/*
 * Stand-in for the nano XML library: how NanoXMLClient.invoke reports its outcome.
 */
package com.leansoft.nano.ws;

public interface XMLServiceCallback<T> {
    void onSuccess(T responseObject);

    void onFailure(Throwable error, String errorMessage);
}
