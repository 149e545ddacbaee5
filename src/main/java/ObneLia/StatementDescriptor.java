package ObneLia;

//******************************************************************************
/**
 * What preparing a statement gives back: the statement id and the
 * descriptions of its result columns and of its parameters.
 */
class StatementDescriptor
	{
	public int id;
	public FieldDescriptor [] columns;
	public FieldDescriptor [] params;
	
//------------------------------------------------------------------------------
	public StatementDescriptor(int id, FieldDescriptor [] columns, FieldDescriptor [] params)
		{
		this.id = id;
		this.columns = columns;
		this.params = params;
		}
	}
