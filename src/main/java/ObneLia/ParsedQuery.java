package ObneLia;

/**
 * A parsed SQL query: its text and the one statement it holds; the others are null.
 */
public class ParsedQuery
{
	private String text;
	private SelectStatement select;
	private ChangeStatement insert;
	private ChangeStatement update;

	public ParsedQuery(String text, SelectStatement select, ChangeStatement insert, ChangeStatement update)
	{
		this.text = text;
		this.select = select;
		this.insert = insert;
		this.update = update;
	}

	public String getText()
	{
		return text;
	}

	public SelectStatement getSelect()
	{
		return select;
	}

	public ChangeStatement getInsert()
	{
		return insert;
	}

	public ChangeStatement getUpdate()
	{
		return update;
	}
}
