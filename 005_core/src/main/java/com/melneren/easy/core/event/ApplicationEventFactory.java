/*
 * Receives every application event and picks a path by the event's simple class name: refresh
 * handlers or classpath-change handlers, both fetched from the container. Each path runs at most
 * once per instance, because its flag is cleared before dispatch. Refresh handlers run in priority
 * passes from 0 to 10. A handler that throws is logged and does not stop the others.
 */
package com.melneren.easy.core.event;

import com.melneren.easy.core.annotations.ApplicationBean;
import com.melneren.easy.core.annotations.SpringBean;
import com.melneren.easy.core.utils.LogUtils;
import com.melneren.easy.core.utils.SpringUtils;

import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.annotation.Order;

/**
 * 系统刷新事件加载工厂<p>
 *  由于不同包的接口可能会处理同一个类/程序刷新接口或是类路径改变时，可通过@Order注解设置优先级，0为最先，10为最后
 */
@SpringBean(todo = "系统刷新事件加载工厂")
public class ApplicationEventFactory implements ApplicationListener<ApplicationEvent>{

	/**
	 * spring容器刷新事件
	 */
	private final String ApplicationContextRefreshedEventName = "ContextRefreshedEvent";

	/**
	 * 类路径变化事件
	 */
	private final String ClassPathChangedEventName = "ClassPathChangedEvent";

	/**
	 * Cleared by the first matching event, so later events of the same kind are ignored.
	 */
	private boolean ClassPathChangedEventStatus = Boolean.TRUE;
	private boolean ContextRefreshedEventStatus = Boolean.TRUE;
	
	@Override
	public void onApplicationEvent(ApplicationEvent event) {
		// Only the simple name is compared, so an event class of that name in any package matches.
		String eventName = event.getClass().getSimpleName();
		
		if(ClassPathChangedEventName.equals(eventName)  && ClassPathChangedEventStatus){
			ClassPathChangedEventStatus = Boolean.FALSE;
			doClassPathChangedEvent();
		}else if(ApplicationContextRefreshedEventName.equals(eventName) && ContextRefreshedEventStatus){
			ContextRefreshedEventStatus = Boolean.FALSE;
			doContextRefreshedEvent();
		}
	}

	/**
	 * 容器刷新事件
	 */
	private void doContextRefreshedEvent() {
		// The priority passes remove entries from this list, so it must support removal.
		List<IHandlerOnRefreshed> beans = SpringUtils.getBeansByType(IHandlerOnRefreshed.class);
		ApplicationContext context = SpringUtils.getApplicationContext();

		if(beans == null|| beans.isEmpty())
			return;

		// A single handler is called directly, with no annotation lookup.
		if(beans.size() == 1){
			try {
				beans.get(0).doOnRefreshed(context);
			}catch (Exception e){
				LogUtils.err(e);
			}
			return;
		}

		ApplicationBean beanAnnotation = null;
		IHandlerOnRefreshed handler = null;
		Order orderAnnotation;
		int handlerOrder;
		//按优先级0到10依次调用刷新处理接口，优先取@Order注解，其次取@ApplicationBean的order
		for(int order=0;order <= 10;order ++){
			for(int i=0;i<beans.size();i++){
				try {
					handler = beans.get(i);
					orderAnnotation =  AnnotationUtils.findAnnotation(handler.getClass(), Order.class);
					beanAnnotation = handler.getClass().getAnnotation(ApplicationBean.class);
					// 未标注优先级的默认为5
					handlerOrder = 5;
					// @Order wins over @ApplicationBean's order. Example: @Order(3) runs in pass
					// 3, no annotation gives 5, @Order(-1) runs in pass 0, and any value above 10
					// waits for pass 10.
					if(orderAnnotation != null){
						handlerOrder = orderAnnotation.value();
					}else if(beanAnnotation != null){
						handlerOrder = beanAnnotation.order();
					}
					// A handler runs in the first pass not below its order value; pass 10 runs the rest.
					if(order == 10 || handlerOrder <= order) {
						handler.doOnRefreshed(context);
						// Removed once run so that later passes do not call it again; i-- keeps the next one.
						beans.remove(i--);
					}
				}catch (Exception e){
					// The failing handler is removed as well, so later passes do not call it
					// again.
					LogUtils.err(e);
					beans.remove(i--);
				}
			}
		}
	}

	/**
	 * 类路径变化事件
	 */
	private void doClassPathChangedEvent() {
		List<IHandlerOnChanged> beans = SpringUtils.getBeansByType(IHandlerOnChanged.class);
		ApplicationContext context = SpringUtils.getApplicationContext();

		// No priority ordering applies here; handlers run in the order the list gives them.
		if(beans == null)
			return;

		for(IHandlerOnChanged handler : beans){
			try {
				handler.doOnChanged(context);
			}catch (Exception e){
				LogUtils.err(e);
			}
		}

	}
}
