package ObneLia;

import java.util.List;

/**
 * A parsed query with its parameter values and the metadata of its table's columns.
 */
public class QueryRequest
{
	public ParsedQuery query;
	public List<CriteriaParam> params;
	public List<ColumnMetadata> columns;

	public QueryRequest(ParsedQuery query, List<CriteriaParam> params, List<ColumnMetadata> columns)
	{
		this.query = query;
		this.params = params;
		this.columns = columns;
	}
}
