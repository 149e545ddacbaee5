package ObneLia;

/**
 * Base of the attribute formatters: evaluate turns an attribute value into the formatted value.
 */
public abstract class AttributeFunction
{
	public abstract String evaluate(String inputValue, String[] args) throws ConnectorException;
}
