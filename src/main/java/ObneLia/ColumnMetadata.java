package ObneLia;

import java.util.Set;
import java.util.TreeMap;

/**
 * An item of named string values; names match in any letter case. An item made for a query
 * request computes the values it does not hold through the request's parameter builder.
 */
public class ColumnMetadata
{
	private TreeMap<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	private QueryParamBase params;
	private QueryRequest request;

	public ColumnMetadata()
	{}

	public ColumnMetadata(QueryParamBase params, QueryRequest request)
	{
		this.params = params;
		this.request = request;
	}

	public String getValue(String name) throws ConnectorException
	{
		String value = values.get(name);
		if (value == null && params != null)
		{
			value = params.getParamValue(name, request);
		}
		return value;
	}

	public String getProperty(String name) throws ConnectorException
	{
		return getValue(name);
	}

	public void setValue(String name, String value)
	{
		values.put(name, value);
	}

	public Set<String> getNames()
	{
		return values.keySet();
	}
}
