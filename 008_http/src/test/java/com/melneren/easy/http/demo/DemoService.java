/*
 * The proxied interface used by HttpServiceTest. Its methods cover a plain GET, a POST, a path
 * that returns 404, combined and bare mapping annotations, and a method with no mapping at all.
 */
package com.melneren.easy.http.demo;

import com.melneren.easy.http.annotations.HttpService;

import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@HttpService(todo = "测试服务")
public interface DemoService {

	/**
	 * MappingParser resolves the port placeholder from local.server.port, which the random-port
	 * test server sets.
	 */
	String BASE = "http://127.0.0.1:${local.server.port}";

	@GetMapping(BASE + "/hello")
	String hello(String name);

	@PostMapping(BASE + "/users")
	Map<String, Object> save(String name, Integer age);

	@GetMapping(BASE + "/missing")
	String missing();

	@RequestMapping(value = BASE + "/echo", method = { RequestMethod.PUT, RequestMethod.GET })
	@PostMapping(BASE + "/echo")
	String requestMappingFirst();

	@RequestMapping(BASE + "/echo")
	String defaultPost();

	@PostMapping(BASE + "/echo")
	@GetMapping(BASE + "/echo")
	String getBeforePost();

	String noMapping();
}
