package ObneLia;

import java.io.UnsupportedEncodingException;
import java.util.Base64;
import java.util.Vector;

/**
 * Byte and text encoding helpers of the certificate code. Encodings are named by number:
 * 5 is base64 and 8 is hex.
 */
class CodecUtil extends ByteArrayUtil {

	public static byte[] stringBytes(String s) {
		return toBytes(s);
	}

	public static String bytesToString(byte[] b) {
		return toText(b);
	}

	public static byte[] encodeString(String s, String charset) throws UnsupportedEncodingException {
		return s.getBytes(charset);
	}

	/**
	 * Encodes b as base64 (5) or hex (8); upper selects upper-case hex digits.
	 */
	public static byte[] encode(int encoding, byte[] b, boolean upper) {
		if (encoding == 5) {
			return encode(b, false);
		}
		StringBuffer hex = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			hex.append(Character.forDigit((b[i] >> 4) & 0xF, 16)).append(Character.forDigit(b[i] & 0xF, 16));
		}
		String text = hex.toString();
		return stringBytes(upper ? text.toUpperCase() : text);
	}

	public static byte[] encodeRange(int encoding, byte[] b, int offset, int length) {
		return encode(encoding, subArray(b, offset, length), false);
	}

	public static byte[] base64Decode(String s) {
		return Base64.getMimeDecoder().decode(s);
	}

	/**
	 * A PEM block: BEGIN line, the headers as given, the body encoded (5: base64) in lines of
	 * lineLength characters, and the END line.
	 */
	public static byte[] toPem(byte[] block, String label, int encoding, int lineLength, String headers) {
		String body = toText(encode(encoding, block, false));
		StringBuffer pem = new StringBuffer("-----BEGIN " + label + "-----\r\n" + headers);
		for (int i = 0; i < body.length(); i += lineLength) {
			pem.append(body, i, Math.min(body.length(), i + lineLength)).append("\r\n");
		}
		pem.append("-----END " + label + "-----\r\n");
		return stringBytes(pem.toString());
	}

	/**
	 * The four big-endian bytes of i.
	 */
	public static byte[] intToBytes(int i) {
		return new byte[] { (byte)(i >>> 24), (byte)(i >>> 16), (byte)(i >>> 8), (byte)i };
	}

	/**
	 * True when the block read as a signed big-endian number is not negative.
	 */
	public static boolean isPositive(byte[] block) {
		return block.length == 0 || (block[0] & 0x80) == 0;
	}

	/**
	 * Returns the block after count zero bytes.
	 */
	public static byte[] prepend(int count, byte[] block) {
		byte[] r = new byte[count + block.length];
		System.arraycopy(block, 0, r, count, block.length);
		return r;
	}

	public static byte[] subArray(byte[] b, int offset, int length) {
		return copy(b, offset, length);
	}

	/**
	 * Splits s at each separator; skipEmpty leaves out empty parts.
	 */
	public static String[] split(String s, String separator, boolean skipEmpty) {
		Vector parts = new Vector();
		int start = 0;
		while (true) {
			int end = s.indexOf(separator, start);
			String part = end < 0 ? s.substring(start) : s.substring(start, end);
			if (!skipEmpty || part.length() > 0) {
				parts.add(part);
			}
			if (end < 0) {
				break;
			}
			start = end + separator.length();
		}
		String[] r = new String[parts.size()];
		parts.copyInto(r);
		return r;
	}
}
