package ObneLia;

/**
 * Picks names for temporary files.
 */
public interface TempFileProvider
{
  java.io.File createTempFile() throws ApiException;
  java.io.File createTempFileIn(String dir) throws ApiException;
}
