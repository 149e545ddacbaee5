/*
 * Wraps an OtpEngine and turns each checked ApiException into an unchecked ApiRuntimeException.
 * The constructor creates the engine with this object as both arguments and applies defaults while
 * the engine's initializing flag is set. Getters and setters pass straight through to the engine.
 * notify forwards engine messages to an optional listener. Mode is available both as an int
 * constant and by the names TOTP and HOTP.
 */
package ObneLia;

public class OtpConfig implements NotificationTarget {
    /**
     * Mode values passed to the engine; getModeName and setModeName map them to names.
     */
    public static final int VERSION_TOTP = 0;
    public static final int VERSION_HOTP = 1;

    private OtpEngine otp = null;

    private OtpListener listener = null;

    public OtpConfig() { this(null); }
    /**
     * An ApiException raised while applying defaults is swallowed, so construction continues with
     * whatever settings were already applied.
     */
    public OtpConfig(OtpListener listener) { 
      this.listener = listener;
      try {
        otp = new OtpEngine(this, this);
        // The flag is raised while defaults are applied and cleared after the try block, whether
        // or not a setter failed.
        otp.initializing = true;
        otp.setEnabled(false);
        // Defaults: engine disabled, time step 30, TOTP mode, 6 digits.
        otp.setTimeStep(30L);
        otp.setSecret("");
        otp.setMode(VERSION_TOTP);
        otp.setAlgorithm("");
        otp.setDigits(6);
      }
      catch(ApiException e) {
      }
      otp.initializing = false;
    }

    /**
     * The listener can be replaced at any time; notify reads the current one.
     */
    public void setListener(OtpListener listener) { this.listener = listener; }

    public long getTimeStep() { return otp.getTimeStep(); }
    public void setTimeStep(long value) { try { otp.setTimeStep(value); } catch(ApiException e) { throw new ApiRuntimeException(e); } }

    public String getSecret() { return otp.getSecret(); }
    public void setSecret(String value) { try { otp.setSecret(value); } catch(ApiException e) { throw new ApiRuntimeException(e); } }

    public int getMode() { return otp.getMode(); }
    /**
     * Maps 0 to "TOTP" and 1 to "HOTP". Any other mode reported by the engine raises
     * ApiRuntimeException.
     */
    public String getModeName() {
      try {
        int mode = getMode();
        switch(mode) {
          case VERSION_TOTP: return "TOTP";
          case VERSION_HOTP: return "HOTP";
          default: throw new ApiException("The Enum value '" + mode + "' is invalid.");
        }
      }
      catch(ApiException e) {
        throw new ApiRuntimeException(e);
      }
    }
    public void setMode(int value) { try { otp.setMode(value); } catch(ApiException e) { throw new ApiRuntimeException(e); } }
    /**
     * Names match case-insensitively, so "hotp" sets mode 1. A null or unknown name throws.
     */
    public void setModeName(String name) {
      try {
        if(name == null) throw new ApiException("The Enum string value can't be null.");
        if(name.equalsIgnoreCase("TOTP")) setMode(VERSION_TOTP);
        else if(name.equalsIgnoreCase("HOTP")) setMode(VERSION_HOTP);
        else throw new ApiException("The Enum string value '" + name + "' is invalid.");
      }
      catch(ApiException e) {
        throw new ApiRuntimeException(e);
      }
    }

    public String getAlgorithm() { return otp.getAlgorithm(); }
    public void setAlgorithm(String value) { try { otp.setAlgorithm(value); } catch(ApiException e) { throw new ApiRuntimeException(e); } }

    public int getDigits() { return otp.getDigits(); }
    public void setDigits(int value) { try { otp.setDigits(value); } catch(ApiException e) { throw new ApiRuntimeException(e); } }

    public String generateCode(String challenge) { try { return otp.generateCode(challenge); } catch(ApiException e) { throw new ApiRuntimeException(e); } }
    public void reset() { try { otp.reset(); } catch(ApiException e) { throw new ApiRuntimeException(e); } }
    public void advance() { try { otp.advance(); } catch(ApiException e) { throw new ApiRuntimeException(e); } }
    public boolean isEnabled() { try { return otp.isEnabled(); } catch(ApiException e) { throw new ApiRuntimeException(e); } }

    /**
     * Skips closing when no engine exists.
     */
    public void close() { try { if(otp != null) otp.close();  } catch(ApiException e) { throw new ApiRuntimeException(e); } }

    public void notify(int returncode, String message) {

      // Messages are dropped when no listener is set.
      if(listener != null) listener.onMessage(returncode, message);

    }

}
