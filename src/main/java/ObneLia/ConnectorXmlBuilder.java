package ObneLia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Builds the connector XML for each resource from the operations a ConnectorLoader reports, and
 * writes it to an .info file next to the resource.
 */
public class ConnectorXmlBuilder
{
	private String connectorName = null;
	private ConnectorConfig config = null;
	private ConnectorLoader loader = null;
	
	private Hashtable resources;			// - will hold the resource entries of our current Connector
	private Hashtable operations;			// - will hold the operations that will be built into our connector
	
	private Hashtable cachedItems;
	private Hashtable cachedNames;
	private Hashtable pendingKeys;
	
	public ConnectorXmlBuilder()
	{
		resources = new Hashtable();
		operations = new Hashtable();
		cachedItems = new Hashtable();
		cachedNames = new Hashtable();
		pendingKeys = new Hashtable();
	}

	/**
	 * Constructor.<P>
	 * @param connectorName the name of the connector we'll create the config for
	 */
	public ConnectorXmlBuilder(String connectorName)
	{
		this.connectorName = connectorName;
		
		resources = new Hashtable();
		operations = new Hashtable();
		cachedItems = new Hashtable();
		cachedNames = new Hashtable();
		pendingKeys = new Hashtable();
	}
	
	/**
	 * Constructor.<P>
	 * @param connectorName the name of the connector we'll create the config for
	 */
	public ConnectorXmlBuilder(String connectorName, ConnectorConfig config)
	{
		this.connectorName = connectorName;
		this.config = config;
		
		resources = new Hashtable();
		operations = new Hashtable();
		cachedItems = new Hashtable();
		cachedNames = new Hashtable();
		pendingKeys = new Hashtable();
		
		// Only this constructor creates the loader, so load() needs a builder made with a config;
		// the other two constructors leave loader null.
		loader = new ConnectorLoader();
		loader.setConfig(config);
	}
	
	/**
	 * Loads all resources available.<P>
	 * @return The number of operations configured for this connector.
	 */
	public int load() throws IOException, ConnectorException
	{
		// Get the Collection array.
		ResourceEntry[] collections = loader.getCollections();
		for (int i = 0; i < collections.length; i++)
		{
			// Each collection is keyed by itself, so an equal entry returned twice is stored once.
			resources.put(collections[i], collections[i]);
		}

		OperationInfo[] operationInfos = loader.getOperations();
		for (int i = 0; i < operationInfos.length; i++)
		{
			// The first operation seen for a class name is kept and later ones with the same name
			// are skipped, yet the return value counts every entry the loader returned.
			if(! operations.containsKey(operationInfos[i].getClassName()))
			{
				operations.put(operationInfos[i].getClassName(), operationInfos[i]);
			}
		}
		
		loader.loadDependencies();
		loader.loadSettings();
		loader.finishLoading();
		
		return operationInfos.length;
	}
	
	/**
	 * Returns null when no resource name equals collectionID exactly. Otherwise returns the
	 * header, then every operation of the resource whose class name starts with collectionID
	 * (ignoring case), then the closing tag.
	 */
	public String buildConnectorXml(String collectionID)
		throws IOException, ConnectorException
	{
		boolean found = false;
		String retVal = "";
		String resourcePath = null;
		
		
		for (Enumeration e = resources.elements() ; e.hasMoreElements() ;) 
		{
			ResourceEntry resource = (ResourceEntry) e.nextElement();
			
			if(resource.getName().equals(collectionID))
			{
				found = true;
				resourcePath = resource.getPath();
				
				retVal += XmlUtil.buildConnectorHeader(config, resource.getPath());
				break;
			}
		}
		
		if(!found)
		{
			return null;
		}
		
		
		// Add the operations.
		Map.Entry[] entries = sortByKey(operations);
		for(int i = 0; i < entries.length; i++)
		{
			OperationInfo operation = (OperationInfo) entries[i].getValue();
			String className = operation.getClassName();
			String classPath = operation.getClassPath();
			String operationName = operation.getOperationName();
			
			// indexOf(...) == 0 is a case-insensitive prefix test: collectionID "Leads" matches
			// class "LeadsSelect". "Lead" would match it as well, so the operation must also come
			// from this resource's file.
			if(className.toLowerCase().indexOf(collectionID.toLowerCase()) == 0 && classPath.equals(resourcePath))
			{
				retVal += XmlUtil.buildOperationHeader(className, operationName, classPath);
				OperationXmlWriter operationWriter = new OperationXmlWriter(className);
				// This instantiates the operation class by reflection and throws
				// ConnectorException if that fails, ending the whole build.
				operationWriter.setInfo(getOperationDescription(operation));
				operationWriter.setConfig(config);
				retVal += operationWriter.toXml();
				retVal += "\n</rsb:operation>\n";
			}
		}
		
		retVal+= "</rsb:connector>\n\n";
		
		
		return retVal;
	}
	
	/**
	 * Writes one .info file per resource that has operations, but only where no .dll with the same
	 * base name exists in that directory.
	 */
	public void writeOperationFiles() throws IOException, ConnectorException
	{
		for (Enumeration e = resources.elements() ; e.hasMoreElements() ;) 
		{
			ResourceEntry resource = (ResourceEntry) e.nextElement();
			
			String xmlFile = buildConnectorXml(resource.getName());
				
			if(xmlFile == null)
			{
				continue;
			}
			
			FileOutputStream fOut;
			
			// Keeps everything up to and including the last separator, e.g. "C:\conn\leads.x"
			// gives "C:\conn\". With no separator, lastIndexOf returns -1 and the prefix is empty,
			// so the files go to the working directory.
			String dllpath = resource.getPath().substring(0, resource.getPath().lastIndexOf(File.separator) + 1);
			String pathDll = dllpath + resource.getName() + ".dll";
			String pathInfo = dllpath + resource.getName() +  ".info";
			
			
			
			File f = new File(pathDll);
			if(! f.exists()){
				
				fOut = new FileOutputStream(pathInfo);
				// The bytes use the platform default charset.
				byte[] bytes = xmlFile.getBytes();
				fOut.write(bytes);
				fOut.close();
				fOut = null;
			}			
		}
	}

	
	/**
	 * Any failure while loading, instantiating or casting the class becomes a ConnectorException
	 * naming the class; the original error is not attached.
	 */
	private ColumnProcessor loadOperation(OperationInfo info)
		throws ConnectorException
	{
		ColumnProcessor retVal = null;
		
		try
		{
			retVal = (ColumnProcessor) ReflectionUtil.createInstance(Class.forName(info.getClassName()));
		}
		catch(Throwable t)
		{
			throw new ConnectorException("rsb:getinfo", "Could not load operation " + info.getClassName());
		}
		
		return retVal;
	}
	
	private String getOperationDescription(OperationInfo info)
		throws ConnectorException
	{
		if(info.getFormatterType() != 0)
		{
			return getFormatterOutput(info);
		}
		return loadOperation(info).getDescription();
	}
	
	private String getFormatterOutput(OperationInfo info)
		throws ConnectorException
	{
		try
		{
			Object formatter = ReflectionUtil.createInstance(Class.forName(info.getClassName()));
			
			// Only formatter types 2, 3 and 4 are accepted, each cast to its own interface. A
			// failed cast lands in the catch and is reported as "Could not load operation".
			switch(info.getFormatterType())
			{
				case 2:
					return ((FunctionDescriptor) formatter).getDescription();
				case 3:
					return ((OutputFormatter) formatter).getDescription();
				case 4:
					return ((TextFormatter) formatter).getDescription();
				default:
					break;
			}
		}
		catch(Throwable t)
		{
			throw new ConnectorException("rsb:getinfo", "Could not load operation " + info.getClassName());
		}
		
		throw new ConnectorException("rsb:getinfo", "Invalid formatter type");
	}
	
	
	
	/**
     *  Sort a hashtable by its keys
     *
     *  @param passedHt - the hashtable to sort
     *  @return A sorted array of map entries that represents your hashtable
     */
	public static Map.Entry[] sortByKey(Hashtable passedHt)
	{
		// Keys must be mutually Comparable or the sort throws ClassCastException. Here they are
		// class-name Strings, so the order is case-sensitive and lexical.
		Set mapSet = passedHt.entrySet();
		Map.Entry[] mapArray = (Map.Entry[]) mapSet.toArray(new Map.Entry[mapSet.size()]);
		java.util.Arrays.sort(mapArray,
			new Comparator()
			{
				public int compare(Object obj1, Object obj2)
				{
					Object key1 = ((Map.Entry) obj1).getKey();
					Object key2 = ((Map.Entry) obj2).getKey();
					return ((Comparable) key1).compareTo(key2);
				}
			}
		);
		
		return mapArray;
	}
}
