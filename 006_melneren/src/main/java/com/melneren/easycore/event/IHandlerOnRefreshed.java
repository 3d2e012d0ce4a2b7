/*
 * Callback that ApplicationEventFactory calls with the context on the first ContextRefreshedEvent.
 */
package com.melneren.easycore.event;

import org.springframework.context.ApplicationContext;

public interface IHandlerOnRefreshed {
	void doOnRefreshed(ApplicationContext context) throws Exception;
}
