// Stand-in for the app's question endpoint, http://questions.example/dailyanatomyq.php, which can't
// be had here. It answers GET /dailyanatomyq.php with today's question: one line of the question
// file, a JSON array of 12 strings [id, question, option A, B, C, D, E, correct letter, reason,
// region, body system, difficulty], picked by the day's number since 1970.
// The app reaches it through the JVM's http.proxyHost/http.proxyPort (the JDK's HttpServer answers
// proxy-form requests by path).
// Run from the project's folder: java stubs/server/questionserver/QuestionServer.java PORT [FILE]
// and ask it as a proxy: curl -x 127.0.0.1:PORT http://questions.example/dailyanatomyq.php
package questionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;

public class QuestionServer {

    public static final String HOST = "questions.example";
    public static final Path QUESTIONS = Path.of("stubs/server/questions.txt");

    private final List<String> questions;
    private final HttpServer server;

    public QuestionServer(int port, Path questionFile) throws IOException {
        questions = Files.readAllLines(questionFile).stream().filter(line -> !line.isBlank()).toList();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/dailyanatomyq.php", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String todaysQuestion() {
        return questions.get((int) Math.floorMod(LocalDate.now().toEpochDay(), (long) questions.size()));
    }

    private void answer(HttpExchange exchange) throws IOException {
        // Only the app's host is served: through this proxy, no other host is reached.
        if (!HOST.equals(exchange.getRequestHeaders().getFirst("Host"))) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = todaysQuestion().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        QuestionServer server = new QuestionServer(Integer.parseInt(args[0]),
                args.length > 1 ? Path.of(args[1]) : QUESTIONS);
        System.out.println("Question server on 127.0.0.1:" + server.port() + ", today: "
                + server.todaysQuestion());
    }
}
