/*
 * Encodes and decodes a BER structure of six parts wrapped under tag 48: version, serial, issuer,
 * two optional parts tagged 160 and 161, and a trailing sequence. Encoding writes the present
 * parts into a scratch encoder and then wraps the result. Decoding stops at the first part that is
 * not complete and returns the position reached. Two flags remember whether the optional parts
 * have already been probed.
 */
package ObneLia;

class ExtendedSequenceCodec extends AbstractElement {
  IntegerCodec versionPart = new IntegerCodec();
  SequenceCodec serialPart = new SequenceCodec();
  ObjectIdCodec issuerPart = new ObjectIdCodec();
  ExplicitTagCodec optionalPart = new ExplicitTagCodec();
  OptionalCodec extensionPart = new OptionalCodec();
  SequenceCodec signaturePart = new SequenceCodec();

  /**
   * Set once the tag after the issuer has been peeked, so a later decode pass does not probe
   * presence again at a position where the optional part was already consumed.
   */
  private boolean optionalRead = false;
  private boolean extensionRead = false;

  public ExtendedSequenceCodec() {
    super();

    expectedTag = 48;
    optionalPart.expectedTag = 160;
    extensionPart.setPresent(false);
  }

  public ExtendedSequenceCodec(ConnectionConfig encoding) {
    super();

    issuerPart = new ObjectIdCodec(encoding);
    expectedTag = 48;
    optionalPart.expectedTag = 160;
    extensionPart.setPresent(false);
  }

  @Override
  public void encode(BerEncoder enc) throws BerException {
    BerEncoder encoder = new BerEncoder();
    // The version is always written as 1, whatever value was set or decoded before.
    versionPart.value = 1;
    versionPart.encode(encoder);
    serialPart.encode(encoder);
    issuerPart.encode(encoder);

    if (optionalPart.isPresent()) {
      optionalPart.setTag(160);
      optionalPart.encode(encoder);
    }
    if (extensionPart.isPresent()) {
      extensionPart.setTag(161);
      extensionPart.encode(encoder);
    }
    signaturePart.encode(encoder);

    encoder.wrap(expectedTag);
    enc.write(encoder.toByteArray());
  }

  @Override
  protected int decodeContent(byte[] data, int pos) {
    pos = versionPart.decodeFrom(data, pos);
    if (!versionPart.complete) return pos;

    pos = serialPart.decodeFrom(data, pos);
    if (!serialPart.complete) return pos;

    pos = issuerPart.decodeFrom(data, pos);
    if (!issuerPart.complete) return pos;

    // the optional parts are detected once, from the next tag
    if (!optionalRead) {
      // With no byte left to peek, presence stays undecided and decoding returns here.
      if (pos >= data.length) return pos;
      readOptionalTag(data, pos);
    }
    if (optionalPart.isPresent()) {
      pos = optionalPart.decodeFrom(data, pos);
      if (!optionalPart.complete) return pos;
    }

    if (!extensionRead) {
      if (pos >= data.length) return pos;
      readExtensionTag(data, pos);
    }
    if (extensionPart.isPresent()) {
      pos = extensionPart.decodeFrom(data, pos);
      if (!extensionPart.complete) return pos;
    }
    pos = signaturePart.decodeFrom(data, pos);
    if (!signaturePart.complete) return pos;

    pos = skipEndOfContents(data, pos);
    return pos;
  }

  private void readOptionalTag(byte[] data, int pos) {
    if (peekTag(data, pos) == 160) {
      optionalPart.setPresent(true);
    }
    else {
      optionalPart.setPresent(false);
    }
    optionalRead = true;
  }

  private void readExtensionTag(byte[] data, int pos) {
    if (peekTag(data, pos) == 161) {
      extensionPart.setPresent(true);
    }
    else {
      extensionPart.setPresent(false);
    }
    extensionRead = true;
  }
}
