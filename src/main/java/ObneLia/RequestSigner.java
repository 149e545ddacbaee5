/*
 * Builds the value of an HTTP Authorization header. For OAuth version "2.0" it returns the token
 * as a bearer value. Otherwise it collects the oauth_* protocol parameters and merges them with
 * the decoded and re-encoded query parameters of the URL. It sorts them and signs the method, the
 * normalized base URI and the parameter string with HMAC-SHA1, keyed by the consumer and token
 * secrets. Only the oauth_* pairs and the signature go into the header; the query stays in the
 * URL.
 */
package ObneLia;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the Authorization header of an HTTP tag: for OAuth version "2.0" the token as a bearer
 * token, otherwise an OAuth 1.0 header signed with HMAC-SHA1 (RFC 5849) over the method, the URL
 * and the parameters of its query.
 */
public class RequestSigner
{
	/**
	 * One generator shared by all calls; each unsigned request gets a fresh random long as its
	 * nonce.
	 */
	private static final SecureRandom random = new SecureRandom();

	//--------------------------------------------------------------------------
	public static String buildAuthorization(AuthSettings auth, String method, String url)
		throws SqlException
	{
		if ("2.0".equals(auth.version))
		{
			return "Bearer " + auth.token;
		}
		try
		{
			URL u = new URL(url);
			Vector oauth = new Vector();
			oauth.addElement(new String[]{"oauth_consumer_key", encode(auth.consumerKey)});
			oauth.addElement(new String[]{"oauth_nonce", Long.toHexString(random.nextLong())});
			oauth.addElement(new String[]{"oauth_signature_method", "HMAC-SHA1"});
			oauth.addElement(new String[]{"oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000)});
			// oauth_token is left out when the token is empty, but the signing key still ends in
			// "&" plus the encoded token secret, which encode turns into "" when null.
			if (!StringUtils.isNullOrEmpty(auth.token))
			{
				oauth.addElement(new String[]{"oauth_token", encode(auth.token)});
			}
			oauth.addElement(new String[]{"oauth_version", "1.0"});

			// A copy, so the signature covers the query pairs while the header below lists only
			// the oauth_* pairs in insertion order.
			Vector params = new Vector(oauth);
			String[] query = u.getQuery() == null ? new String[0] : u.getQuery().split("&");
			for (int i = 0; i < query.length; i++)
			{
				if (query[i].length() == 0)
					continue;
				int eq = query[i].indexOf('=');
				String name = eq == -1 ? query[i] : query[i].substring(0, eq);
				String value = eq == -1 ? "" : query[i].substring(eq + 1);
				// Decoding and then re-encoding gives the signature a single encoding: "a+b"
				// decodes to "a b" and becomes "a%20b".
				params.addElement(new String[]{encode(URLDecoder.decode(name, StandardCharsets.UTF_8)), encode(URLDecoder.decode(value, StandardCharsets.UTF_8))});
			}
			// Sorts by encoded name, then by value, so repeated names such as "x=2&x=1" are
			// ordered "x=1", "x=2".
			Collections.sort(params, new Comparator()
			{
				public int compare(Object a, Object b)
				{
					String[] x = (String[])a;
					String[] y = (String[])b;
					int c = x[0].compareTo(y[0]);
					return c != 0 ? c : x[1].compareTo(y[1]);
				}
			});
			StringBuffer normalized = new StringBuffer();
			for (int i = 0; i < params.size(); i++)
			{
				String[] p = (String[])params.elementAt(i);
				normalized.append(i == 0 ? "" : "&").append(p[0]).append('=').append(p[1]);
			}

			int port = u.getPort();
			String baseUri = u.getProtocol().toLowerCase() + "://" + u.getHost().toLowerCase() +
				(port == -1 || port == u.getDefaultPort() ? "" : ":" + port) +
				(u.getPath().length() == 0 ? "/" : u.getPath());
			// The normalized string is encoded as a whole here, so a value already encoded as
			// "%20" appears as "%2520" in the base string.
			String base = method.toUpperCase() + "&" + encode(baseUri) + "&" + encode(normalized.toString());
			String key = encode(auth.consumerSecret) + "&" + encode(auth.tokenSecret);
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			String signature = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));

			StringBuffer header = new StringBuffer("OAuth ");
			for (int i = 0; i < oauth.size(); i++)
			{
				String[] p = (String[])oauth.elementAt(i);
				header.append(p[0]).append("=\"").append(p[1]).append("\", ");
			}
			// Base64 can contain "+", "/" and "=", so the signature is percent-encoded before it
			// is quoted.
			header.append("oauth_signature=\"").append(encode(signature)).append('"');
			return header.toString();
		}
		catch (MalformedURLException | GeneralSecurityException e)
		{
			throw new SqlException("oauth", "Cannot sign the request to " + url + ": " + StringUtils.errorMessage(e));
		}
	}

	//--------------------------------------------------------------------------
	/** Percent-encodes the text as RFC 3986 asks: all but letters, digits and "-._~". */
	private static String encode(String s)
	{
		if (s == null)
			return "";
		// URLEncoder uses form encoding: space becomes "+", "*" stays as is and "~" is escaped.
		// The three replacements undo these differences.
		return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}
}
