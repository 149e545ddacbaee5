/*
 * Attribute formatter that uppercases the first character of a value and leaves the rest as it is.
 */
package ObneLia;

public class CapitalizeFunction extends AttributeFunction implements FunctionDescriptor {
	@Override
	public String getDescription() {
		return "<rsb:info " +
				"title='[rss:attr | capitalize()]' " +
				"desc='Returns the original attribute value with only its first character capitalized.'>"+
				"<ns prefix=String         name=http://www.vendor.example/formatters/string />" +
				"<output desc='The attribute value with its first letter capitalized.'/></rsb:info>";
	}

	public String evaluate(String inputValue, String[] args) throws ConnectorException
	{
		if(StringHelper.isEmpty(inputValue))
			return "";

		char firstChar = inputValue.charAt(0);
		// Only a letter is uppercased, so "hello world" gives "Hello world" while "1abc" comes
		// back unchanged.
		if(Character.isLetter(firstChar))
			firstChar = Character.toUpperCase(firstChar);
		return firstChar + inputValue.substring(1);
	}
}
