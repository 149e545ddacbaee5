package ObneLia;

import java.util.List;

/**
 * Finds a query parameter by name.
 */
public class CriteriaValueResolver
{
	/**
	 * Names match in any letter case; a name not given throws.
	 */
	public static CriteriaParam find(List<CriteriaParam> params, String name) throws ConnectorException
	{
		for (CriteriaParam param : params)
		{
			if (param.name.equalsIgnoreCase(name))
			{
				return param;
			}
		}
		throw new ConnectorException("CriteriaValueResolver", "Parameter [" + name + "] was not given.");
	}
}
