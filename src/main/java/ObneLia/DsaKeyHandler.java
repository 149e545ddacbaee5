package ObneLia;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.DSAPrivateKeySpec;

/**
 * A DSA key pair; signs with SHA-1, giving r and s side by side.
 */
class DsaKeyHandler extends KeyPairHandler {

	protected String algorithm() {
		return "DSA";
	}

	/**
	 * The key's numbers; x only when includePrivate is set.
	 */
	public DsaKeyData exportKey(boolean includePrivate) {
		DsaKeyData data = new DsaKeyData();
		DSAPublicKey pub = (DSAPublicKey)publicKey;
		DSAParams params = pub.getParams();
		data.p = params.getP().toByteArray();
		data.q = params.getQ().toByteArray();
		data.g = params.getG().toByteArray();
		data.y = pub.getY().toByteArray();
		if (includePrivate) {
			data.x = ((DSAPrivateKey)privateKey).getX().toByteArray();
		}
		return data;
	}

	/**
	 * Takes the private key from its numbers.
	 */
	public void importKey(DsaKeyData data) throws Exception {
		privateKey = KeyFactory.getInstance("DSA").generatePrivate(new DSAPrivateKeySpec(
				new BigInteger(1, data.x), new BigInteger(1, data.p), new BigInteger(1, data.q), new BigInteger(1, data.g)));
	}

	/**
	 * The SHA-1 DSA signature of data: r then s, each as long as q.
	 */
	public byte[] sign(byte[] data) throws Exception {
		Signature dsa = Signature.getInstance("SHA1withDSAinP1363Format");
		dsa.initSign(privateKey);
		dsa.update(data);
		return dsa.sign();
	}
}
