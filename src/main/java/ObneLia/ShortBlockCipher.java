/*
 * Runs a block cipher on 8-byte blocks within BlockCipherMode, using a key schedule and round
 * count prepared once by CipherEngine.setupKey.
 */
package ObneLia;

class ShortBlockCipher extends BlockCipherMode {
  private int[] keySchedule = new int[16];
  private byte[] keyBytes = new byte[16];
  private int rounds = 16;

  ShortBlockCipher(byte[] key, byte[] iv, int direction, int mode) {
    super(iv, 8, 8, direction, mode);
    rounds = CipherEngine.setupKey(key, keySchedule, keyBytes);

    keyInitialized = true;
    initialized = true;
  }

  @Override
  protected void processBlock() throws Exception {
    // Mode values 3 and 4 encrypt the current block; every other mode value decrypts it.
    if (this.mode == 4 || this.mode == 3) {
      CipherEngine.encryptBlock(block, keySchedule, keyBytes, rounds);
    }
    else {
      CipherEngine.decryptBlock(block, keySchedule, keyBytes, rounds);
    }
  }
}
