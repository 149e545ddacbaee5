package ObneLia;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Random;
import java.util.TimeZone;
import java.util.Vector;

/**
 * CertUtil class provides some static utility functions that are related to certificates.
 */
class CertUtil {

	public static final int CODE_0 = 0;

	public static final int CODE_1 = 1;

	public static final int CODE_2 = 2;

	public static final int CODE_3 = 3;

	public static final int CODE_4 = 4;

	public static final int CODE_5 = 5;

	public static final int CODE_6 = 6;

	public static final int CODE_7 = 7;

	public static final int CODE_8 = 8;

	public static final int CODE_9 = 9;

	public static final int CODE_10 = 10;

	public static final int CODE_11 = 11;

	public static final int CODE_12 = 12;

	public static final int CODE_13 = 13;

	public static final int CODE_NONE = -1;

	public static final int MODE_0 = 0;

	public static final int MODE_1 = 1;

	public static final int MODE_2 = 2;

	public static final int BYTE_MASK = 0xFF;

	/** 
	 * Bit masks of the key usage flags, most significant bit first.
	 */
	public static final int[] KEY_USAGE_BITS = {
		128,
		64,
		32,
		16,
		8,
		4,
		2,
		1
	};

	/** 
	 * Display names of the key usage flags, in the order of KEY_USAGE_BITS.
	 */
	public static final String[] KEY_USAGE_NAMES = {
		"Digital Signatures",
		"Key Authentication",
		"Key Encryption",
		"Data Encryption",
		"Key Agreement",
		"Certificate Signing",
		"Key Signing",
		"Encryption Only"
	};

	public static final int OPTION_0 = 0;

	public static final int OPTION_1 = 1;

	public static final int OPTION_2 = 2;

	public static final int OPTION_3 = 3;

	public static final int OPTION_4 = 4;

	public static final int OPTION_5 = 5;

	public static final int OPTION_6 = 6;

	public static final int OPTION_7 = 7;

	public static final int OPTION_8 = 8;

	public static final int OPTION_9 = 9;

	public static final int OPTION_10 = 10;

	public static final String LINE_BREAK_REGEX = "(?:\\r\\n|\\r|\\n)";

	public static final String SPACE_TAB_REGEX = "[ \\t]";

	public static final String BASE64_REGEX = "[a-zA-Z0-9+/]+={0,2}";

	public static String PEM_BLOCK_REGEX = "((-{4,5})"+"[ \\t]?BEGIN ((((.+) (PRIVATE|PUBLIC)) KEY)|CERTIFICATE)[ \\t]?\\2)"+LINE_BREAK_REGEX+"*"+"((?:.*:(?:[ \\t](?:[^\\\\\\r\\n]*(?:\\\\(?:\\r\\n|\\r|\\n)?)?)*)?(?:\\r\\n|\\r|\\n))*)"+LINE_BREAK_REGEX+"*((?:[a-zA-Z0-9+/]+={0,2}(?:\\r\\n|\\r|\\n)+)+)(\\2[ \\t]?END \\3[ \\t]?\\2)"+LINE_BREAK_REGEX+"*";

	public static String PEM_HEADER_REGEX = "([^: \\t\\r\\n]+)[ \\t]*:((?:[^\\\\\\r\\n]*(?:[ \\t]*\\\\"+LINE_BREAK_REGEX+")*)+)"+LINE_BREAK_REGEX;

	public static String SSH_KEY_REGEX = "ssh-(rsa|dsa) ([a-zA-Z0-9+/]+={0,2})(?: (.*))?";


	public static RegexPattern PEM_BLOCK_PATTERN = new RegexPattern(PEM_BLOCK_REGEX, 6);

	public static RegexPattern PEM_HEADER_PATTERN = new RegexPattern(PEM_HEADER_REGEX, 6);
	
	public static RegexPattern SSH_KEY_PATTERN = new RegexPattern(SSH_KEY_REGEX, 6);

	/** 
	 * Maps attribute oids to their short names.
	 */
	protected static Hashtable OID_NAMES;

	static {
		OID_NAMES = new Hashtable();
		HashtableUtil.put(OID_NAMES, "1.2.840.113549.1.9.1", "E");
		HashtableUtil.put(OID_NAMES, "2.5.4.3", "CN");
		HashtableUtil.put(OID_NAMES, "2.5.4.6", "C");
		HashtableUtil.put(OID_NAMES, "2.5.4.7", "L");
		HashtableUtil.put(OID_NAMES, "2.5.4.8", "S");    
		HashtableUtil.put(OID_NAMES, "2.5.4.9", "STREET");
		HashtableUtil.put(OID_NAMES, "2.5.4.10", "O");
		HashtableUtil.put(OID_NAMES, "2.5.4.11", "OU");
		HashtableUtil.put(OID_NAMES, "2.5.4.12", "T");
		HashtableUtil.put(OID_NAMES, "2.5.4.17", "PostalCode");
	}

	public static String oidToName(String oid) {
		return (String)HashtableUtil.get(OID_NAMES, oid);
	}

	/**
	 * Retrieves an Asn1Name object from the specified Distinguished
	 * Name string.
	 *
	 * @param name - maybe a format like "CN=smtp.example.com, OU=smtp.example.com, O=example"
	 *
	 * @return an Asn1Name.
	 */
	public static Asn1Name parseDistinguishedName(String name) {

		Asn1Name distinguishedName = new Asn1Name();

		StringBuffer currentValue = new StringBuffer();
		StringBuffer currentName = new StringBuffer();

		boolean parsingName = true;
		boolean parsingValue = false;
		boolean parsingQQuotes = false;
		boolean completeDnPart = false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (parsingName) {
				if (c == '=') {
					parsingName = false;
					parsingValue = true;
					parsingQQuotes = false;
				} else if (c != ' '){
					currentName.append(c);
				}   
			} else if (parsingValue) {
				if (parsingQQuotes) {
					if (c == '\"') {
						parsingQQuotes = false;
					} else {
						currentValue.append(c);
					}
				} else {
					if (c == '\"') {
						parsingQQuotes = true;
					} else if (c == ',') {
						parsingName = true;
						parsingValue = false;
						parsingQQuotes = false;
						completeDnPart = true;
					} else {
						currentValue.append(c);
					}
				}

				if (i == name.length()-1) {
					completeDnPart = true;
				}

				if (completeDnPart) {
					Asn1AttributeTypeAndValue type = new Asn1AttributeTypeAndValue();
					String oid = nameToOid(currentName.toString());
					type.type.value = oid;
					type.value.tag = stringTagFor(oid);
					type.value.content = CodecUtil.stringBytes(currentValue.toString());


					Asn1Rdn rdnSequence = new Asn1Rdn();
					rdnSequence.addAttribute(type);
					distinguishedName.addRdn(rdnSequence);
					completeDnPart = false;
					currentName = new StringBuffer();
					currentValue = new StringBuffer();
				}
			}
		}

		return distinguishedName;
	}


	/**
	 * Returns the first oid found in OID_NAMES table for the specified name.
	 *
	 * @param name - Name to find the oid for.
	 *
	 * @return the oid or specified name, if no oid found.
	 */
	private static String nameToOid(String name) {
		KeyEnumeration oids = HashtableUtil.keys(OID_NAMES);
		String oid;
		while (oids.hasMoreElements()) {
			oid = (String)oids.nextElement();
			if (name.equals((String)HashtableUtil.get(OID_NAMES, oid))) {
				return oid;
			}
		}
		return name;
	}


	private static int stringTagFor(String oid) {
		if (oid.equals("1.2.840.113549.1.9.1") ||        // E-Mail
				oid.equals("0.9.2342.19200300.100.1.2.25") || // UID
				oid.equals("0.9.2342.19200300.100.1.3") ||    // Mail
				oid.equals("1.2.840.113549.1.9.2")) {         // UnstructuredName
			return 22; // IA5String
		} else {
			return 19; // PrintableString
		}
	}

	/**
	 * Returns a String representation of the specified date and time.
	 *
	 * @param date - The date and time.
	 *
	 * @return A string containing the encoded date and time.
	 */
	public static String encodeTime(Date date) {
		DateFormat utc = new SimpleDateFormat("yyMMddHHmmss");
		utc.setTimeZone(TimeZone.getTimeZone("GMT"));
		String utcTime = utc.format(date)+"Z";

		DateFormat generalized = new SimpleDateFormat("yyyyMMddHHmmss");
		generalized.setTimeZone(TimeZone.getTimeZone("GMT"));
		String generalizedTime = generalized.format(date)+"Z";

		if (generalizedTime.substring(0,4).compareTo("2050") < 0) {
			return utcTime;
		}
		return generalizedTime;    
	}


	/**
	 * Returns an RSA key data object from the specified key pair object.
	 *
	 * @param keyPair - The key pair.
	 *
	 * @return An RsaKeyData object or null.
	 */
	public static Object rsaKeyToAsn1(KeyCertificate keyPair) {
		RSAPrivateKey privateKey = (RSAPrivateKey)keyPair.getPrivateKey();
		RSAPublicKey publicKey = (RSAPublicKey)keyPair.getPublicKey();

		if (privateKey == null && publicKey == null) {
			return null;
		}

		RsaKeyData ber = new RsaKeyData();

		if (keyPair.getPublicKeyString().length() > 0) {
			ber.modulus = bigIntegerBytes(publicKey.getModulus());
			ber.publicExponent = bigIntegerBytes(publicKey.getPublicExponent());
		}

		if(keyPair.hasPrivateKey()){
			ber.modulus = bigIntegerBytes(privateKey.getModulus());
			ber.privateExponent = bigIntegerBytes(privateKey.getPrivateExponent());
			if (privateKey instanceof RSAPrivateCrtKey) {
				RSAPrivateCrtKey crt = (RSAPrivateCrtKey)privateKey;
				ber.publicExponent = bigIntegerBytes(crt.getPublicExponent());
				ber.primeP = bigIntegerBytes(crt.getPrimeP());
				ber.primeQ = bigIntegerBytes(crt.getPrimeQ());
				ber.primeExponentP = bigIntegerBytes(crt.getPrimeExponentP());
				ber.primeExponentQ = bigIntegerBytes(crt.getPrimeExponentQ());
				ber.crtCoefficient = bigIntegerBytes(crt.getCrtCoefficient());
			}
		}
		return ber;
	}

	/**
	 * Returns a DSA key data object from the specified key pair object.
	 *
	 * @param keyPair The key pair.
	 *
	 * @return A DsaKeyData object or null.
	 */ 
	public static Object dsaKeyToAsn1(KeyCertificate keyPair) {

		DSAPrivateKey privateKey = (DSAPrivateKey)keyPair.getPrivateKey();
		DSAPublicKey publicKey = (DSAPublicKey)keyPair.getPublicKey();

		if (privateKey == null && publicKey == null) {
			return null;
		}

		DsaKeyData ber = new DsaKeyData();
		DSAParams params = null;

		if (keyPair.getPublicKeyString().length() > 0) {
			ber.y = bigIntegerBytes(publicKey.getY());
			params = publicKey.getParams();
		}

		if (keyPair.hasPrivateKey()) {
			ber.x = bigIntegerBytes(privateKey.getX());
			params = privateKey.getParams();
		}

		if(params != null) {
			ber.p = bigIntegerBytes(params.getP());
			ber.g = bigIntegerBytes(params.getG());
			ber.q = bigIntegerBytes(params.getQ());
		}

		return ber;
	}

	/**
	 * Returns the specified BigInteger as byte array.
	 *
	 * @param i a BigInteger or null
	 *
	 * @return a byte array of specifed BigInteger, or null, if the specifed BigInteger is null
	 */
	private static byte[] bigIntegerBytes(BigInteger i) {
		return i == null ? null : i.toByteArray();
	}

	/**
	 * Return a new instance of a KeyStore of the specified type.
	 *
	 * @param type - The type of the store to create; 2 and 3 select "pkcs12", anything else "jks".
	 * @param provider - The provider name, or null or empty for the default provider.
	 *
	 * @return A new instance of a KeyStore of the specified type.
	 */
	public static KeyStore openKeyStore(int type, String provider) {
		String ty;
		switch(type) {
		case 2:
		case 3:
			ty = "pkcs12";
			break;
		case 4:
		case 5:
			ty = "jks";
			break;
		default:
			ty = "jks";
		}

		try {
			KeyStore ks;
			if (provider == null || provider.length() == 0) {
				ks = KeyStore.getInstance(ty);
			} else {
				ks = KeyStore.getInstance(ty, provider);
			}
			return ks;
		} catch (Exception e) {
			throw new FileWriteException(271, "Cannot open certificate store: "+FileWriteException.messageOf(e));
		}
	}

	/**
	 * Read contents from file and return the contents as an array of bytes.
	 *
	 * @param fileName - the path of the file.
	 *
	 * @return an array containing contents of the file.
	 * @throws FileWriteException
	 */ 
	public static byte[] readFileBytes(String fileName) {

		InputStream in = null;
		try {
			in = new FileInputStream(fileName);
		} 
		catch(IOException ioe){
			throw new FileWriteException(303, "Could not open file ("+fileName+").");
		}

		byte fileContent[] = new byte[(int)new File(fileName).length()];

		int r;
		int count = 0;
		try {
			while((r = in.read(fileContent,count,fileContent.length-count)) > 0 && count < fileContent.length) count += r;
		}
		catch(IOException ioe){
			throw new FileWriteException(305, "Could not read file contents ("+fileName+").");
		}
		finally {
			try {
				in.close();
			}
			catch(IOException ie){
			}
		}

		if (count < fileContent.length) {
			throw new FileWriteException(305, "Could not read file contents: reached unexpected EOF ("+fileName+").");
		}

		return fileContent;
	}

	/**
	 * Returns a string containing the encoded digest of the specified name and content.
	 *
	 * @param name - The identifier for the algorithm (e.g. SHA1, SHA256).
	 * @param content - The content data to digest.
	 *
	 * @return A string containing the encoded digest of the specified name and content.
	 */
	public static String computeDigest(String name, byte[] content) {
		if (content == null || content.length == 0) return "";

		byte[] digest = TextConstants.EMPTY_BYTES;
		try {
			HashAlgorithm md = HashAlgorithm.forName(name);
			digest = md.digest(content);
		}
		catch (Exception e) {
		}
		return CodecUtil.toText(CodecUtil.encodeRange(8, digest, 0, digest.length));
	}

	/**
	 * Returns the base 64 decoded bytes of the specified PEM block, or the original bytes,
	 * if the specified data does not contain a PEM block.
	 *
	 * @param pem - A byte array containing one PEM block.
	 *
	 * @return A byte array containing the data found within the specified PEM block.
	 */
	protected static byte[] unwrapPem(byte pem[]) {
		RegexMatch m = PEM_BLOCK_PATTERN.matcher(CodecUtil.bytesToString(pem));
		if (!m.found()) {
			return pem;
		}
		return padToPositive(CodecUtil.base64Decode(m.group(9)));
	}

	/**
	 * Returns the specified block unchanged if it already represents a positive
	 * number, otherwise a padded copy of it.
	 *
	 * @param block - A block of bytes. 
	 *
	 * @return A positive block.
	 */
	public static byte[] padToPositive(byte[] block) {
		if (!CodecUtil.isPositive(block)) {
			block =  CodecUtil.prepend(1, block);
		}
		return block;
	}

	/**
	 * Decrypts an encrypted block with the specified password and algorithm name.
	 *
	 * @param key encrypted block
	 * @param password
	 * @param algorithm
	 * @param initial the initial vector
	 *
	 * @return The decrypted block.
	 */
	public static byte[] decryptDesEde3(byte[] key, String password, String algorithm, byte[] initial, boolean unlockKs) {
		if (algorithm == null || algorithm.equalsIgnoreCase("none")) {
			return key;
		}
		byte[] decrypted = null;
		BlockCipher c = null;
		byte[] iv = null;

		if (algorithm.equals("DES-EDE3-CBC") || algorithm.equals("3des-cbc")) {
			byte[] pk = new byte[24];
			if (unlockKs) { iv = new byte[8]; }
			try {
				c = CryptoUtil.getCipher("3des");
			}
			catch (Exception e) {
				throw new FileWriteException(271, FileWriteException.messageOf(e));
			}
			CryptoUtil.setCipherMode(c, 1);
			CryptoUtil.setPaddingMode(c, 1);
			try {
				PemKeyDeriver pbeGen = new PemKeyDeriver();
				pbeGen.setPassword(password);
				pbeGen.setSalt(initial);
				pbeGen.deriveKey(0, pk, null, unlockKs);
				decrypted = c.initDecrypt(pk, unlockKs ? iv : initial).process(key, 0, key.length);
			}
			catch (Exception e) {
				throw new FileWriteException(271, "Cannot open certificate store: could not decrypt data ("+FileWriteException.messageOf(e)+").");
			}
		}
		else {
			throw new FileWriteException(271, "Cannot open certificate store: unknown algorithm identifer \""+algorithm+"\".");
		}
		return decrypted;
	}

	/**
	 * Encrypts an unencrypted block with the specified password and initial vector.
	 *
	 * @param key - unencrypted block
	 * @param password - specified password
	 * @param initial - specified the initial vector
	 *
	 * @return The encrypted block.
	 */
	public static byte[] encryptDesEde3(byte[] key, String password, byte[] initial) {
		BlockCipher c = null;
		byte[] encrypted = null;
		byte[] pk = new byte[24];
		try {
			c = CryptoUtil.getCipher("3des");
		}
		catch (Exception e) {
			throw new FileWriteException(271, FileWriteException.messageOf(e));
		}
		CryptoUtil.setCipherMode(c, 1);
		CryptoUtil.setPaddingMode(c, 2);

		try {
			PemKeyDeriver pbeGen = new PemKeyDeriver();
			pbeGen.setPassword(password);
			pbeGen.setSalt(initial);
			pbeGen.deriveKey(0, pk, null, false);
			encrypted = c.initEncrypt(pk, initial).process(key, 0, key.length);
		}
		catch (Exception e) {
			throw new FileWriteException(271, "Could not encrypt data ("+FileWriteException.messageOf(e)+").");
		}
		return encrypted;
	}

	/**
	 * Encrypts the specified PEM block with the specified password.
	 *
	 * @param block - A PEM block.
	 * @param label - The label of the PEM block.
	 * @param password - The password for encryption.
	 *
	 * @return An encrypted PEM block.
	 */
	public static byte[] encryptPem(byte[] block, String label, String password) {
		byte[] iv = CryptoUtil.randomBytes(8);
		block = encryptDesEde3(block, password, iv);
		return CodecUtil.toPem(block, label, 5, 64, "Proc-Type: 4,ENCRYPTED\r\nDEK-Info: DES-EDE3-CBC,"+CodecUtil.bytesToString(CodecUtil.encode(8, iv, true))+"\r\n\r\n");
	}



	/**
	 * Returns the PrivateKeyInfo object representing the specified RSA private key.
	 *
	 * @param key - The RSA key data.
	 *
	 * @return The PrivateKeyInfo object representing the specified RSA private key.
	 */    
	public static Asn1PrivateKeyInfo rsaPrivateKeyInfo(RsaKeyData key)  {

		Asn1RsaPrivateKey ki = new Asn1RsaPrivateKey();
		ki.version.value = 0;
		ki.modulus.value = prependZeroIfNegative(key.modulus);
		ki.publicExponent.value = prependZeroIfNegative(key.publicExponent);
		ki.privateExponent.value = prependZeroIfNegative(key.privateExponent);
		ki.prime1.value = prependZeroIfNegative(key.primeP);
		ki.prime2.value = prependZeroIfNegative(key.primeQ);
		ki.exponent1.value = prependZeroIfNegative(key.primeExponentP);
		ki.exponent2.value = prependZeroIfNegative(key.primeExponentQ);
		ki.coefficient.value = prependZeroIfNegative(key.crtCoefficient);
		ki.otherPrimeInfos.present = false;

		Asn1PrivateKeyInfo info = new Asn1PrivateKeyInfo();
		info.version.value = 0;
		info.privateKeyAlgorithm.algorithm.value = "1.2.840.113549.1.1.1";
		info.privateKey.value = ki.encode();
		info.attributes.present = true;

		return info;
	}

	/**
	 * Returns the PrivateKeyInfo object representing the specified DSA private key.
	 *
	 * @param key - The DSA key data.
	 *
	 * @return The PrivateKeyInfo object representing the specified DSA private key.
	 */
	private static Asn1PrivateKeyInfo dsaPrivateKeyInfo(DsaKeyData key) {

		Asn1DsaParameters param = new Asn1DsaParameters();
		param.g.value = prependZeroIfNegative(key.g);
		param.p.value = prependZeroIfNegative(key.p);
		param.q.value = prependZeroIfNegative(key.q);

		Asn1DsaPrivateKey ki = new Asn1DsaPrivateKey();
		ki.value = prependZeroIfNegative(key.x);

		Asn1PrivateKeyInfo info = new Asn1PrivateKeyInfo();
		info.version.value = 0;
		info.privateKeyAlgorithm.algorithm.value = "1.2.840.10040.4.1";
		info.privateKeyAlgorithm.parameters = param;
		info.privateKey.value = ki.encode();
		info.attributes.present = true;
		
		return info;
	}

	/**
	 * Creates a new key pair and X.509 V3 certificate and returns them in PKCS#12 format
	 * as a DER encoded byte[].
	 *
	 * @param domain - The subject distinguished name, e.g. "CN=smtp.example.com, 
	 * OU=smtp.example.com, O=example".
	 * @param sn - An integer value representing the serial number of the certificate.
	 * @param password - Password for encryption.
	 * @param expire - The validity of the certificate in years.
	 * @param privateKey - A key pair containing a private key with which to sign the
	 * certificate, or null, for a self signed certificate.
	 * @param publicKey - Public key data whose algorithm selects the key type, or null.
	 * @param optionals - Extensions to add to the certificate.
	 * @param keysize - The size of the key to generate.
	 * @param hash - The name of the hash algorithm for the signature.
	 *
	 * @return A byte[] containing the X.509 V3 certificate in PKCS#12 format.
	 */
	public static byte[] buildPkcs12(String domain, int sn, String password,
			int expire, KeyCertificate privateKey, PublicKeyData publicKey, Vector optionals, int keysize, String hash) throws Exception {

		String keyOid = "1.2.840.113549.1.1.1";
		String signatureOid = signatureOidFor(hash);
		if (privateKey != null && privateKey.getKeyAlgorithm().equals("DSA")) {
			keyOid = "1.2.840.10040.4.1";
			signatureOid = "1.2.840.10040.4.3";
		}
		else if (publicKey!= null && publicKey.getAlgorithm().equals("DSA")) {
			keyOid = "1.2.840.10040.4.1";
			signatureOid = "1.2.840.10040.4.3";
		}

		KeyPairHandler ku = null;
		Asn1PrivateKeyInfo keyInfo = null;
		if (keyOid.equals("1.2.840.113549.1.1.1")) { // rsa
			ku = new RsaKeyHandler();
			ku.initialize(keysize);
			keyInfo = rsaPrivateKeyInfo(((RsaKeyHandler)ku).exportKey(true));
		}
		else if (keyOid.equals("1.2.840.10040.4.1")) { // dsa
			ku = new DsaKeyHandler();
			ku.initialize(keysize);
			keyInfo = dsaPrivateKeyInfo(((DsaKeyHandler)ku).exportKey(true));
		}

		// build encrypted private key
		Asn1PbeParameters pbep = new Asn1PbeParameters();
		// generate random salt and set it to encrypted private key
		byte[] s = CryptoUtil.randomBytes(8);
		CryptoUtil.fillRandom(s);
		pbep.salt.value = s;		
		pbep.iterations.value = 2000;

		Asn1EncryptedPrivateKeyInfo ed = new Asn1EncryptedPrivateKeyInfo();
		ed.encryptionAlgorithm.algorithm.value = "1.2.840.113549.1.12.1.3";
		ed.encryptionAlgorithm.parameters = pbep;
		ed.encryptedData.value = pkcs12Cipher(keyInfo.encode(), "1.2.840.113549.1.12.1.3", pbep.salt.value, pbep.iterations.value, password);

		// build PKCS#9 local key id attribute
		Asn1Attribute localKeyId = new Asn1Attribute();
		localKeyId.type.value = "1.2.840.113549.1.9.21";
		Asn1OctetString localKeyIdValue = new Asn1OctetString();
		localKeyIdValue.value = CodecUtil.intToBytes(16777216);
		localKeyId.values.add(localKeyIdValue);

		// build PKCS#9 friendly name attribute
		Asn1Attribute friendlyNameAttribute = new Asn1Attribute();
		friendlyNameAttribute.type.value = "1.2.840.113549.1.9.20";

		// generate 18-digit random friendly name
		String randomFriendlyName = "";
		Random rnd = new Random();
		for(int i=0; i< 18; i++){
			randomFriendlyName += rnd.nextInt(9);
		}

		Asn1String friendlyNameValue = new Asn1String();
		friendlyNameValue.setTag(30);
		friendlyNameValue.content = CodecUtil.encodeString(randomFriendlyName, "UTF-16BE");
		friendlyNameAttribute.values.add(friendlyNameValue);

		// build bag
		Asn1SafeBag safeBag = new Asn1SafeBag();
		safeBag.bagId.value = "1.2.840.113549.1.12.10.1.2";
		safeBag.bagValue.value = ed;

		safeBag.bagAttributes.add(localKeyId);
		safeBag.bagAttributes.add(friendlyNameAttribute);

		Asn1SafeContents bags = new Asn1SafeContents();
		bags.bags.add(safeBag);

		Asn1DataContent keyBagData = new Asn1DataContent();
		keyBagData.value = bags.encode();

		Asn1ContentInfo encapsulatedData = new Asn1ContentInfo();
		encapsulatedData.contentType.value = "1.2.840.113549.1.7.1";
		encapsulatedData.content.value = keyBagData;


		Asn1Version v3 = new Asn1Version();
		v3.value = 2; // v3

		Asn1Certificate cer = new Asn1Certificate();
		cer.tbsCertificate.version.value =  v3;

		cer.tbsCertificate.serialNumber.value = new BigInteger(1, CodecUtil.intToBytes(sn)).toByteArray();

		if (privateKey == null) {
			cer.tbsCertificate.issuer.value = parseDistinguishedName(domain);
		}
		else {
			cer.tbsCertificate.issuer.value = parseDistinguishedName(privateKey.getSubject());
		}


		cer.tbsCertificate.validity.notBefore.value = encodeTime(new Date());

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, expire);
		cer.tbsCertificate.validity.notAfter.value = encodeTime(cal.getTime());  
		cer.tbsCertificate.subject.value = parseDistinguishedName(domain);

		RsaKeyData priv = null;
		byte[] der = null;
		if (keyOid.equals("1.2.840.113549.1.1.1")) { // rsa
			priv = ((RsaKeyHandler)ku).exportKey(false);
			Asn1RsaPublicKey psk = new Asn1RsaPublicKey();
			psk.publicExponent.value = priv.publicExponent;
			psk.modulus.value = priv.modulus;
			der = psk.encode();
			byte[] pk0 = new byte[der.length+1];
			System.arraycopy(der, 0, pk0, 1, der.length);

			// build X.509 public key info
			cer.tbsCertificate.subjectPublicKeyInfo.algorithm.algorithm.value = "1.2.840.113549.1.1.1";
			cer.tbsCertificate.subjectPublicKeyInfo.subjectPublicKey.value = pk0;

			// set signature algorithm
			cer.tbsCertificate.signature.algorithm.value = signatureOid;

		}
		else if (keyOid.equals("1.2.840.10040.4.1")) { // dsa
			
			DsaKeyData dsaKeyPair = ((DsaKeyHandler)ku).exportKey(false);

			Asn1DsaParameters param = new Asn1DsaParameters();
			param.g.value = prependZeroIfNegative(dsaKeyPair.g);
			param.p.value = prependZeroIfNegative(dsaKeyPair.p);
			param.q.value = prependZeroIfNegative(dsaKeyPair.q);

			Asn1DsaPublicKey ki = new Asn1DsaPublicKey();
			ki.value = prependZeroIfNegative(dsaKeyPair.y);
			der = ki.encode();

			byte[] pk0 = new byte[der.length+1];
			System.arraycopy(der, 0, pk0, 1, der.length);

			// build X.509 public key info
			cer.tbsCertificate.subjectPublicKeyInfo.algorithm.algorithm.value = "1.2.840.10040.4.1";
			cer.tbsCertificate.subjectPublicKeyInfo.subjectPublicKey.value = pk0;
			cer.tbsCertificate.subjectPublicKeyInfo.algorithm.parameters = param;

			// set signature algorithm
			cer.tbsCertificate.signature.algorithm.value = signatureOid;
		}

		if (optionals.size() > 0) {
			cer.tbsCertificate.extensions.present = true;

			Asn1Extensions attributeSet = new Asn1Extensions();
			for (int i = 0; i < optionals.size(); i++) {
				ExtensionValue option = (ExtensionValue)optionals.get(i);
				String oid = option.getOid();
				Asn1Extension attribute = new Asn1Extension();
				attribute.extnId.value = oid;
				attribute.extnValue.value = option.getValue(); 
				attribute.critical.present = false;
				attributeSet.add(attribute);
			}
			cer.tbsCertificate.extensions.content = attributeSet.encode();
		}



		// sign with the given key pair, or self sign with the generated key
		if (privateKey != null) {

			if (privateKey.getKeyType() == 1) {

				// set signature algorithm
				cer.signatureAlgorithm.algorithm.value = signatureOid;

				RsaKeyData caPriv = (RsaKeyData)rsaKeyToAsn1(privateKey);

				RsaKeyHandler rsap = new RsaKeyHandler();
				rsap.importKey(caPriv);
				der = rsap.sign(cer.tbsCertificate.encode(), digestForOid(signatureOid));

			}
			else if (privateKey.getKeyType() == 2) {

				// set signature algorithm
				cer.signatureAlgorithm.algorithm.value = signatureOid;

				DsaKeyData dsaCAPriv = (DsaKeyData)dsaKeyToAsn1(privateKey);
				DsaKeyHandler dsaP = new DsaKeyHandler();
				dsaP.importKey(dsaCAPriv);
				byte[] dsaSig = dsaP.sign(cer.tbsCertificate.encode());

				Asn1DsaSignature dsaSignature = new Asn1DsaSignature();
				dsaSignature.r.value = CodecUtil.subArray(dsaSig, 0, 20);
				dsaSignature.s.value = CodecUtil.subArray(dsaSig, 20, 20);
				der = dsaSignature.encode();

			}

		}
		else {
			if (keyOid.equals("1.2.840.113549.1.1.1")) { // rsa
				cer.signatureAlgorithm.algorithm.value = signatureOid;
				der = ((RsaKeyHandler)ku).sign(cer.tbsCertificate.encode(), digestForOid(signatureOid));
			}
			else if (keyOid.equals("1.2.840.10040.4.1")) { // dsa

				// set signature algorithm
				cer.signatureAlgorithm.algorithm.value = signatureOid;

				byte[] sig = ((DsaKeyHandler)ku).sign(cer.tbsCertificate.encode());
				Asn1DsaSignature dsaSignature = new Asn1DsaSignature();
				dsaSignature.r.value = CodecUtil.subArray(sig, 0, 20);
				dsaSignature.s.value = CodecUtil.subArray(sig, 20, 20);
				der = dsaSignature.encode();
			}
		}

		// the signature bit string starts with one zero byte
		byte[] sigBits = new byte[der.length+1];
		System.arraycopy(der, 0, sigBits, 1, der.length);
		cer.signatureValue.value = sigBits;

		Asn1CertValue cb = new Asn1CertValue();
		cb.value = cer.encode();

		Asn1SafeContents certificates = new Asn1SafeContents();
		addCertificateBag(certificates, localKeyId, cb);

		if (privateKey != null) {
			KeyCertificate[] ca = privateKey.getChain();
			for (int i = 0; i < ca.length; i++) {
				Asn1CertValue cacb = new Asn1CertValue();
				cacb.value = ca[i].getEncoded();
				addCertificateBag(certificates, null, cacb);
			}
		}

		CryptoUtil.fillRandom(s);
		pbep.salt.value = s;		


		Asn1EncryptedData cd = new Asn1EncryptedData();
		cd.version.value = 0;
		cd.encryptedContentInfo.contentType.value = "1.2.840.113549.1.7.1";
		cd.encryptedContentInfo.contentEncryptionAlgorithm.algorithm.value = "1.2.840.113549.1.12.1.6";
		cd.encryptedContentInfo.contentEncryptionAlgorithm.parameters = pbep;
		cd.encryptedContentInfo.encryptedContent.value = pkcs12Cipher(certificates.encode(), "1.2.840.113549.1.12.1.6", pbep.salt.value, pbep.iterations.value, password);

		Asn1ContentInfo certificatesEncapsulatedData = new Asn1ContentInfo();
		certificatesEncapsulatedData.contentType.value = "1.2.840.113549.1.7.6";
		certificatesEncapsulatedData.content.value = cd;

		Asn1AuthenticatedSafe authSafe = new Asn1AuthenticatedSafe();
		authSafe.contentInfos.add(encapsulatedData);
		authSafe.contentInfos.add(certificatesEncapsulatedData);

		// build mac data
		Asn1MacData md = new Asn1MacData();
		md.mac.digestAlgorithm.algorithm.value = "1.3.14.3.2.26";
		md.mac.digestAlgorithm.parameters.setPresent(false);

		// generate a new random 20-byte salt block
		byte[] macsalt = new byte[20];
		CryptoUtil.fillRandom(macsalt);
		md.macSalt.value = macsalt;

		// set mac value from an sha-1 hmac digest of the authsafe
		// and the key generated from the password using the pkcs#12 key
		// derivation with size of 20 bytes and 1 iteration
		byte[] macValue = pkcs12Mac(authSafe.encode(), macsalt, password);
		md.mac.digest.value = macValue;
		md.iterations.setPresent(false);

		Asn1Pfx p12File = new Asn1Pfx();
		p12File.version.value = 3;
		p12File.authSafe.contentType.value = "1.2.840.113549.1.7.1";
		p12File.authSafe.content.value = new Asn1OctetString(authSafe.encode());
		p12File.macData = md;

		return p12File.encode();
	}



	/**
	 * Returns the HashAlgorithm object corresponding to the specified oid.
	 */
	private static HashAlgorithm digestForOid(String oid) throws CryptoException {
		if (oid.equals("1.2.840.113549.1.1.2")) {
			return new Md2Hash();
		}
		if (oid.equals("1.2.840.113549.1.1.4")) {
			return new Md5Hash();
		}
		if (oid.equals("1.2.840.113549.1.1.5")) {
			return new Sha1Hash();
		}
		if (oid.equals("1.2.840.113549.1.1.11")) {
			return new Sha256Hash();
		}
		if (oid.equals("1.2.840.113549.1.1.12")) {
			return new LongStateDigest();
		}
		if (oid.equals("1.2.840.113549.1.1.13")) {
			return new HashAlgorithm("SHA-512");
		}
		if (oid.equals("1.2.840.113549.1.1.14")) {
			return new HashAlgorithm("SHA-224");
		}

		throw new CryptoException("Unsupported hash.");
	}

	/**
	 * Returns the signature oid for a particular hash identifier.
	 *
	 * @param hashName - A hash identifier.
	 *
	 * @return The signature oid for a particular hash identifier, or the identifier
	 * itself, if it is unknown.
	 */
	public static String signatureOidFor(String hashName) {
		String signatureOid;

		if (hashName == null || hashName.length() == 0) return "1.2.840.113549.1.1.5";

		String upper = hashName.toUpperCase();
		if (upper.indexOf("MD2") >= 0) {
			signatureOid = "1.2.840.113549.1.1.2";
		}
		else if (upper.indexOf("MD5") >= 0) {
			signatureOid = "1.2.840.113549.1.1.4";
		}
		else if (upper.indexOf("SHA1") >= 0 || upper.indexOf("SHA-1") >= 0) {
			signatureOid = "1.2.840.113549.1.1.5";
		}
		else if (upper.indexOf("SHA256") >= 0 || upper.indexOf("SHA-256") >= 0) {
			signatureOid = "1.2.840.113549.1.1.11";
		}
		else if (upper.indexOf("SHA384") >= 0 || upper.indexOf("SHA-384") >= 0) {
			signatureOid = "1.2.840.113549.1.1.12";
		}
		else if (upper.indexOf("SHA512") >= 0 || upper.indexOf("SHA-512") >= 0) {
			signatureOid = "1.2.840.113549.1.1.13";
		}
		else if (upper.indexOf("SHA224") >= 0 || upper.indexOf("SHA-224") >= 0) {
			signatureOid = "1.2.840.113549.1.1.14";
		}
		else {
			signatureOid = hashName;
		} 

		return signatureOid;
	}


	/**
	 * Returns a byte[] representing securedContent encrypted with the algorithm
	 * identified by the specified oid. 
	 *
	 * @param securedContent - A byte[] to encrypt.
	 * @param cipherOid - An oid identifying the algorithm to use for encryption. 
	 * @param salt - A salt value.
	 * @param iterations - A specified count of iteration.
	 * @param password - A specified password.
	 *
	 * @return cipher text, or an empty array if unsupported algorithm.
	 */
	private static byte[] pkcs12Cipher(byte[] securedContent, String cipherOid, byte[] salt, int iterations, String password) {

		int bitSize = 40;
		if (cipherOid.equals("1.2.840.113549.1.12.1.1")) {
			bitSize = 128;
		} else if (cipherOid.equals("1.2.840.113549.1.12.1.2")) {
			bitSize = 40;
		} else if (cipherOid.equals("1.2.840.113549.1.12.1.3")) {
			bitSize = 192;
		} else if (cipherOid.equals("1.2.840.113549.1.12.1.4")) {
			bitSize = 128;
		} else if (cipherOid.equals("1.2.840.113549.1.12.1.5")) {
			bitSize = 128;
		} else if (cipherOid.equals("1.2.840.113549.1.12.1.6")) {
			bitSize = 40;
		}

		// derive encryption key
		Pkcs12KeyGenerator pbeGen = new Pkcs12KeyGenerator();
		pbeGen.setSalt(salt);
		pbeGen.setDigest("SHA1");
		pbeGen.setPassword(password);

		try {
			byte[] key = pbeGen.generateKey(iterations, bitSize/8);
			byte[] iv = pbeGen.generateIv(iterations, 8);
			if (cipherOid.equals("1.2.840.113549.1.12.1.1") || // 128-bit RC4
					cipherOid.equals("1.2.840.113549.1.12.1.2"))    // 40-bit RC4
			{
				return Rc4Cipher.crypt(securedContent, key);
			}
			if (cipherOid.equals("1.2.840.113549.1.12.1.3") || // 168-bit DESEDE-CBC
					cipherOid.equals("1.2.840.113549.1.12.1.4"))    // 112-bit DESEDE-CBC
			{
				return TripleDesCbcCipher.encrypt(securedContent, key, iv);
			}
			if (cipherOid.equals("1.2.840.113549.1.12.1.5") || // 128-bit RC2-CBC
					cipherOid.equals("1.2.840.113549.1.12.1.6"))    // 40-bit RC2-CBC
			{
				return Rc2CbcCipher.encrypt(securedContent, key, iv, bitSize);
			}
		}
		catch (Exception e) {
			throw new FileWriteException(271, "Cannot open certificate store: The specified password is not correct.");
		}

		return TextConstants.EMPTY_BYTES;
	}

	/**
	 * Returns the specified block prepended with one zero byte if the MSB of the first byte
	 * is set, otherwise returns a reference to the original block.
	 *
	 * @param b - A byte array.
	 *
	 * @return The specified block prepended with one zero byte, if the MSB of the first byte
	 * is set, otherwise the original block.
	 */
	private static byte[] prependZeroIfNegative(byte[] b) {
		if ((b[0] & 0x80) >= 0x80) {
			byte[] b0 = new byte[b.length+1];
			System.arraycopy(b, 0, b0, 1, b.length);
			return b0;
		}
		return b;
	}

	/**
	 * Adds a certificate bag to the specified bags.
	 *
	 * @param bags - Bags.
	 * @param attributes - Certificate bag attributes.
	 * @param cb - Certificate.
	 */
	private static void addCertificateBag(Asn1SafeContents bags, Asn1Attribute attributes, Asn1CertValue cb) {
		Asn1CertBag cert = new Asn1CertBag();
		cert.certId.value = "1.2.840.113549.1.9.22.1";
		cert.certValue.value = cb;
		Asn1SafeBag bag = new Asn1SafeBag();
		bag.bagId.value = "1.2.840.113549.1.12.10.1.3";
		bag.bagValue.value = cert;
		if (attributes != null) {
			bag.bagAttributes.add(attributes);
		}
		bags.bags.add(bag);
	}


	/**
	 * Returns the HMAC of the given data, keyed with a key derived from the
	 * specified salt and password.
	 *
	 * @param maccedData - The data to authenticate.
	 * @param salt - The salt for the key derivation.
	 * @param password - The password. 
	 *
	 * @return The HMAC of the given data.
	 */
	private static byte[] pkcs12Mac(byte[] maccedData, byte[] salt, String password) {
		Pkcs12KeyGenerator pbeGen = new Pkcs12KeyGenerator();
		pbeGen.setSalt(salt);
		pbeGen.setDigest("SHA1");
		pbeGen.setPassword(password);
		try {
			byte[] k = pbeGen.generateMacKey(1, 20);
			HmacSha1 hm = new HmacSha1(k);
			return hm.mac(maccedData);
		}
		catch (Exception e) {
			throw new FileWriteException(222, "The specified password is not correct.");
		}
	}

	/**
	 * Returns true, if dn contains part or its parts in reverse order, otherwise false.
	 *
	 * @param part - A partial distinguished name.
	 * @param dn - A distinguished name.
	 *
	 * @return true, if dn contains part or its parts in reverse order, otherwise false.
	 */
	public static boolean dnContains(String part, String dn) {
		if (dn.indexOf(part) >= 0) {
			return true;
		}

		String[] splitted = CodecUtil.split(part, ", ", true);
		part = "";
		for (int i = 0; i<splitted.length; i++) {
			part = part.length() > 0 ? (splitted[i] + ", " + part) : (splitted[i] + part);
		}

		return dn.indexOf(part) >= 0;
	}

	/**
	 * Loads the specified X.509 certificate.
	 *
	 * @param file - The file containing a X.509 V3 certificate.
	 *
	 * @return signature certificate.
	 */
	public static X509Certificate loadCertificate(String file) {
		byte[] certificate = readFileBytes(file);
		return parseCertificate(certificate);
	}

	/**
	 * Returns the X.509 certificate parsed from the specified data.
	 *
	 * @param certificate - The certificate.
	 *
	 * @return The X.509 certificate parsed from the specified data.
	 */
	public static X509Certificate parseCertificate(byte[] certificate) {
		X509Certificate c;
		if (certificate == null || certificate.length == 0) {
			throw new FileWriteException(280, "The certificate could not be decoded: certificate data is empty.");
		}

		InputStream in = new ByteArrayInputStream(certificate);
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			c = (X509Certificate)cf.generateCertificate(in);
		} catch (Exception e) {
			throw new FileWriteException(280, "The certificate could not be decoded: "+FileWriteException.messageOf(e));
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			}
			catch (IOException io) {
			}
		}
		return c;
	}

}
