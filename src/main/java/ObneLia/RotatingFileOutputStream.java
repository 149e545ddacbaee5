/*
 * An OutputStream that writes to a file. When maxBytes is positive it closes the file after
 * maxBytes bytes and opens the next one, numbered through a run of '?' characters in the path.
 * openFile does both the first open and each rotation and resets the byte count. The array write
 * splits data so that no file receives more than maxBytes.
 */
package ObneLia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class RotatingFileOutputStream extends OutputStream 
{
	FileOutputStream stream = null;
	
	private boolean overwrite = false;
	private String path = "";
	private long maxBytes = 0;
	private long bytesWritten = 0;
	private int fileIndex = 0;
	
	public RotatingFileOutputStream(String path, long maxBytes, boolean overwrite)
		throws FileWriteException 
	{
		this.maxBytes = maxBytes;
		this.path = path;
		this.overwrite = overwrite;
		
		openFile(path);
	}
	
	private void openFile(String path) throws FileWriteException
	{
		try
		{
			if (stream != null)
			{
					stream.close();
			}
		}
		catch (IOException ex)
		{
			throw new FileWriteException(304, "Error closing file \"" + path + "\".");					
		}
		
		bytesWritten = 0;
		
		// The run of '?' starting at the first '?' is replaced by fileIndex, zero-padded to the
		// run's width. For example, "log??.txt" gives log00.txt and then log01.txt; an index wider
		// than the run is written in full, as in 100 for "??".
		if (this.maxBytes > 0 && path.indexOf('?') > 0)
		{
			int nameStart = path.indexOf('?');
			int fChars = 0;
			for (int i = nameStart; i < path.length(); i++)
			{
				char c = path.charAt(i);
				if (c == '?')
				{
					fChars++;
				}
				else
				{
					break;
				}
			}
			
			String countStr = fileIndex + "";
			while (fChars > countStr.length())
			{
				countStr = "0" + countStr;
			}
			
			// Only the parameter is rewritten; the field path keeps the '?' template, so each
			// rotation substitutes into the template afresh.
			path = path.substring(0, nameStart) + countStr + path.substring(nameStart + fChars);
			
			fileIndex++;
		}
					
		boolean exists = new File(path).exists();
	
		// With overwrite false, any existing target, including a file that a rotation would reuse,
		// stops the open with an exception.
		if (!overwrite && exists)
		{		
			throw new FileWriteException(8, "File \"" + path + "\" exists and Overwrite is set to false.");
		}
		
		try
		{
			stream = new FileOutputStream(path);	
		}
		catch(IOException ie)
		{
			throw new FileWriteException(3, "Cannot create file \"" + path + "\".");
		}
	}
	
	public void write(byte[] b) throws IOException 
	{
		write(b, 0, b.length);
	}

	public void write(byte[] b,int off,int len) throws IOException 
	{
		if (b == null) 
		{
			throw new NullPointerException();
		} 
		else if ((off < 0) || (off > b.length) || (len < 0) ||
					   (off + len > b.length) || (off + len < 0)) 
        {
			throw new IndexOutOfBoundsException();
		} 
		else if (len == 0) 
        {
			return;
		}

		while (len > 0)
		{
			int writeLen = len;
			if (maxBytes > 0)
			{
				// Writes only what still fits in the current file. For example, with maxBytes 100,
				// bytesWritten 90 and len 25, 10 bytes go here, the file rotates, and 15 go to the
				// next file.
				writeLen = (int) Math.min(len, maxBytes - bytesWritten);
			}
			
			stream.write(b, off, writeLen);
			off += writeLen;
			len -= writeLen;

			bytesWritten += writeLen;
			
			// A file filled exactly rotates at once, even if no more data follows.
			if (maxBytes > 0 && bytesWritten >= maxBytes)
			{
				openFile(path);
			}	
		}

	}

	public void flush() throws IOException
	{
		stream.flush();
	}
	
	public void close() throws IOException 
	{
		stream.close();
	}

	/**
	 * Unlike the array write, this rotates lazily: the next file opens only when a byte arrives
	 * for a full file.
	 */
	public void write(int b) throws FileWriteException 
	{
		if (maxBytes > 0)
		{
			if (bytesWritten >= maxBytes)
			{
				openFile(path);
			
			}
		}
		
		try
		{
			stream.write(b);
		}
		catch(IOException ie)
		{
			throw new FileWriteException(3, "Cannot create file \"" + path + "\".");
		}
		
		bytesWritten++;
	}
	
	public int getFileIndex()
	{
		return fileIndex;
	}
}
