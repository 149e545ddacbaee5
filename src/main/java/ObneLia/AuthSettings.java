/*
 * Reads the five OAuth values from a QueryContext by fixed lower-case keys into public fields.
 */
package ObneLia;

/**
 * The OAuth inputs of an HTTP tag (see HttpTagUtils.AUTH_INPUTS).
 */
public class AuthSettings
{
	public String version;
	public String consumerKey;
	public String consumerSecret;
	public String token;
	public String tokenSecret;

	//--------------------------------------------------------------------------
	public static AuthSettings fromContext(QueryContext ctx)
	{
		// Each field keeps whatever getValue returns for its key; nothing is checked or defaulted
		// here.
		AuthSettings s = new AuthSettings();
		s.version = ctx.getValue("version");
		s.consumerKey = ctx.getValue("consumerkey");
		s.consumerSecret = ctx.getValue("consumersecret");
		s.token = ctx.getValue("token");
		s.tokenSecret = ctx.getValue("tokensecret");
		return s;
	}
}
