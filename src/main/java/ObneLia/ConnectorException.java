package ObneLia;

/**
 * Checked error of the connector: a code (such as a function or state name) and a message.
 */
public class ConnectorException extends Exception
{
	private String code;

	public ConnectorException(String code, String message)
	{
		super(message);
		this.code = code;
	}

	public String getCode()
	{
		return code;
	}
}
