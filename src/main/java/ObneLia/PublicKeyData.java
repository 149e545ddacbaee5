package ObneLia;

import java.security.PublicKey;

/**
 * A public key whose algorithm ("RSA" or "DSA") selects the type of key that is made.
 */
public class PublicKeyData {

	private PublicKey key;

	public PublicKeyData(PublicKey key) {
		this.key = key;
	}

	public String getAlgorithm() {
		return key.getAlgorithm();
	}
}
