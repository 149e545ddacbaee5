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

	/**
	 * The name of a function class: its class name without "Function", upper case for the SQL
	 * functions ("QUOTENAME") and lower case for the formatters ("directoryname").
	 */
	public static String nameOf(Object function)
	{
		String n = function.getClass().getSimpleName();
		if (n.endsWith("Function"))
			n = n.substring(0, n.length() - "Function".length());
		return function instanceof AttributeFunction ? n.toLowerCase() : n.toUpperCase();
	}

	/**
	 * The directory part of a path, up to the last '/' or '\\'; "" when there is no separator.
	 */
	public static String getDirectoryName(String path)
	{
		int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return i < 0 ? "" : path.substring(0, i);
	}
}
