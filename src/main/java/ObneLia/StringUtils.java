package ObneLia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * String helpers of the script tags; the common ones come from StringHelper.
 */
public class StringUtils extends StringHelper
{
	/**
	 * The message of the exception, or its class name when it has none.
	 */
	public static String errorMessage(Exception e)
	{
		return ApiException.describe(e);
	}

	/**
	 * "true", "yes", "on" and "1" are true, "false", "no", "off" and "0" false (in any case); null
	 * or "" gives the default, and any other text throws.
	 */
	public static boolean parseBoolean(String s, boolean def) throws ValueFormatException
	{
		if (isNullOrEmpty(s))
			return def;
		String v = s.trim().toLowerCase();
		if (v.equals("true") || v.equals("yes") || v.equals("on") || v.equals("1"))
			return true;
		if (v.equals("false") || v.equals("no") || v.equals("off") || v.equals("0"))
			return false;
		throw new ValueFormatException("Not a boolean value: " + s);
	}

	/**
	 * Restricted mode is on when the JVM runs with -Dobnelia.restricted=true.
	 */
	public static boolean isRestricted()
	{
		return Boolean.getBoolean("obnelia.restricted");
	}

	/**
	 * Refuses each of the named inputs that the context gives a value; null names none.
	 */
	public static void checkRestrictedInputs(QueryContext ctx, String[] names) throws SqlException
	{
		for (int i = 0; names != null && i < names.length; i++)
		{
			if (!isNullOrEmpty(ctx.getValue(names[i])))
				throw new SqlException("restricted", "The input '" + names[i] + "' is not allowed in restricted mode.");
		}
	}

	/**
	 * Writes the data to the file, replacing what it held.
	 */
	public static void writeToFile(QueryContext ctx, byte[] data, File file) throws SqlException
	{
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			try
			{
				out.write(data);
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			throw new SqlException("localfile", "Cannot write " + file + ": " + errorMessage(e));
		}
	}
}
