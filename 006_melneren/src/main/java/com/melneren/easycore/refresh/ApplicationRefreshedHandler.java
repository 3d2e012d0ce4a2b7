/*
 * Listens to all Spring events and, on the first ContextRefreshedEvent or ClassPathChangedEvent,
 * runs every IHandlerOnRefreshed or IHandlerOnChanged bean found through SpringUtils, passing it
 * the application context. Refresh handlers run in passes by their ApplicationBean order.
 */
package com.melneren.easycore.refresh;

import com.melneren.easy.core.event.IHandlerOnRefreshed;
import com.melneren.easy.core.annotations.ApplicationBean;
import com.melneren.easy.core.utils.SpringUtils;

import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

public class ApplicationRefreshedHandler implements ApplicationListener<ApplicationEvent>{

    /**
     * Each flag is cleared before its handler runs, so each kind of event is handled at most once
     * per listener instance.
     */
    private boolean ClassPathChangedEventStatus = Boolean.TRUE;
    private boolean ContextRefreshedEventStatus = Boolean.TRUE;

    @Override
    public void onApplicationEvent(ApplicationEvent event) {
        // Events are matched by simple class name, so a class of that name from any package takes
        // the branch.
        String eventName = event.getClass().getSimpleName();
        try {
            if ("ClassPathChangedEvent".equals(eventName) && ClassPathChangedEventStatus) {
                ClassPathChangedEventStatus = Boolean.FALSE;
                doClassPathChangedEvent();
            }else if("ContextRefreshedEvent".equals(eventName) && ContextRefreshedEventStatus){
                ContextRefreshedEventStatus = Boolean.FALSE;
                doContextRefreshedEvent();
            }
        }catch (Exception e){
            // The flag stays cleared, so a handler that failed is not retried.
            e.printStackTrace();
        }
    }

    private void doContextRefreshedEvent() throws Exception{
        List<IHandlerOnRefreshed> beans = SpringUtils.getBeansByType(IHandlerOnRefreshed.class);
        ApplicationContext context = SpringUtils.getApplicationContext();
        if(beans != null && beans.size() > 0){
            // A lone handler runs without reading its order, and its exception is caught by
            // onApplicationEvent, not here.
            if(beans.size() == 1){
                beans.get(0).doOnRefreshed(context);
                return;
            }
            //排序:order值越小越先执行
            for (int order = 0; order <= 10; order++) {
                ApplicationBean beanAnnotation = null;
                IHandlerOnRefreshed handler = null;
                for(int i = 0; i < beans.size(); i++){
                    handler = beans.get(i);
                    beanAnnotation = handler.getClass().getAnnotation(ApplicationBean.class);
                    // Pass 0 runs unannotated handlers and orders of 0 or less; orders 3 and 7 run
                    // in passes 3 and 7; pass 10 runs all that are left, orders above 10 included.
                    if(beanAnnotation == null || order == 10 || (beanAnnotation != null && beanAnnotation.order() <= order)){
                        // A throwing handler is printed and the handlers after it still run.
                        try {
                            handler.doOnRefreshed(context);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Removal stops later passes from running the handler again; i-- keeps the
                        // next element, now at slot i, from being skipped.
                        beans.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Change handlers run in list order without sorting; one that throws is printed and the rest
     * still run.
     */
    private void doClassPathChangedEvent() throws Exception {
        List<IHandlerOnChanged> beans = SpringUtils.getBeansByType(IHandlerOnChanged.class);
        ApplicationContext context = SpringUtils.getApplicationContext();
        if(beans != null){
            for (IHandlerOnChanged handler : beans) {
                try {
                    handler.doOnChanged(context);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
