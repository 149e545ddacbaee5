package ObneLia;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The PKCS#12 key derivation of RFC 7292 appendix B: keys (ID 1), IVs (ID 2) and MAC keys (ID 3)
 * from a password and a salt.
 */
class Pkcs12KeyGenerator {

	private byte[] salt;
	private String digestName;
	private String password;

	public void setSalt(byte[] salt) {
		this.salt = salt;
	}

	public void setDigest(String name) {
		digestName = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public byte[] generateKey(int iterations, int length) throws Exception {
		return derive(1, iterations, length);
	}

	public byte[] generateIv(int iterations, int length) throws Exception {
		return derive(2, iterations, length);
	}

	public byte[] generateMacKey(int iterations, int length) throws Exception {
		return derive(3, iterations, length);
	}

	private byte[] derive(int id, int iterations, int length) throws Exception {
		MessageDigest md = MessageDigest.getInstance(digestName);
		int u = md.getDigestLength();
		int v = 64;
		// the password as a BMPString with two zero bytes at the end
		byte[] pass = new byte[(password.length() + 1) * 2];
		for (int i = 0; i < password.length(); i++) {
			pass[2 * i] = (byte)(password.charAt(i) >>> 8);
			pass[2 * i + 1] = (byte)password.charAt(i);
		}
		byte[] d = new byte[v];
		for (int i = 0; i < v; i++) {
			d[i] = (byte)id;
		}
		byte[] s = fill(salt, v);
		byte[] p = fill(pass, v);
		byte[] in = new byte[s.length + p.length];
		System.arraycopy(s, 0, in, 0, s.length);
		System.arraycopy(p, 0, in, s.length, p.length);
		byte[] result = new byte[length];
		for (int done = 0; done < length; done += u) {
			md.update(d);
			byte[] a = md.digest(in);
			for (int j = 1; j < iterations; j++) {
				a = md.digest(a);
			}
			System.arraycopy(a, 0, result, done, Math.min(u, length - done));
			// I_j = (I_j + B + 1) mod 2^(8v), where B is A repeated to v bytes
			BigInteger b = new BigInteger(1, fill(a, v)).add(BigInteger.ONE);
			for (int j = 0; j < in.length; j += v) {
				byte[] sum = new BigInteger(1, CodecUtil.subArray(in, j, v)).add(b).toByteArray();
				int copy = Math.min(v, sum.length);
				System.arraycopy(sum, sum.length - copy, in, j + v - copy, copy);
				for (int k = 0; k < v - copy; k++) {
					in[j + k] = 0;
				}
			}
		}
		return result;
	}

	/**
	 * b repeated to the next multiple of v bytes (none for an empty b).
	 */
	private static byte[] fill(byte[] b, int v) {
		byte[] r = new byte[v * ((b.length + v - 1) / v)];
		for (int i = 0; i < r.length; i++) {
			r[i] = b[i % b.length];
		}
		return r;
	}
}
