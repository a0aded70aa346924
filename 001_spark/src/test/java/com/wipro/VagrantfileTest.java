package com.wipro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class VagrantfileTest
{
	/**
	 * Volatile because the server's handler thread writes it and the test thread reads it.
	 */
	static volatile String received;

	@BeforeClass
	public static void startService() throws Exception
	{
		File dir = new File("/blade0/MyVMSTemplate_working1");
		dir.mkdirs();
		// web and db are the names the destroy test expects /vagrantstatus to list before anything
		// is removed.
		Files.write(new File(dir, "machines").toPath(), "web\ndb\n".getBytes(StandardCharsets.UTF_8));

		// Port 0 lets the OS pick a free port, which is read back when building ocd.url.
		HttpServer ocd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		ocd.createContext("/ocd/provisioning/vagrant", exchange -> {
			received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// A length of -1 means the reply has no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		ocd.start();
		System.setProperty("ocd.url", "http://127.0.0.1:" + ocd.getAddress().getPort() + "/ocd/provisioning/vagrant");

		vagrantfile.main(new String[0]);
		// Polls up to 101 times, 100 ms apart (about 10 s), and rethrows the last connection error
		// if the port never opens.
		for (int i = 0; ; i++)
		{
			try (Socket socket = new Socket("127.0.0.1", 4567))
			{
				break;
			}
			catch (IOException e)
			{
				if (i == 100)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	@Test
	public void vagrantUpRemembersTheJobThatIpReportsToOcd() throws IOException
	{
		assertEquals("success", call("POST", "/vagrantup", "machine_name=box1&job_id=42&environment=dev"));
		assertEquals("127.0.0.1", call("POST", "/ip", "name=box1"));
		// Passing received as the message shows the actual posted body when the check fails.
		assertTrue(received, received.contains("job_id=42&ip=127.0.0.1&environment=dev"));
	}

	@Test
	public void destroyRemovesAListedMachineAndFailsForAnUnknownOne() throws IOException
	{
		String status = call("GET", "/vagrantstatus", null);
		assertTrue(status, status.contains("web") && status.contains("db"));
		assertEquals("success", call("DELETE", "/vagrantdestroy?machine_name=web", null));
		status = call("GET", "/vagrantstatus", null);
		assertFalse(status, status.contains("web"));
		assertTrue(status, status.contains("db"));
		assertEquals("failure", call("DELETE", "/vagrantdestroy?machine_name=nosuch", null));
	}

	/**
	 * Sends a form-encoded body only when form is non-null and returns the response body as UTF-8;
	 * getInputStream throws IOException on an error status, failing the test.
	 */
	static String call(String method, String path, String form) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:4567" + path).openConnection();
		conn.setRequestMethod(method);
		if (form != null)
		{
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream())
			{
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = conn.getInputStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
