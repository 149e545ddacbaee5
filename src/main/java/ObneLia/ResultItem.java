package ObneLia;

import java.util.Hashtable;
import java.util.Vector;

/**
 * An item of a script: named attributes, each with one or more values.
 */
public class ResultItem
{
	private Vector names = new Vector();
	private Hashtable values = new Hashtable();

	//--------------------------------------------------------------------------
	/** The first value of the attribute, or null when it has none. */
	public String getValue(String name)
	{
		Vector v = (Vector)values.get(name);
		return v == null ? null : (String)v.firstElement();
	}

	//--------------------------------------------------------------------------
	public String[] getValues(String name)
	{
		Vector v = (Vector)values.get(name);
		String[] result = new String[v == null ? 0 : v.size()];
		if (v != null)
		{
			v.copyInto(result);
		}
		return result;
	}

	//--------------------------------------------------------------------------
	public int getValueCount(String name)
	{
		Vector v = (Vector)values.get(name);
		return v == null ? 0 : v.size();
	}

	//--------------------------------------------------------------------------
	/** Sets the attribute to this one value. */
	public void setValue(String name, String value)
	{
		values.remove(name);
		addValue(name, value);
	}

	//--------------------------------------------------------------------------
	/** Adds a value to the attribute. */
	public void addValue(String name, String value)
	{
		Vector v = (Vector)values.get(name);
		if (v == null)
		{
			v = new Vector();
			values.put(name, v);
			if (!names.contains(name))
			{
				names.addElement(name);
			}
		}
		v.addElement(value);
	}

	//--------------------------------------------------------------------------
	/** The names of the attributes that match the pattern; a pattern ending in * matches a prefix. */
	public String[] getNames(String pattern)
	{
		Vector found = new Vector();
		for (int i = 0; i < names.size(); i++)
		{
			String name = (String)names.elementAt(i);
			if (pattern.endsWith("*") ? name.startsWith(pattern.substring(0, pattern.length() - 1)) : name.equals(pattern))
			{
				found.addElement(name);
			}
		}
		String[] result = new String[found.size()];
		found.copyInto(result);
		return result;
	}
}
