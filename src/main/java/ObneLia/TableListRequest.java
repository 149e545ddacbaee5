package ObneLia;

import java.util.ArrayList;

/**
 * Lists the tables: one item with TableName for each module that Info/getModules gives.
 */
public class TableListRequest implements SchemaProcessor {
  private ArrayList<ColumnMetadata> tables = new ArrayList<ColumnMetadata>();

  public ColumnMetadata[] execute(CommandContext context) throws ConnectorException {
    ColumnMetadata item = new ColumnMetadata();
    item.setValue("uri", new ZohoCrmUrlBuilder().buildUrl(context, null, "ListTables"));
    item.setValue("repeatelement", "/response/result/row");
    item.setValue("errormsgxpath", "/response/error/message");
    tables.clear();
    context.execute(new RowWriter(), item, this);
    return tables.toArray(new ColumnMetadata[tables.size()]);
  }

  public void addColumn(ColumnMetadata col) throws ConnectorException {
    ColumnMetadata table = new ColumnMetadata();
    table.setValue("TableName", col.getValue("row"));
    tables.add(table);
  }
}
