package ObneLia;

/**
 * The bytes of one encoded element.
 */
class BerBlock
{
  public byte[] data;

  public BerBlock(byte[] data)
  {
    this.data = data;
  }
}
