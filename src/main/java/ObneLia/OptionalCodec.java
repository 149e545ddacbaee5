package ObneLia;

/**
 * A context-tagged part whose tag is not checked on reading: its reader tells it present only
 * after peeking that tag. The tag it is written with comes from setTag.
 */
class OptionalCodec extends ExplicitTagCodec {
  public OptionalCodec() {
    checkTag = false;
  }
}
