/*
 * Dispatches one text message from a shared broker channel: the text is parsed into an
 * AsynMessage, then every AsynMsgCustomer bean whose @MsgCustomer channels list the message's
 * channel receives it. Broker listeners such as RocketMQListener only pass their payload to
 * handleMsg. The payload is converted to each subscriber's declared type argument before delivery.
 */
package com.melneren.easy.asyn.supports;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.melneren.easy.asyn.annotations.MsgCustomer;
import com.melneren.easy.asyn.interfaces.AsynMsgCustomer;
import com.melneren.easy.asyn.model.AsynMessage;
import com.melneren.easy.core.utils.LogUtils;
import com.melneren.easy.core.utils.SpringUtils;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.core.ResolvableType;

/**
 * 消息监听抽象类<p>
 * 各消息中间件的监听器收到共享频道上的消息后调用handleMsg：解析出AsynMessage，
 * 交给@MsgCustomer注解的channels中列有该频道的每个AsynMsgCustomer处理
 */
public abstract class AbstractMsgListener {

    /**
     * 处理一条消息
     * @param msg AsynMessage.toString()的文本
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void handleMsg(String msg) {
        AsynMessage message;
        try {
            // 空文本与null解析为null，同样按无法解析处理
            message = Objects.requireNonNull(JSON.parseObject(msg, AsynMessage.class));
        } catch (Exception e) {
            // Unparseable text is logged and dropped; no subscriber is called.
            LogUtils.err(this, "无法解析的消息: " + msg);
            return;
        }
        ApplicationContext context = SpringUtils.getApplicationContext();
        // Beans come keyed by bean name, which findAnnotationOnBean needs; beans without
        // @MsgCustomer or without the channel are skipped.
        for (Map.Entry<String, AsynMsgCustomer> entry : context.getBeansOfType(AsynMsgCustomer.class).entrySet()) {
            MsgCustomer msgCustomer = context.findAnnotationOnBean(entry.getKey(), MsgCustomer.class);
            if (msgCustomer == null || !Arrays.asList(msgCustomer.channels()).contains(message.getChannel())) {
                continue;
            }
            // 消息内容转换为订阅者声明的泛型类型
            Class<?> type = ResolvableType.forClass(AopUtils.getTargetClass(entry.getValue()))
                    .as(AsynMsgCustomer.class).resolveGeneric(0);
            try {
                entry.getValue().subscribe(message.getChannel(), type == null ? message.getMessage()
                        : TypeUtils.cast(message.getMessage(), type, ParserConfig.getGlobalInstance()));
            } catch (Exception e) {
                // Catching per subscriber means one failing subscriber is logged and the rest
                // still receive the message.
                LogUtils.err(this, e);
            }
        }
    }

}
