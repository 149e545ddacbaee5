/*
 * Picks an unused temp file name from the current thread's hash code and a counter, in the working
 * directory or a given one; no file is created.
 */
package ObneLia;

import java.io.File;

public class TempFileFactory implements TempFileProvider
{
  static int counter = 0;
  public TempFileFactory()
  {
  }
  public java.io.File createTempFile() throws ApiException
  {
    int hash = Thread.currentThread().hashCode();
    File r = new File("ipw" + hash + "0.tmp");
    int ct = 1;
    while(r.exists())
    {
      // Names ending 0 through 9999 are tried; if all of them exist, error 285 is thrown.
      if(ct==10000)
        throw new ApiException(285,"Could not create temporary file.");
      r = new File("ipw" + hash + "" + ct + ".tmp");
      ct++;
    }
    return r;
  }

  public java.io.File createTempFileIn(String dir) throws ApiException
  {
    int hash = Thread.currentThread().hashCode();
    String adjDir = resolveDirectory(dir);
    File r = new File(adjDir + "ipw" + hash + "0.tmp");
    int ct = 1;
    while(r.exists())
    {
      if(ct==10000)
        throw new ApiException(285,"Could not create temporary file.");
      r = new File(adjDir + "ipw" + hash + "" + ct + ".tmp");
      ct++;
    }
    return r;
  }

  private String resolveDirectory(String dir) throws ApiException
  {
    // A null, empty or missing directory yields "", so the name falls back to the working
    // directory; "tmp" becomes "tmp/" when it exists.
    if((dir!=null)&&(dir.length()>0))
    {
      if(!dir.endsWith("/"))
        dir = dir + "/";
      if(new File(dir).exists())
        return dir;
    }
    return "";
  }
}
