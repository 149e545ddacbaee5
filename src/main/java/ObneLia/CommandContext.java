package ObneLia;

import java.util.ArrayList;
import java.util.List;

/**
 * The context of one connector command: its input, its services, its work item and the rows it
 * writes. A value not set on the context is read from the input.
 */
public class CommandContext
{
	private ColumnMetadata input = new ColumnMetadata();
	private ColumnMetadata item = new ColumnMetadata();
	private ColumnMetadata values = new ColumnMetadata();
	private ArrayList<ColumnMetadata> rows = new ArrayList<ColumnMetadata>();
	private LanguageService languageService = new LanguageService();

	public CommandContext()
	{}

	/**
	 * "language.service" gives the LanguageService; other names give null.
	 */
	public Object getService(String name)
	{
		if (name.equals("language.service"))
		{
			return languageService;
		}
		return null;
	}

	public ColumnMetadata getInput()
	{
		return input;
	}

	public ColumnMetadata getItem()
	{
		return item;
	}

	public String getValue(String name) throws ConnectorException
	{
		String value = values.getValue(name);
		if (value == null)
		{
			value = input.getValue(name);
		}
		return value;
	}

	public void setValue(String name, String value)
	{
		values.setValue(name, value);
	}

	/**
	 * Writes the values set so far as one output row; the next row starts empty.
	 */
	public void writeRow()
	{
		rows.add(values);
		values = new ColumnMetadata();
	}

	public ArrayList<ColumnMetadata> getRows()
	{
		return rows;
	}

	/**
	 * Runs the request the item describes and hands each row it reads to the processor.
	 */
	public void execute(RowWriter writer, ColumnMetadata item, SchemaProcessor processor)
		throws ConnectorException
	{
		writer.execute(item, processor);
	}

	/**
	 * Lists the tables; the table list takes no parameters, so params may be null.
	 */
	public ColumnMetadata[] executeQuery(TableListRequest request, List<CriteriaParam> params)
		throws ConnectorException
	{
		return request.execute(this);
	}
}
