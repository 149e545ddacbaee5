package ObneLia;

/**
 * The numbers of a DSA key, as big-endian bytes; x is null for a public key.
 */
class DsaKeyData {
	public byte[] p;
	public byte[] q;
	public byte[] g;
	public byte[] x;
	public byte[] y;
}
