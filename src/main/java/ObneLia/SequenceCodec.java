package ObneLia;

/**
 * A BER SEQUENCE (tag 48) kept as its encoded content.
 */
class SequenceCodec extends AbstractElement {
  public SequenceCodec() {
    expectedTag = 48;
  }
}
