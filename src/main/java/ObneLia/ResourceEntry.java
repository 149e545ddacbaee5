package ObneLia;

/**
 * A collection (resource) of a connector: its name and the path of its file.
 */
public class ResourceEntry
{
	private String name;
	private String path;
	
	public ResourceEntry(String name, String path)
	{
		this.name = name;
		this.path = path;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getPath()
	{
		return path;
	}
}
