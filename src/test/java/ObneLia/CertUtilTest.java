package ObneLia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;
import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CertUtilTest {

    @TempDir
    Path dir;

    private static X509Certificate load(byte[] p12, String password, PrivateKey[] key) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new ByteArrayInputStream(p12), password.toCharArray());
        String alias = ks.aliases().nextElement();
        key[0] = (PrivateKey) ks.getKey(alias, password.toCharArray());
        return (X509Certificate) ks.getCertificate(alias);
    }

    private static int years(X509Certificate c) {
        Calendar from = Calendar.getInstance();
        from.setTime(c.getNotBefore());
        Calendar to = Calendar.getInstance();
        to.setTime(c.getNotAfter());
        return to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
    }

    @Test
    void buildsSelfSignedRsaAndCaSignedPkcs12() throws Exception {
        Vector extensions = new Vector();
        extensions.add(new ExtensionValue("2.5.29.19", new byte[] { 0x30, 0x03, 0x01, 0x01, (byte) 0xFF }));
        byte[] ca = CertUtil.buildPkcs12("CN=Test CA, O=\"Example, Inc\"", 7, "pw", 3, null, null, extensions, 1024, "SHA256");
        PrivateKey[] key = new PrivateKey[1];
        X509Certificate caCert = load(ca, "pw", key);
        assertTrue(key[0] instanceof RSAPrivateCrtKey);
        assertEquals("O=Example\\, Inc,CN=Test CA", caCert.getSubjectX500Principal().getName());
        assertEquals(caCert.getSubjectX500Principal(), caCert.getIssuerX500Principal());
        assertEquals(BigInteger.valueOf(7), caCert.getSerialNumber());
        assertEquals(3, years(caCert));
        assertEquals("SHA256withRSA", caCert.getSigAlgName());
        assertEquals(Integer.MAX_VALUE, caCert.getBasicConstraints());
        caCert.verify(caCert.getPublicKey());
        assertThrows(IOException.class, () -> load(ca, "wrong", key));

        KeyCertificate signer = new KeyCertificate(ca, "pw");
        byte[] leaf = CertUtil.buildPkcs12("CN=leaf", 8, "pw2", 1, signer, null, new Vector(), 1024, "sha1");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new ByteArrayInputStream(leaf), "pw2".toCharArray());
        X509Certificate leafCert = load(leaf, "pw2", key);
        assertEquals("CN=leaf", leafCert.getSubjectX500Principal().getName());
        assertEquals(caCert.getSubjectX500Principal(), leafCert.getIssuerX500Principal());
        leafCert.verify(caCert.getPublicKey());
        assertTrue(Collections.list(ks.aliases()).size() == 1);
        assertEquals(2, ks.getCertificateChain(ks.aliases().nextElement()).length);
    }

    @Test
    void caNamePartWithoutKeywordBecomesLeafIssuer() throws Exception {
        byte[] ca = CertUtil.buildPkcs12("C=US, O=Org, CN=Root, 2.5.4.5=77", 1, "pw", 1, null, null, new Vector(), 1024, "sha1");
        PrivateKey[] key = new PrivateKey[1];
        X509Certificate caCert = load(ca, "pw", key);
        byte[] leaf = CertUtil.buildPkcs12("CN=leaf", 2, "pw", 1, new KeyCertificate(ca, "pw"), null, new Vector(), 1024, "sha1");
        assertEquals(caCert.getSubjectX500Principal(), load(leaf, "pw", key).getIssuerX500Principal());
    }

    @Test
    void signsRsaWithTheLongerShaHashes() throws Exception {
        PrivateKey[] key = new PrivateKey[1];
        for (String hash : new String[] { "SHA-384", "SHA512", "SHA224" }) {
            X509Certificate cert = load(CertUtil.buildPkcs12("CN=" + hash, 1, "pw", 1, null, null, new Vector(), 1024, hash), "pw", key);
            assertEquals(hash.replace("-", "") + "withRSA", cert.getSigAlgName());
            cert.verify(cert.getPublicKey());
        }
    }

    @Test
    void buildsSelfSignedDsaPkcs12() throws Exception {
        PublicKeyData dsa = new PublicKeyData(KeyPairGenerator.getInstance("DSA").generateKeyPair().getPublic());
        byte[] p12 = CertUtil.buildPkcs12("CN=dsa", 1, "pw", 2, null, dsa, new Vector(), 1024, null);
        PrivateKey[] key = new PrivateKey[1];
        X509Certificate cert = load(p12, "pw", key);
        assertTrue(key[0] instanceof DSAPrivateKey);
        assertEquals("SHA1withDSA", cert.getSigAlgName());
        cert.verify(cert.getPublicKey());

        KeyCertificate signer = new KeyCertificate(p12, "pw");
        byte[] leaf = CertUtil.buildPkcs12("CN=leaf", 2, "pw", 1, signer, null, new Vector(), 1024, null);
        load(leaf, "pw", key).verify(cert.getPublicKey());
    }

    @Test
    void encryptsPemThatOpensslReads() throws Exception {
        KeyCertificate kc = new KeyCertificate(CertUtil.buildPkcs12("CN=k", 1, "pw", 1, null, null, new Vector(), 1024, "sha1"), "pw");
        byte[] der = CertUtil.rsaPrivateKeyInfo((RsaKeyData) CertUtil.rsaKeyToAsn1(kc)).privateKey.value;
        String pem = new String(CertUtil.encryptPem(der, "RSA PRIVATE KEY", "secret"), "UTF-8");
        assertTrue(pem.startsWith("-----BEGIN RSA PRIVATE KEY-----\r\nProc-Type: 4,ENCRYPTED\r\nDEK-Info: DES-EDE3-CBC,"));

        Path in = dir.resolve("key.pem");
        Path out = dir.resolve("key.der");
        Files.write(in, pem.getBytes("UTF-8"));
        Process p = new ProcessBuilder("openssl", "rsa", "-in", in.toString(), "-passin", "pass:secret",
            "-outform", "DER", "-traditional", "-out", out.toString()).redirectErrorStream(true).start();
        assertEquals(0, p.waitFor(), new String(p.getInputStream().readAllBytes()));
        assertArrayEquals(der, Files.readAllBytes(out));

        String[] parts = pem.split("\r\n\r\n|\r\n-----END");
        byte[] iv = new BigInteger(pem.substring(pem.indexOf("CBC,") + 4, pem.indexOf("CBC,") + 20), 16).toByteArray();
        iv = CodecUtil.subArray(iv, iv.length - 8, 8);
        byte[] body = Base64.getMimeDecoder().decode(parts[1]);
        assertArrayEquals(der, CertUtil.decryptDesEde3(body, "secret", "DES-EDE3-CBC", iv, false));
        assertSame(body, CertUtil.decryptDesEde3(body, "secret", "none", iv, false));
        assertSame(body, CertUtil.decryptDesEde3(body, "secret", null, iv, false));
        assertEquals(271, assertThrows(FileWriteException.class,
            () -> CertUtil.decryptDesEde3(der, "x", "AES-128-CBC", new byte[8], false)).getCode());

        byte[] certDer = kc.getEncoded();
        byte[] certPem = CodecUtil.toPem(certDer, "CERTIFICATE", 5, 64, "");
        assertArrayEquals(certDer, CertUtil.unwrapPem(certPem));
        assertSame(certDer, CertUtil.unwrapPem(certDer));
    }

    @Test
    void namesAndTimes() throws Exception {
        byte[] name = CertUtil.parseDistinguishedName("CN=a, O=\"b, c\", E=x@y").encode();
        assertEquals("E=x@y,O=b\\, c,CN=a", new X500Principal(name).getName(X500Principal.RFC2253,
            Collections.singletonMap("1.2.840.113549.1.9.1", "E")));
        assertTrue(new String(name, "ISO-8859-1").contains("\u0016\u0003x@y"));
        assertEquals("CN", CertUtil.oidToName("2.5.4.3"));
        assertNull(CertUtil.oidToName("1.2.3"));

        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        cal.clear();
        cal.set(2049, 11, 31, 23, 59, 58);
        assertEquals("491231235958Z", CertUtil.encodeTime(cal.getTime()));
        cal.set(2050, 0, 1, 0, 0, 0);
        assertEquals("20500101000000Z", CertUtil.encodeTime(cal.getTime()));

        assertEquals("1.2.840.113549.1.1.11", CertUtil.signatureOidFor("sha-256"));
        assertEquals("1.2.840.113549.1.1.5", CertUtil.signatureOidFor(""));
        assertEquals("whirlpool", CertUtil.signatureOidFor("whirlpool"));

        assertTrue(CertUtil.dnContains("CN=a, O=b", "C=US, O=b, CN=a"));
        assertTrue(CertUtil.dnContains("O=b", "CN=a, O=b"));
        assertFalse(CertUtil.dnContains("CN=x, O=b", "O=b, CN=a"));
    }

    @Test
    void filesStoresAndDigests() throws Exception {
        String missing = dir.resolve("missing.cer").toString();
        assertEquals(303, assertThrows(FileWriteException.class, () -> CertUtil.readFileBytes(missing)).getCode());
        KeyCertificate kc = new KeyCertificate(CertUtil.buildPkcs12("CN=f", 5, "pw", 1, null, null, new Vector(), 1024, "md5"), "pw");
        Path file = dir.resolve("c.cer");
        Files.write(file, kc.getEncoded());
        assertEquals(BigInteger.valueOf(5), CertUtil.loadCertificate(file.toString()).getSerialNumber());
        assertEquals(280, assertThrows(FileWriteException.class, () -> CertUtil.parseCertificate(new byte[0])).getCode());
        assertEquals(280, assertThrows(FileWriteException.class, () -> CertUtil.parseCertificate(new byte[] { 1, 2, 3 })).getCode());

        assertEquals("pkcs12", CertUtil.openKeyStore(2, null).getType().toLowerCase());
        assertEquals("jks", CertUtil.openKeyStore(1, "").getType().toLowerCase());
        assertEquals(271, assertThrows(FileWriteException.class, () -> CertUtil.openKeyStore(3, "NoSuchProvider")).getCode());

        byte[] data = "abc".getBytes("UTF-8");
        String hex = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(data)));
        assertEquals(hex, CertUtil.computeDigest("SHA256", data));
        assertEquals("", CertUtil.computeDigest("SHA256", new byte[0]));
    }

    @Test
    void exportsKeyNumbers() throws Exception {
        KeyCertificate kc = new KeyCertificate(CertUtil.buildPkcs12("CN=r", 1, "pw", 1, null, null, new Vector(), 1024, "sha1"), "pw");
        RSAPrivateCrtKey rsa = (RSAPrivateCrtKey) kc.getPrivateKey();
        RsaKeyData data = (RsaKeyData) CertUtil.rsaKeyToAsn1(kc);
        assertEquals(rsa.getModulus(), new BigInteger(data.modulus));
        assertEquals(rsa.getCrtCoefficient(), new BigInteger(data.crtCoefficient));
        byte[] pkcs8 = CertUtil.rsaPrivateKeyInfo(data).encode();
        assertEquals(rsa, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pkcs8)));

        PublicKeyData dsa = new PublicKeyData(KeyPairGenerator.getInstance("DSA").generateKeyPair().getPublic());
        KeyCertificate dkc = new KeyCertificate(CertUtil.buildPkcs12("CN=d", 1, "pw", 1, null, dsa, new Vector(), 1024, null), "pw");
        DsaKeyData d = (DsaKeyData) CertUtil.dsaKeyToAsn1(dkc);
        assertEquals(((DSAPrivateKey) dkc.getPrivateKey()).getX(), new BigInteger(d.x));
        assertEquals(((DSAPrivateKey) dkc.getPrivateKey()).getParams().getQ(), new BigInteger(d.q));
    }
}
