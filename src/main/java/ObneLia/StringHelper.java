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

	/**
	 * Copies each value of from into to; with overwrite false, values that to holds are kept.
	 */
	public static void copyAttributes(ColumnMetadata from, ColumnMetadata to, boolean overwrite)
		throws ConnectorException
	{
		for (String name : from.getNames())
		{
			if (overwrite || to.getValue(name) == null)
			{
				to.setValue(name, from.getValue(name));
			}
		}
	}

	private static String[] DATE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
	                                         "yyyy-MM-dd", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy"};

	/**
	 * Reads a date in one of DATE_PATTERNS, in local time; text that none fits gives defaultValue.
	 */
	public static java.util.Date parseDate(String text, java.util.Date defaultValue)
	{
		if (text != null)
		{
			for (String pattern : DATE_PATTERNS)
			{
				java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern);
				format.setLenient(false);
				java.text.ParsePosition pos = new java.text.ParsePosition(0);
				java.util.Date date = format.parse(text.trim(), pos);
				if (date != null && pos.getIndex() == text.trim().length())
				{
					return date;
				}
			}
		}
		return defaultValue;
	}

	/**
	 * Writes a date with a SimpleDateFormat pattern, in local time; a null date gives "".
	 */
	public static String formatDate(java.util.Date date, String pattern)
	{
		if (date == null)
		{
			return "";
		}
		return new java.text.SimpleDateFormat(pattern).format(date);
	}

	/**
	 * URL-encodes text as UTF-8, with spaces as %20.
	 */
	public static String encode(String text)
	{
		return java.net.URLEncoder.encode(text, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
	}

	/**
	 * Puts args[i] in place of each {i} of the pattern.
	 */
	public static String format(String pattern, String[] args)
	{
		return java.text.MessageFormat.format(pattern, (Object[]) args);
	}
}
