package com.melneren.easy.weblog.customer;

/**
 * Handler that receives each published log message body as one string.
 */
public interface ILogCustomer {
    void handle(String message);
}
