package ObneLia;

class ExtendedSequenceCodec extends AbstractCodec {
  IntegerCodec versionPart = new IntegerCodec();
  SequenceCodec serialPart = new SequenceCodec();
  ObjectIdCodec issuerPart = new ObjectIdCodec();
  ExplicitTagCodec optionalPart = new ExplicitTagCodec();
  OptionalCodec extensionPart = new OptionalCodec();
  ExtensionsCodec signaturePart = new ExtensionsCodec();

  private boolean optionalRead = false;
  private boolean extensionRead = false;

  public ExtendedSequenceCodec() {
    super();

    // 48 is the BER SEQUENCE tag. 160 and 161 are the context tags [0] and [1] for the two
    // optional parts.
    tag = 48;
    optionalPart.tag = 160;
    extensionPart.setPresent(false);
  }

  /**
   * Differs from the default constructor only in how issuerPart is built.
   */
  public ExtendedSequenceCodec(ConnectionConfig encoding) {
    super();

    issuerPart = new ObjectIdCodec(encoding);
    tag = 48;
    optionalPart.tag = 160;
    extensionPart.setPresent(false);
  }

  @Override
  public void encode(ByteEncoder enc) throws EncodingException {
    ByteEncoder encoder = new ByteEncoder();
    // The version is always encoded as 1, whatever value it held before.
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

    encoder.wrap(tag);
    enc.write(encoder.toByteArray());
  }

  @Override
  protected int skipValue(byte[] data, int pos) {
    // Parsing can resume across calls: each part returns early until it is complete, and the next
    // call continues from the returned position.
    pos = versionPart.parse(data, pos);
    if (!versionPart.complete) return pos;

    pos = serialPart.parse(data, pos);
    if (!serialPart.complete) return pos;

    pos = issuerPart.parse(data, pos);
    if (!issuerPart.complete) return pos;

    // the optional parts are detected once, from the next tag
    if (!optionalRead) {
      if (pos >= data.length) return pos;
      readOptionalTag(data, pos);
    }
    if (optionalPart.isPresent()) {
      pos = optionalPart.parse(data, pos);
    }

    if (!extensionRead) {
      if (pos >= data.length) return pos;
      readExtensionTag(data, pos);
    }
    if (extensionPart.isPresent()) {
      pos = extensionPart.parse(data, pos);
    }
    pos = signaturePart.parse(data, pos);
    if (!signaturePart.complete) return pos;

    pos = finishParse(data, pos);
    return pos;
  }

  private void readOptionalTag(byte[] data, int pos) {
    // Any tag other than 160 marks the optional part absent, and the byte is left for the next
    // part.
    if (peekTag(data, pos) == 160) {
      optionalPart.setPresent(true);
    }
    else {
      optionalPart.setPresent(false);
    }
    optionalRead = true;
  }

  private void readExtensionTag(byte[] data, int pos) {
    // Any tag other than 161 marks the extension absent.
    if (peekTag(data, pos) == 161) {
      extensionPart.setPresent(true);
    }
    else {
      extensionPart.setPresent(false);
    }
    extensionRead = true;
  }
}
