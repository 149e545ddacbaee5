package ObneLia;

/**
 * Takes the rows a RowWriter reads, one item per row.
 */
public interface SchemaProcessor
{
	void addColumn(ColumnMetadata col) throws ConnectorException;
}
