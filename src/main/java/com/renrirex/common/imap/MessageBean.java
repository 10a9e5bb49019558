/*
 * Carries one service call: a message id, the request, an optional parameter and service name, and
 * a response that holds either a result or an Error stored through setError. Each constructor
 * takes a number from a counter shared by all instances, so beans get distinct, increasing call
 * sequences in creation order, even across threads.
 */
package com.renrirex.common.imap;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Message carrying a request, its response and a call sequence number.
 */
public class MessageBean{
	/**
	 * Starts at 1, so the first bean created gets sequence 1 and the next one gets 2.
	 */
	private static final AtomicLong aCallSequence = new AtomicLong(1);

	private int messageID = 0; // message ID
	private Object request = null; // request object
	private Object response = null; // response object
	private Object parameter = null; // parameter
	private String serviceName = ""; // service name
	private long callSequence = 0; // service call sequence
	
	public MessageBean(int messageID, Object request){
		this.messageID = messageID;
		this.request = request;
		
		// getAndIncrement is atomic, so two threads creating beans at once get different numbers;
		// with no setter, the sequence is fixed for the life of the bean.
		this.callSequence = aCallSequence.getAndIncrement();
	}
	
	public MessageBean(int messageID, Object request, Object parameter){
		this.messageID = messageID;
		this.request = request;
		this.parameter = parameter;
		
		this.callSequence = aCallSequence.getAndIncrement();
	}

	public MessageBean(String serviceName, int messageID, Object request){
		this.serviceName = serviceName;
		this.messageID = messageID;
		this.request = request;
		
		this.callSequence = aCallSequence.getAndIncrement();
	}

	public MessageBean(String serviceName, int messageID, Object request, Object parameter){
		this.serviceName = serviceName;
		this.messageID = messageID;
		this.request = request;
		this.parameter = parameter;
		
		this.callSequence = aCallSequence.getAndIncrement();
	}
	
	/**
	 * A non-static inner class, so creating one needs an enclosing MessageBean, which setError
	 * supplies.
	 */
	public class Error{
		private int errNo = 0;
		private String message = ""; // 错误描述
		private String name = "";	// 错误类或者错误信息

		public int getErrNo(){
			return errNo;
		}
		public void setErrNo(int errNo){
			this.errNo = errNo;
		}
		public String getMessage(){
			return message;
		}
		public void setMessage(String message){
			this.message = message;
		}
		public String getName(){
			return name;
		}
		public void setName(String name){
			this.name = name;
		}
		
	}
	
	protected void setError(int errno, String name, String message){
		Error error = new Error();
		error.setErrNo(errno);
		error.setMessage(message);
		error.setName(name);
		// Replaces any earlier response; a reader tells a failure apart by checking whether the
		// response is a MessageBean.Error.
		this.setResponse(error);
	}
	
	public Object getRequest() {
		return request;
	}

	public void setRequest(Object request) {
		this.request = request;
	}

	public Object getResponse() {
		return response;
	}

	public void setResponse(Object response) {
		this.response = response;
	}

	public Object getParameter() {
		return parameter;
	}

	public void setParameter(Object parameter) {
		this.parameter = parameter;
	}

	public int getMessageID() {
		return messageID;
	}

	public void setMessageID(int messageID) {
		this.messageID = messageID;
	}

	public long getCallSequence() {
		return callSequence;
	}
	
	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
