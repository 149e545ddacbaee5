/*
 * Runs triple DES on 8-byte blocks within BlockCipherMode. Subkeys are packed from key offsets 0
 * and 8, and from offset 16 only for a 24-byte key.
 */
package ObneLia;

class TripleDesCipher extends BlockCipherMode {
  private int[] subkey1 = new int[32];
  private int[] subkey2 = new int[32];
  private int[] subkey3 = new int[32];

  TripleDesCipher(byte[] key, byte[] iv, int direction, int mode) {
    super(iv, 8, 8, direction, mode);

    WordPacker.pack(key, 0, subkey1);
    WordPacker.pack(key, 8, subkey2);
    // Any key length other than 24, such as 16, takes the two-key branch.
    if (key.length == 24) {
      subkey3 = new int[32];
      WordPacker.pack(key, 16, subkey3);
    }
    else {
      // two-key variant: the third key is the first one
      subkey3 = subkey1;
    }

    keyInitialized = true;
    initialized = true;
  }

  @Override
  protected void processBlock() throws Exception {
    // Mode values 3 and 4 encrypt the block; every other value decrypts it.
    if (this.mode == 4 || this.mode == 3) {
      DesEngine.encryptBlock(block, subkey1, subkey2, subkey3);
    }
    else {
      DesEngine.decryptBlock(block, subkey1, subkey2, subkey3);
    }
  }
}
