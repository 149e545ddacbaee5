package ObneLia;

/**
 * String helpers of the functions and the connector.
 */
public class StringHelper
{
	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	/**
	 * True for null or "".
	 */
	public static boolean isNullOrEmpty(String s)
	{
		return isEmpty(s);
	}
}
