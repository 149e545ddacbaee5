package ObneLia;

/**
 * A time as CertUtil.encodeTime gives it: 13 characters are a UTCTime, longer ones a
 * GeneralizedTime.
 */
class Asn1Time extends Asn1Element {

	public String value;

	protected void write(BerEncoder enc) {
		enc.writeElement(CodecUtil.stringBytes(value), value.length() == 13 ? 0x17 : 0x18);
	}
}
