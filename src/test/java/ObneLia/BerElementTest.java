package ObneLia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class BerElementTest {

    private static byte[] hex(String s) {
        s = s.replace(" ", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** Feeds the bytes one more at a time, as they would arrive from a stream. */
    private static void decodeInPieces(AbstractElement e, byte[] bytes) {
        int pos = 0;
        for (int n = 1; n <= bytes.length; n++) {
            pos = e.decodeFrom(Arrays.copyOf(bytes, n), pos);
            assertEquals(n == bytes.length, e.complete, "complete after " + n + " bytes");
        }
        assertEquals(bytes.length, pos);
    }

    @Test
    void elementDecodesWholeOrInPiecesAndEncodesBack() {
        byte[] bytes = new byte[260];
        System.arraycopy(hex("04820100"), 0, bytes, 0, 4);
        bytes[259] = 7;
        AbstractElement whole = new AbstractElement();
        whole.setExpectedTag(4);
        whole.decode(bytes);
        assertEquals(256, whole.content.length);
        assertEquals(7, whole.content[255]);
        assertArrayEquals(bytes, whole.getEncodedBytes());

        AbstractElement parts = new AbstractElement();
        parts.setExpectedTag(4);
        assertEquals(0, parts.decodeFrom(Arrays.copyOf(bytes, 3), 0));
        assertEquals(4, parts.decodeFrom(Arrays.copyOf(bytes, 100), 0));
        assertFalse(parts.complete);
        assertEquals(260, parts.decodeFrom(bytes, 4));
        assertTrue(parts.complete);
        assertArrayEquals(whole.content, parts.content);

        AbstractElement incomplete = new AbstractElement();
        incomplete.setExpectedTag(4);
        assertEquals(447, assertThrows(BerException.class,
            () -> incomplete.decode(Arrays.copyOf(bytes, 100))).getCode());
        assertEquals(222, assertThrows(BerException.class,
            () -> new AbstractElement().decode(bytes)).getCode());
        assertEquals(305, assertThrows(BerException.class,
            () -> new AbstractElement().decode(hex("1f0100"))).getCode());
    }

    private static ExtendedSequenceCodec signerInfo(String serial) {
        ExtendedSequenceCodec s = new ExtendedSequenceCodec();
        s.versionPart.value = 3;
        s.serialPart.content = hex(serial);
        s.issuerPart.content = hex("2a864886f70d");
        s.optionalPart.content = hex("300306012a");
        s.signaturePart.content = hex("0401ff");
        return s;
    }

    @Test
    void signerInfoEncodesVersionOneAndOnlyPresentOptionalParts() {
        ExtendedSequenceCodec s = signerInfo("020109");
        byte[] bytes = s.getEncodedBytes();
        assertArrayEquals(hex("301c 020101 3003020109 06062a864886f70d a005300306012a 30030401ff"), bytes);

        s.optionalPart.setPresent(false);
        s.extensionPart.setPresent(true);
        s.extensionPart.content = hex("3003020107");
        byte[] noZero = s.getEncodedBytes();
        assertArrayEquals(hex("301c 020101 3003020109 06062a864886f70d a1053003020107 30030401ff"), noZero);

        ExtendedSequenceCodec back = new ExtendedSequenceCodec();
        back.decode(noZero);
        assertFalse(back.optionalPart.isPresent());
        assertTrue(back.extensionPart.isPresent());
        assertArrayEquals(hex("3003020107"), back.extensionPart.content);
        assertArrayEquals(hex("0401ff"), back.signaturePart.content);
    }

    @Test
    void signerInfoDecodesOverSeveralCalls() {
        ExtendedSequenceCodec s = signerInfo("020109");
        s.extensionPart.setPresent(true);
        s.extensionPart.content = hex("3003020107");
        byte[] bytes = s.getEncodedBytes();

        ExtendedSequenceCodec back = new ExtendedSequenceCodec();
        decodeInPieces(back, bytes);
        assertEquals(1, back.versionPart.value);
        assertArrayEquals(hex("020109"), back.serialPart.content);
        assertArrayEquals(hex("2a864886f70d"), back.issuerPart.content);
        assertArrayEquals(hex("300306012a"), back.optionalPart.content);
        assertArrayEquals(hex("3003020107"), back.extensionPart.content);
        assertArrayEquals(hex("0401ff"), back.signaturePart.content);
        assertArrayEquals(bytes, back.getEncodedBytes());
    }

    @Test
    void signerInfosEncodeInOrderInsideOneSetAndDecodeBack() {
        byte[] a = signerInfo("020101").getEncodedBytes();
        byte[] b = signerInfo("020102").getEncodedBytes();
        SignerInfosSequence set = new SignerInfosSequence();
        set.items.add(new ExtendedSequenceCodec());
        set.items.get(0).decode(a);
        set.items.add(signerInfo("020102"));
        BerEncoder enc = new BerEncoder();
        set.encode(enc);
        byte[] bytes = enc.toByteArray();
        assertEquals(0x31, bytes[0]);
        assertEquals(a.length + b.length, bytes[1]);
        assertArrayEquals(a, Arrays.copyOfRange(bytes, 2, 2 + a.length));
        assertArrayEquals(b, Arrays.copyOfRange(bytes, 2 + a.length, bytes.length));

        SignerInfosSequence back = new SignerInfosSequence();
        decodeInPieces(back, bytes);
        assertEquals(2, back.items.size());
        assertArrayEquals(b, back.items.get(1).getEncodedBytes());
        assertArrayEquals(hex("020101"), ((ExtendedSequenceCodec) back.items.get(0)).serialPart.content);

        set.items.add(new SequenceCodec());
        BerEncoder untouched = new BerEncoder();
        assertEquals(222, assertThrows(CryptoException.class, () -> set.encode(untouched)).getCode());
        assertEquals(0, untouched.toByteArray().length);
    }

    @Test
    void encodedBlobReadsBackWhatItSerialized() {
        EncodedBlob blob = new EncodedBlob(0x30, hex("0102ff"));
        EncodedBlob back = new EncodedBlob(new DataReader(blob.serialize()));
        assertEquals(0x30, back.tag);
        assertArrayEquals(hex("0102ff"), back.data);

        EncodedBlob empty = new EncodedBlob(new DataReader(new EncodedBlob(-2, null).serialize()));
        assertEquals(-2, empty.tag);
        assertArrayEquals(new byte[0], empty.data);
    }
}
