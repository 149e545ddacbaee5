package ObneLia;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes named parameters of a query request. The base class has none: it lists no names and
 * gives null for any name; subclasses add their own.
 */
public class QueryParamBase
{
	public List<String> getParamNames()
	{
		return new ArrayList<String>();
	}

	public String getParamValue(String paramName, QueryRequest request)
		throws ConnectorException
	{
		return null;
	}
}
