/*
 * Shows how to call the test REST API. onCreate registers a RestApiTestActivityHandler with the
 * base activity, gets a TestRestApi from RestApiFactory and starts a call. The result comes back
 * later through onTestRestApiResponse, whose body is empty here.
 */
package com.renrirex.chargeman.rest.tests;

import android.os.Bundle;

import com.renrirex.chargeman.R;
import com.renrirex.chargeman.rest.api.TestRestApi;
import com.renrirex.chargeman.rest.beans.TestRequestBean;
import com.renrirex.chargeman.rest.beans.TestResponseBean;
import com.renrirex.chargeman.rest.impl.RestApiFactory;
import com.renrirex.common.imap.ActivityBase;

public class RestApiTestActivity extends ActivityBase{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler built here is the one that later turns message 9998 into a call to
		// onTestRestApiResponse.
		super.onCreate(R.layout.activity_rest_api_test, new RestApiTestActivityHandler(this), savedInstanceState);
		TestRestApi testRestApi=RestApiFactory.getTestRestApi(this);
		TestRequestBean request=new TestRequestBean();
		// callService returns at once with a sequence number rather than the response, so the
		// result can only be handled in the callback method.
		long callSequence=testRestApi.callService(request,null);//parameter主要用来与onTestRestApiResponse中的parameter相对应
		System.out.println("CallSequence:"+callSequence);//这行代码只是用来测试用,并非App的正常业务逻辑
	}
	
	//上面的测试部分主要是用来说明如何使用这个Rest api的，在onTestRestApiResponse中提供当结果返回时的处理
	public void onTestRestApiResponse(long callSequence,
				TestRequestBean request,
				TestResponseBean response,
				Object parameter) {
	}

}
