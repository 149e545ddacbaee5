/*
 * Runs HttpGetTag and HttpPostTag against a local JDK HttpServer and checks both the outgoing
 * request and the outputs the tags write into the QueryContext. The handler records the last
 * request's headers and body in static fields and answers every path with the same UTF-8 text, a
 * custom header and a cookie, returning 404 only for /missing. ctx builds the tag input from a url
 * plus name/value pairs, with the per-test temporary directory as working folder. assertResponse
 * checks the status, content, guid, header and cookie outputs.
 */
package ObneLia;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class HttpTagsTest
{
	/**
	 * Started once for the class on an ephemeral loopback port and stopped after all tests.
	 */
	private static HttpServer server;
	/**
	 * Volatile because the handler writes these on a server thread and the test reads them after
	 * execute returns.
	 */
	private static volatile Headers sent;
	private static volatile String sentBody;

	@TempDir
	Path dir;

	@BeforeAll
	public static void start() throws Exception
	{
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			sent = ex.getRequestHeaders();
			sentBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The body includes é so the tests can see that the response is decoded as UTF-8.
			byte[] out = ("hello " + ex.getRequestMethod() + " \u00e9").getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("X-Test", "yes");
			ex.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
			ex.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-8");
			// Only /missing gets 404; every response carries the same body.
			ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/missing") ? 404 : 200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
	}

	@AfterAll
	public static void stop()
	{
		server.stop(0);
	}

	private String base()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private QueryContext ctx(String path, String... inputs)
	{
		ResultItem in = new ResultItem();
		in.setValue("url", base() + path);
		for (int i = 0; i < inputs.length; i += 2)
			in.addValue(inputs[i], inputs[i + 1]);
		return new QueryContext(in, dir.toString());
	}

	private void assertResponse(QueryContext ctx, String status, String content)
	{
		ResultItem out = ctx.getOutputs();
		assertEquals(status, out.getValue("statuscode"));
		assertEquals(content, out.getValue("content"));
		// rss:guid is the name-based UUID of the content's UTF-8 bytes, so identical content gives
		// an identical guid.
		assertEquals(UUID.nameUUIDFromBytes(content.getBytes(StandardCharsets.UTF_8)).toString(), out.getValue("rss:guid"));
		// Response headers appear under header: with a lower-case name, and cookies under cookie:
		// by cookie name.
		assertEquals("yes", out.getValue("header:x-test"));
		assertEquals("abc", out.getValue("cookie:sid"));
	}

	@Test
	public void getSendsHeadersAndWritesLocalFile() throws Exception
	{
		// header:name# and header:value# entries pair up by position, giving X-A: 1 and X-B: 2;
		// localfile is resolved against the context's folder.
		QueryContext ctx = ctx("/page", "header:name#", "X-A", "header:value#", "1",
			"header:name#", "X-B", "header:value#", "2", "localfile", "out.txt");
		new HttpGetTag().execute(ctx);
		assertResponse(ctx, "200", "hello GET \u00e9");
		assertEquals("1", sent.getFirst("X-A"));
		assertEquals("2", sent.getFirst("X-B"));
		assertEquals("hello GET \u00e9", Files.readString(dir.resolve("out.txt"), StandardCharsets.UTF_8));

		ctx = ctx("/missing");
		// A 404 is reported through statuscode with the body still read, not as an exception.
		new HttpGetTag().execute(ctx);
		assertResponse(ctx, "404", "hello GET \u00e9");
	}

	@Test
	public void versionsAddAuthorization() throws Exception
	{
		// Version 2.0 sends the token as a Bearer authorization.
		new HttpGetTag().execute(ctx("/r", "version", "2.0", "token", "tk"));
		assertEquals("Bearer tk", sent.getFirst("Authorization"));

		new HttpGetTag().execute(ctx("/r?b=x%20y&a=1", "version", "1.0", "consumerkey", "ck",
			"consumersecret", "cs", "token", "tk", "tokensecret", "ts"));
		Map<String, String> p = new HashMap<String, String>();
		// The first match must be the OAuth prefix at position 0; each later match is one
		// key="value" pair, URL-decoded into p.
		Matcher m = Pattern.compile("^OAuth |(\\w+)=\"([^\"]*)\"").matcher(sent.getFirst("Authorization"));
		assertTrue(m.find() && m.start() == 0);
		while (m.find())
			p.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
		// Nonce and timestamp vary per request, so they are taken from the header; all parameters,
		// the query ones included, are sorted by name, and b=x%20y keeps its %20.
		String params = "a=1&b=x%20y&oauth_consumer_key=ck&oauth_nonce=" + p.get("oauth_nonce")
			+ "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + p.get("oauth_timestamp")
			+ "&oauth_token=tk&oauth_version=1.0";
		// The base string joins the method, the URL without its query and the parameter string
		// with &, the last two encoded; the signing key is consumer secret & token secret.
		String text = "GET&" + URLEncoder.encode(base() + "/r", StandardCharsets.UTF_8) + "&"
			+ URLEncoder.encode(params, StandardCharsets.UTF_8);
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec("cs&ts".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8))),
			p.get("oauth_signature"));
	}

	@Test
	public void restrictedModeRefusesLocalFile() throws Exception
	{
		// The property is global to the JVM, so it is cleared in finally to keep other tests
		// unrestricted.
		System.setProperty("obnelia.restricted", "true");
		try
		{
			assertThrows(SqlException.class, () -> new HttpGetTag().execute(ctx("/page", "localfile", "x.txt")));
		}
		finally
		{
			System.clearProperty("obnelia.restricted");
		}
		// The refusal happens before anything is written.
		assertFalse(Files.exists(dir.resolve("x.txt")));
	}

	@Test
	public void postSendsFormVariables() throws Exception
	{
		// Only form: inputs become the body, in the order given and with the prefix dropped; other
		// is left out.
		QueryContext ctx = ctx("/form", "form:email", "a@b.c", "other", "x", "form:name", "A B");
		new HttpPostTag().execute(ctx);
		assertResponse(ctx, "200", "hello POST \u00e9");
		// Values are form-encoded: @ becomes %40 and the space becomes +.
		assertEquals("email=a%40b.c&name=A+B", sentBody);
		assertEquals("application/x-www-form-urlencoded", sent.getFirst("Content-Type"));

		// A contenttype input replaces the default form content type.
		new HttpPostTag().execute(ctx("/form", "form:q", "1", "contenttype", "text/plain"));
		assertEquals("text/plain", sent.getFirst("Content-Type"));
		assertEquals("q=1", sentBody);
	}
}
