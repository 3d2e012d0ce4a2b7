/*
 * Declares the callback that receives queue or topic messages by name.
 */
package com.melneren.easyasyn.interfaces;

public interface IAysnHandler {
    Object doQuque(String title,String value);
    Object doTopic(String title, String value);
}
