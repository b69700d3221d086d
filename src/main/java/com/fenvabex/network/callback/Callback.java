package com.fenvabex.network.callback;

/**
 * A request's callback: convert runs off the main thread, onSuccess / onFailure on it.
 */
public abstract class Callback<T> {

    public abstract T convert(byte[] body) throws Exception;

    public abstract void onSuccess(T response);

    public abstract void onFailure(Throwable t);
}
