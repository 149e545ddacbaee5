package ObneLia;

/**
 * Makes the errors of the functions: the code is the function's name.
 */
public class ExceptionFactory
{
	public static ConnectorException create(String functionName, String message)
	{
		return new ConnectorException(functionName, message);
	}
}
