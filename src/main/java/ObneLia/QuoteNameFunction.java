/*
 * Builds a delimited SQL identifier from one or two arguments, the text and an optional quote
 * character, doubling each closing delimiter found inside the text.
 */
package ObneLia;

public class QuoteNameFunction extends BaseFunction implements FunctionDescriptor{

	@Override
		public String getDescription() {
			 return "<rsb:info title='QUOTENAME(character_string [, quote_character])' desc='Returns a valid SQL Server-delimited identifier by adding the necessary delimiters to the specified Unicode string.'>" +
				stringNamespace +
				"<input name='character_string' desc='The string of Unicode character data. The string is limited to 128 characters. Inputs greater than 128 characters return null.' req='true' />" +
				"<input name='quote_character' desc='The optional single character to be used as the delimiter. Can be a single quotation mark, a left or right bracket, or a double quotation mark. If quote_character is not specified brackets are used.' />" +
				"<output desc='The quoted string.'/>" +
				"</rsb:info>";
	}


  @Override
	public String execute(String[] params) throws ConnectorException
	{
		//execute called by BaseFunction method executeAll
		if (params.length < 1)
		{
			throw ExceptionFactory.create(StringHelper.nameOf(this), "At least one parameter is required.");
		}

		if (params.length > 2)
		{
			throw ExceptionFactory.create(StringHelper.nameOf(this), "You must set two parameters.");
		}

		String parse = null;

		// A null or empty string, or one longer than 128 characters, gives null rather than an
		// error.
		if (params[0] == null || params[0].length() <= 0)
		{
			return null;
		}
		else
		{
			//At most 128 characters
			if(params[0].length() <= 128)
			{
				parse = params[0];
			}
			else
			{
				return null;
			}
		}

		// Brackets are the default, and a '[' argument is treated as ']'; only the first character
		// of the second argument counts.
		char quotingCharacter = ']';
		if (params.length > 1 && params[1] != null && params[1].length() > 0)
		{
			quotingCharacter = params[1].charAt(0);
		}

		//The request can also contain '[' character to quote the result
		if (quotingCharacter == '[')
			quotingCharacter = ']';

		StringBuffer quotedObject = new StringBuffer();

		if (quotingCharacter == ']')
			quotedObject.append('[');
		else
			quotedObject.append(quotingCharacter);

		// Only the closing delimiter is doubled: "a]b" gives "[a]]b]", and with a double quote,
		// x"y gives "x""y".
		for (int i = 0; i < parse.length(); i++)
		{
			char currentChar = parse.charAt(i);

			if (currentChar == quotingCharacter)
			{
				quotedObject.append(currentChar).append(currentChar);
			}
			else
			{
				quotedObject.append(currentChar);
			}
		}

		quotedObject.append(quotingCharacter);

		return quotedObject.toString();
	}
}
