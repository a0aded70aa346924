// Plain stand-in for the OCD provisioning server, which is not on this machine.
// Start it with `java stubs/OcdServer.java`: it listens on 127.0.0.1:7779, takes
// POST /ocd/provisioning/vagrant, prints each form body that it receives and
// answers with a short acknowledgement.
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class OcdServer {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 7779), 0);
		server.createContext("/ocd/provisioning/vagrant", exchange -> {
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				exchange.close();
				return;
			}
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println("received: " + body);
			byte[] answer = "received\n".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println("OCD stand-in listening on http://127.0.0.1:7779/ocd/provisioning/vagrant");
	}
}
