/*
 * Checks the library's own hash, HMAC and block-cipher classes against known answers. HMAC and
 * CAST-128 results are compared with fixed known-answer values, while the SHA digests and triple
 * DES are compared with the JDK's MessageDigest and Cipher on the same input. Ciphers are obtained
 * by name through CryptoUtil, which also sets chaining and padding on the BlockCipher; initEncrypt
 * or initDecrypt comes next, then process, and the padding setting carries over from one init to
 * the next. The fill and seq helpers build deterministic keys, IVs and data.
 */
package ObneLia;

import static org.junit.jupiter.api.Assertions.*;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class CryptoPrimitivesTest {

    /**
     * Lower-case hex, matching the case of the expected strings.
     */
    private static final HexFormat HEX = HexFormat.of();

    /**
     * Returns n bytes that all hold the low eight bits of v.
     */
    private static byte[] fill(int n, int v) {
        byte[] b = new byte[n];
        Arrays.fill(b, (byte) v);
        return b;
    }

    /**
     * Returns n bytes following i * 7 + 1 cut to a byte, for example 1, 8, 15 for the first three;
     * the sequence repeats only every 256 bytes.
     */
    private static byte[] seq(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (i * 7 + 1);
        }
        return b;
    }

    @Test
    void hmacMatchesRfc2202IncludingKeysLongerThanTheBlock() throws Exception {
        // A 16-byte key is shorter than the 64-byte MD5 block and is used directly.
        assertEquals("9294727a3638bb1c13f48ef8158bfc9d",
                HEX.formatHex(new HmacMd5(fill(16, 0x0b)).mac("Hi There".getBytes())));
        // An 80-byte key is longer than the block, so HmacMd5Context has to hash it before use.
        assertEquals("6b1ab7fe4bd7bf8f0b62e6ce61b9d0cd", HEX.formatHex(new HmacMd5Context(fill(80, 0xaa))
                .computeMac("Test Using Larger Than Block-Size Key - Hash Key First".getBytes())));
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79",
                HEX.formatHex(new HmacSha1("Jefe".getBytes()).mac("what do ya want for nothing?".getBytes())));
    }

    @Test
    void sha384MatchesJdkAcrossBlockBoundariesAndCloneContinues() throws Exception {
        MessageDigest jdk = MessageDigest.getInstance("SHA-384");
        // SHA-384 works on 128-byte blocks and padding needs at least 17 bytes, so 111 bytes still
        // fit one block, 112 spill into a second, 128 fills a block exactly and 300 spans three.
        for (int n : new int[] {0, 3, 111, 112, 128, 300}) {
            byte[] data = seq(n);
            assertArrayEquals(jdk.digest(data), HashAlgorithm.forName("SHA-384").digest(data), "length " + n);
        }
        LongStateDigest d = new LongStateDigest();
        byte[] data = seq(200);
        // After 150 bytes one block has been compressed and 22 bytes wait in the buffer, so the
        // two digests only agree if the clone carries both the state and the partial block.
        d.update(data, 0, 150);
        LongStateDigest copy = (LongStateDigest) d.clone();
        d.update(data, 150, 50);
        copy.update(data, 150, 50);
        assertArrayEquals(jdk.digest(data), d.digest());
        assertArrayEquals(jdk.digest(data), copy.digest());
        // digest() starts over
        assertArrayEquals(jdk.digest(data), d.digest(data));
    }

    @Test
    void hashNamesMapToTheirDigests() throws Exception {
        byte[] data = seq(70);
        // Lookup accepts loose spellings: lower-case md5 and SHA1 without a hyphen still resolve,
        // each compared against the JDK's canonical name.
        String[][] names = {{"MD2", "MD2"}, {"md5", "MD5"}, {"SHA1", "SHA-1"}, {"SHA-256", "SHA-256"}};
        for (String[] n : names) {
            assertArrayEquals(MessageDigest.getInstance(n[1]).digest(data), HashAlgorithm.forName(n[0]).digest(data));
        }
        // An unknown name raises CryptoException rather than returning null.
        assertThrows(CryptoException.class, () -> HashAlgorithm.forName("SHA-999"));
    }

    /**
     * Reference result from the JDK provider; ECB takes no IV, so iv is null for it.
     */
    private static byte[] jdkDesede(int op, String transform, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance("DESede/" + transform);
        SecretKeySpec k = new SecretKeySpec(key, "DESede");
        if (iv == null) {
            c.init(op, k);
        }
        else {
            c.init(op, k, new IvParameterSpec(iv));
        }
        return c.doFinal(data);
    }

    @Test
    void tripleDesMatchesJdkDesedeForBothKeyLengthsAndModes() throws Exception {
        byte[] key24 = seq(24);
        // key16 is the two-key form; the JDK's DESede needs 24 bytes, so twoKey repeats the first
        // 8 bytes at offset 16 to give the equivalent K1 K2 K1 key.
        byte[] key16 = Arrays.copyOf(key24, 16);
        byte[] twoKey = Arrays.copyOf(key24, 24);
        System.arraycopy(key24, 0, twoKey, 16, 8);
        byte[] iv = fill(8, 0x5a);
        // 29 bytes are not a multiple of the 8-byte block, so PKCS5 padding adds 3 bytes and the
        // ciphertext is 32 bytes.
        byte[] data = seq(29);
        // The counter is passed to setCipherMode and also picks the JDK transform, 0 pairing with
        // ECB and 1 with CBC.
        for (int cbc = 0; cbc <= 1; cbc++) {
            byte[] civ = cbc == 1 ? iv : null;
            String t = (cbc == 1 ? "CBC" : "ECB") + "/PKCS5Padding";
            for (byte[] key : new byte[][] {key24, key16}) {
                BlockCipher c = CryptoUtil.getCipher("3des");
                CryptoUtil.setCipherMode(c, cbc);
                // Padding mode 2 must match PKCS5Padding when encrypting, and mode 1 must remove
                // that padding when decrypting back to the 29 original bytes.
                CryptoUtil.setPaddingMode(c, 2);
                byte[] enc = c.initEncrypt(key, civ).process(data, 0, data.length);
                byte[] expected = jdkDesede(Cipher.ENCRYPT_MODE, t, key.length == 24 ? key : twoKey, civ, data);
                assertArrayEquals(expected, enc, t + " key " + key.length);
                CryptoUtil.setPaddingMode(c, 1);
                assertArrayEquals(data, c.initDecrypt(key, civ).process(enc, 0, enc.length));
            }
        }
        BlockCipher c = CryptoUtil.getCipher("3des");
        // Padding mode 0 adds nothing, so 16 bytes in give exactly 16 bytes out, matching
        // CBC/NoPadding.
        CryptoUtil.setPaddingMode(c, 0);
        byte[] exact = seq(16);
        assertArrayEquals(jdkDesede(Cipher.ENCRYPT_MODE, "CBC/NoPadding", key24, iv, exact),
                c.initEncrypt(key24, iv).process(exact, 0, 16));
    }

    @Test
    void modeValueDecidesWhichBlockFunctionRuns() throws Exception {
        byte[] key = seq(24);
        byte[] data = seq(8);
        // Both ciphers are built with BlockCipherMode.ENCRYPT; only the last argument differs, and
        // the JDK comparisons show 3 runs the encrypting block function and 1 the decrypting one.
        TripleDesCipher enc = new TripleDesCipher(key, null, BlockCipherMode.ENCRYPT, 3);
        TripleDesCipher dec = new TripleDesCipher(key, null, BlockCipherMode.ENCRYPT, 1);
        enc.padding = 0;
        dec.padding = 0;
        assertArrayEquals(jdkDesede(Cipher.ENCRYPT_MODE, "ECB/NoPadding", key, null, data), enc.process(data, 0, 8));
        assertArrayEquals(jdkDesede(Cipher.DECRYPT_MODE, "ECB/NoPadding", key, null, data), dec.process(data, 0, 8));
    }

    @Test
    void tripleDesRejectsShortKeysWrongLengthsAndBadPadding() throws Exception {
        BlockCipher c = CryptoUtil.getCipher("3des");
        // A 15-byte key is shorter than the 16 bytes the two-key form reads, so indexing past its
        // end throws.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> c.initEncrypt(seq(15), null));
        byte[] key = seq(24);
        // 12 bytes are not a whole number of 8-byte blocks, which decryption rejects.
        assertThrows(CryptoException.class, () -> c.initDecrypt(key, null).process(seq(12), 0, 12));
        CryptoUtil.setPaddingMode(c, 0);
        // With padding switched off, encryption also refuses a partial block.
        assertThrows(CryptoException.class, () -> c.initEncrypt(key, null).process(seq(12), 0, 12));
        // a last plaintext byte of 0 is no valid padding
        byte[] unpadded = c.initEncrypt(key, null).process(new byte[8], 0, 8);
        CryptoUtil.setPaddingMode(c, 1);
        assertThrows(CryptoException.class, () -> c.initDecrypt(key, null).process(unpadded, 0, 8));
        // Unknown cipher names throw instead of returning null.
        assertThrows(CryptoException.class, () -> CryptoUtil.getCipher("rot13"));
    }

    @Test
    void cast128MatchesRfc2144AndRoundTripsInCbc() throws Exception {
        byte[] plain = HEX.parseHex("0123456789abcdef");
        // Keys of 16, 10 and 5 bytes give the 128-, 80- and 40-bit cases; each is encrypted with
        // mode value 3 and decrypted with 1, without padding.
        String[][] vectors = {
            {"0123456712345678234567893456789a", "238b4fe5847e44b2"},
            {"01234567123456782345", "eb6a711a2c02271b"},
            {"0123456712", "7ac816d16e9b302e"}};
        for (String[] v : vectors) {
            byte[] key = HEX.parseHex(v[0]);
            ShortBlockCipher enc = new ShortBlockCipher(key, null, BlockCipherMode.ENCRYPT, 3);
            enc.padding = 0;
            byte[] out = enc.process(plain, 0, 8);
            assertEquals(v[1], HEX.formatHex(out));
            ShortBlockCipher dec = new ShortBlockCipher(key, null, BlockCipherMode.DECRYPT, 1);
            dec.padding = 0;
            assertArrayEquals(plain, dec.process(out, 0, 8));
        }
        // setupKey returns the round count: 12 for keys up to 80 bits (10 bytes) and 16 beyond, so
        // one extra byte switches it.
        assertEquals(12, CipherEngine.setupKey(seq(10), new int[16], new byte[16]));
        assertEquals(16, CipherEngine.setupKey(seq(11), new int[16], new byte[16]));

        // The default cipher from CryptoUtil pads and chains without any set-up calls.
        BlockCipher c = CryptoUtil.getCipher("cast128");
        byte[] key = seq(16);
        byte[] iv = fill(8, 3);
        byte[] data = new byte[40];
        byte[] enc = c.initEncrypt(key, iv).process(data, 0, 40);
        // 40 bytes are already five whole blocks, yet a sixth block of padding is added, giving
        // 48.
        assertEquals(48, enc.length);
        // identical plaintext blocks differ once chained
        assertFalse(Arrays.equals(Arrays.copyOfRange(enc, 0, 8), Arrays.copyOfRange(enc, 8, 16)));
        assertArrayEquals(data, c.initDecrypt(key, iv).process(enc, 0, enc.length));
    }
}
