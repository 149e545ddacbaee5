package ObneLia;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES-CBC with PKCS#5 padding, as PKCS#12 uses it.
 */
class TripleDesCbcCipher {

	public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
		Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
		return c.doFinal(data);
	}
}
