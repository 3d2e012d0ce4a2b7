/*
 * Connects to both line servers of the running application and checks that each complete line gets
 * exactly one response. Two lines go out in a single write. A third line is then sent in two
 * writes split inside a UTF-8 character, so each server must join bytes across reads before
 * decoding.
 */
package com.melneren.easy;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.assertj.core.api.Assertions.assertThat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * 示例程序的Netty服务(9000)和AIO服务(8002)：一次写入的两行各得一条响应，分两次写入(断在汉字中间)的一行得一条响应
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class SocketServerTest {

    /** "丙\r\n"，第一段断在"丙"的UTF-8字节中间 */
    private static final byte[] SPLIT = "丙\r\n".getBytes(UTF_8);

    @Test
    void nettyServerAnswersEachLine() throws Exception {
        assertThat(send(9000)).containsExactly("服务端响应消息@甲", "服务端响应消息@乙", "服务端响应消息@丙");
    }

    @Test
    void aioServerAnswersEachLine() throws Exception {
        List<String> answers = send(8002);
        assertThat(answers).hasSize(3);
        assertThat(answers.stream().map(a -> a.substring(a.indexOf(':') + 1))).containsExactly("甲", "乙", "丙");
        // The AIO answer is a number, possibly negative, then a colon, then the line.
        assertThat(answers.get(0)).matches("-?\\d+:甲");
    }

    private List<String> send(int port) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            // Blocking reads give up after 5 seconds instead of hanging on a silent server.
            socket.setSoTimeout(5000);
            // Disables Nagle's algorithm so the single byte leaves at once as its own segment.
            socket.setTcpNoDelay(true);
            OutputStream out = socket.getOutputStream();
            out.write("甲\n乙\n".getBytes(UTF_8));
            out.flush();
            out.write(Arrays.copyOfRange(SPLIT, 0, 1));
            out.flush();
            // The pause lets the server read the first byte apart from the rest.
            Thread.sleep(200);
            out.write(Arrays.copyOfRange(SPLIT, 1, SPLIT.length));
            // Half-closes the socket: the server sees end of stream after answering and closes,
            // which ends lines().
            socket.shutdownOutput();
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8));
            return reader.lines().collect(Collectors.toList());
        }
    }
}
