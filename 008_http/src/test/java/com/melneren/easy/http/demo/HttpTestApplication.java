/*
 * Runs the server side for the HTTP tests and scans from com.melneren.easy, so library components
 * share the same context. /hello echoes the name, /users returns the posted map with id 7,
 * /users/list wraps that map in a list, and /echo answers any method.
 */
package com.melneren.easy.http.demo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 测试应用：本机随机端口上的HTTP服务端
 */
@SpringBootApplication(scanBasePackages = "com.melneren.easy")
@RestController
public class HttpTestApplication {

	@GetMapping("/hello")
	public String hello(String name) {
		return "hello " + name;
	}

	@PostMapping("/users")
	public Map<String, Object> save(@RequestBody Map<String, Object> user) {
		user.put("id", 7);
		return user;
	}

	@PostMapping("/users/list")
	public List<Map<String, Object>> list(@RequestBody Map<String, Object> user) {
		return Collections.singletonList(save(user));
	}

	@RequestMapping("/echo")
	public String echo(HttpServletRequest request, @RequestParam Map<String, String> params,
			@RequestBody(required = false) String body) {
		// params keeps one value per name, and body is null when the request has none, giving
		// replies such as DELETE {k=v} null.
		return request.getMethod() + " " + params + " " + body;
	}
}
