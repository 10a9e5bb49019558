package com.renrirex.imap.rest.client;

/**
 * Receives the end of a RestClient call on the thread of the client's handler. param is the
 * object given to doService, unchanged.
 */
public interface RestCallback<T> {

	void onServiceDone(T result, Object param);

	void onException(String error, Object param);
}
