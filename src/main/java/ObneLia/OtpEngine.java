package ObneLia;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.CodecPolicy;
import org.apache.commons.codec.binary.Base32;

/**
 * Makes HOTP (RFC 4226) and TOTP (RFC 6238) codes from a Base32 secret, and tells its
 * NotificationTarget of each code made.
 */
public class OtpEngine {
    /** While true, settings are stored as given, without the checks. */
    boolean initializing = false;

    private final NotificationTarget target;

    private boolean enabled;
    private long timeStep;
    private String secret;
    private byte[] key;
    private int mode;
    private String algorithm;
    private int digits;
    private long steps = 0;

    /**
     * owner is the component the engine works for; target receives the notifications.
     */
    public OtpEngine(Object owner, NotificationTarget target) { this.target = target; }

    public void setEnabled(boolean value) { enabled = value; }
    /**
     * True while a secret is set, until close.
     */
    public boolean isEnabled() throws ApiException { return enabled; }

    public long getTimeStep() { return timeStep; }
    public void setTimeStep(long value) throws ApiException {
      if(!initializing && value <= 0) throw new ApiException("The time step must be at least one second.");
      timeStep = value;
    }

    public String getSecret() { return secret; }
    /**
     * The secret is Base32 (RFC 4648); an empty secret clears it.
     */
    public void setSecret(String value) throws ApiException {
      byte[] bytes = new byte[0];
      if(value != null && value.length() > 0) {
        Base32 base32 = new Base32(0, null, false, (byte) '=', CodecPolicy.STRICT);
        try {
          if(base32.isInAlphabet(value)) bytes = base32.decode(value);
        }
        catch(IllegalArgumentException e) {
        }
        if(bytes.length == 0) throw new ApiException("The secret is not valid Base32.");
      }
      if(key != null) Arrays.fill(key, (byte) 0);
      key = bytes;
      secret = value;
      if(!initializing) enabled = bytes.length > 0;
    }

    public int getMode() { return mode; }
    public void setMode(int value) throws ApiException {
      if(!initializing && value != OtpConfig.VERSION_TOTP && value != OtpConfig.VERSION_HOTP) throw new ApiException("The mode " + value + " is invalid.");
      mode = value;
    }

    public String getAlgorithm() { return algorithm; }
    /**
     * SHA1 (also when empty), SHA256 or SHA512, in any letter case.
     */
    public void setAlgorithm(String value) throws ApiException {
      if(!initializing && macName(value) == null) throw new ApiException("The algorithm '" + value + "' is not supported.");
      algorithm = value;
    }

    public int getDigits() { return digits; }
    public void setDigits(int value) throws ApiException {
      if(!initializing && (value < 6 || value > 10)) throw new ApiException("The number of digits must be from 6 to 10.");
      digits = value;
    }

    /**
     * The challenge is the counter (HOTP) or the Unix time in seconds (TOTP), in decimal; when empty,
     * 0 or the current time. Each advance since the last reset adds one counter or time step.
     */
    public String generateCode(String challenge) throws ApiException {
      if(!enabled) throw new ApiException("No secret is set.");
      long start;
      if(challenge == null || challenge.length() == 0) {
        start = mode == OtpConfig.VERSION_TOTP ? System.currentTimeMillis() / 1000 : 0;
      }
      else {
        try {
          start = Long.parseLong(challenge.trim());
        }
        catch(NumberFormatException e) {
          start = -1;
        }
        if(start < 0) throw new ApiException("The challenge '" + challenge + "' is not a number of 0 or more.");
      }
      long factor = (mode == OtpConfig.VERSION_TOTP ? start / timeStep : start) + steps;
      byte[] hash;
      try {
        Mac mac = Mac.getInstance(macName(algorithm));
        mac.init(new SecretKeySpec(key, mac.getAlgorithm()));
        hash = mac.doFinal(ByteBuffer.allocate(8).putLong(factor).array());
      }
      catch(GeneralSecurityException e) {
        throw new ApiException(e, ErrorCodes.cryptoError, ApiException.describe(e));
      }
      // Dynamic truncation (RFC 4226 section 5.3).
      int offset = hash[hash.length - 1] & 0xf;
      long binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
          | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
      StringBuilder code = new StringBuilder(Long.toString(binary % (long) Math.pow(10, digits)));
      while(code.length() < digits) code.insert(0, '0');
      target.notify(0, "Code made for moving factor " + factor + ".");
      return code.toString();
    }

    public void advance() throws ApiException { steps++; }
    public void reset() throws ApiException { steps = 0; }

    /**
     * Wipes the secret; the engine is disabled until a secret is set again.
     */
    public void close() throws ApiException {
      if(key != null) Arrays.fill(key, (byte) 0);
      key = null;
      secret = "";
      enabled = false;
      steps = 0;
    }

    private static String macName(String algorithm) {
      String name = algorithm == null ? "" : algorithm.replace("-", "").toUpperCase();
      if(name.length() == 0 || name.equals("SHA1")) return "HmacSHA1";
      if(name.equals("SHA256") || name.equals("SHA512")) return "Hmac" + name;
      return null;
    }
}
