package com.melneren.easy.jedis.supports;

import com.melneren.easy.asyn.supports.AsynMsgSender;
import com.melneren.easy.jedis.utils.JedisUtils;

public class JedisMsgSender implements AsynMsgSender {

    private String jedisChannelKey;

    public JedisMsgSender(String jedisChannelKey){
        this.jedisChannelKey = jedisChannelKey;
    }

    /**
     * Only topic messages are supported; queue sends always throw.
     */
    @Override
    public void doQuque(String queue, String content) {
        throw new UnsupportedOperationException("不支持QUEUE消息类型");
    }

    /**
     * The content already carries the target channel (MsgUtils wraps it), since everything is
     * published on the single configured channel.
     */
    @Override
    public void doTopic(String topic, String content) {
        JedisUtils.publish(jedisChannelKey, content);
    }

}
