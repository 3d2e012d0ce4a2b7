/*
 * Listens to every Spring application event and matches on the event class's simple name. The
 * first ClassPathChangedEvent calls every IHandlerOnChanged bean, and the first
 * ContextRefreshedEvent calls the IHandlerOnRefreshed beans in order. Handlers come from
 * SpringUtils, and each exception a handler throws is logged so the other handlers still run.
 */
package com.melneren.easycore.event;

import com.melneren.easy.core.annotations.ApplicationBean;
import com.melneren.easycore.annotations.SpringBean;
import com.melneren.easy.core.utils.LogUtils;
import com.melneren.easy.core.utils.SpringUtils;

import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.annotation.Order;

@SpringBean(todo = "系统刷新事件加载工厂")
public class ApplicationEventFactory implements ApplicationListener<ApplicationEvent> {

	/**
	 * Each flag is set to false before its handlers run, so later events of that name are ignored
	 * by this listener even if handling failed.
	 */
	private boolean ClassPathChangedEventStatus = Boolean.TRUE;
	private boolean ContextRefreshedEventStatus = Boolean.TRUE;

	@Override
	public void onApplicationEvent(ApplicationEvent event) {
		String eventName = event.getClass().getSimpleName();
		if ("ClassPathChangedEvent".equals(eventName) && ClassPathChangedEventStatus) {
			ClassPathChangedEventStatus = Boolean.FALSE;
			doClassPathChangedEvent();
		} else if ("ContextRefreshedEvent".equals(eventName) && ContextRefreshedEventStatus) {
			ContextRefreshedEventStatus = Boolean.FALSE;
			doContextRefreshedEvent();
		}
	}

	private void doContextRefreshedEvent() {
		List<IHandlerOnRefreshed> beans = SpringUtils.getBeansByType(IHandlerOnRefreshed.class);
		ApplicationContext context = SpringUtils.getApplicationContext();
		if (beans != null && !beans.isEmpty()) {
			// A single handler runs directly, with no order lookup.
			if(beans.size() == 1) {
				try {
					beans.get(0).doOnRefreshed(context);
				} catch (Exception e) {
					LogUtils.err(e);
				}
				return;
			}

			ApplicationBean beanAnnotation = null;
			IHandlerOnRefreshed handler = null;
			Order orderAnnotation = null;
			int handlerOrder = 5;
			// Passes 0 through 10 run handlers in rising order. Spring's Order value is used
			// first, then ApplicationBean.order. A handler runs on the first pass where its order
			// is at most the pass number, handlers without ApplicationBean run on pass 0, and pass
			// 5 runs every handler with an ApplicationBean that remains. For example,
			// ApplicationBean order 3 runs on pass 3 and order 8 runs on pass 5.
			for (int order = 0; order <= 10; order++) {
				for (int i = 0; i < beans.size(); i++) {
					try {
						handler = beans.get(i);
						orderAnnotation = AnnotationUtils.findAnnotation(handler.getClass(), Order.class);
						beanAnnotation = handler.getClass().getAnnotation(ApplicationBean.class);
						if (orderAnnotation != null) {
							handlerOrder = orderAnnotation.value();
						} else if (beanAnnotation != null) {
							handlerOrder = beanAnnotation.order();
						}
						if (beanAnnotation == null || order == 5 || handlerOrder <= order) {
							handler.doOnRefreshed(context);
							// i-- keeps the handler that shifts into slot i from being skipped.
							beans.remove(i--);
						}

					} catch (Exception e) {
						LogUtils.err(e);
						// A handler that fails is removed as well, so later passes do not call it
						// again.
						beans.remove(i--);
					}
				}
			}
		}
	}

	private void doClassPathChangedEvent() {
		List<IHandlerOnChanged> beans = SpringUtils.getBeansByType(IHandlerOnChanged.class);
		ApplicationContext context = SpringUtils.getApplicationContext();
		if (beans != null) {
			for (IHandlerOnChanged handler : beans) {
				try {
					handler.doOnChanged(context);
				} catch (Exception e) {
					LogUtils.err(e);
				}
			}
		}
	}

}
