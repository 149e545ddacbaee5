package ObneLia;

import java.util.Vector;

/**
 * An element of a script: its attributes, its child elements, its position in the script and
 * the tag built for it.
 */
public class TagElement
{
	public Vector attributes = new Vector();
	public int position;
	public Object tag;
	protected Vector children = new Vector();

	//--------------------------------------------------------------------------
	public TagElement(int position)
	{
		this.position = position;
	}

	//--------------------------------------------------------------------------
	public void addAttribute(String name, String value)
	{
		attributes.addElement(new TagAttribute(name, value));
	}

	//--------------------------------------------------------------------------
	public void addChild(TagElement child)
	{
		children.addElement(child);
	}

	//--------------------------------------------------------------------------
	public Vector getChildren()
	{
		return children;
	}

	//--------------------------------------------------------------------------
	public void removeChild(TagElement child)
	{
		children.removeElement(child);
	}
}
