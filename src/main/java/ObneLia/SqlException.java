package ObneLia;

/**
 * Checked error of a script or query: a code (such as a tag name) and a message.
 */
public class SqlException extends ConnectorException
{
	public SqlException(String code, String message)
	{
		super(code, message);
	}
}
