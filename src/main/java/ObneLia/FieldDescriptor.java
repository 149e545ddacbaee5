package ObneLia;

//******************************************************************************
/**
 * The description of a parameter or a result column as a client is sent
 * it: names, character set, length, type, flags and decimals.
 */
class FieldDescriptor
	{
	public String schema;
	public String table;
	public String orgTable;
	public String name;
	public String orgName;
	public int charset;
	public int length;
	public int type;
	public int flags;
	public int decimals;
	
//------------------------------------------------------------------------------
	public FieldDescriptor(String schema, String table, String orgTable,
		String name, String orgName, int charset, int length, int type,
		int flags, int decimals)
		{
		this.schema = schema;
		this.table = table;
		this.orgTable = orgTable;
		this.name = name;
		this.orgName = orgName;
		this.charset = charset;
		this.length = length;
		this.type = type;
		this.flags = flags;
		this.decimals = decimals;
		}
	}
