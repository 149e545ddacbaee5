package ObneLia;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A message digest, by name; the JDK's MessageDigest computes it unless a subclass does.
 */
public class HashAlgorithm {
	private MessageDigest md;

	/**
	 * For a subclass that computes the digest itself.
	 */
	protected HashAlgorithm() {
	}

	HashAlgorithm(String jdkName) {
		try {
			md = MessageDigest.getInstance(jdkName);
		}
		catch (NoSuchAlgorithmException e) {
			throw new CryptoException(e);
		}
	}

	/**
	 * Returns the digest for a name such as MD5, SHA1, SHA-256 or SHA-384.
	 */
	public static HashAlgorithm forName(String name) throws CryptoException {
		String n = name.toUpperCase().replace("-", "");
		if (n.equals("MD2")) {
			return new Md2Hash();
		}
		if (n.equals("MD5")) {
			return new Md5Hash();
		}
		if (n.equals("SHA1")) {
			return new Sha1Hash();
		}
		if (n.equals("SHA256")) {
			return new Sha256Hash();
		}
		if (n.equals("SHA384")) {
			return new LongStateDigest();
		}
		throw new CryptoException("Unsupported hash.");
	}

	/**
	 * The JDK's name of the digest, or null where a subclass computes it.
	 */
	String getAlgorithm() {
		return md == null ? null : md.getAlgorithm();
	}

	public void update(byte[] data, int offset, int length) {
		md.update(data, offset, length);
	}

	/**
	 * Finishes the digest of what was updated so far and starts over.
	 */
	public byte[] digest() {
		return md.digest();
	}

	public byte[] digest(byte[] data) {
		update(data, 0, data.length);
		return digest();
	}
}
