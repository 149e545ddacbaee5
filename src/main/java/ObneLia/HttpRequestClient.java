/*
 * The constructor copies the URL, the paired header inputs, If-Modified-Since and Basic
 * credentials from the context into a header table. Callers then add form variables and, if they
 * choose, a content type, and call get or post, which both go through send. send opens the
 * connection, directly or through an HTTP proxy, and sets timeouts and headers. It then writes any
 * body and stores the status, body bytes, charset, lower-cased headers, cookies and certificate
 * names in fields. The getters read those fields, so before a send they give status "0" and an
 * empty body.
 */
package ObneLia;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import javax.net.ssl.HttpsURLConnection;

/**
 * Sends the request of an HTTP tag over java.net.HttpURLConnection and keeps the response. It
 * reads the url, header:name#/header:value#, ifmodifiedsince and enctype inputs of the context
 * and the inputs that HttpTagUtils describes (timeout, user/password, proxy).
 */
public class HttpRequestClient
{
	private QueryContext ctx;
	private String url;
	private String contentType;
	/**
	 * Headers sent by each request, keyed by exact name; setting a name again replaces its value.
	 */
	private Hashtable requestHeaders = new Hashtable();
	/**
	 * Form variables as two parallel lists in insertion order; a name may repeat.
	 */
	private Vector formNames = new Vector();
	private Vector formValues = new Vector();
	private int statusCode;
	private byte[] responseData = new byte[0];
	/**
	 * Stays UTF-8 unless the response's Content-Type names a charset.
	 */
	private Charset responseCharset = StandardCharsets.UTF_8;
	private Hashtable responseHeaders = new Hashtable();
	private Hashtable responseCookies = new Hashtable();
	private String sslIssuer = "";
	private String sslSubject = "";

	//--------------------------------------------------------------------------
	public HttpRequestClient(QueryContext ctx)
	{
		this.ctx = ctx;
		url = ctx.getValue("url");
		String[] names = ctx.getInputs().getValues("header:name#");
		String[] values = ctx.getInputs().getValues("header:value#");
		// Names and values pair by index; entries beyond the shorter list are dropped.
		for (int i = 0; i < names.length && i < values.length; i++)
		{
			setHeader(names[i], values[i]);
		}
		if (!StringUtils.isNullOrEmpty(ctx.getValue("ifmodifiedsince")))
		{
			setHeader("If-Modified-Since", ctx.getValue("ifmodifiedsince"));
		}
		if (!StringUtils.isNullOrEmpty(ctx.getValue("user")))
		{
			// A null password counts as empty in basic.
			setHeader("Authorization", basic(ctx.getValue("user"), ctx.getValue("password")));
		}
	}

	//--------------------------------------------------------------------------
	/** The URL the request goes to; with enctype QUERYSTRING it carries the form variables. */
	public String getUrl()
	{
		if (formNames.isEmpty() || !"QUERYSTRING".equalsIgnoreCase(ctx.getValue("enctype")))
			return url;
		return url + (url.indexOf('?') == -1 ? "?" : "&") + formData();
	}

	//--------------------------------------------------------------------------
	public void setHeader(String name, String value)
	{
		requestHeaders.put(name, value);
	}

	//--------------------------------------------------------------------------
	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	//--------------------------------------------------------------------------
	public void addFormVariable(String name, String value)
	{
		formNames.addElement(name);
		// Null becomes "" so formData never hands URLEncoder a null.
		formValues.addElement(value == null ? "" : value);
	}

	//--------------------------------------------------------------------------
	public String get() throws SqlException
	{
		send("GET", null);
		return getResponseBody();
	}

	//--------------------------------------------------------------------------
	/**
	 * Posts the form variables: URL-encoded in the body (enctype URL, the default), as
	 * multipart/form-data (MULTIPARTFORMDATA), or in the query string (QUERYSTRING).
	 */
	public String post() throws SqlException
	{
		String enctype = ctx.getValue("enctype");
		String type = StringUtils.isNullOrEmpty(contentType) ? "application/x-www-form-urlencoded" : contentType;
		String body = "";
		if ("MULTIPARTFORMDATA".equalsIgnoreCase(enctype))
		{
			// A fresh random boundary per post keeps it from matching the values.
			String boundary = "----" + UUID.randomUUID();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < formNames.size(); i++)
			{
				sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
					.append(formNames.elementAt(i)).append("\"\r\n\r\n").append(formValues.elementAt(i)).append("\r\n");
			}
			// The closing delimiter is the boundary followed by "--".
			body = sb.append("--").append(boundary).append("--\r\n").toString();
			type = "multipart/form-data; boundary=" + boundary;
		}
		else if (!"QUERYSTRING".equalsIgnoreCase(enctype))
		{
			body = formData();
		}
		// This goes into the header table, so send copies it with the other headers.
		setHeader("Content-Type", type);
		send("POST", body.getBytes(StandardCharsets.UTF_8));
		return getResponseBody();
	}

	//--------------------------------------------------------------------------
	public String getResponseBody()
	{
		return new String(responseData, responseCharset);
	}

	//--------------------------------------------------------------------------
	public byte[] getResponseData()
	{
		return responseData;
	}

	//--------------------------------------------------------------------------
	/** The response headers by lower-case name; repeated headers are joined with ", ". */
	public Hashtable getResponseHeaders()
	{
		return responseHeaders;
	}

	//--------------------------------------------------------------------------
	/** The values of the cookies that the response sets, by name. */
	public Hashtable getResponseCookies()
	{
		return responseCookies;
	}

	//--------------------------------------------------------------------------
	public String getStatusCode()
	{
		return String.valueOf(statusCode);
	}

	//--------------------------------------------------------------------------
	/** The issuer of the server's certificate over HTTPS, else "". */
	public String getSslIssuer()
	{
		return sslIssuer;
	}

	//--------------------------------------------------------------------------
	/** The subject of the server's certificate over HTTPS, else "". */
	public String getSslSubject()
	{
		return sslSubject;
	}

	//--------------------------------------------------------------------------
	private String formData()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < formNames.size(); i++)
		{
			// Names a and "b c" with values 1 and "x&y" give "a=1&b+c=x%26y".
			sb.append(i == 0 ? "" : "&").append(URLEncoder.encode((String)formNames.elementAt(i), StandardCharsets.UTF_8))
				.append('=').append(URLEncoder.encode((String)formValues.elementAt(i), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	//--------------------------------------------------------------------------
	private static String basic(String user, String password)
	{
		// User "u" with no password gives "u:", so the header is "Basic dTo=".
		String pair = user + ":" + (password == null ? "" : password);
		return "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
	}

	//--------------------------------------------------------------------------
	private void send(String method, byte[] body) throws SqlException
	{
		try
		{
			URLConnection c;
			String proxyServer = ctx.getValue("proxyserver");
			if (StringUtils.isNullOrEmpty(proxyServer))
			{
				c = new URL(getUrl()).openConnection();
			}
			else
			{
				String port = ctx.getValue("proxyport");
				// The proxy port defaults to 80.
				c = new URL(getUrl()).openConnection(new Proxy(Proxy.Type.HTTP,
					new InetSocketAddress(proxyServer, StringUtils.isNullOrEmpty(port) ? 80 : Integer.parseInt(port))));
				if (!StringUtils.isNullOrEmpty(ctx.getValue("proxyuser")))
				{
					// This is added before the header copy loop below runs, so it goes out with
					// this request.
					setHeader("Proxy-Authorization", basic(ctx.getValue("proxyuser"), ctx.getValue("proxypassword")));
				}
			}
			// A URL of another scheme, such as file:, gets a non-HTTP connection and is refused.
			if (!(c instanceof HttpURLConnection))
			{
				throw new SqlException("http", "Not an HTTP URL: " + url);
			}
			HttpURLConnection conn = (HttpURLConnection)c;
			String timeout = ctx.getValue("timeout");
			// The timeout is in seconds; the default of 60 gives 60000 ms for both connect and
			// read.
			int ms = (StringUtils.isNullOrEmpty(timeout) ? 60 : Integer.parseInt(timeout)) * 1000;
			conn.setConnectTimeout(ms);
			conn.setReadTimeout(ms);
			conn.setRequestMethod(method);
			Enumeration keys = requestHeaders.keys();
			while (keys.hasMoreElements())
			{
				String name = (String)keys.nextElement();
				conn.setRequestProperty(name, (String)requestHeaders.get(name));
			}
			if (body != null)
			{
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}

			statusCode = conn.getResponseCode();
			// From 400 upward the body comes from the error stream, which can be null; then
			// responseData keeps its earlier value.
			InputStream in = statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in != null)
			{
				responseData = in.readAllBytes();
				in.close();
			}
			String type = conn.getContentType();
			int cs = type == null ? -1 : type.toLowerCase().indexOf("charset=");
			if (cs != -1)
			{
				// For "text/html; charset=\"ISO-8859-1\"; x=y" the text after charset= is cut at
				// ";" and unquoted to ISO-8859-1.
				responseCharset = Charset.forName(type.substring(cs + 8).split(";")[0].replace("\"", "").trim());
			}
			for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet())
			{
				// HttpURLConnection lists the status line under a null key, which is skipped.
				if (e.getKey() == null)
					continue;
				String name = e.getKey().toLowerCase();
				responseHeaders.put(name, String.join(", ", e.getValue()));
				// Only set-cookie values are parsed; a later cookie with the same name overwrites
				// the earlier one.
				for (int i = 0; name.equals("set-cookie") && i < e.getValue().size(); i++)
				{
					List<HttpCookie> cookies = HttpCookie.parse(e.getValue().get(i));
					for (int j = 0; j < cookies.size(); j++)
					{
						responseCookies.put(cookies.get(j).getName(), cookies.get(j).getValue());
					}
				}
			}
			if (conn instanceof HttpsURLConnection)
			{
				// The first certificate is the server's own; getName gives the RFC 2253 form of
				// the names.
				Certificate[] certs = ((HttpsURLConnection)conn).getServerCertificates();
				if (certs.length > 0 && certs[0] instanceof X509Certificate)
				{
					sslIssuer = ((X509Certificate)certs[0]).getIssuerX500Principal().getName();
					sslSubject = ((X509Certificate)certs[0]).getSubjectX500Principal().getName();
				}
			}
		}
		catch (IOException | IllegalArgumentException e)
		{
			throw new SqlException("http", method + " " + url + " failed: " + StringUtils.errorMessage(e));
		}
	}
}
