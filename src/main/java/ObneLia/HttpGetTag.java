/*
 * Fetches a URL with an HTTP GET and publishes the result as context outputs: status code, a guid
 * made from the body, SSL issuer and subject, response headers, cookies and the body itself. It
 * can also save the raw response data to a local file. getDescription returns the markup that
 * lists the accepted inputs, and execute does the work. It builds an HttpRequestClient from the
 * context, may add an Authorization header, sends the request, and then copies the client's
 * results into outputs and the request log.
 */
package ObneLia;

import java.util.Hashtable;

public class HttpGetTag extends TagBase implements ColumnProcessor
{
	/**
	 * Hold the headers and cookies from the latest execute; each call replaces these tables rather
	 * than merging into them.
	 */
	private Hashtable responseHeaders = new Hashtable();
	private Hashtable responseCookies = new Hashtable();
	
	//--------------------------------------------------------------------------
	public HttpGetTag()
	{
	}
	
	//--------------------------------------------------------------------------
	public String getDescription()
	{
		StringBuffer def = new StringBuffer();
		def.append("<rsb:info desc='Get a document from the Web using the HTTP get method.'>");
		def.append(HttpTagUtils.REQUEST_INPUTS);
		def.append(HttpTagUtils.AUTH_INPUTS);
		def.append(HttpTagUtils.PROXY_INPUTS);
		def.append("<input name=header:name#            desc='The name for each custom header to pass with the request.' />");
		def.append("<input name=header:value#           desc='The value for each custom header to pass with the request.' />");
		def.append("<input name=url                 desc='The URL to retrieve.' default='' required='true'/>");
		def.append("<input name=ifmodifiedsince     desc='The if-modified-since date and time to use as a filter for the results retrieved (for example: Sat, 25 Feb 2006 04:11:47 GMT).' />");
		def.append("<input name=localfile           desc='If specified, the results of the get will be written to this file.' />");
		def.append("</rsb:info>");
		return def.toString();
	}
	
	//--------------------------------------------------------------------------
	public void execute(QueryContext ctx) throws SqlException
	{
		// The restricted-input check runs before any request is built, and it names localfile
		// among the inputs to check.
		if(StringUtils.isRestricted())
			StringUtils.checkRestrictedInputs(ctx, new String[]{"localfile"});
		
		context = ctx;
		
		HttpRequestClient client = new HttpRequestClient(ctx);
		
		String version = ctx.getValue("version");
		// An Authorization header is added only when the version input is exactly "1.0" or "2.0".
		// For example, "1.1" or an empty value sends no such header. The signature covers the URL
		// as the client resolved it.
		if (!StringUtils.isNullOrEmpty(version)&&(version.equals(HttpVersions.VERSION_1_0) || version.equals("2.0"))){	
			String auth = RequestSigner.buildAuthorization(AuthSettings.fromContext(ctx), "GET", client.getUrl());	
			client.setHeader("Authorization", auth);
		}
		String responseBody = client.get();
		String localFile = ctx.getValue("localfile");
		if(!StringUtils.isNullOrEmpty(localFile))
		{
			// The file receives client.getResponseData(), not the body string returned by get().
			// The localfile path is resolved through the context.
			StringUtils.writeToFile(ctx, client.getResponseData(), ctx.resolveFile(localFile));
		}
		
		responseHeaders = client.getResponseHeaders();
		responseCookies = client.getResponseCookies();
		
		ctx.setOutput("statuscode", client.getStatusCode());
		ctx.setOutput("rss:guid", HttpTagUtils.makeGuid(responseBody));
		String issuer = client.getSslIssuer();
		String subject = client.getSslSubject();
		// The SSL outputs are set only when both issuer and subject are non-empty; otherwise
		// neither output is written.
		if(!issuer.equals("") && !subject.equals(""))
		{
			ctx.setOutput("ssl:issuer", issuer);
			ctx.setOutput("ssl:subject", subject);
		}
			
		HttpTagUtils.setHeaderOutputs(ctx, responseHeaders);
		HttpTagUtils.setCookieOutputs(ctx, responseCookies);
		ctx.setOutput("content", responseBody);
		// The log entry uses the url input as given, not the URL the client resolved.
		ctx.logRequest("Get " + ctx.getValue("url"), responseBody);
	}
}
