package com.melneren.easy.jedis.supports;

import com.melneren.easy.asyn.supports.AsynMsgSender;
import com.melneren.easy.asyn.utils.MsgUtils;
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
     * The topic travels inside the message body, since everything is published on the single
     * configured channel.
     */
    @Override
    public void doTopic(String topic, String content) {
        JedisUtils.publish(jedisChannelKey, MsgUtils.newMessage(topic, content));
    }

}
