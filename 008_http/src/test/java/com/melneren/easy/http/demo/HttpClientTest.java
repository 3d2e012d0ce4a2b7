/*
 * Calls the test application on its random port with the fluent HttpClient and the RestClient and
 * RestUtils helpers. Each reply is checked against what the /hello, /users and /echo endpoints
 * return.
 */
package com.melneren.easy.http.demo;

import static org.assertj.core.api.Assertions.assertThat;

import com.melneren.easy.core.model.UserModel;
import com.melneren.easy.http.HttpClient;
import com.melneren.easy.http.utils.RestClient;
import com.melneren.easy.http.utils.RestUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 链式HttpClient与RestClient/RestUtils请求本机服务端
 */
@SpringBootTest(classes = HttpTestApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HttpClientTest {

	@LocalServerPort
	int port;

	@Test
	void clientAndHelpersCallTheServer() throws Exception {
		String base = "http://127.0.0.1:" + port;
		// Reserved characters and non-ASCII text in a GET value must come back unchanged, which
		// shows the query encoding works.
		assertThat(HttpClient.url(base + "/hello").param("name", "a&b=c+d 中文").get()).isEqualTo("hello a&b=c+d 中文");
		// {path} is filled from the URI variable echo. DELETE sends the params in the query, so
		// the echoed body is null.
		assertThat(HttpClient.url(base + "/{path}", "echo").param("k", "v").delete()).isEqualTo("DELETE {k=v} null");
		// PUT sends the params as a JSON body, so the echoed query map is empty.
		assertThat(HttpClient.url(base + "/echo").param("k", "v").put()).isEqualTo("PUT {} {\"k\":\"v\"}");
		assertThat(HttpClient.url(base + "/users").param("name", "b").post(Map.class)).containsEntry("id", 7);
		// postForJson returns the raw JSON text. id comes after name because the server adds it
		// last.
		assertThat(HttpClient.url(base + "/users").params(Collections.singletonMap("name", "c")).postForJson())
				.isEqualTo("{\"name\":\"c\",\"id\":7}");
		Map<String, Object> user = HttpClient.url(base + "/users").param("name", "d").excuteAndReturnMap(RequestMethod.POST);
		assertThat(user).containsEntry("name", "d").containsEntry("id", 7);
		// The list reply is converted element by element into UserModel.
		List<UserModel> users = HttpClient.url(base + "/users/list").param("name", "h").excuteAndReturnList(RequestMethod.POST, UserModel.class);
		assertThat(users.get(0).getName()).isEqualTo("h");

		assertThat(RestClient.get(base + "/hello?name={n}", String.class, "e")).isEqualTo("hello e");
		// The echo shows only the first value of the list, 1, for k.
		assertThat(RestClient.post(base + "/echo", String.class, Collections.singletonMap("k", Arrays.asList("1", "2"))))
				.startsWith("POST {k=1}");
		// With a null entity, only the query k=3 arrives and the body is null.
		assertThat(RestClient.exchange(base + "/echo?k=3", HttpMethod.PUT, null, String.class)).isEqualTo("PUT {k=3} null");
		assertThat(RestUtils.get(base + "/hello?name={n}", String.class, "f")).isEqualTo("hello f");
		assertThat(RestUtils.post(base + "/users", Map.class, RestClient.getDefaultHttpHeader(Collections.singletonMap("name", "g"))))
				.containsEntry("id", 7);
		assertThat(RestUtils.exchange(base + "/echo", HttpMethod.DELETE, null, String.class)).isEqualTo("DELETE {} null");
	}
}
