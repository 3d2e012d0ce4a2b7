/*
 * Handles calls to methods marked with AysnMsg by turning their parameters into a text message
 * named by the annotation. If an IAysnHandler bean exists, the message goes to it by queue or
 * topic type. Otherwise JmsTemplate sends it to an ActiveMQ queue or topic of that name.
 */
package com.melneren.easyasyn.supports;

import com.melneren.easyasyn.annotations.AysnMsg;
import com.melneren.easyasyn.interfaces.IAysnHandler;
import com.melneren.easycore.beans.Operations;
import com.melneren.easycore.factory.defaults.annotations.FactoryBean;
import com.melneren.easycore.factory.interfaces.FactoryBeanHandler;
import com.melneren.easycore.tool.EasyMap;

import java.lang.reflect.Method;

import javax.jms.Destination;

import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.core.JmsTemplate;

@FactoryBean(annotationClass = AysnMsg.class,todo = "asynMsgFactoryBean")
public class AsynMsgFactoryBean implements FactoryBeanHandler {

    /**
     * Optional: with no such bean this stays null, and handle then sends through JMS directly.
     */
    @Autowired(required = false)
    private IAysnHandler handler;

    @Autowired
    private JmsTemplate jmsTemplate;

    @Override
    public Object handle(Class<?> proxyClass, Method method, EasyMap params) {
        AysnMsg aysnMsg = method.getAnnotation(AysnMsg.class);
        // A non-empty value wins over title, e.g. value "orders" with title "x" gives "orders".
        String title=Operations.isNotEmpty(aysnMsg.value())?aysnMsg.value():aysnMsg.title();
        String message=params.toString();
        if(handler==null){
            Destination destination=null;
            if(AysnMsg.AsynType.QUEUE==aysnMsg.type()){
                destination=new ActiveMQQueue(title);
            }else if(AysnMsg.AsynType.TOPIC==aysnMsg.type()){
                destination=new ActiveMQTopic(title);
            }
            jmsTemplate.convertAndSend(destination, message);
            return "success";
        }else {
            if(AysnMsg.AsynType.QUEUE==aysnMsg.type()){
                return handler.doQuque(title, message);
            }else if(AysnMsg.AsynType.TOPIC==aysnMsg.type()){
                return handler.doTopic(title, message);
            }
        }
        // Reached only when a handler exists and the type is neither QUEUE nor TOPIC.
        return null;
    }
}
