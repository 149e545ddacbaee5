package ObneLia;

import java.io.ByteArrayInputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;

/**
 * A certificate with its key pair and chain, read from a PKCS#12 store; or a certificate alone.
 */
public class KeyCertificate {

	private X509Certificate certificate;
	private PrivateKey privateKey;
	private Certificate[] chain = new Certificate[0];

	/**
	 * Reads the first entry that holds a private key from PKCS#12 bytes.
	 */
	public KeyCertificate(byte[] pkcs12, String password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(new ByteArrayInputStream(pkcs12), password.toCharArray());
		Enumeration aliases = ks.aliases();
		while (aliases.hasMoreElements()) {
			String alias = (String)aliases.nextElement();
			Key key = ks.getKey(alias, password.toCharArray());
			if (key instanceof PrivateKey) {
				privateKey = (PrivateKey)key;
				certificate = (X509Certificate)ks.getCertificate(alias);
				chain = ks.getCertificateChain(alias);
				return;
			}
		}
		throw new FileWriteException(271, "Cannot open certificate store: no private key found.");
	}

	public KeyCertificate(X509Certificate certificate) {
		this.certificate = certificate;
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public PublicKey getPublicKey() {
		return certificate.getPublicKey();
	}

	public boolean hasPrivateKey() {
		return privateKey != null;
	}

	/**
	 * "RSA" or "DSA".
	 */
	public String getKeyAlgorithm() {
		return getPublicKey().getAlgorithm();
	}

	/**
	 * 1 for RSA, 2 for DSA, 0 for any other key.
	 */
	public int getKeyType() {
		String algorithm = getKeyAlgorithm();
		return algorithm.equals("RSA") ? 1 : algorithm.equals("DSA") ? 2 : 0;
	}

	/**
	 * The base64 encoded public key.
	 */
	public String getPublicKeyString() {
		return CodecUtil.toText(CodecUtil.encode(5, getPublicKey().getEncoded(), false));
	}

	public byte[] getEncoded() throws Exception {
		return certificate.getEncoded();
	}

	/**
	 * The certificates of the chain, this one first.
	 */
	public KeyCertificate[] getChain() {
		KeyCertificate[] r = new KeyCertificate[chain.length];
		for (int i = 0; i < chain.length; i++) {
			r[i] = new KeyCertificate((X509Certificate)chain[i]);
		}
		return r;
	}

	/**
	 * The subject in the order of its encoding, as CertUtil.parseDistinguishedName reads it, e.g.
	 * "CN=a, O=b".
	 */
	public String getSubject() throws Exception {
		HashMap names = new HashMap();
		Enumeration oids = CertUtil.OID_NAMES.keys();
		while (oids.hasMoreElements()) {
			String oid = (String)oids.nextElement();
			names.put(oid, CertUtil.oidToName(oid));
		}
		String rfc2253 = certificate.getSubjectX500Principal().getName(X500Principal.RFC2253, names);
		// LdapName lists the parts from the last written, which is the first encoded
		List rdns = new LdapName(rfc2253).getRdns();
		StringBuffer subject = new StringBuffer();
		for (int i = 0; i < rdns.size(); i++) {
			Rdn rdn = (Rdn)rdns.get(i);
			Object part = rdn.getValue();
			if (part instanceof byte[]) {
				// a type with no keyword comes as its DER value: tag, length, then the text
				byte[] der = (byte[])part;
				int start = der[1] < 0 ? 2 + (der[1] & 0x7f) : 2;
				part = new String(der, start, der.length - start, der[0] == 30 ? "UTF-16BE" : "UTF-8");
			}
			String value = part.toString();
			if (value.indexOf(',') >= 0) {
				value = "\"" + value + "\"";
			}
			subject.append(i > 0 ? ", " : "").append(rdn.getType()).append('=').append(value);
		}
		return subject.toString();
	}
}
