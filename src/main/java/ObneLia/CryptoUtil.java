package ObneLia;

import java.security.SecureRandom;

/**
 * Block ciphers by name, their settings, and random bytes.
 */
public class CryptoUtil {
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Returns the cipher "3des" (DES-EDE, a 16- or 24-byte key) or "cast128" (CAST-128, a 5- to
	 * 16-byte key); both work on 8-byte blocks, in CBC with PKCS#5 padding unless set otherwise.
	 */
	public static BlockCipher getCipher(String name) throws CryptoException {
		String n = name.toLowerCase();
		if (n.equals("3des") || n.equals("cast128")) {
			return new BlockCipher(n);
		}
		throw new CryptoException("Unsupported cipher: " + name + ".");
	}

	/**
	 * Sets the chaining: 0 for ECB, 1 for CBC.
	 */
	public static void setCipherMode(BlockCipher c, int mode) {
		c.cipherMode = mode;
	}

	/**
	 * Sets the padding: 0 for none, 1 (PKCS#5) or 2 (PKCS#7), which are the same on 8-byte blocks:
	 * encryption pads with 1 to 8 bytes of their count, decryption checks and removes them.
	 */
	public static void setPaddingMode(BlockCipher c, int mode) {
		c.paddingMode = mode;
	}

	public static byte[] randomBytes(int n) {
		byte[] b = new byte[n];
		fillRandom(b);
		return b;
	}

	public static void fillRandom(byte[] b) {
		RANDOM.nextBytes(b);
	}
}
