/*
 * Unchecked business error carrying only a message, with a static factory that does the same as
 * the constructor.
 */
package com.melneren.easy.core.exception;

/**
 * 业务异常
 */
public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }

    public static BusinessException newException(String message) {
        return new BusinessException(message);
    }
}
