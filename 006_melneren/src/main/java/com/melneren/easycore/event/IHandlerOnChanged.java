/*
 * Callback that ApplicationEventFactory calls with the context on the first ClassPathChangedEvent.
 */
package com.melneren.easycore.event;

import org.springframework.context.ApplicationContext;

public interface IHandlerOnChanged {
	void doOnChanged(ApplicationContext context) throws Exception;
}
