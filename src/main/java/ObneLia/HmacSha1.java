/*
 * HMAC over the JDK's SHA-1 digest with the given key.
 */
package ObneLia;

/**
 * HMAC-SHA1.
 */
public class HmacSha1 extends HmacAlgorithm {
	public HmacSha1(byte[] key) {
		super("SHA-1", key);
	}
}
