package ObneLia;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Makes, imports and exports the key pair of one algorithm.
 */
abstract class KeyPairHandler {

	protected PublicKey publicKey;
	protected PrivateKey privateKey;

	protected abstract String algorithm();

	/**
	 * Generates a new key pair of the given size in bits.
	 */
	public void initialize(int keySize) throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance(algorithm());
		gen.initialize(keySize);
		KeyPair pair = gen.generateKeyPair();
		publicKey = pair.getPublic();
		privateKey = pair.getPrivate();
	}
}
