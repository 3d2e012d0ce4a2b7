/*
 * Prints each message from the "weblog" async channel to the console, then hands the body to every
 * injected ILogCustomer in list order, so each handler gets the same text.
 */
package com.melneren.easy.weblog;

import com.melneren.easy.asyn.annotations.MsgCustomer;
import com.melneren.easy.asyn.interfaces.AsynMsgCustomer;
import com.melneren.easy.core.tool.Console;
import com.melneren.easy.weblog.customer.ILogCustomer;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

@MsgCustomer(channels = "weblog")
public class LogAsynCustomer implements AsynMsgCustomer<String> {

    @Autowired
    private List<ILogCustomer> customers;

    @Override
    public void subscribe(String channel, String msgBody) {
        Console.log(channel, msgBody);
        // With no handlers registered, only the console print happens.
        if(customers != null && customers.size() > 0){
            for(ILogCustomer customer : customers){
                customer.handle(msgBody);
            }
        }
    }
}
