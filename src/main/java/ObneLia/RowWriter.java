package ObneLia;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Gets the XML at the item's "uri" and hands each element at "subrepeatelement" (or
 * "repeatelement" when that is not set) to the processor. A row holds the item's values, the
 * element's text under its name and each attribute as "name@attribute", e.g. "FL@label". Text
 * at "errormsgxpath" fails the request with that message.
 */
public class RowWriter
{
	public void execute(ColumnMetadata item, SchemaProcessor processor) throws ConnectorException
	{
		NodeList nodes;
		try
		{
			InputStream in = new URL(item.getValue("uri")).openStream();
			Document doc;
			try
			{
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			}
			finally
			{
				in.close();
			}
			XPath xpath = XPathFactory.newInstance().newXPath();
			String error = xpath.evaluate(item.getValue("errormsgxpath"), doc);
			if (!StringHelper.isEmpty(error))
			{
				throw new ConnectorException(SqlStates.codes[1], error);
			}
			String path = item.getValue("subrepeatelement");
			if (StringHelper.isEmpty(path))
			{
				path = item.getValue("repeatelement");
			}
			nodes = (NodeList) xpath.evaluate(path, doc, XPathConstants.NODESET);
		}
		catch (ConnectorException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new ConnectorException(SqlStates.codes[1], e.toString());
		}

		for (int i = 0; i < nodes.getLength(); i++)
		{
			Node node = nodes.item(i);
			ColumnMetadata row = new ColumnMetadata();
			StringHelper.copyAttributes(item, row, true);
			row.setValue(node.getNodeName(), node.getTextContent());
			NamedNodeMap attributes = node.getAttributes();
			for (int j = 0; j < attributes.getLength(); j++)
			{
				Node attribute = attributes.item(j);
				row.setValue(node.getNodeName() + "@" + attribute.getNodeName(), attribute.getNodeValue());
			}
			processor.addColumn(row);
		}
	}
}
