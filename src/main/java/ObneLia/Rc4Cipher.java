package ObneLia;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * RC4, as PKCS#12 uses it; the same call encrypts and decrypts.
 */
class Rc4Cipher {

	public static byte[] crypt(byte[] data, byte[] key) throws Exception {
		Cipher c = Cipher.getInstance("ARCFOUR");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
		return c.doFinal(data);
	}
}
