package ObneLia;

import java.math.BigInteger;

/**
 * A BER INTEGER (tag 2) held as an int value.
 */
class IntegerCodec extends AbstractElement {
  int value = 0;

  public IntegerCodec() {
    expectedTag = 2;
  }

  @Override
  public void encode(BerEncoder output) throws BerException {
    content = BigInteger.valueOf(value).toByteArray();
    super.encode(output);
  }

  @Override
  protected void onComplete() {
    value = new BigInteger(content).intValue();
  }
}
