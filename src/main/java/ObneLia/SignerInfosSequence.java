/*
 * Encodes a collection of ExtendedSequenceCodec items under tag 0x31, and supplies that same type
 * from createElement.
 */
package ObneLia;

class SignerInfosSequence extends AbstractSequence {
  public SignerInfosSequence() {
    expectedTag = 0x31;
  }

  @Override
  public void encode(BerEncoder enc) throws CryptoException {
    BerEncoder seqEnc = new BerEncoder();
    for (int i = 0; i < items.size(); ++i) {
      // Any other item type aborts with error code 222 before anything reaches the outer encoder.
      if (!(items.get(i) instanceof ExtendedSequenceCodec)) {
        throw new CryptoException(222, "Type validation error in SignerInfos.");
      }
      ((ExtendedSequenceCodec)items.get(i)).encode(seqEnc);
    }

    seqEnc.wrap(expectedTag);
    enc.write(seqEnc.toByteArray());
  }

  @Override
  protected AbstractElement createElement() {
    return new ExtendedSequenceCodec();
  }
}
