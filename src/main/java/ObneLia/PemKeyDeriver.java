package ObneLia;

import java.security.MessageDigest;

/**
 * The key derivation of encrypted PEM files (OpenSSL's, one MD5 pass): each block is the MD5 of
 * the previous block, the password and the first 8 bytes of the salt (the DEK-Info IV).
 */
class PemKeyDeriver {

	private byte[] password;
	private byte[] salt;

	public void setPassword(String password) {
		this.password = CodecUtil.stringBytes(password);
	}

	public void setSalt(byte[] salt) {
		this.salt = CodecUtil.subArray(salt, 0, 8);
	}

	/**
	 * Fills key from offset on, then iv when it is given. With noSalt the salt is left out.
	 */
	public void deriveKey(int offset, byte[] key, byte[] iv, boolean noSalt) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		byte[] out = new byte[key.length - offset + (iv == null ? 0 : iv.length)];
		byte[] block = new byte[0];
		for (int done = 0; done < out.length; done += block.length) {
			md5.update(block);
			md5.update(password);
			if (!noSalt) {
				md5.update(salt);
			}
			block = md5.digest();
			System.arraycopy(block, 0, out, done, Math.min(block.length, out.length - done));
		}
		System.arraycopy(out, 0, key, offset, key.length - offset);
		if (iv != null) {
			System.arraycopy(out, key.length - offset, iv, 0, iv.length);
		}
	}
}
