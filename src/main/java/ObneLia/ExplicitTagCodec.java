package ObneLia;

/**
 * A context-tagged element that may be absent, kept as its encoded content.
 */
class ExplicitTagCodec extends AbstractElement {
  private boolean present = true;

  public void setTag(int tag) {
    expectedTag = tag;
  }

  public void setPresent(boolean present) {
    this.present = present;
  }

  public boolean isPresent() {
    return present;
  }
}
