package ObneLia;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

/**
 * Reads a connector from the folder its ConnectorConfig names. Each <name>.rsb file there is a
 * collection, and each line of it names an operation class: the class name, the operation name and,
 * optionally, the formatter type (0 when left out), separated by blanks.
 */
public class ConnectorLoader
{
	private ConnectorConfig config = null;
	private ResourceEntry[] collections = null;
	
	public void setConfig(ConnectorConfig config)
	{
		this.config = config;
	}
	
	/**
	 * @return the collections: one per .rsb file of the connector's folder
	 */
	public ResourceEntry[] getCollections() throws IOException
	{
		if (collections == null)
		{
			File[] files = new File(config.getConnectorPath()).listFiles();
			if (files == null)
			{
				throw new IOException("Cannot read the connector folder " + config.getConnectorPath());
			}
			Vector found = new Vector();
			for (int i = 0; i < files.length; i++)
			{
				String name = files[i].getName();
				if (files[i].isFile() && name.endsWith(".rsb"))
				{
					found.addElement(new ResourceEntry(name.substring(0, name.length() - 4), files[i].getPath()));
				}
			}
			collections = (ResourceEntry[]) found.toArray(new ResourceEntry[found.size()]);
		}
		return collections;
	}
	
	/**
	 * @return the operation classes the collections name; the class path of each is the file that names it
	 */
	public OperationInfo[] getOperations() throws IOException
	{
		ResourceEntry[] resources = getCollections();
		Vector found = new Vector();
		for (int i = 0; i < resources.length; i++)
		{
			List lines = Files.readAllLines(new File(resources[i].getPath()).toPath(), StandardCharsets.UTF_8);
			for (int j = 0; j < lines.size(); j++)
			{
				String line = ((String) lines.get(j)).trim();
				if (line.length() == 0)
				{
					continue;
				}
				String[] parts = line.split("\\s+");
				if (parts.length < 2)
				{
					throw new IOException("No operation name for " + parts[0] + " in " + resources[i].getPath());
				}
				int formatterType = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
				found.addElement(new OperationInfo(parts[0], resources[i].getPath(), parts[1], formatterType));
			}
		}
		return (OperationInfo[]) found.toArray(new OperationInfo[found.size()]);
	}
	
	/**
	 * A connector folder has no dependencies beyond the classes its files name, which the class path holds.
	 */
	public void loadDependencies()
	{
	}
	
	/**
	 * A connector folder has no settings beyond its place, which the config gives.
	 */
	public void loadSettings()
	{
	}
	
	/**
	 * Drops the collections read, so the next load reads the folder again.
	 */
	public void finishLoading()
	{
		collections = null;
	}
}
