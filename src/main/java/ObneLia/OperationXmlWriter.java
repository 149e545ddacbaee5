package ObneLia;

/**
 * Writes the body of one rsb:operation: the description of the operation class.
 */
public class OperationXmlWriter
{
	private String className;
	private String info = "";
	private ConnectorConfig config = null;
	
	public OperationXmlWriter(String className)
	{
		this.className = className;
	}
	
	/**
	 * @param info the description (rsb:info markup) of the operation class
	 */
	public void setInfo(String info)
	{
		this.info = info;
	}
	
	public void setConfig(ConnectorConfig config)
	{
		this.config = config;
	}
	
	public String toXml()
	{
		return info == null ? "" : info;
	}
}
