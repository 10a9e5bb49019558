/*
 * Both overloads return a call sequence; the second carries an extra parameter through to the
 * reply.
 */
package com.renrirex.chargeman.rest.api;

import com.renrirex.chargeman.rest.beans.TestRequestBean;

/**
 * 测试用的Rest接口，reply as message 9998.
 */
public interface TestRestApi {

	long callService(TestRequestBean request);

	long callService(TestRequestBean request, Object parameter);
}
