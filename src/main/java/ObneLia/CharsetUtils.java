/*
 * Turns bytes into a String in the Java charset matched to a collation id; ids not listed fall
 * back to UTF-8.
 */
package ObneLia;

import java.nio.charset.Charset;

//******************************************************************************
/**
 * Decodes text sent in a client's character set, given by its MySQL
 * collation id (for example 8 latin1, 33 utf8, 63 binary).
 */
class CharsetUtils
	{
//------------------------------------------------------------------------------
	public static String decode(byte [] data, int encodingType)
		{
		return new String(data, CharsetUtils.charsetOf(encodingType));
		}
	
//------------------------------------------------------------------------------
	private static Charset charsetOf(int encodingType)
		{
		switch (encodingType)
			{
			// Several ids share one charset, for example 8, 47 and 48 all give windows-1252.
			case 1: case 84: return Charset.forName("Big5");
			case 8: case 47: case 48: return Charset.forName("windows-1252");
			case 11: case 65: return Charset.forName("US-ASCII");
			case 13: case 88: return Charset.forName("Shift_JIS");
			case 28: case 87: return Charset.forName("GBK");
			// Id 63 decodes with ISO-8859-1, which maps each byte to one char, so no byte is lost.
			case 63: return Charset.forName("ISO-8859-1");
			default: return Charset.forName("UTF-8");
			}
		}
	}
