/*
 * Drives DemoService through its proxy against the random-port server. The first test checks the
 * dispatcher and real round trips. The second checks which mapping annotation and HTTP method each
 * call ends up using.
 */
package com.melneren.easy.http.demo;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.melneren.easy.core.factory.FactoryBeanConfigurer;
import com.melneren.easy.http.dispatch.MappingDispatcher;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * 声明式HTTP：@HttpService接口的代理请求本机服务端
 */
@SpringBootTest(classes = HttpTestApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class HttpServiceTest {

	@Autowired
	DemoService demoService;

	@Test
	void proxyCallsTheServer(CapturedOutput output) {
		// The factory-bean handler behind DemoService must be a MappingDispatcher.
		assertThat(FactoryBeanConfigurer.getFactoryBeanHandler(DemoService.class)).isInstanceOf(MappingDispatcher.class);
		assertThat(demoService.hello("a&b=c+d")).isEqualTo("hello a&b=c+d");
		// The arguments arrive as a JSON body keyed by parameter name, and the server adds id 7.
		Map<String, Object> user = demoService.save("tom", 18);
		assertThat(user).containsEntry("name", "tom").containsEntry("age", 18).containsEntry("id", 7);
		// 失败的请求记录日志，异常抛给调用方
		assertThatThrownBy(() -> demoService.missing()).isInstanceOf(IllegalStateException.class).hasMessageContaining("404");
		// The 404 status must also appear in the captured console output.
		assertThat(output).contains("404");
	}

	@Test
	void mappingRules() {
		// @RequestMapping优先，取第一个RequestMethod
		assertThat(demoService.requestMappingFirst()).startsWith("PUT ");
		// @RequestMapping未指定方式时为POST
		assertThat(demoService.defaultPost()).startsWith("POST ");
		// @GetMapping先于@PostMapping
		assertThat(demoService.getBeforePost()).startsWith("GET ");
		// A method with no mapping annotation fails when it is called.
		assertThatThrownBy(() -> demoService.noMapping()).hasMessage("请求地址不能为空!");
	}
}
