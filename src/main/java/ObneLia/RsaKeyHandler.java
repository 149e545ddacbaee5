/*
 * An RSA key pair that moves its keys in and out as big-endian numbers and signs. exportKey reads
 * publicKey, and also privateKey when includePrivate is set. importKey sets only privateKey from
 * all eight numbers. sign needs privateKey: it wraps the hash's identifier and digest in an
 * Asn1DigestInfo and pads it with PKCS#1 v1.5 block type 1.
 */
package ObneLia;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateCrtKeySpec;
import javax.crypto.Cipher;

/**
 * An RSA key pair; signs PKCS#1 v1.5 over the digest of a HashAlgorithm.
 */
class RsaKeyHandler extends KeyPairHandler {

	protected String algorithm() {
		return "RSA";
	}

	/**
	 * The key's numbers; the private ones only when includePrivate is set.
	 */
	public RsaKeyData exportKey(boolean includePrivate) {
		RsaKeyData data = new RsaKeyData();
		RSAPublicKey pub = (RSAPublicKey)publicKey;
		// toByteArray is two's complement, so a 2048-bit modulus with its top bit set comes out as
		// 257 bytes, with a leading zero.
		data.modulus = pub.getModulus().toByteArray();
		data.publicExponent = pub.getPublicExponent().toByteArray();
		if (includePrivate) {
			RSAPrivateCrtKey key = (RSAPrivateCrtKey)privateKey;
			data.privateExponent = key.getPrivateExponent().toByteArray();
			data.primeP = key.getPrimeP().toByteArray();
			data.primeQ = key.getPrimeQ().toByteArray();
			data.primeExponentP = key.getPrimeExponentP().toByteArray();
			data.primeExponentQ = key.getPrimeExponentQ().toByteArray();
			data.crtCoefficient = key.getCrtCoefficient().toByteArray();
		}
		return data;
	}

	/**
	 * Takes the private key from its numbers.
	 */
	public void importKey(RsaKeyData data) throws Exception {
		// All eight fields must be set; the result of exportKey(false) leaves the private ones
		// null and cannot be imported here. publicKey is not changed.
		privateKey = KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateCrtKeySpec(
				number(data.modulus), number(data.publicExponent), number(data.privateExponent),
				number(data.primeP), number(data.primeQ), number(data.primeExponentP),
				number(data.primeExponentQ), number(data.crtCoefficient)));
	}

	/**
	 * Signs the DigestInfo of data's digest with the private key.
	 */
	public byte[] sign(byte[] data, HashAlgorithm hash) throws Exception {
		Asn1DigestInfo info = new Asn1DigestInfo();
		info.digestAlgorithm.algorithm.value = hashOid(hash);
		info.digest.value = hash.digest(data);
		// Encrypting with a private key under PKCS1Padding applies the signature padding to the
		// encoded DigestInfo.
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.ENCRYPT_MODE, privateKey);
		return rsa.doFinal(info.encode());
	}

	private static String hashOid(HashAlgorithm hash) {
		if (hash instanceof Md2Hash) {
			return "1.2.840.113549.2.2";
		}
		if (hash instanceof Md5Hash) {
			return "1.2.840.113549.2.5";
		}
		if (hash instanceof Sha256Hash) {
			return "2.16.840.1.101.3.4.2.1";
		}
		// The instanceof checks run before the algorithm-name checks, so a match on a class wins.
		if (hash instanceof LongStateDigest) {
			return "2.16.840.1.101.3.4.2.2";
		}
		if ("SHA-512".equals(hash.getAlgorithm())) {
			return "2.16.840.1.101.3.4.2.3";
		}
		if ("SHA-224".equals(hash.getAlgorithm())) {
			return "2.16.840.1.101.3.4.2.4";
		}
		// Any hash not matched above gets the SHA-1 identifier.
		return "1.3.14.3.2.26";
	}

	private static BigInteger number(byte[] b) {
		// Signum 1 reads the bytes as unsigned, so a leading zero from toByteArray does no harm
		// and a set top bit does not make the number negative.
		return new BigInteger(1, b);
	}
}
