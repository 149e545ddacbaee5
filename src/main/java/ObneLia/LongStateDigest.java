/*
 * Configures the long-word digest base for a 384-bit output, loading its own eight initial state
 * words after each base reset.
 */
package ObneLia;

public class LongStateDigest extends LongDigestBase {
  public LongStateDigest() {
    hashBits = 384;
    
    // Any failure from the first reset is swallowed, so construction never throws.
    try {
      resetState();
    }
    catch (Exception ignore) {
    }
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    LongStateDigest m = new LongStateDigest();
    copyStateTo(m);
    return m;
  }

  @Override
  public void resetState() throws DigestException {
    super.resetState();

    state[0] = 0xcbbb9d5dc1059ed8L;
    state[1] = 0x629a292a367cd507L;
    state[2] = 0x9159015a3070dd17L;
    state[3] = 0x152fecd8f70e5939L;
    state[4] = 0x67332667ffc00b31L;
    state[5] = 0x8eb44a8768581511L;
    state[6] = 0xdb0c2e0d64f98fa7L;
    state[7] = 0x47b5481dbefa4fa4L;
  }
}
