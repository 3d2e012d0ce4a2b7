/*
 * Picks the ANSI foreground color logback uses for an event. Loggers whose name ends with
 * PhoneRobotHandler are green at any level. Otherwise ERROR is red, WARN yellow and DEBUG green,
 * while INFO, TRACE and any other level get the default color.
 */
package com.melneren.easy.weblog.filter;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.pattern.color.ANSIConstants;
import ch.qos.logback.core.pattern.color.ForegroundCompositeConverterBase;

public class LogbackColorful extends ForegroundCompositeConverterBase<ILoggingEvent> {
    @Override
    protected String getForegroundColorCode(ILoggingEvent event) {
        if (event.getLoggerName().endsWith("PhoneRobotHandler")) return ANSIConstants.GREEN_FG;

        Level level = event.getLevel();
        switch (level.toInt()) {
            case Level.ERROR_INT:
                return ANSIConstants.RED_FG;
            case Level.WARN_INT:
                return ANSIConstants.YELLOW_FG;
            case Level.DEBUG_INT:
                return ANSIConstants.GREEN_FG;
            default:
                return ANSIConstants.DEFAULT_FG;
        }
    }
}
