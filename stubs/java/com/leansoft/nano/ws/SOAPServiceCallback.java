/*
 * Stand-in for the nano SOAP library: how NanoSOAPClient.invoke reports its outcome.
 */
package com.leansoft.nano.ws;

public interface SOAPServiceCallback<T> {
    void onSuccess(T responseObject);

    void onFailure(Throwable error, String errorMessage);

    void onSOAPFault(Object soapFault);
}
