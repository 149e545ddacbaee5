/*
 * Encodes a dotted OID as DER, each arc in base-128 groups, high group first.
 */
package ObneLia;

import java.io.ByteArrayOutputStream;

/**
 * An OBJECT IDENTIFIER given in dotted form.
 */
class Asn1Oid extends Asn1Element {

	public String value;

	protected void write(BerEncoder enc) {
		String[] arcs = value.split("\\.");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The first two arcs share one number: 1.2 gives 1*40+2 = 42, the byte 0x2A.
		writeArc(out, Long.parseLong(arcs[0]) * 40 + Long.parseLong(arcs[1]));
		for (int i = 2; i < arcs.length; i++) {
			writeArc(out, Long.parseLong(arcs[i]));
		}
		enc.writeElement(out.toByteArray(), 0x06);
	}

	private static void writeArc(ByteArrayOutputStream out, long arc) {
		int shift = 0;
		// Finds the highest 7-bit group; 840 is 6*128+72, so it is written 0x86 0x48.
		while ((arc >>> (shift + 7)) > 0) {
			shift += 7;
		}
		for (; shift > 0; shift -= 7) {
			out.write((int)((arc >>> shift) & 0x7F) | 0x80);
		}
		out.write((int)(arc & 0x7F));
	}
}
