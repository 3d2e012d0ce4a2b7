/*
 * Starts small non-web Spring Boot contexts containing the log aspect, its properties, the logger
 * factory and two annotated services. It checks console output, parameter validation, URL
 * exclusion and log-event fan-out. The two Handler beans let the last test confirm that each log
 * handler receives every event.
 */
package com.melneren.easy.log;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.melneren.easy.core.event.LogEvent;
import com.melneren.easy.core.exception.BusinessException;
import com.melneren.easy.log.annotations.EasyLog;
import com.melneren.easy.log.aspect.EasyLogAspect;
import com.melneren.easy.log.config.LogProperties;
import com.melneren.easy.log.handler.ILogHandler;
import com.melneren.easy.log.loggers.LoggerFactory;
import com.melneren.easy.log.model.LogModel;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.slf4j.event.Level;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.Import;

@ExtendWith(OutputCaptureExtension.class)
class EasyLogTest {

    /**
     * Aspect proxying must be turned on for EasyLogAspect to wrap the services.
     */
    @EnableAspectJAutoProxy
    @EnableConfigurationProperties
    @Import({EasyLogAspect.class, LogProperties.class, LoggerFactory.class, OrderService.class, SilentService.class})
    static class Config {
        @Bean
        Handler first() {
            return new Handler();
        }

        @Bean
        Handler second() {
            return new Handler();
        }
    }

    /**
     * Collects every LogModel handed to it, so a test can count and inspect them.
     */
    static class Handler implements ILogHandler {
        final List<LogModel> logs = new ArrayList<>();

        @Override
        public void handle(List<LogModel> log) {
            logs.addAll(log);
        }
    }

    public static class OrderService {
        @EasyLog(todo = {"下单", "测试"})
        public String order(@NotNull String user, int count) {
            return user + count;
        }

        /**
         * The value /skip is the path matched against easy.log.exclude-urls in the second test.
         */
        @EasyLog(value = "/skip", todo = "排除")
        public String skipped(@NotNull String user) {
            return "skipped";
        }
    }

    /**
     * isLog false on the class also covers run, which has no annotation of its own.
     */
    @EasyLog(todo = "不记录", isLog = false)
    public static class SilentService {
        public String run(@NotNull String user) {
            return "run";
        }
    }

    /** Started as a Spring Boot application, as the program runs it. */
    private static ConfigurableApplicationContext start(String... properties) {
        // WebApplicationType.NONE keeps a server from starting. Each property is given as a
        // key=value string.
        return new SpringApplicationBuilder(Config.class).web(WebApplicationType.NONE).properties(properties).run();
    }

    @Test
    void easyLogMethodIsLoggedAndValidated(CapturedOutput out) {
        try (ConfigurableApplicationContext ctx = start("easy.log.show-log=true")) {
            assertThat(ctx.getBean(LogProperties.class).isShowLog()).isTrue();
            OrderService service = ctx.getBean(OrderService.class);
            assertThat(service.order("tom", 2)).isEqualTo("tom2");
            assertThat(out.getOut()).containsPattern("【[0-9a-f-]{36}】\\s+=+请求开始处理")
                    .contains("请求描述 =>  下单,测试", "请求路径 =>  order", "\"user\":\"tom\"", "\"count\":2",
                            "请求结果 =>  \"tom2\"", "消耗时间 =>  ", "请求结束处理");
            // A null for the @NotNull user is rejected by validation with BusinessException
            // instead of returning null1.
            assertThatThrownBy(() -> service.order(null, 1)).isInstanceOf(BusinessException.class)
                    .hasMessage("参数校验不通过");
        }
    }

    @Test
    void logSwitchExcludedUrlsAndIsLog(CapturedOutput out) {
        try (ConfigurableApplicationContext ctx = start("easy.log.exclude-urls=/skip")) {
            OrderService service = ctx.getBean(OrderService.class);
            // logging off: the method still runs, parameters are still validated
            assertThat(service.order("tom", 2)).isEqualTo("tom2");
            assertThatThrownBy(() -> service.order(null, 1)).isInstanceOf(BusinessException.class);
            // an excluded url and a class marked isLog = false skip logging and validation
            assertThat(service.skipped(null)).isEqualTo("skipped");
            assertThat(ctx.getBean(SilentService.class).run(null)).isEqualTo("run");
            assertThat(out.getOut()).doesNotContain("请求开始处理");
        }
        // Without the exclusion, the same call is validated and throws, which shows the exclusion
        // is what skipped validation.
        try (ConfigurableApplicationContext ctx = start()) {
            assertThatThrownBy(() -> ctx.getBean(OrderService.class).skipped(null)).isInstanceOf(BusinessException.class);
        }
    }

    @Test
    void logEventReachesEveryLogHandler() {
        try (ConfigurableApplicationContext ctx = start()) {
            // Publishes an event with a class, a level and a message. The level becomes the
            // lower-case type warn, and the message is HTML-escaped inside a span.
            ctx.publishEvent(new LogEvent(OrderService.class, Level.WARN, "disk <low>"));
            // A plain-line event, whose model prints back exactly its text.
            ctx.publishEvent(new LogEvent("a line of the log file"));
            for (Handler handler : ctx.getBeansOfType(Handler.class).values()) {
                // Both events reach each of the two handlers.
                assertThat(handler.logs).hasSize(2);
                LogModel model = handler.logs.get(0);
                assertThat(model.getClassName()).isEqualTo(OrderService.class.getName());
                assertThat(model.getType()).isEqualTo("warn");
                assertThat(model.toString()).contains("disk &lt;low&gt;", "<span class='warn'>");
                assertThat(handler.logs.get(1).toString()).isEqualTo("a line of the log file");
            }
            // getLogger with no argument reports EasyLogTest, the class that called it.
            assertThat(LoggerFactory.getLogger().getCls()).isEqualTo(EasyLogTest.class);
        }
    }
}
