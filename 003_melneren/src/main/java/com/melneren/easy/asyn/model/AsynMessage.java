/*
 * Envelope of a target channel and any payload; its JSON text from toString is what goes on the
 * shared channel and what AbstractMsgListener parses back.
 */
package com.melneren.easy.asyn.model;

import com.alibaba.fastjson.JSON;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 异步消息：目标频道及消息内容<p>
 * toString()为消息在共享频道上传输的文本(JSON)，监听端解析回本对象
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AsynMessage {

    /** 目标频道 */
    private String channel;

    /** 消息内容 */
    private Object message;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
