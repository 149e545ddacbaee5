package ObneLia;

import java.util.Hashtable;

/**
 * The context that script tags are evaluated against: the items by name, the current item and
 * the position of the tag being evaluated; and the settings of a connector: the folder that holds
 * the connector's files.
 */
public class ConnectorConfig
{
	protected Hashtable items = new Hashtable();
	protected ResultItem currentItem;
	protected int currentPosition;
	/** The number of tag evaluations begun in this context. */
	protected int evaluations;
	private String connectorPath = null;

	//--------------------------------------------------------------------------
	public void beginEvaluation()
	{
		evaluations++;
	}

	//--------------------------------------------------------------------------
	public void setCurrentPosition(int position)
	{
		currentPosition = position;
	}

	//--------------------------------------------------------------------------
	public ResultItem getItem(String name)
	{
		return (ResultItem)items.get(name);
	}

	//--------------------------------------------------------------------------
	public void setItem(String name, ResultItem item)
	{
		items.put(name, item);
	}

	//--------------------------------------------------------------------------
	public ResultItem getCurrentItem()
	{
		return currentItem;
	}

	//--------------------------------------------------------------------------
	public void setCurrentItem(ResultItem item)
	{
		currentItem = item;
	}

	//--------------------------------------------------------------------------
	/**
	 * @return the folder of the connector's files
	 */
	public String getConnectorPath()
	{
		return connectorPath;
	}

	//--------------------------------------------------------------------------
	public void setConnectorPath(String connectorPath)
	{
		this.connectorPath = connectorPath;
	}
}
