/*
 * Input stream that passes through a prologue and then the bytes of a wrapped stream, feeding all
 * of them to a message digest. The constructor digests the prologue and preloads it into the
 * buffer. Each fillBuffer digests the next chunk read from the source, and the first end of source
 * completes the digest. If a directory is set by then, the getMic text is written with the MDN
 * options and custom data to an XML file, so the setters must be called before the stream is read
 * to its end.
 */
package ObneLia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MicInputStream extends InputStream
{
  /**
   * 1 is sha1, 2 md5 (only when SecurityConfig does not disable it), 3 sha-224, 4 sha-256, 5
   * sha-384, 6 sha-512; any other value computes no digest.
   */
  private int digestType = 0;
  private int readPosition;
  private int bufferedLength = 0;
  private boolean finished = false;
  /**
   * Holds the prologue at first, then each chunk from the source; a prologue longer than its 65536
   * bytes makes the constructor's array copy throw.
   */
  private byte[] buffer = new byte[65536];
  private byte[] digest = null;
  private String directory = "";
  private String originalMdnOptions = "";
  private String fileName = "";
  private String customData = "";
  private InputStream source = null;
  private MessageDigester digester = null;

  /** Wrap an inputstream where we will compute the digest. */
  public MicInputStream(InputStream input,String prologue,int digestType) throws ApiException
  {
      source = input;
      this.digestType = digestType;
      initDigester();
      // A non-empty prologue is made to end in a blank line: "X" gets CRLF CRLF added and "X" plus
      // CRLF gets one more CRLF; an empty one stays empty.
      if(prologue.length()>0)
      {
        if(!prologue.endsWith("\r\n\r\n"))
        {
          if(prologue.endsWith("\r\n"))
            prologue += "\r\n";
          else
            prologue += "\r\n\r\n";
        }
      }
      byte[] prologueBytes = ByteArrayUtil.toBytes(prologue);
      updateDigest(prologueBytes);
      //Copy prologue to output
      System.arraycopy(prologueBytes,0,buffer,0,prologueBytes.length);
      bufferedLength = prologueBytes.length;
  }

  /** The directory of the AsyncMDN verification file; "" writes no file. */
  public void setDirectory(String directory)
  {
    this.directory = directory;
  }

  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  public void setOriginalMdnOptions(String originalMdnOptions)
  {
    this.originalMdnOptions = originalMdnOptions;
  }

  public void setCustomData(String customData)
  {
    this.customData = customData;
  }

  public byte[] getDigest()
  {
    return digest;
  }

  public byte[] getDigestBytes()
  {
    if(digest==null)
      return null;
    else
      return ByteArrayUtil.encode(digest,false);
  }

  public int read() throws IOException
  {
    // After the end, each call reads the source again; the finished flag keeps the digest and file
    // from being produced twice.
    if(readPosition>=bufferedLength)
      fillBuffer();
    if(bufferedLength<=0)
      return -1;
    else
      return buffer[readPosition++] & 0xff;
  }

  public int read(byte[] buf) throws IOException
  {
    return read(buf,0,buf.length);
  }

  /**
   * A read of zero bytes returns 0 and reads nothing.
   * One byte is read through read() first so an exhausted stream returns -1; after that, copying
   * stops at len or at end of source, and a short count is returned.
   */
  public int read(byte[] buf,int off,int len) throws IOException
  {
    if(len==0)
      return 0;
    int c = 1;
    int b = read();
    if(b==-1)
      return -1;
    buf[off] = (byte)b;
    while(c<len)
    {
      if(readPosition>=bufferedLength)
        fillBuffer();
      if(bufferedLength<=0)
        break;
      // Copies whatever the buffer still holds, up to the bytes still wanted, and refills only
      // when it is drained.
      int toCopy = Math.min(len-c,bufferedLength-readPosition);
      ByteArrayUtil.copy(buffer,readPosition,buf,off+c,toCopy);
      c += toCopy;
      readPosition += toCopy;
    }

    return c;
  }

  /**
   * Reports only the source's count, not prologue or chunk bytes still held in buffer.
   */
  public int available() throws IOException
  {
    return source.available();
  }

  public void close() throws IOException
  {
    source.close();
  }

  private void fillBuffer() throws IOException
  {
    bufferedLength = source.read(buffer,0,buffer.length);
    readPosition = 0;
    if(bufferedLength<=0)
      finishDigest();
    else
      updateDigest(buffer,0,bufferedLength);
  }

  private void initDigester() throws ApiException
  {
    try
    {
        //Initialize crypto
        if((digestType==2)&&!SecurityConfig.md5Disabled)
          digester = new MessageDigester("md5");
        if(digestType==1)
          digester = new MessageDigester("sha1");
        if(digestType==4)
          digester = new MessageDigester("sha-256");
        if(digestType==5)
          digester = new MessageDigester("sha-384");
        if(digestType==6)
          digester = new MessageDigester("sha-512");
        if(digestType==3)
          digester = new MessageDigester("sha-224");        
        // With no digester, as for an unknown type or disabled md5, digest stays null and getMic
        // returns an empty string.
        if(digester!=null)
          digester.init();
    }
    catch(Exception e)
    {
      throw new ApiException(ErrorCodes.cryptoError,"Unknown crypto error: " + ApiException.describe(e));
    }
  }

  private void updateDigest(byte[] bytes) throws ApiException
  {
    if(digester!=null)
      digester.update(bytes);
  }

  private void updateDigest(byte[] buffer,int offset,int length) throws ApiException
  {
    if(digester!=null)
      digester.update(buffer,offset,length);
  }

  private void finishDigest() throws ApiException
  {
    if(!finished)
    {
      finished = true;
      if(digester!=null)
        digest = digester.finish();

      // The file goes to directory/fileName and holds the MIC text, the original MDN options and,
      // when not empty, the custom data; a write failure becomes an ApiException with code 614,
      // and a failed close is ignored.
      if(!directory.equals(""))
      {
        StringBuffer stateBuf = new StringBuffer();
        stateBuf.append("<AsyncMDNVerificationData>\n");
        stateBuf.append("<OriginalContentMIC>" + getMic() + "</OriginalContentMIC>\n");
        stateBuf.append("<OriginalMDNOptions>" + originalMdnOptions + "</OriginalMDNOptions>\n");
        if(!ByteArrayUtil.isEmpty(customData))
          stateBuf.append("<CustomData>" + customData + "</CustomData>\n");
        stateBuf.append("</AsyncMDNVerificationData>\n");
        File f = new File(directory,fileName);
        byte[] data = ByteArrayUtil.toBytes(stateBuf.toString());
        FileOutputStream out = null;
        try
        {
          out = new FileOutputStream(f);
          out.write(data,0,data.length);
        }
        catch(IOException e)
        {
          throw new ApiException(e,614,ApiException.describe(e));
        }
        finally
        {
          try
          {
            if(out!=null)
              out.close();
          }
          catch(IOException ex)
          {
            //not much we can do about this
          }
        }
      }
    }
  }

  public String getMic()
  {
    String r = "";
    if(digest!=null)
    {
      // The encoded digest is followed by the algorithm name and CRLF, e.g. the encoded text, ",
      // sha1" and CRLF for type 1.
      r += ByteArrayUtil.toText(getDigestBytes());
      if(digestType==2)
        r += ", md5\r\n";
      else if(digestType==1)
        r += ", sha1\r\n";  
      else if(digestType==4)
        r += ", sha-256\r\n";
      else if(digestType==5)
        r += ", sha-384\r\n";
      else if(digestType==6)
        r += ", sha-512\r\n";
      else if(digestType==3)
        r += ", sha-224\r\n";            
    }
    return r;
  }
}
