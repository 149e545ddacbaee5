package ObneLia;

/**
 * The settings of a connector: here, the folder that holds the connector's files.
 */
public class ConnectorConfig
{
	private String connectorPath = null;
	
	/**
	 * @return the folder of the connector's files
	 */
	public String getConnectorPath()
	{
		return connectorPath;
	}
	
	public void setConnectorPath(String connectorPath)
	{
		this.connectorPath = connectorPath;
	}
}
