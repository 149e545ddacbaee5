package ObneLia;

/**
 * Packs an 8-byte DES key into its key schedule: sixteen round keys of 48 bits, each as two
 * 32-bit words of 6-bit groups in the order DesEngine's S-P lookups read them.
 */
class WordPacker {
  private static final byte[] PC1 = {
      56, 48, 40, 32, 24, 16, 8, 0, 57, 49, 41, 33, 25, 17, 9, 1,
      58, 50, 42, 34, 26, 18, 10, 2, 59, 51, 43, 35, 62, 54, 46, 38,
      30, 22, 14, 6, 61, 53, 45, 37, 29, 21, 13, 5, 60, 52, 44, 36,
      28, 20, 12, 4, 27, 19, 11, 3
  };
  private static final byte[] PC2 = {
      13, 16, 10, 23, 0, 4, 2, 27, 14, 5, 20, 9, 22, 18, 11, 3,
      25, 7, 15, 6, 26, 19, 12, 1, 40, 51, 30, 36, 46, 54, 29, 39,
      50, 44, 32, 47, 43, 48, 38, 55, 33, 52, 45, 41, 49, 35, 28, 31
  };
  private static final byte[] TOTROT = {
      1, 2, 4, 6, 8, 10, 12, 14, 15, 17, 19, 21, 23, 25, 27, 28
  };

  /**
   * Builds the encryption schedule of the key at key[offset..offset+7] into schedule[0..31].
   */
  static void pack(byte[] key, int offset, int[] schedule) {
    boolean[] pc1m = new boolean[56];
    boolean[] pcr = new boolean[56];
    for (int j = 0; j < 56; j++) {
      int l = PC1[j];
      pc1m[j] = (key[offset + (l >>> 3)] & (0x80 >>> (l & 7))) != 0;
    }

    for (int i = 0; i < 16; i++) {
      int m = i << 1;
      schedule[m] = 0;
      schedule[m + 1] = 0;
      // both 28-bit halves rotate left by the round's total shift
      for (int j = 0; j < 56; j++) {
        int l = j + TOTROT[i];
        pcr[j] = l < (j < 28 ? 28 : 56) ? pc1m[l] : pc1m[l - 28];
      }
      for (int j = 0; j < 24; j++) {
        if (pcr[PC2[j]]) {
          schedule[m] |= 0x800000 >>> j;
        }
        if (pcr[PC2[j + 24]]) {
          schedule[m + 1] |= 0x800000 >>> j;
        }
      }
    }

    // regroup each round key's eight 6-bit groups for the S-P lookups
    for (int i = 0; i < 32; i += 2) {
      int i1 = schedule[i];
      int i2 = schedule[i + 1];
      schedule[i] = ((i1 & 0x00fc0000) << 6) | ((i1 & 0x00000fc0) << 10)
          | ((i2 & 0x00fc0000) >>> 10) | ((i2 & 0x00000fc0) >>> 6);
      schedule[i + 1] = ((i1 & 0x0003f000) << 12) | ((i1 & 0x0000003f) << 16)
          | ((i2 & 0x0003f000) >>> 4) | (i2 & 0x0000003f);
    }
  }
}
