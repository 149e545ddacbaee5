package ObneLia;

/**
 * A class to store the information about a request.
 */

public class RequestInfo extends InfoBase
{
	private String name;
	private String label;
	private String kind;
	private String detail;
	private String source;
	private String host;
	private String user;
	/**
	 * host, user and password can only be set through the constructor, and this class has no
	 * getters for them.
	 */
	private String password;
	private long size;
	
	
	//--------------------------------------------------------------------------
	
	/**
	 * Creates a new RequestInfo class with the supplied parameters
	 *
	 * @param name The name of the request
	 * @param label The label of the request
	 * @param kind The kind of request it is
	 * @param detail Detailed information about the request
	 * @param source The source of the request
	 * @param size The size of any results as a result of this request
	 * @param host The host
	 * @param user The user
	 * @param password The password
	 */
	
	public RequestInfo(String name, String label, String kind,
		String detail, String source, long size,
		String host, String user, String password)
	{
		
		// This constructor stores the arguments as given, including nulls.
		this.name = name;
		this.label = label;
		this.kind = kind;
		this.detail = detail;
		this.source = source;
		this.size = size;
		this.host = host;
		this.user = user;
		this.password = password;
	}

	//--------------------------------------------------------------------------
	
	/**
	 * Creates a new empty RequestInfo class
	 */

	public RequestInfo()
	{
		// Every string defaults to empty, so the getters of a default instance never return null.
		name = "";
		label = "";
		kind = "";
		detail = "";
		source = "";
		host = "";
		size = 0;
		user = "";
		password = "";
	}
	
	//--------------------------------------------------------------------------
	/**
	 * Gets the name of this request
	 */
	
	public String getName()
	{
		return name;
	}
	
	//--------------------------------------------------------------------------
	
	/**
	 * Gets the label of this request
	 */
	
	public String getLabel()
	{
		return label;
	}
	
	//--------------------------------------------------------------------------
	/**
	 * Gets the kind of this request
	 */
	
	public String getKind()
	{
		return kind;
	}

	//--------------------------------------------------------------------------
	/**
	 * Gets the detail about this request
	 */
	
	public String getDetail()
	{
		return detail;
	}
	
	//--------------------------------------------------------------------------
	/**
	 * Gets the source of this request
	 */
	
	public String getSource()
	{
		return source;
	}

	//--------------------------------------------------------------------------
	/**
	 * Gets the size of this request
	 */
	
	public long getSize()
	{
		return size;
	}
	
	//--------------------------------------------------------------------------

	/**
	 * Clones this RequestInfo.
	 */
	@Override
	public Object clone()
		throws CloneNotSupportedException
	{
		// Fields are copied by reference. All of them are Strings or a long, so the copy shares no
		// mutable state. This call works only if the class hierarchy is Cloneable.
		return super.clone();
	}
}
