package ObneLia;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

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

  /**
   * Copies length bytes of src from srcOffset into dst at dstOffset.
   */
  public static void copy(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length)
  {
    System.arraycopy(src, srcOffset, dst, dstOffset, length);
  }

  /**
   * The base64 encoding of data as bytes; lineBreaks breaks it into MIME lines of 76 characters.
   */
  public static byte[] encode(byte[] data, boolean lineBreaks)
  {
    return lineBreaks ? Base64.getMimeEncoder().encode(data) : Base64.getEncoder().encode(data);
  }

  /**
   * The string the UTF-8 bytes stand for.
   */
  public static String toText(byte[] bytes)
  {
    return new String(bytes, StandardCharsets.UTF_8);
  }

  /**
   * True for null or "".
   */
  public static boolean isEmpty(String s)
  {
    return s == null || s.length() == 0;
  }
}
