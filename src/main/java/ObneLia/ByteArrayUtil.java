package ObneLia;

import java.nio.charset.StandardCharsets;

/**
 * Byte array helpers.
 */
class ByteArrayUtil
{
  /**
   * The UTF-8 bytes of a string; null gives an empty array.
   */
  public static byte[] toBytes(String s)
  {
    if (s == null)
    {
      return new byte[0];
    }
    return s.getBytes(StandardCharsets.UTF_8);
  }

  /**
   * A new array holding length bytes of buf from offset.
   */
  public static byte[] copy(byte[] buf, int offset, int length)
  {
    byte[] result = new byte[length];
    System.arraycopy(buf, offset, result, 0, length);
    return result;
  }
}
