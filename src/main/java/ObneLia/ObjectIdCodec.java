package ObneLia;

/**
 * A BER OBJECT IDENTIFIER (tag 6) kept as its encoded content.
 */
class ObjectIdCodec extends AbstractElement {
  public ObjectIdCodec() {
    expectedTag = 6;
  }

  /**
   * The settings change nothing in how the identifier is read or written.
   */
  public ObjectIdCodec(ConnectionConfig encoding) {
    this();
  }
}
