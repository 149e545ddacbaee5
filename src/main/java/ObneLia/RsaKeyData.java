package ObneLia;

/**
 * The numbers of an RSA key, as big-endian bytes; the private ones are null for a public key.
 */
class RsaKeyData {
	public byte[] modulus;
	public byte[] publicExponent;
	public byte[] privateExponent;
	public byte[] primeP;
	public byte[] primeQ;
	public byte[] primeExponentP;
	public byte[] primeExponentQ;
	public byte[] crtCoefficient;
}
