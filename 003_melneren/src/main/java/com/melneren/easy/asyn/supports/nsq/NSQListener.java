/*
 * NSQ message callback that turns each message body into a String for handleMsg.
 */
package com.melneren.easy.asyn.supports.nsq;

import com.github.brainlag.nsq.NSQMessage;
import com.github.brainlag.nsq.callbacks.NSQMessageCallback;
import com.melneren.easy.asyn.supports.AbstractMsgListener;

public class NSQListener extends AbstractMsgListener implements NSQMessageCallback {

	@Override
	public void message(NSQMessage nsqMessage) {
		// new String decodes the bytes with the platform default charset.
		handleMsg(new String(nsqMessage.getMessage()));
		// Acknowledges only after handleMsg returns; if it throws, finished is never reached.
		nsqMessage.finished();
	}
	

}
