/*
 * Tails a log file and publishes each new line as a Spring LogEvent. Once Spring hands over the
 * application context, the autowired properties are already injected, so the configured path is
 * read and opened. A scheduled task then polls the file. Each poll seeks to the offset saved by
 * the previous poll, reads the lines appended since, and stores the file length as the next
 * offset. That offset field is the only state shared between polls.
 */
package com.melneren.easylog.reader;

import com.melneren.easycore.annotations.SpringBean;
import com.melneren.easy.core.event.LogEvent;
import com.melneren.easy.core.tool.Ops;
import com.melneren.easy.core.utils.LogUtils;
import com.melneren.easy.core.utils.SpringUtils;
import com.melneren.easy.log.config.LogProperties;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.util.ResourceUtils;

@SpringBean(todo = "日志文件Reader")
public class LogFileReader implements ApplicationContextAware {

    /**
     * Byte offset where the next poll starts reading. For example, the first poll starts at 0 and
     * reads a 500-byte file in full; the next poll seeks to 500 and sees only appended lines.
     */
    private long lastTimeFileSize = 0L;

    @Autowired
    private LogProperties properties;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        String logPath = properties.getLogPath();
        try {
            // An empty path skips tailing entirely, so no file is opened and no task is scheduled.
            if (Ops.isNotEmpty(logPath)) {
                File logFile = ResourceUtils.getFile(logPath);
                final RandomAccessFile randomFile = new RandomAccessFile(logFile, "rw");
                ScheduledExecutorService exec = Executors.newScheduledThreadPool(2);
                // Polls start immediately, with one second between the end of one poll and the
                // start of the next.
                exec.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //获取上一次读取的末尾位置
                            randomFile.seek(lastTimeFileSize);
                            String tmp = "";
                            //读取文件内容
                            while ((tmp = randomFile.readLine()) != null) {
                                // readLine maps each byte to one char, so encoding back as
                                // ISO8859-1 recovers the raw bytes, which are then decoded with
                                // the platform default charset.
                                String log = new String(tmp.getBytes("ISO8859-1"));
                                SpringUtils.publish(new LogEvent(log));
                            }
                            //重新记录读取的位置
                            lastTimeFileSize = randomFile.length();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }, 0, 1, TimeUnit.SECONDS);

            }
        } catch (IOException e) {
            LogUtils.err(e);
        }
    }


    @PostConstruct
    public void start() throws IOException {

    }


}
