package ObneLia;

/**
 * A block cipher by name, with its chaining and padding settings (see CryptoUtil); initEncrypt
 * and initDecrypt key it and return the cipher that processes the data.
 */
public class BlockCipher {
	private String name;
	int cipherMode = 1;
	int paddingMode = 1;

	BlockCipher(String name) {
		this.name = name;
	}

	public BlockCipherMode initEncrypt(byte[] key, byte[] iv) {
		// modes 3 (ECB) and 4 (CBC) encrypt
		return init(key, iv, BlockCipherMode.ENCRYPT, 3 + cipherMode);
	}

	public BlockCipherMode initDecrypt(byte[] key, byte[] iv) {
		return init(key, iv, BlockCipherMode.DECRYPT, 1 + cipherMode);
	}

	private BlockCipherMode init(byte[] key, byte[] iv, int direction, int mode) {
		BlockCipherMode c;
		if (name.equals("cast128")) {
			c = new ShortBlockCipher(key, iv, direction, mode);
		}
		else {
			c = new TripleDesCipher(key, iv, direction, mode);
		}
		c.padding = paddingMode;
		return c;
	}
}
