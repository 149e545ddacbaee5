/*
 * Posts form data to a URL with HttpRequestClient and publishes the outcome as context outputs:
 * status code, a guid made from the body, SSL issuer and subject, headers, cookies and the body.
 * Every input named form:* becomes a form variable, and the contenttype input sets the request
 * content type. getDescription returns the markup that lists the accepted inputs, and execute runs
 * the request. The call order inside execute matters: content type and form variables are set,
 * then an optional Authorization header is added, then post() is called, and only after that are
 * the response values read.
 */
package ObneLia;

import java.util.Hashtable;

//******************************************************************************
public class HttpPostTag extends TagBase implements ColumnProcessor
{
	/**
	 * Hold the headers and cookies from the latest execute; each post replaces them.
	 */
	private Hashtable responseHeaders = new Hashtable();
	private Hashtable responseCookies = new Hashtable();
	
	//--------------------------------------------------------------------------
	public HttpPostTag()
	{
	}
	
	//--------------------------------------------------------------------------
	public String getDescription()
	{
		StringBuffer def = new StringBuffer();
		def.append("<rsb:info desc='Post data to a Web form using the HTTP post method.'>");
		def.append(HttpTagUtils.REQUEST_INPUTS);
		def.append(HttpTagUtils.AUTH_INPUTS);
		def.append(HttpTagUtils.PROXY_INPUTS);
		def.append("<input name=header:name#            desc='The name for each custom header to pass with the request.' />");
		def.append("<input name=header:value#           desc='The value for each custom header to pass with the request.' />");
		def.append("<input name=url                 desc='The URL of the form.' default='' required='true'/>");
		def.append("<input name=form:*              desc='Form input variable data to include in the post.' required=true default='' />");
		def.append("<input name=contenttype         desc='The content type for the post.' default='application/x-www-form-urlencoded' />");
		def.append("<input name=enctype             desc='The encoding type for the post. Valid values are URL, MULTIPARTFORMDATA, and QUERYSTRING. Default is URL.' values='URL,MULTIPARTFORMDATA,QUERYSTRING' default='URL' />");
		def.append("</rsb:info>");
		return def.toString();
	}
	
	//--------------------------------------------------------------------------
	public void execute(QueryContext ctx) throws SqlException
	{
		String formKey;
		int i;
		
		// Passing null means no input is named for the restricted check, unlike the GET tag, which
		// names localfile.
		if(StringUtils.isRestricted())
			StringUtils.checkRestrictedInputs(ctx, null);
		
		context = ctx;
		
		// The names are collected once from the inputs, before the client exists.
		String[] ns = ctx.getInputs().getNames("form:*");
		
		HttpRequestClient client = new HttpRequestClient(ctx);
		client.setContentType(ctx.getValue("contenttype"));
		
		// Each form:* input is posted under its name without the "form:" prefix.
		for(i = 0; i < ns.length; i++)
		{
			formKey = ns[i];
			// substring(5) removes the five-character "form:" prefix. For example, "form:email" is
			// posted as "email" with the value of the "form:email" input.
			client.addFormVariable(formKey.substring(5), ctx.getValue(formKey));
		}
		
		String version = ctx.getValue("version");
		// The Authorization header is built only for a version input of exactly "1.0" or "2.0",
		// and it signs the POST method with the client's URL.
		if (!StringUtils.isNullOrEmpty(version)&&(version.equals(HttpVersions.VERSION_1_0) || version.equals("2.0"))){	
			String auth = RequestSigner.buildAuthorization(AuthSettings.fromContext(ctx), "POST", client.getUrl());	
			client.setHeader("Authorization", auth);
		}
		// The return value of post() is not used. The body is read afterwards through
		// getResponseBody().
		client.post();
		
		ctx.setOutput("statuscode", client.getStatusCode());
		String responseBody = client.getResponseBody();
		ctx.setOutput("rss:guid", HttpTagUtils.makeGuid(responseBody));
		String issuer = client.getSslIssuer();
		String subject = client.getSslSubject();
		// The SSL outputs appear only when both issuer and subject are non-empty.
		if(!issuer.equals("") && !subject.equals(""))
		{
			ctx.setOutput("ssl:issuer", issuer);
			ctx.setOutput("ssl:subject", subject);
		}
		
		responseHeaders = client.getResponseHeaders();
		responseCookies = client.getResponseCookies();
			
		HttpTagUtils.setHeaderOutputs(ctx, responseHeaders);
		HttpTagUtils.setCookieOutputs(ctx, responseCookies);
		ctx.setOutput("content", responseBody);
		// The log uses the url input text as given.
		ctx.logRequest("Post to " + ctx.getValue("url"), responseBody);
	}
}
