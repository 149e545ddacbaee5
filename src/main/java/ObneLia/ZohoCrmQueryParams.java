/*
 * Turns a parsed SQL query into the URL parameter strings a CRM request needs. getParamValue
 * dispatches on the parameter name to builders for the search criteria, the selected columns and
 * sort order, the API method name, the lastModifiedTime filter, and the XML body of an insert or
 * update. Each call stores the request in a field that every builder reads. Building criteria also
 * records whether the query is a search or a lookup by key, which resolveOperation then uses, and
 * selected columns are cached after their first build. Names not handled here go to the base
 * class.
 */
package ObneLia;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZohoCrmQueryParams extends QueryParamBase 
{
	public static String CRITERIA_KEY = "Criteria";
	public static String FILTER_KEY = "Filter";
	public static String OPERATION_KEY = "Operation";
	public static String LAST_MODIFIED_KEY = "LastModified";
	public static String REQUEST_XML_KEY = "RequestXML";
	
	/**
	 * Selecting any of these columns switches the column filter to All (see hasRelatedField).
	 */
	private static String[] RELATED_FIELDS = {"RELATEDTOID", "Related_To",
	                                          "CONTACTID", "Contact_Name"};
	
	/**
	 * These flags are set during criteria building and never cleared here, so they carry over to
	 * later calls on the same instance.
	 */
	private boolean criteriaBuilt = false;
	private boolean searchQuery = false;
	private boolean byIdQuery = false;
	/**
	 * Once non-empty, buildSelectColumns returns this without looking at the request again.
	 */
	private String cachedSelectColumns;
	private QueryRequest request;

	
	public ZohoCrmQueryParams()
	{}
	
	@Override
	public List<String> getParamNames()
	{
		// Appends this class's five names to the list the base class returns.
		List retVal = super.getParamNames();
		
		retVal.add(CRITERIA_KEY);
		retVal.add(FILTER_KEY);
		retVal.add(OPERATION_KEY);
		retVal.add(LAST_MODIFIED_KEY);
		retVal.add(REQUEST_XML_KEY);
		
		return retVal;
	}
	
	@Override
	public String getParamValue(String paramName, QueryRequest request)
		throws ConnectorException
	{
		String retVal = null;
		
		// Stored before dispatch because the builders read this field rather than taking a
		// parameter.
		this.request = request;
		
		if (paramName.equalsIgnoreCase(CRITERIA_KEY))
		{
			retVal = buildCriteria();
		}
		else if (paramName.equalsIgnoreCase(FILTER_KEY))
		{
			retVal = buildSelectColumns();
		}
		else if (paramName.equalsIgnoreCase(OPERATION_KEY))
		{
			retVal = resolveOperation();
		}
		else if (paramName.equalsIgnoreCase(LAST_MODIFIED_KEY))
		{
			retVal = buildLastModifiedParam();
		}
		else if (paramName.equalsIgnoreCase(REQUEST_XML_KEY))
		{
			retVal = buildXmlData();
		}
		else
		{
			retVal = super.getParamValue(paramName, request);
		}
		
		return retVal;
	}
	
	/**
	 * Builds "&newFormat=1&xmlData=" followed by <Module><row no="1">, with one FL element per
	 * assigned column filled into fieldTemplate. The label is the column name with '_' turned into
	 * a space. Parameter markers are resolved from request.params, and datetime columns are
	 * reparsed and rewritten as yyyy-MM-dd HH:mm:ss before StringHelper.encode. For example,
	 * First_Name in module Leads gives the label "First Name".
	 */
	private String buildXmlData() throws ConnectorException
	{
		StringBuilder sb = new StringBuilder();
		String moduleName = "";
		int cols = 0;
		String colvalue = "";
		String record = "";
		String fieldlabel = "";		
		String datatype = "";		
		String columnname = ""; 		
		
		// The match is case-sensitive, and any text not starting with UPDATE is handled as an
		// insert.
		boolean isUpdate = request.query.getText().startsWith("UPDATE");
		
		List<CriteriaParam> crtParams = request.params;
		
		sb.append("&newFormat=1");
		
		if (isUpdate)
		{
		  moduleName = request.query.getUpdate().tableName;       
		  cols = request.query.getUpdate().columns.size();
		}
		else
		{				
		  moduleName= request.query.getInsert().tableName;
		  cols = request.query.getInsert().columns.size();
		}
		sb.append("&xmlData=");
		sb.append("<");
		sb.append(moduleName);
		sb.append(">");	
		sb.append("<row no=\"1\">");
				
		String fieldTemplate = "<FL val=\"{0}\">{1}</FL>";  		

		for (int index = 0; index < cols; index++)
		{
		   QueryColumn qColumn;
			if (isUpdate)
			 qColumn = request.query.getUpdate().columns.get(index);
		   else
		     qColumn = request.query.getInsert().columns.get(index);
			 
		   columnname = qColumn.name;	
		   // Falls back to "string" when no column metadata matches, so no date conversion is
		   // done.
		   datatype = "string";	
		   
		   
		   for (ColumnMetadata column : request.columns)
		   {
		  	 String colname1 = column.getProperty("ColumnName");

		  	 if (colname1.equalsIgnoreCase(columnname))
		  	 {
		  		datatype = column.getProperty("datatype");
		  		break;
		  	 }
		   }
		   
		   fieldlabel = columnname.replace("_", " "); 
		   colvalue = qColumn.value.isParameter() ? 
				   CriteriaValueResolver.find(crtParams, qColumn.value.text).value.toString() : qColumn.value.text;
					
		   if(datatype.equalsIgnoreCase("datetime"))
		   {
			   Date par = StringHelper.parseDate(colvalue, null);
			   colvalue = StringHelper.formatDate(par, "yyyy-MM-dd HH:mm:ss");
		   }	   		   
		   
		   //Encoding the colvalue
		   colvalue = StringHelper.encode(colvalue);		   
		   	
		   record = StringHelper.format(fieldTemplate, new String []{fieldlabel, colvalue});	
		   sb.append(record);		 			
		}
				
		sb.append("</row>");	
				
		sb.append("</" + moduleName + ">");

		// Every space in the built text becomes %20, including those in labels and the module
		// name.
		return sb.toString().replace(" ", "%20");
	}

	/**
	 * Chooses the API method from the statement's leading keyword. For SELECT, criteria are built
	 * first if no earlier call did, because byIdQuery and searchQuery are only set during that
	 * build. A key-column match wins over search, and a query with no emitted criteria uses
	 * getRecords.
	 */
	private String resolveOperation() throws ConnectorException 
	{
		String retVal = null;

		String query = request.query.getText();

		if (query.startsWith("SELECT"))
		{
			if (! criteriaBuilt)
			{
				retVal = buildCriteria();
			}
			if (byIdQuery)
			{
				retVal = "getRecordById";
			}
			else if (this.searchQuery)
			{
				retVal = "searchRecords";
			}
			else
			{
				retVal = "getRecords";
			}
		}
		else if (query.startsWith("INSERT"))
		{
			retVal = "insertRecords";
		}
		else if (query.startsWith("UPDATE"))
		{
			retVal = "updateRecords";
		}
		else if (query.startsWith("DELETE"))
		{
			retVal = "deleteRecords";
		}
		else
		{
			throw new ConnectorException("GetOperation", "The query was not understood.");
		}
		
		return retVal;
	}

	/**
	 * Finds the value of a modified_time > or >= condition anywhere in the tree and appends it to
	 * sb, returning whether one was found. For a group, each side writes to its own buffer, and
	 * when both sides hold a value the right side's is used.
	 */
	private boolean appendModifiedTime(CriteriaNode node, StringBuilder sb, List<CriteriaParam> params)
        throws ConnectorException
    {
        boolean foundMod = false;

        if (node instanceof CriteriaGroup)
        {
            CriteriaGroup group = (CriteriaGroup) node;

			StringBuilder sb1 = new StringBuilder();
		    StringBuilder sb2 = new StringBuilder();

		    boolean useSb1 = appendModifiedTime(group.left, sb1, params);
			boolean useSb2 = appendModifiedTime(group.right, sb2, params);

			StringBuilder useSb = null;
			if(useSb1)
			{
            	useSb = sb1;
			}
			if(useSb2)
			{
				useSb = sb2;
			}

			if(useSb != null)
			{
				sb.append(useSb);
				foundMod = true;
			}
        }
        else
        {
		    CriteriaItem item = (CriteriaItem) node;
	        String columnname = item.column.name;

		    String operator = item.operator;

			// The column name is matched ignoring case; the operator must be exactly > or >=.
			if (columnname.toLowerCase().equals("modified_time") && ((operator.toUpperCase().equals(">"))||(operator.toUpperCase().equals(">="))))
			{
                String value = item.value.isParameter() ?
                    CriteriaValueResolver.find(params, item.value.text).value.toString() : item.value.text;
				foundMod = true;
				sb.append(value);
			}
        }

        return foundMod;
    }

	/**
	 * Returns true as soon as any one of RELATED_FIELDS is found among the selected columns.
	 */
	private boolean hasRelatedField(ArrayList<QueryColumn> selCols) throws ConnectorException
	{
		boolean hasRelatedField = false;

		for (String next : RELATED_FIELDS)
		{
			if (ZohoCrmUrlBuilder.indexOfColumn(selCols, next) > -1)
			{
				hasRelatedField = true;
				break;
			}
		}
		return hasRelatedField;
	}

	/**
	 * Produces "&selectColumns=" followed by All or by Module(col1,col2,...), with '_' turned into
	 * spaces and each name encoded, then sort parameters taken from the first ORDER BY item only.
	 * The module name comes from the tableName property of the first column metadata entry. For
	 * example, SELECT First_Name, Email from Leads gives Leads(First Name,Email) before encoding.
	 */
	private String buildSelectColumns() throws ConnectorException
	{
		if (!StringHelper.isNullOrEmpty(cachedSelectColumns))
		{
			return cachedSelectColumns;
		}

		StringBuilder resultStringBuilder = new StringBuilder();
		resultStringBuilder.append("&selectColumns=");

		// A star as the first selected column, or any related column anywhere in the list, selects
		// All.
		if(request.query.getSelect().columns.get(0).name.equals("*") || hasRelatedField(request.query.getSelect().columns))
		{
			resultStringBuilder.append("All");
		}
		else
		{
			String moduleName = request.columns.get(0).getProperty("tableName");
			resultStringBuilder.append(moduleName + "(");

			int selCount = request.query.getSelect().columns.size();

			// All but the last column are each followed by a comma; the last is closed with ")"
			// instead.
			for (int ii = 0; ii < (selCount - 1); ii++)
			{
				String columnName = request.query.getSelect().columns.get(ii).name;
				columnName = columnName.replace("_", " ");
				columnName = StringHelper.encode(columnName);
				resultStringBuilder.append(columnName);
				resultStringBuilder.append(",");
			}

			String columnName = request.query.getSelect().columns.get(selCount - 1).name;
			columnName = columnName.replace("_", " ");
			columnName = StringHelper.encode(columnName);
			resultStringBuilder.append(columnName);
			resultStringBuilder.append(")");
		}

		if (request.query.getSelect().orderBy.size() > 0)
		{
			String order = request.query.getSelect().orderBy.get(0).column;
			// Underscores become '+' here, so Last_Name is sent as Last+Name.
			order = order.replace("_", "+");

			String orderType = request.query.getSelect().orderBy.get(0).direction.toString();
			if ((!StringHelper.isNullOrEmpty(order)) && (!StringHelper.isNullOrEmpty(orderType)))
			{
				resultStringBuilder.append("&sortColumnString=");
				resultStringBuilder.append(order);
				resultStringBuilder.append("&sortOrderString=");
				resultStringBuilder.append(orderType);
			}
		}	

		cachedSelectColumns = resultStringBuilder.toString();

		return cachedSelectColumns;
	}

	/**
	 * Returns "&lastModifiedTime=" plus the modified_time lower bound from the WHERE clause,
	 * reparsed, formatted as yyyy-MM-dd HH:mm:ss and encoded. Returns an empty string when there
	 * is no WHERE clause or no such condition.
	 */
	private String buildLastModifiedParam()
        throws ConnectorException
	{
		StringBuilder retVal = new StringBuilder();

		if ((request.query != null) &&
			(request.query.getSelect() != null) &&
			(request.query.getSelect().where != null))
		{
            List<CriteriaParam> params = request.params;

		    appendModifiedTime(request.query.getSelect().where, retVal, params);
		}
		if (!(StringHelper.isNullOrEmpty(retVal.toString())))
		{
			retVal = new StringBuilder("&lastModifiedTime=" + StringHelper.encode(StringHelper.formatDate(StringHelper.parseDate(retVal.toString(), null), "yyyy-MM-dd HH:mm:ss")));	
		}
		else
		{
			retVal = new StringBuilder("");		
		}

		return retVal.toString();
	}

	/**
	 * With no WHERE clause the result is just "&criteria="; otherwise the translated tree is
	 * wrapped in parentheses. searchQuery records whether any condition was emitted, so a WHERE
	 * holding only a modified_time bound gives "()" and is not a search.
	 */
	private String buildCriteria() throws ConnectorException
	{
		StringBuilder sb = new StringBuilder();

		if ((request.query != null) &&
			(request.query.getSelect() != null) &&
			(request.query.getSelect().where != null))
		{
            List<CriteriaParam> params = request.params;

			sb.append("(");

		    this.searchQuery = appendCriteria(request.query.getSelect().where, sb, params);

			sb.append(")");
		}

		this.criteriaBuilt = true;
		return "&criteria=" + sb.toString();
	}
	
	/**
	 * Translates a criteria tree into the (Field Name:value) syntax and returns whether this
	 * subtree emitted anything. The operator is written straight between the two sides, as in
	 * (First Name:Ann)AND(City:Oslo), with names and values encoded.
	 */
	private boolean appendCriteria(CriteriaNode node, StringBuilder sb, List<CriteriaParam> params) throws ConnectorException
	{
		boolean foundSearch = false;
		if (node instanceof CriteriaGroup)
		{
		    CriteriaGroup group = (CriteriaGroup) node;
			StringBuilder sb1 = new StringBuilder();
			StringBuilder sb2 = new StringBuilder();
			boolean useSb1 = appendCriteria(group.left, sb1, params);
			boolean useSb2 = appendCriteria(group.right, sb2, params);

			// When both sides emit, the result is "left AND right" or "left OR right". When only
			// one side emits, that side is used alone, so "A AND modified_time>x" reduces to A; OR
			// is refused there, since lastModifiedTime can only narrow the result.
			if (useSb1 && useSb2)
			{
				if (useSb1)
				{
					sb.append(sb1.toString());
				}
				String op = "";
				if (group.operator == CriteriaOperator.And)
				{
					op = "AND";
				}
				else if (group.operator == CriteriaOperator.Or)
				{
					op = "OR";
				}
				else
				{
					throw new ConnectorException("ZohoCRMError", "Operator [" + group.operator + "] not supported.");
				}
		
				sb.append(op);
				sb.append(sb2.toString());
				foundSearch = true;
			}

			else
			{
				// This branch is also taken when neither side emitted, so an OR between two
				// modified_time bounds is refused as well.
				if (group.operator == CriteriaOperator.Or)
				{
					throw new ConnectorException("ZohoCRMError", "Operator [" + group.operator + "] not supported with modified_time.");
				}
				StringBuilder useSb = null;
				if (useSb1)
				{
					useSb = sb1;
				}
				if (useSb2)
				{
					useSb = sb2;
				}

				if (useSb != null)
				{
					sb.append(useSb.toString());
					foundSearch = true;
				}
			}	
		}
		else
		{
			CriteriaItem item = (CriteriaItem) node;
	
			String columnname = item.column.name;
			String operator = item.operator;
			String value = item.value.isParameter() ?
				  CriteriaValueResolver.find(params, item.value.text).value.toString() : item.value.text;
			
			// modified_time with > or >= is left out of the criteria; it is sent through
			// lastModifiedTime instead. Returning here also skips the by-id check.
			if(columnname.toLowerCase().equals("modified_time") && (operator.equals(">") || operator.equals(">=")))
			{
				return false;
			}
			// A column ending in "id" whose metadata marks it as key turns the query into a by-id
			// lookup; the condition is still written into the criteria.
			if (columnname.toLowerCase().endsWith("id"))
			{
				for (ColumnMetadata column : request.columns)
				{
					String colname1 = column.getProperty("columnname");

					if (colname1.toLowerCase().equals(columnname.toLowerCase()) &&
						column.getProperty("iskey").toLowerCase().equals("true"))
					{
						this.byIdQuery = true;
					}
				}
			}
	
			sb.append("(");
			columnname = columnname.replace('_', ' ');
			sb.append(StringHelper.encode(columnname));

			// Both = and BeginsWith are written as Field:value; any other operator is rejected.
			if(operator.equalsIgnoreCase("=") || operator.equalsIgnoreCase("BeginsWith"))
			{
				sb.append(":");
				sb.append(StringHelper.encode(value));
			}
			else
			{
				throw new ConnectorException("ZohoCRMQueryItemImplError", "Operator [" + operator + "] is not supported within ZohoCRM.");
			}
			sb.append(")");
			foundSearch = true;
		}
		return foundSearch;
	}

	/**
	 * Appends to sb the literal text of each id = or id == condition in the tree, left subtree
	 * first and without separators, and returns whether any was found.
	 */
	private boolean appendIdCriteria(CriteriaNode node, StringBuilder sb)
	{
	  boolean idcrit = false;
	  
		if (node != null)
		{
			if (node instanceof CriteriaGroup)
			{
	       CriteriaGroup group = (CriteriaGroup) node;

	       boolean useSb1 = appendIdCriteria(group.left, sb);
	       boolean useSb2 = appendIdCriteria(group.right, sb);

	       StringBuilder useSb = null;

	       if(useSb1)
	       {
		        useSb = sb;
				 }
	       if(useSb2)
	       {
		        useSb = sb;
			 }

	       if(useSb != null)
	       {
		        idcrit = true;
	       }
      }
      else
      {
				CriteriaItem item = (CriteriaItem) node;
			
				String operator = item.operator.toUpperCase();
	
				if (item.column.name.toLowerCase().equals("id") && 
             ((operator.equals("=")) || (operator.equals("=="))))
				{
				   sb.append(item.value.text);
				   idcrit = true;
				}
      }
		}

	  return idcrit;
	}
}
