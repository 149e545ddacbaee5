/*
 * Builds the column list of one table: process sets the request URL and XPaths on the column
 * metadata, runs the request with this object as processor, then writes six fixed system columns.
 * Rows are emitted by setting values on the stored context and calling writeRow, so process must
 * set context2 before addColumn runs.
 */
package ObneLia;

public class ColumnSchemaBuilder extends ZohoCrmUrlBuilder implements SchemaProcessor, ColumnProcessor
{
	private CommandContext context2;

	public String getDescription() {
		return "";
	}

	public void process(CommandContext context) throws ConnectorException
	{
		context2 = context;
		ColumnMetadata metadata = context2.getItem();
		StringHelper.copyAttributes(context2.getInput(), metadata, false);
		SchemaHelper.prepare(context2, metadata);

		String tablename = metadata.getValue("TableName");
		// The request URL comes from the inherited buildUrl with the ListColumns action, and the
		// repeat paths expect sections and their FL elements under an element named after the
		// table.
		metadata.setValue("uri", this.buildUrl(context2, tablename, "ListColumns"));
		metadata.setValue("repeatelement", "/" + tablename + "/section");
		metadata.setValue("subrepeatelement", "/" + tablename + "/section/FL");
		metadata.setValue("errormsgxpath", "/response/error/message");

		entries.clear();


		// addSystemColumns runs only after this call returns, so its six rows follow whatever this
		// execution writes.
		context2.execute(new RowWriter(), metadata, this);

		addSystemColumns();

	}

	private void addSystemColumns() throws ConnectorException
	{
		String tablename = context2.getValue("tablename");

    // The key column is ID; this row and the five after it are all read-only, and only ID has
    // IsKey True.
    context2.setValue("ColumnName","ID");
    context2.setValue("TableName", tablename);
    context2.setValue("IsKey","True");
    context2.setValue("SystemDataType","string");
    context2.setValue("IsReadOnly", "True");
    context2.setValue("Description","Primary key for this table.");
    context2.writeRow();

		context2.setValue("ColumnName","SMOWNERID");
    context2.setValue("TableName", tablename);
    context2.setValue("IsKey","False");
    context2.setValue("SystemDataType","string");
    context2.setValue("IsReadOnly", "True");
    context2.setValue("Description","SMOWNERID.");
    context2.writeRow();

		context2.setValue("ColumnName","SMCREATORID");
    context2.setValue("TableName", tablename);
    context2.setValue("IsKey","False");
    context2.setValue("SystemDataType","string");
    context2.setValue("IsReadOnly", "True");
    context2.setValue("Description","SMCREATORID.");
    context2.writeRow();

		context2.setValue("ColumnName","Created_Time");
    context2.setValue("TableName", tablename);
    context2.setValue("IsKey","False");
    context2.setValue("SystemDataType","datetime");
    context2.setValue("IsReadOnly", "True");
    context2.setValue("Description","Created Time.");
    context2.writeRow();

		context2.setValue("ColumnName","Modified_Time");
    context2.setValue("TableName", tablename);
    context2.setValue("IsKey", "False");
    context2.setValue("SystemDataType","datetime");
    context2.setValue("IsReadOnly", "True");
    context2.setValue("Description","Modified Time.");
    context2.writeRow();

		context2.setValue("ColumnName","MODIFIEDBY");
    context2.setValue("TableName", tablename);
    context2.setValue("IsKey","False");
    context2.setValue("SystemDataType","string");
    context2.setValue("IsReadOnly", "True");
    context2.setValue("Description","MODIFIEDBY.");
    context2.writeRow();

	}

	/**
	 * Integer, datetime, date and boolean pass through lower-cased, currency becomes double and
	 * anything else string; e.g. "DateTime" gives "datetime", "Currency" gives "double", "Text"
	 * gives "string". p_Type must not be null.
	 */
	private String toColumnType(String p_Type)
	{
		String columnTypeName;
		if (!p_Type.equalsIgnoreCase("integer") && !p_Type.equalsIgnoreCase("datetime") && !p_Type.equalsIgnoreCase("date") && !p_Type.equalsIgnoreCase("boolean"))
			if (p_Type.equalsIgnoreCase("currency")) {
				columnTypeName = "double";
			}
			else {
				columnTypeName = "string";
			} else {
			columnTypeName = p_Type.toLowerCase();
		}

		return columnTypeName;
	}

	public void addColumn(ColumnMetadata col) throws ConnectorException
	{
		// Spaces in the label become underscores for both name and description, so "First Name"
		// gives First_Name; Required and IsReadOnly are copied from the field's req and isreadonly
		// attributes.
		String columnType = toColumnType(col.getValue("fl@type"));

		context2.setValue("ColumnName",col.getValue("fl@label").replace(" ", "_"));
		context2.setValue("TableName", col.getValue("tablename"));
    	context2.setValue("IsKey","False");
    	context2.setValue("SystemDataType",columnType);
		context2.setValue("Required",col.getValue("fl@req"));
    	context2.setValue("IsReadOnly", col.getValue("fl@isreadonly"));
    	context2.setValue("Description",col.getValue("fl@label").replace(" ", "_"));
    	context2.writeRow();
	}
}
