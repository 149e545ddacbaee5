/*
 * Base for functions that take string arguments: subclasses implement execute, and executeAll
 * merges two argument arrays into one before calling it.
 */
package ObneLia;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFunction
{
	public static final String stringNamespace = "<ns prefix=SqlString         name=http://www.vendor.example/formatters/string />";
	public static final String dateNamespace = "<ns prefix=SqlDate         name=http://www.vendor.example/formatters/string />";
	public static final String mathNamespace = "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />";

	public abstract String execute(String[] params) throws ConnectorException;

	/**
	 * Appends params (skipped when null or empty) and then argsLeft, which must not be null; e.g.
	 * {"a"} and {"b","c"} reach execute as {"a","b","c"}.
	 */
	public String executeAll(String[] params, String[] argsLeft) throws ConnectorException
	{
		List l = new ArrayList();
		if (params != null && params.length > 0)
		{
			for (String s : params)
			{
				l.add(s);
			}
		}


		for (String arg : argsLeft)
		{
			l.add(arg);
		}

		String[] a = new String[0];
		a = (String[]) l.toArray(a);
		return this.execute(a);
	}
}
