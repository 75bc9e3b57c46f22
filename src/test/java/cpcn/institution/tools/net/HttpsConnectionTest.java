package cpcn.institution.tools.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.InetSocketAddress;
import java.util.Arrays;

import javax.net.ssl.SSLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import stubs.EchoServer;

public class HttpsConnectionTest {

	private static HttpsServer	server;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, which the helper reads back from the server
		// address for each URI.
		server = EchoServer.start(0, "stubs/localhost.p12", "changeit");
		// The static trust is shared by every test in the class and must be set before any
		// connection that turns off the default socket factory sends.
		SecurityContext.initSSLContext("stubs/localhost.p12", "changeit");
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	private static HttpsConnection connection(boolean byHttpClient, String host, boolean useDefaultSSLSocketFactory, boolean ignoreHostname) throws Exception {
		String uri = "https://" + host + ":" + server.getAddress().getPort() + "/";
		HttpsConnection connection = byHttpClient ? new HttpsConnectionByHttpClient(uri) : new DefaultHttpsConnection(uri);
		connection.setUseDefaultSSLSocketFactory(useDefaultSSLSocketFactory);
		connection.setIgnoreHostname(ignoreHostname);
		return connection;
	}

	@Test
	public void defaultConnectionPostsEncodedForm() throws Exception {
		HttpsConnection connection = connection(false, "localhost", false, false);
		String response = connection.send(Arrays.asList(new NameValuePair("a b", "x&y"), new NameValuePair("名", "值")));
		// The echo server returns the body unchanged, so the response is the encoded form itself:
		// the space becomes '+', '&' inside a value becomes %26, and the non-ASCII name and value
		// are percent-encoded as UTF-8 bytes.
		assertEquals("a+b=x%26y&%E5%90%8D=%E5%80%BC", response);
	}

	@Test
	public void httpClientConnectionPostsString() throws Exception {
		assertEquals("raw request", connection(true, "localhost", false, false).send("raw request"));
	}

	@Test
	public void serverIsTrustedThroughSecurityContextAndHostnameIsChecked() throws Exception {
		for (boolean byHttpClient : new boolean[] { false, true }) {
			// With the default socket factory the test server's certificate is expected to be
			// rejected.
			assertRefused(connection(byHttpClient, "localhost", true, false));
			// The test expects the address form of the host to fail the hostname check even though
			// the certificate is trusted.
			assertRefused(connection(byHttpClient, "127.0.0.1", false, false));
			assertEquals("ok", connection(byHttpClient, "127.0.0.1", false, true).send("ok"));
		}
	}

	private static void assertRefused(HttpsConnection connection) throws Exception {
		try {
			connection.send("refused");
			// fail throws an AssertionError, which is not an SSLException, so a send that succeeds
			// makes the test fail.
			fail();
		} catch (SSLException expected) {
		}
	}

	@Test
	public void httpClientConnectionSendsProxyCredentials() throws Exception {
		HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		proxy.createContext("/", exchange -> {
			// Only a request carrying exactly this Proxy-Authorization value reaches the echo
			// handler, so the assert below passes only if the client sends matching credentials.
			if ("Basic dXNlcjpzZWNyZXQ=".equals(exchange.getRequestHeaders().getFirst("Proxy-Authorization"))) {
				new EchoServer().handle(exchange);
			} else {
				exchange.getResponseHeaders().add("Proxy-Authenticate", "Basic realm=\"proxy\"");
				// The 407 with a Basic challenge and length -1, meaning no body, is what makes a
				// client without credentials fail.
				exchange.sendResponseHeaders(407, -1);
				exchange.close();
			}
		});
		proxy.start();
		try {
			// A plain http target with the proxy host, port, user and password lets this
			// in-process HttpServer play the proxy and echo the body back.
			HttpsConnection connection = new HttpsConnectionByHttpClient("http://gateway.invalid/", "localhost", proxy.getAddress().getPort(), "user", "secret");
			connection.setUseHttpProxy(true);
			assertEquals("through proxy", connection.send("through proxy"));
		} finally {
			proxy.stop(0);
		}
	}

}
