package ObneLia;

import javax.crypto.Cipher;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * RC2-CBC with PKCS#5 padding and the given effective key bits, as PKCS#12 uses it.
 */
class Rc2CbcCipher {

	public static byte[] encrypt(byte[] data, byte[] key, byte[] iv, int bits) throws Exception {
		Cipher c = Cipher.getInstance("RC2/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "RC2"), new RC2ParameterSpec(bits, iv));
		return c.doFinal(data);
	}
}
