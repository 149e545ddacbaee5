/*
 * Holds the input markup shared by HTTP tags, derives repeatable guids from content, and copies a
 * response's header and cookie tables into a QueryContext as outputs. Both public setters pass
 * their table to one loop that writes each entry under a prefix, so they differ only in that
 * prefix.
 */
package ObneLia;

import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.UUID;

/**
 * The inputs that all HTTP tags share, and the outputs they make from a response.
 */
public class HttpTagUtils
{
	/**
	 * Each constant is a run of input elements, each with a name, a description and sometimes a
	 * default, so a tag can append only the groups it needs.
	 */
	public static final String REQUEST_INPUTS =
		"<input name=timeout             desc='The time in seconds to wait for the server; 0 waits without limit.' default='60' />";
	public static final String AUTH_INPUTS =
		"<input name=user                desc='The user name for basic authentication.' />" +
		"<input name=password            desc='The password for basic authentication.' />" +
		"<input name=version             desc='The OAuth version: 1.0 signs the request with HMAC-SHA1, 2.0 sends the token as a bearer token.' />" +
		"<input name=consumerkey         desc='The OAuth 1.0 consumer key.' />" +
		"<input name=consumersecret      desc='The OAuth 1.0 consumer secret.' />" +
		"<input name=token               desc='The OAuth access token.' />" +
		"<input name=tokensecret         desc='The OAuth 1.0 token secret.' />";
	public static final String PROXY_INPUTS =
		"<input name=proxyserver         desc='The host name of the HTTP proxy.' />" +
		"<input name=proxyport           desc='The port of the HTTP proxy.' default='80' />" +
		"<input name=proxyuser           desc='The user name for the proxy.' />" +
		"<input name=proxypassword       desc='The password for the proxy.' />";

	//--------------------------------------------------------------------------
	/** A guid that is the same for the same content: a name-based UUID of its UTF-8 bytes. */
	public static String makeGuid(String content)
	{
		// The name-based UUID is version 3, built from an MD5 hash of the bytes, so equal content
		// always gives the same guid; a null content throws NullPointerException.
		return UUID.nameUUIDFromBytes(content.getBytes(StandardCharsets.UTF_8)).toString();
	}

	//--------------------------------------------------------------------------
	public static void setHeaderOutputs(QueryContext ctx, Hashtable headers)
	{
		setOutputs(ctx, "header:", headers);
	}

	//--------------------------------------------------------------------------
	public static void setCookieOutputs(QueryContext ctx, Hashtable cookies)
	{
		setOutputs(ctx, "cookie:", cookies);
	}

	//--------------------------------------------------------------------------
	private static void setOutputs(QueryContext ctx, String prefix, Hashtable values)
	{
		Enumeration keys = values.keys();
		while (keys.hasMoreElements())
		{
			String name = (String)keys.nextElement();
			// Keys and values are cast to String, so a table holding any other type throws
			// ClassCastException; a name found in both the header and cookie tables still gets two
			// outputs because the prefixes differ.
			ctx.setOutput(prefix + name, (String)values.get(name));
		}
	}
}
