/*
 * Attribute formatter returning the directory part of a path, with a hand-written fallback when
 * the helper throws.
 */
package ObneLia;

public class DirectoryNameFunction extends AttributeFunction implements FunctionDescriptor {
	@Override
	public String getDescription() {
		StringBuilder builder = new StringBuilder();
		builder.append("<rsb:info ");
		builder.append("title='[rss:attr | ");
		builder.append(StringHelper.nameOf(this));
		builder.append("()]' ");
		builder.append("desc='Returns the directory name from the path represented by the attribute value.'>");
		builder.append("<ns prefix='Path'           name='http://www.vendor.example/formatters/path' />");
		builder.append("<output desc='The directory name.'/>");
		builder.append("</rsb:info>");
		return builder.toString();
	}

	public String evaluate(String inputValue, String[] args) throws ConnectorException
	{
		if(StringHelper.isEmpty(inputValue))
			return "";

    try {
      return StringHelper.getDirectoryName(inputValue);
    } catch (Exception e) {
      // fall back to cutting at the last path separator
    }

		// The fallback cuts at the last backslash or slash, whichever comes later: "a/b\c.txt"
		// gives "a/b"; with no separator the whole input is kept.
		int i = Math.max(inputValue.lastIndexOf("\\"), inputValue.lastIndexOf("/"));
		String r=inputValue;

		if(i>=0)
			r = inputValue.substring(0,i);

		// A bare "." or ".." left over, as from "./file", becomes empty.
		if(r.equals("..") || r.equals("."))
			r="";

		return r;
	}
}
