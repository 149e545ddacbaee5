package ObneLia;

/**
 * The text of an attribute, in which each [name] or [item.name] reference is replaced by the
 * first value of that attribute in the current or the named item of the context.
 */
public class AttributeExpression
{
	protected String text;
	protected TagElement element;

	//--------------------------------------------------------------------------
	public AttributeExpression(String text, TagElement element)
	{
		this.text = text;
		this.element = element;
	}

	//--------------------------------------------------------------------------
	public String evaluate(ConnectorConfig ctx)
	{
		StringBuffer result = new StringBuffer();
		int pos = 0;
		int start;
		int end;
		while ((start = text.indexOf('[', pos)) != -1 && (end = text.indexOf(']', start)) != -1)
		{
			result.append(text, pos, start);
			String name = text.substring(start + 1, end);
			ResultItem item = ctx.getCurrentItem();
			int dot = name.indexOf('.');
			if (dot != -1)
			{
				item = ctx.getItem(name.substring(0, dot));
				name = name.substring(dot + 1);
			}
			String value = item == null ? null : item.getValue(name);
			if (value != null)
			{
				result.append(value);
			}
			pos = end + 1;
		}
		result.append(text.substring(pos));
		return result.toString();
	}

	//--------------------------------------------------------------------------
	public String toString()
	{
		return text;
	}
}
