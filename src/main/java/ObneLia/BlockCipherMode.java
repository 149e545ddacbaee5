package ObneLia;

/**
 * Runs a block function over a whole message in ECB or CBC, with PKCS#5 padding unless padding is 0.
 * A subclass sets up its key and transforms {@code block} in place in processBlock. The mode value
 * tells it which way: modes 3 (ECB) and 4 (CBC) encrypt, modes 1 (ECB) and 2 (CBC) decrypt.
 */
public abstract class BlockCipherMode {
  static final int DECRYPT = 0;
  static final int ENCRYPT = 1;

  protected byte[] block;
  protected int mode;
  protected int direction;
  protected boolean keyInitialized;
  protected boolean initialized;
  int padding = 1;
  private byte[] chain;

  protected BlockCipherMode(byte[] iv, int blockSize, int ivSize, int direction, int mode) {
    block = new byte[blockSize];
    chain = new byte[ivSize];
    if (iv != null) {
      System.arraycopy(iv, 0, chain, 0, Math.min(iv.length, ivSize));
    }
    this.direction = direction;
    this.mode = mode;
  }

  /**
   * Encrypts or decrypts {@code block} in place.
   */
  protected abstract void processBlock() throws Exception;

  /**
   * Encrypts or decrypts length bytes of data from offset; the CBC chain carries on to the next call.
   */
  public byte[] process(byte[] data, int offset, int length) throws Exception {
    if (!keyInitialized || !initialized) {
      throw new CryptoException("The cipher is not initialized.");
    }
    int size = block.length;
    boolean encrypt = direction == ENCRYPT;
    boolean cbc = mode == 2 || mode == 4;
    if (encrypt && padding != 0) {
      int pad = size - length % size;
      byte[] padded = new byte[length + pad];
      System.arraycopy(data, offset, padded, 0, length);
      for (int i = length; i < padded.length; i++) {
        padded[i] = (byte) pad;
      }
      data = padded;
      offset = 0;
      length = padded.length;
    }
    if (length % size != 0) {
      throw new CryptoException("The data length is not a multiple of the block size.");
    }

    byte[] out = new byte[length];
    byte[] saved = new byte[size];
    for (int p = 0; p < length; p += size) {
      System.arraycopy(data, offset + p, block, 0, size);
      if (cbc && encrypt) {
        xorChain();
      }
      System.arraycopy(block, 0, saved, 0, size);
      processBlock();
      if (cbc) {
        if (encrypt) {
          System.arraycopy(block, 0, chain, 0, size);
        }
        else {
          xorChain();
          System.arraycopy(saved, 0, chain, 0, size);
        }
      }
      System.arraycopy(block, 0, out, p, size);
    }

    if (!encrypt && padding != 0) {
      int pad = length == 0 ? 0 : out[length - 1] & 0xff;
      boolean valid = pad >= 1 && pad <= size;
      for (int i = length - pad; valid && i < length; i++) {
        valid = (out[i] & 0xff) == pad;
      }
      if (!valid) {
        throw new CryptoException("Bad padding.");
      }
      byte[] trimmed = new byte[length - pad];
      System.arraycopy(out, 0, trimmed, 0, trimmed.length);
      out = trimmed;
    }
    return out;
  }

  private void xorChain() {
    for (int i = 0; i < block.length; i++) {
      block[i] ^= chain[i];
    }
  }
}
