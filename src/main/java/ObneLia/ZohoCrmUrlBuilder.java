/*
 * Builds the request URL for a remote CRM service's XML API from a command context. buildUrl reads
 * the connection and query items from the context's language service and checks the table name
 * against a table list that is fetched once and kept in a static field shared by every instance.
 * It then appends a method path, the auth token and scope, and parameters that depend on the
 * operation.
 */
package ObneLia;

import java.util.ArrayList;
import java.util.Vector;

public class ZohoCrmUrlBuilder {
  public static String[] moduleNames;
  public static ColumnMetadata[] tableCache;
  static
  {
    String[] modules = {"activities", "documents", "feeds", "visits"};
    moduleNames = modules;
    tableCache = null;
  }
  protected Vector entries = new Vector();
  protected CommandContext context = null;

  public ZohoCrmUrlBuilder() {
  }

  public String buildUrl(CommandContext context, String elementName, String operation)
    throws ConnectorException
  {
    // Passing -1 for both indexes leaves paging out of the URL.
    return buildUrl(context, elementName, operation, -1, -1);
  }

  public String buildUrl(CommandContext context,
                         String elementName,
                         String operation,
                         int fromIndex, int toIndex)
    throws ConnectorException
  {
    this.context = context;
    LanguageService languageService = (LanguageService)this.context.getService("language.service");
    ColumnMetadata connection = languageService.getItem("_connection");
    ColumnMetadata query = languageService.getItem("_query");

    if (elementName == null)
    {
      // no table given: use the Info module
      elementName = "Info";
    } else {
      // Validate the table name against the cached table list
      if(tableCache == null)
      {
        // The table list is fetched only while the cache is null, so tables added later are not
        // seen while the cached list stays.
        tableCache  = context.executeQuery( new TableListRequest(), null );
      }
      boolean matchFound = false;
      // The loop does not stop at a match; a matched name is replaced by the listed spelling, so
      // "leads" is sent as "Leads" if the list spells it that way.
      for (ColumnMetadata tableInfo : tableCache) {
        String dbName = tableInfo.getValue("TableName");
        if (dbName.equalsIgnoreCase( elementName )) {
          matchFound = true;
          elementName = dbName;//Ensure the correct case is sent to Zoho
        }
      }
      // Calls, Events and Tasks pass even when the table list lacks them.
      if (!matchFound && !elementName.equalsIgnoreCase( "Calls" ) && !elementName.equalsIgnoreCase( "Events" ) &&
          !elementName.equalsIgnoreCase("Tasks")) {
        throw new ConnectorException(SqlStates.codes[0],
                                     "Table name is not valid for Zoho.");
      }
    }

    StringBuilder url =
        new StringBuilder( "https://crm.zoho.com/crm/private/xml/" + elementName + "/" );

    // listcolumns and listtables map to fixed methods; any other operation takes its method from
    // the query's Operation value.
    if (operation.equalsIgnoreCase("listcolumns")) {
      url.append("getFields");
    }
    else if (operation.equalsIgnoreCase("listtables")) {
      url.append("getModules");
    }
    else {
      url.append(query.getValue("Operation"));
    }

    String authToken = connection.getValue("authtoken");
    url.append("?authtoken=" + authToken + "&scope=crmapi");

    // Query values are appended as they are after the scope parameter, so each must carry its own
    // leading ampersand.
    if (operation.equalsIgnoreCase("SELECT")) {
      String where = query.getValue("Filter");
      if (!StringHelper.isEmpty(where)) {
        url.append(where);
      }

      String operationUsed = query.getValue("Operation");
      if(operationUsed.equalsIgnoreCase("SearchRecords"))
      {
        // For SearchRecords, a filter holding sort markers is rejected before the criteria are
        // added.
        if(where != null && (where.indexOf("sortColumnString") >= 0 || where.indexOf("sortOrderString") >= 0))
        {
          throw new ConnectorException("ZohoCRMException", "ORDER BY not supported with WHERE CLAUSE");
        }
        String criteria = query.getValue("Criteria");
        if (!StringHelper.isEmpty(criteria)) {
          url.append(criteria);
        }
      }
      else if(operationUsed.equalsIgnoreCase("GetRecordById"))
      {
        String idCriteria = "&id=" + this.context.getValue("ID");
        url.append(idCriteria);
      }

      String modifiedSince = query.getValue("LastModified");
      if (!StringHelper.isEmpty(modifiedSince)) {
        url.append(modifiedSince);
      }

      if((fromIndex > -1) && (toIndex > -1))
      {
        // Paging needs both indexes at 0 or above; a start of 0 becomes 1, so (0, 200) adds
        // &fromIndex=1&toIndex=200.
        if(fromIndex == 0)fromIndex = 1;
        url.append("&fromIndex="+fromIndex);
        url.append("&toIndex="+toIndex);
      }
    }
    else if (operation.equalsIgnoreCase("INSERT") ||
             operation.equalsIgnoreCase("UPDATE")) {

      // UPDATE puts the context's ID before the request XML; INSERT sends only the XML.
      if(operation.equalsIgnoreCase("UPDATE"))
      {
      	url.append("&id="+this.context.getValue("ID"));
      }
      
      String requestXml = query.getValue("RequestXML");
      if (!StringHelper.isEmpty(requestXml)) {
        url.append(requestXml);
      }
    }
    else if (operation.equalsIgnoreCase("DELETE"))
    {
      // DELETE adds an id only when the context holds a non-empty ID.
      if(!StringHelper.isEmpty(this.context.getValue("ID")))
      {
        String idCriteria = "&id=" + this.context.getValue("ID");
        url.append(idCriteria);
      }
    }

    return url.toString();
  }

  /**
   * Both helpers search case-insensitively in order and return the first matching index, or -1
   * when nothing matches.
   */
  public static int indexOfColumn(ArrayList<QueryColumn> columns, String prop)
      throws ConnectorException
  {
    for (int i = 0; i < columns.size(); ++i) {
      String name = columns.get(i).name;
      if (prop.equalsIgnoreCase(name)) return i;
    }
    return -1;
  }

  public static int indexOfName(String[] names, String name)
      throws ConnectorException
  {
    for (int i = 0; i < names.length; ++i) {
      if (name.equalsIgnoreCase(names[i])) return i;
    }
    return -1;
  }
}
