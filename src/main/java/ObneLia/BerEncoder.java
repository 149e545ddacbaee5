package ObneLia;

import java.io.ByteArrayOutputStream;

/**
 * Collects BER (DER when used in definite form) elements: tag, length octets, content.
 */
class BerEncoder
{
  private ByteArrayOutputStream out = new ByteArrayOutputStream();

  /**
   * Writes one element with the given tag and content.
   */
  public void writeElement(byte[] content, int tag)
  {
    writeHeader(out, tag, content.length);
    out.write(content, 0, content.length);
  }

  /**
   * Puts everything written so far inside one element with the given tag.
   */
  public void wrap(int tag)
  {
    byte[] content = out.toByteArray();
    out = new ByteArrayOutputStream();
    writeElement(content, tag);
  }

  /**
   * Appends bytes that are already encoded.
   */
  public void write(byte[] bytes)
  {
    out.write(bytes, 0, bytes.length);
  }

  public byte[] toByteArray()
  {
    return out.toByteArray();
  }

  public BerBlock toBlock()
  {
    return new BerBlock(out.toByteArray());
  }

  /**
   * Short form for lengths under 128, else 0x80 plus the number of length octets.
   */
  private static void writeHeader(ByteArrayOutputStream out, int tag, int length)
  {
    out.write(tag);
    if (length < 0x80)
    {
      out.write(length);
      return;
    }
    int count = 0;
    for (int v = length; v > 0; v >>>= 8)
    {
      count++;
    }
    out.write(0x80 | count);
    for (int i = count - 1; i >= 0; i--)
    {
      out.write(length >>> (8 * i));
    }
  }
}
