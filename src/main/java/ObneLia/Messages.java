package ObneLia;

//******************************************************************************
/**
 * The texts shown to users. They are written in English and no translation
 * is installed, so a text is shown as it is written.
 */
class Messages
	{
//------------------------------------------------------------------------------
	public static String localize(String text)
		{
		return text;
		}
	}
