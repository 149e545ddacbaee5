package ObneLia;

//******************************************************************************
/**
 * A statement's SQL text with what the database reports of it.
 */
class ParsedStatement
	{
	public ParsedQuery query;
	private String text;
	
//------------------------------------------------------------------------------
	public ParsedStatement(String text, ParsedQuery query)
		{
		this.text = text;
		this.query = query;
		}
	
//------------------------------------------------------------------------------
	public String getText()
		{
		return this.text;
		}
	
//------------------------------------------------------------------------------
	/**
	 * The statement's first word in upper case, such as "SELECT".
	 */
	public String getCommandType()
		{
		String [] words = this.text.trim().split("[\\s(]+", 2);
		return words[0].toUpperCase();
		}
	}
