package ObneLia;

/**
 * Builds the tags that open a connector and its operations in the connector XML.
 */
public class XmlUtil
{
	/**
	 * The opening rsb:connector tag of the resource at path; the folder form of the config adds
	 * nothing to it.
	 */
	public static String buildConnectorHeader(ConnectorConfig config, String path)
	{
		return "<rsb:connector xmlns:rsb='http://www.vendor.example/ns/rsbscript' path='" + escape(path) + "'>\n";
	}
	
	/**
	 * The opening rsb:operation tag of an operation class.
	 */
	public static String buildOperationHeader(String className, String operationName, String classPath)
	{
		return "<rsb:operation name='" + escape(operationName) + "' class='" + escape(className)
			+ "' path='" + escape(classPath) + "'>\n";
	}
	
	private static String escape(String value)
	{
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (c == '&')
				buf.append("&amp;");
			else if (c == '<')
				buf.append("&lt;");
			else if (c == '\'')
				buf.append("&apos;");
			else
				buf.append(c);
		}
		return buf.toString();
	}
}
