/*
 * Runs registered handler beans once per listener instance. The first classpath-changed event
 * triggers every IHandlerOnChanged bean. The first refresh of a root context triggers the
 * IHandlerOnRefreshed beans in annotation order. Events are told apart by simple class name, and
 * two boolean flags, cleared before dispatch, keep each kind from running again. Both paths fetch
 * handlers and the context through SpringUtils, and exceptions are logged rather than passed back
 * to the publisher.
 */
package com.melneren.easycore.event;

import com.melneren.easy.core.annotations.ApplicationBean;
import com.melneren.easy.core.utils.LogUtils;
import com.melneren.easy.core.utils.SpringUtils;

import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

public class ApplicationRefreshedFactory implements ApplicationListener<ApplicationEvent> {

    /**
     * True until the first classpath-changed event is handled.
     */
    private boolean ClassPathChangedEventStatus = Boolean.TRUE;

    private boolean ContextRefreshedEventStatus = Boolean.TRUE;

    public void onApplicationEvent(ApplicationEvent event) {
        String eventName = event.getClass().getSimpleName();
        try {
            if ("ClassPathChangedEvent".equals(eventName) && this.ClassPathChangedEventStatus) {
                // Cleared before the handlers run, so a failing dispatch is not retried on a later
                // event.
                this.ClassPathChangedEventStatus = Boolean.FALSE;
                this.doClassPathChangedEvent();
            } else if ("ContextRefreshedEvent".equals(eventName) && this.ContextRefreshedEventStatus) {
                // only react to the root context
                if (((ContextRefreshedEvent) event).getApplicationContext().getParent() == null) {
                    // A refresh of a child context leaves this flag set, so the later root refresh
                    // still triggers the handlers.
                    this.ContextRefreshedEventStatus = Boolean.FALSE;
                    this.doContextRefreshedEvent();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.err(this, e);
        }

    }

    private void doContextRefreshedEvent() throws Exception {
        List<IHandlerOnRefreshed> beans = SpringUtils.getBeansByType(IHandlerOnRefreshed.class);
        ApplicationContext context = SpringUtils.getApplicationContext();
        if (beans == null || beans.isEmpty()) {
            return;
        }
        // A lone handler runs directly, ignoring its annotation; its exception reaches the outer
        // catch in onApplicationEvent instead of a per-handler catch.
        if (beans.size() == 1) {
            beans.get(0).doOnRefreshed(context);
            return;
        }
        ApplicationBean beanAnnotation = null;
        IHandlerOnRefreshed handler = null;
        // run handlers by ascending order; unannotated ones first, everything left at order 10
        for (int order = 0; order <= 10; order++) {
            for (int i = 0; i < beans.size(); i++) {
                handler = beans.get(i);
                beanAnnotation = handler.getClass().getAnnotation(ApplicationBean.class);
                // A handler with order 3 first matches on pass 3; order 0 or below runs on pass 0,
                // and order above 10 waits for pass 10.
                if (beanAnnotation == null || order == 10 || beanAnnotation.order() <= order) {
                    // A failing handler is logged and the others still run.
                    try {
                        handler.doOnRefreshed(context);
                    } catch (Exception e) {
                        LogUtils.err(this, e);
                    }
                    // Removing the handler that ran keeps later passes from calling it again;
                    // stepping i back makes the loop visit the element that shifted into slot i.
                    beans.remove(i);
                    i--;
                }
            }
        }
    }

    private void doClassPathChangedEvent() throws Exception {
        List<IHandlerOnChanged> beans = SpringUtils.getBeansByType(IHandlerOnChanged.class);
        ApplicationContext context = SpringUtils.getApplicationContext();
        if (beans != null) {
            // Handlers run in the order the list returns them, with no annotation ordering.
            for (IHandlerOnChanged handler : beans) {
                try {
                    handler.doOnChanged(context);
                } catch (Exception e) {
                    LogUtils.err(this, e);
                }
            }
        }
    }
}
