/*
 * Spring Boot entry point: main boots the application context with auto-configuration and
 * component scanning from this package down.
 */
package com.melneren.easy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例程序
 */
@SpringBootApplication
public class EasyApplication {

    public static void main(String[] args) {
        SpringApplication.run(EasyApplication.class, args);
    }
}
