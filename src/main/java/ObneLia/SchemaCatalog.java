/*
 * Holds a fixed, in-memory set of script texts, grouped by catalog name and, within each catalog,
 * by script file name. The static initializer builds one catalog, keyed "ZOHOCRM", filled with XML
 * rsb:script documents. Each table script (Calls, Events, Tasks) declares its columns and routes
 * each request method to an operation. The system scripts handle connection testing, generic data
 * access, and table and column metadata, and one script retrieves an auth token. Callers obtain an
 * instance through forCatalog or forZohoCrm and then look scripts up by name with getScript,
 * hasScript or getScriptNames; every lookup is case-insensitive because all keys are stored in
 * upper case.
 */
package ObneLia;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Each instance is a read-only view over one catalog's script table; the class offers no method
 * that adds or removes scripts after static initialization.
 */
public class SchemaCatalog {
  /**
   * Outer key is an upper-cased catalog name and inner key an upper-cased script file name; this
   * static table is shared by every instance and filled once when the class loads.
   */
  private static Hashtable<String, Hashtable<String, String>> catalogs = new Hashtable<String, Hashtable<String, String>>();

  static {
    // Add ZohoCRM Schemas
    Hashtable catalog = new Hashtable<String, String>();
    // The empty inner table is registered before it is filled, which works because the outer map
    // stores the table reference, so every later put on catalog is visible through catalogs. The
    // key is upper-cased here because forCatalog upper-cases its argument before looking it up.
    catalogs.put("ZohoCRM".toUpperCase(), catalog);
    
      // Calls table script: ID is the key column and read-only, Subject is the only required
      // column, and Rows@Next is a pseudo input used for paging. Setting Table to 'Calls' names
      // the target, and the four method blocks push GET, POST, MERGE and DELETE to the select,
      // insert, update and delete operations.
      catalog.put("CALLS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" + 
    		  "  <rsb:info title=\"Calls\"" + 
    		  "    desc=\"Create, update, delete, and query Calls data. This table is a subset of the Zoho CRM Activities Module.\">" + 
    		  "    <!-- Column Definitions -->" + 
    		  "    <attr name=\"ID\"                         xs:type=\"string\"    key=\"true\"  required=\"false\"  readonly=\"true\"   desc=\"The Id of the call.\" />" + 
    		  "    <attr name=\"Created_By\"                 xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The name of the user who created the call.\" />" + 
    		  "    <attr name=\"SMCreatorID\"                xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The Id of the user who created the call.\" />" + 
    		  "    <attr name=\"Call_Owner\"                 xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The name of the user to whom the call is assigned.\" />" + 
    		  "    <attr name=\"SMOwnerID\"                  xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The Id of the user to whom the call is assigned.\" />" + 
    		  "    <attr name=\"Call_Type\"                  xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The type of the call. Valid values are Inbound and Outbound.\" />" + 
    		  "    <attr name=\"Call_Purpose\"               xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The purpose of the call.\" />" + 
    		  "    <attr name=\"Subject\"                    xs:type=\"string\"                required=\"true\"   readonly=\"false\"  desc=\"The name of the call.\" />" + 
    		  "    <attr name=\"Call_Start_Time\"            xs:type=\"datetime\"              required=\"false\"  readonly=\"false\"  desc=\"The datetime for the call.\" />" + 
    		  "    <attr name=\"Call_Duration\"              xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The duration of the call in the format mm:ss.\"/>" + 
    		  "    <attr name=\"RelatedToID\"                xs:type=\"string\"                required=\"false\"  readonly=\"true\"   desc=\"The Id of the related user.\" />" + 
    		  "    <attr name=\"Related_To\"                 xs:type=\"string\"                required=\"false\"  readonly=\"true\"   desc=\"The name of the related user.\" />" + 
    		  "    <attr name=\"ContactID\"                  xs:type=\"string\"                required=\"false\"  readonly=\"true\"   desc=\"The Id of the related Contact.\" />" + 
    		  "    <attr name=\"Contact_Name\"               xs:type=\"string\"                required=\"false\"  readonly=\"true\"   desc=\"The name of the related Contact.\" />" + 
    		  "    <attr name=\"Billable\"                   xs:type=\"boolean\"               required=\"false\"  readonly=\"false\"  desc=\"Whether or not the call is billable.\" />" + 
    		  "    <attr name=\"Call_Result\"                xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The result of the call.\" />" + 
    		  "    <attr name=\"Call_Status\"                xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The status of the call. Valid values are Current, Completed, and Scheduled.\" />" + 
    		  "    <attr name=\"Description\"                xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The details about the call.\" />" + 
    		  "    <attr name=\"Modified_By\"                xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The name of the user who last modified the call.\" />" + 
    		  "    <attr name=\"Modified_Time\"              xs:type=\"datetime\"              required=\"false\"  readonly=\"false\"  desc=\"The last time the call was modified.\" />" + 
    		  "    <attr name=\"Created_Time\"               xs:type=\"datetime\"              required=\"false\"  readonly=\"false\"  desc=\"When the call was created.\" />" + 
    		  "    <!-- Pseudo Column definitions -->" + 
    		  "    <input name=\"Rows@Next\" desc=\"Identifier for the next page of results. Do not set this value manually.\" />" + 
    		  "  </rsb:info>" + 
    		  "  <!-- Important table information -->" + 
    		  "  <rsb:set attr='Table' value='Calls' />" + 
    		  "  <rsb:script method=\"GET\">" + 
    		  "    <rsb:push op=\"zohocrmadoSelect\"/>" + 
    		  "  </rsb:script>" + 
    		  "  " + 
    		  "  <rsb:script method=\"POST\">" + 
    		  "    <rsb:push op=\"zohocrmadoInsert\"/>" + 
    		  "  </rsb:script>" + 
    		  "  " + 
    		  "  <rsb:script method=\"MERGE\">" + 
    		  "    <rsb:push op=\"zohocrmadoUpdate\"/>" + 
    		  "  </rsb:script>" + 
    		  "  " + 
    		  "  <rsb:script method=\"DELETE\">" + 
    		  "    <rsb:push op=\"zohocrmadoDelete\"/>" + 
    		  "  </rsb:script>" + 
    		  "</rsb:script>");
      
      // Events table script, built on the same pattern as Calls, but Subject, Start_DateTime and
      // End_DateTime are all required, so an insert through POST must supply all three.
      catalog.put("EVENTS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" + 
            		  "  <rsb:info title=\"Events\"" + 
            		  "    desc=\"Create, update, delete, and query Events data. This table is a subset of the Zoho CRM Activities Module.\">" + 
            		  "    <!-- Column Definitions -->" + 
            		  "    <attr name=\"ID\"                         xs:type=\"string\"    key=\"true\"  required=\"false\"  readonly=\"true\"   desc=\"The Id of the event.\" />" + 
            		  "    <attr name=\"Created_By\"                 xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The name of the user who created the event.\" />" + 
            		  "    <attr name=\"SMCreatorID\"                xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The Id of the user who created the event.\" />" + 
            		  "    <attr name=\"Event_Owner\"                xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The name of the user to whom the event is assigned.\" />" + 
            		  "    <attr name=\"SMOwnerID\"                  xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The Id of the user to whom the event is assigned.\" />" + 
            		  "    <attr name=\"Subject\"                    xs:type=\"string\"                required=\"true\"   readonly=\"false\"  desc=\"The name of the event.\" />" + 
            		  "    <attr name=\"Start_DateTime\"             xs:type=\"datetime\"              required=\"true\"   readonly=\"false\"  desc=\"The start datetime for the event.\" />" + 
            		  "    <attr name=\"End_DateTime\"               xs:type=\"datetime\"              required=\"true\"   readonly=\"false\"  desc=\"The end datetime for the event.\" />" + 
            		  "    <attr name=\"Venue\"                      xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The location of the event.\" />" + 
            		  "    <attr name=\"RelatedToID\"                xs:type=\"string\"                required=\"false\"  readonly=\"true\"   desc=\"The Id of the related user.\" />" +
            		  "    <attr name=\"Related_To\"                 xs:type=\"string\"                required=\"false\"  readonly=\"true\"   desc=\"The name of the related user.\" />" +
            		  "    <attr name=\"ContactID\"                  xs:type=\"string\"                required=\"false\"  readonly=\"true\"   desc=\"The Id of the related Contact.\" />" + 
            		  "    <attr name=\"Contact_Name\"               xs:type=\"string\"                required=\"false\"  readonly=\"true\"   desc=\"The name of the related Contact.\" />" +
            		  "    <attr name=\"Modified_By\"                xs:type=\"string\"                required=\"false\"  readonly=\"false\"  desc=\"The name of the user who last modified the event.\" />" + 
            		  "    <attr name=\"Modified_Time\"              xs:type=\"datetime\"              required=\"false\"  readonly=\"false\"  desc=\"The last time the event modified.\" />" + 
            		  "    <attr name=\"Created_Time\"               xs:type=\"datetime\"              required=\"false\"  readonly=\"false\"  desc=\"When the event was created.\" />" + 
            		  "    <!-- Pseudo Column definitions -->" + 
            		  "    <input name=\"Rows@Next\" desc=\"Identifier for the next page of results. Do not set this value manually.\" />" + 
            		  "  </rsb:info>" + 
            		  "  <!-- Important table information -->" + 
            		  "  <rsb:set attr='Table' value='Events' />" + 
            		  "  <rsb:script method=\"GET\">" + 
            		  "    <rsb:push op=\"zohocrmadoSelect\"/>" + 
            		  "  </rsb:script>" + 
            		  "  " + 
            		  "  <rsb:script method=\"POST\">" + 
            		  "    <rsb:push op=\"zohocrmadoInsert\"/>" + 
            		  "  </rsb:script>" + 
            		  "  " + 
            		  "  <rsb:script method=\"MERGE\">" + 
            		  "    <rsb:push op=\"zohocrmadoUpdate\"/>" + 
            		  "  </rsb:script>" + 
            		  "  " + 
            		  "  <rsb:script method=\"DELETE\">" + 
            		  "    <rsb:push op=\"zohocrmadoDelete\"/>" + 
            		  "  </rsb:script>" + 
            		  "</rsb:script>");
    
      // Connection-test script: it declares no columns or inputs and only calls the
      // test-connection operation, pushing whatever that call returns.
      catalog.put("SYS_CONNECT.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
      		  "  <rsb:info title=\"Sys_Connect\" description=\"This is a system table that allows you to test a connection.\">" + 
      		  "  </rsb:info>" + 
      		  "  " + 
      		  "  <rsb:call op=\"zohocrmadoTestConnection\">" + 
      		  "    <rsb:push />" + 
      		  "  </rsb:call>" + 
      		  "</rsb:script>");

    
      // Generic data script: the wildcard input accepts any table-specific parameters, Table is
      // the only required input, and each method block passes the whole _input item to its
      // operation instead of setting a fixed table name, so one script serves every table.
      catalog.put("SYS_DATA.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
      		  "  <rsb:info title=\"Sys_Data\" description=\"This is a system table that provides data from Zoho CRM. Normally you do not use this table directly. It is used when you access data from Zoho CRM tables.\">" + 
      		  "    <input name=\"*\" desc=\"Input varies depending on the table.\" />" + 
      		  "    <input name=\"Table\" desc=\"The name of the table.\" required=\"true\" />" + 
      		  "  </rsb:info>" + 
      		  "  " + 
      		  "  <rsb:script method=\"GET\">" + 
      		  "    <rsb:push op=\"zohocrmadoSelect\" input=\"_input\"/>" + 
      		  "  </rsb:script>" + 
      		  "  " + 
      		  "  <rsb:script method=\"POST\">" + 
      		  "    <rsb:push op=\"zohocrmadoInsert\" input=\"_input\"/>" + 
      		  "  </rsb:script>" + 
      		  "  " + 
      		  "  <rsb:script method=\"MERGE\">" + 
      		  "    <rsb:push op=\"zohocrmadoUpdate\" input=\"_input\"/>" + 
      		  "  </rsb:script>" + 
      		  "  " + 
      		  "  <rsb:script method=\"DELETE\">" + 
      		  "    <rsb:push op=\"zohocrmadoDelete\" input=\"_input\"/>" + 
      		  "  </rsb:script>" + 
      		  "  </rsb:script>");
    
      // Column-metadata script: TableName selects the table to describe, and each pushed row
      // carries name, key, type, read-only, nullable, description and Required flags, with
      // Required defaulting to false when the operation leaves it unset.
      catalog.put("SYS_TABLECOLUMNS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
      		  "  <rsb:info title=\"Sys_TableColumns\" description=\"This is a system table that lists the metadata of the table columns.\">" + 
      		  "    <attr name=\"ColumnName\" desc=\"The name of the column.\"                                                      />" + 
      		  "    <attr name=\"IsKey\" desc=\"Whether or not the column is a key.\" xs:type=\"boolean\"                             />" + 
      		  "    <attr name=\"SystemDataType\" desc=\"The data type of the column.\"                                             />" + 
      		  "    <attr name=\"IsReadOnly\" desc=\"Whether or not the column is read-only.\" xs:type=\"boolean\"                    />" + 
      		  "    <attr name=\"IsNullable\" desc=\"Whether or not the column is nullable.\" xs:type=\"boolean\"                     />" + 
      		  "    <attr name=\"Description\" desc=\"The description of the column.\"                                              />" + 
      		  "    <attr name=\"Required\" desc=\"If the value is required for inserts or not.\" xs:type=\"boolean\" default = \"false\"/>" + 
      		  "    <input name=\"TableName\" desc=\"The name of the table to describe.\"                                           />" + 
      		  "  </rsb:info>" + 
      		  "  " + 
      		  "  <rsb:call op=\"zohocrmadoListColumns\">" + 
      		  "    <rsb:push/>" + 
              "   </rsb:call>" + 

      		  "</rsb:script>");

      // Table-list script: calls the list-tables operation and pushes each result row with Id,
      // schema, catalog, type and table name attributes.
      catalog.put("SYS_TABLES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
          		  "  <rsb:info title=\"Sys_Tables\" description=\"This is a system table that provides a list of tables.\">" + 
          		  "    <attr name=\"Id\" desc=\"The Id of the table.\" />" + 
          		  "    <attr name=\"SchemaName\" desc=\"The name of the schema.\" />" + 
          		  "    <attr name=\"CatalogName\"desc=\"The name of the schema.\" />" + 
          		  "    <attr name=\"Type\" desc=\"Type of table.\"  />  " +
          		  "    <attr name=\"TableName\" desc=\"The name of the table.\" />" + 
          		  "  </rsb:info>" + 
          		  "  " + 
          		  "  <rsb:call op=\"zohocrmadoListTables\" >" + 
                  "    <rsb:push />" + 
                  "  </rsb:call>" + 
          		  "</rsb:script>");

      // View-list script: it holds only an info block that declares a single TableName attribute;
      // unlike the other system scripts it contains no rsb:call or rsb:push element.
      catalog.put("SYS_VIEWS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
    		  "  " + 
    		  "  <rsb:info title=\"Sys_Views\" description=\"This is a system table that provides a list of views.\">" + 
    		  "    <attr name=\"TableName\" desc=\"The name of the table to filter.\" default=\"\" />" + 
    		  "  </rsb:info>" + 
    		  "</rsb:script>");
    
      // Tasks table script, on the same pattern as Calls: Subject is the only required column, and
      // the descriptions of Status and Priority list their accepted values.
      catalog.put("TASKS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2/\">" + 
      		  "  <rsb:info title=\"Tasks\"" + 
      		  "    desc=\"Create, update, delete, and query Tasks data. This table is a subset of the Zoho CRM Activities Module.\">" + 
      		  "    <!-- Column Definitions -->" + 
      		  "    <attr name=\"ID\"                       xs:type=\"string\"    key=\"true\"  required=\"false\" readonly=\"true\"   desc=\"The Id of the task.\" />" + 
      		  "    <attr name=\"Created_By\"               xs:type=\"string\"                required=\"false\" readonly=\"false\"  desc=\"The name of the user who created the task.\" />" + 
      		  "    <attr name=\"SMCreatorID\"              xs:type=\"string\"                required=\"false\" readonly=\"false\"  desc=\"The Id of the user who created the task.\" />" + 
      		  "    <attr name=\"Task_Owner\"               xs:type=\"string\"                required=\"false\" readonly=\"false\"  desc=\"The name of the user to whom the task is assigned.\" />" + 
      		  "    <attr name=\"SMOwnerID\"                xs:type=\"string\"                required=\"false\" readonly=\"false\"  desc=\"The Id of the user to whom the task is assigned.\" />" + 
      		  "    <attr name=\"Subject\"                  xs:type=\"string\"                required=\"true\"  readonly=\"false\"  desc=\"The name of the task.\" />" + 
      		  "    <attr name=\"Due_Date\"                 xs:type=\"datetime\"              required=\"false\" readonly=\"false\"  desc=\"The due date for the task.\" />" + 
      		  "    <attr name=\"RelatedToID\"              xs:type=\"string\"                required=\"false\" readonly=\"true\"   desc=\"The Id of the related user.\" />" + 
      		  "    <attr name=\"Related_To\"               xs:type=\"string\"                required=\"false\" readonly=\"true\"   desc=\"The name of the related user.\" />" + 
      		  "    <attr name=\"ContactID\"                xs:type=\"string\"                required=\"false\" readonly=\"true\"   desc=\"The Id of the related Contact.\" />" + 
      		  "    <attr name=\"Contact_Name\"             xs:type=\"string\"                required=\"false\" readonly=\"true\"   desc=\"The name of the related Contact.\" />" + 
      		  "    <attr name=\"Status\"                   xs:type=\"string\"                required=\"false\" readonly=\"false\"  desc=\"The status of the task. Valid values are Not Started, Deferred, In Progress, Completed, and Waiting on Someone Else.\" />" + 
      		  "    <attr name=\"Priority\"                 xs:type=\"string\"                required=\"false\" readonly=\"false\"  desc=\"The priority of the task. Valid values are Lowest, Low, Normal, High, and Highest.\" />" + 
      		  "    <attr name=\"Send_Notification_Email\"  xs:type=\"boolean\"               required=\"false\" readonly=\"false\"  desc=\"Whether or not to send notification emails to the task owner.\" />" + 
      		  "    <attr name=\"Description\"              xs:type=\"string\"                required=\"false\" readonly=\"false\"  desc=\"The details about the task.\" />" + 
      		  "    <attr name=\"Modified_By\"              xs:type=\"string\"                required=\"false\" readonly=\"false\"  desc=\"The name of the user who last modified the task.\" />" + 
      		  "    <attr name=\"Modified_Time\"            xs:type=\"datetime\"              required=\"false\" readonly=\"false\"  desc=\"The last time the task was modified.\" />" + 
      		  "    <attr name=\"Created_Time\"             xs:type=\"datetime\"              required=\"false\" readonly=\"false\"  desc=\"When the task was created.\" />" + 
      		  "    <!-- Pseudo Column definitions -->" + 
      		  "    <input name=\"Rows@Next\" desc=\"Identifier for the next page of results. Do not set this value manually.\" />" + 
      		  "  </rsb:info>" + 
      		  "  <!-- Important table information -->" + 
      		  "  <rsb:set attr='Table' value='Tasks' />" + 
      		  "  <rsb:script method=\"GET\">" + 
      		  "    <rsb:push op=\"zohocrmadoSelect\"/>" + 
      		  "  </rsb:script>" + 
      		  "  " + 
      		  "  <rsb:script method=\"POST\">" + 
      		  "    <rsb:push op=\"zohocrmadoInsert\"/>" + 
      		  "  </rsb:script>" + 
      		  "  " + 
      		  "  <rsb:script method=\"MERGE\">" + 
      		  "    <rsb:push op=\"zohocrmadoUpdate\"/>" + 
      		  "  </rsb:script>" + 
      		  "  " + 
      		  "  <rsb:script method=\"DELETE\">" + 
      		  "    <rsb:push op=\"zohocrmadoDelete\"/>" + 
      		  "  </rsb:script>" + 
      		  "</rsb:script>");
    
      // Auth-token script, stored under an .RSB name rather than .RSD. The check blocks for User
      // and Password sit inside an XML comment, so they have no effect. The call receives _input
      // directly, writes into the item out, copies every attribute of out into toout through the
      // "* = *" map, and pushes toout so the caller sees AuthToken and Result.
      catalog.put("GETAUTHTOKEN.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" + 
      		  "  <rsb:info title=\"GetAuthToken\"" + 
      		  "  description=\"Retrieves a user's authentication token.\">" + 
      		  "    <input  name=\"User\"           description=\"Specify your Zoho CRM Username or Email ID. If this field is left blank, the connection string property of the same name will be used.\" />" + 
      		  "    <input  name=\"Password\"       description=\"Specify your Zoho CRM Password. If this field is left blank, the connection string property of the same name will be used.\" />" + 
      		  "    <output name=\"AuthToken\"      description=\"The Authentication Token for the account.\"/>" + 
      		  "    <output name=\"Result\"         description=\"Whether the retrieval succeeded or not. This field will contain a failure reason, if reported by Zoho CRM.\" />" + 
      		  "  </rsb:info>" + 
      		  "  " + 
      		  "  <!--<rsb:check attr=_input.User>" + 
      		  "    <rsb:set item=globalin attr=User value=[_input.User]/>" + 
      		  "  </rsb:check>" + 
      		  "  <rsb:check attr=_input.Password>" + 
      		  "    <rsb:set item=globalin attr=Password value=[_input.Password]/>" + 
      		  "  </rsb:check>-->" + 
      		  "  " + 
      		  "  <rsb:call op=\"zohocrmadoGetAuthToken\" input=_input output=\"out\">" + 
      		  "    <rsb:map from=\"out\" to=\"toout\" map=\"* = *\" />" + 
      		  "    " +
      		  "    <rsb:push item=toout />" +
      		  "      </rsb:call>" + 
      		  "</rsb:script>");
    
  }

  /**
   * Private, so instances come only from forCatalog or forZohoCrm and always start from a known
   * catalog lookup.
   */
  private SchemaCatalog() {
  }

  /**
   * Starts as a fresh empty table, so an instance built for an unknown catalog answers every
   * lookup with null and lists no names. forCatalog replaces it with the shared static table when
   * the catalog exists.
   */
  private Hashtable<String, String> scripts = new Hashtable<String, String>();

  /**
   * Returns the script text for a file name matched without regard to case, or null when the name
   * is null, empty or not in this instance's catalog. For example, getScript("calls.rsd")
   * upper-cases the name to "CALLS.RSD", finds the Calls script and returns it, while
   * getScript("") skips the lookup and returns null.
   */
  public String getScript(String scriptName) {
    String script = null;
    // The guard keeps toUpperCase from being called on null; a null or zero-length name goes
    // straight to the null result.
    if (scriptName != null && scriptName.length() > 0) {
      // Keys were stored upper-cased, so the requested name is upper-cased the same way;
      // "Tasks.rsd" and "TASKS.RSD" therefore resolve to the same entry.
      String key = scriptName.toUpperCase();
      // When the key is missing, script keeps its initial null, so a caller cannot tell a missing
      // script from a rejected name; both return null.
      if (scripts.containsKey(key)) {
        script = scripts.get(key);
      }
      return script;
    }
    return script;
  }

  /**
   * Returns true exactly when getScript would return non-null, so it follows the same
   * case-insensitive matching and the same treatment of null and empty names.
   */
  public boolean hasScript(String scriptName) {
    return getScript(scriptName) != null;
  }

  /**
   * Copies this catalog's script keys into a new array, so later changes to the array do not touch
   * the table. The names come back upper-cased, as stored, and in Hashtable enumeration order,
   * which is not the order they were added; an unknown catalog yields a zero-length array.
   */
  public String[] getScriptNames() {
    Enumeration enm = scripts.keys();
    // The array is sized from the table's current count, and the loop below fills exactly that
    // many slots while the table is unchanged.
    String[] names = new String[scripts.size()];
    int i = 0;
    while (enm.hasMoreElements()) {
      names[i++] = (String) enm.nextElement();
    }
    return names;
  }

  /**
   * Shortcut for the single catalog built in the static initializer; "ZohoCRM" upper-cases to
   * "ZOHOCRM", which matches the key registered there.
   */
  public static SchemaCatalog forZohoCrm() throws ConnectorException {
    return forCatalog("ZohoCRM");
  }

  /**
   * Builds an instance bound to the named catalog, matched without regard to case; a name that
   * matches no catalog still returns an instance, but one with an empty script table rather than
   * null or an exception.
   */
  public static SchemaCatalog forCatalog(String catalogName) throws ConnectorException {
    // A null catalogName throws NullPointerException at this call, before any lookup happens.
    String key = catalogName.toUpperCase();
    SchemaCatalog result = new SchemaCatalog();
    if (catalogs.containsKey(key)) {
      // The instance receives the same table object that is stored in catalogs, not a copy, so
      // every instance made for one catalog shares a single script table.
      result.scripts = catalogs.get(key);
    }
    return result;
  }
}
