package ObneLia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base32;
import org.junit.jupiter.api.Test;

class OtpConfigTest {

    private static final String SEED = "12345678901234567890";

    private static String base32(String ascii) {
        return new Base32().encodeAsString(ascii.getBytes(StandardCharsets.US_ASCII));
    }

    @Test
    void hotpGivesRfc4226Values() {
        String[] expected = {"755224", "287082", "359152", "969429", "338314",
            "254676", "287922", "162583", "399871", "520489"};
        OtpConfig otp = new OtpConfig();
        otp.setModeName("HOTP");
        otp.setSecret(base32(SEED));
        for (String code : expected) {
            assertEquals(code, otp.generateCode("0"));
            otp.advance();
        }
        otp.reset();
        assertEquals("755224", otp.generateCode(""));
        assertEquals("969429", otp.generateCode("3"));
    }

    @Test
    void totpGivesRfc6238Values() {
        String[] times = {"59", "1111111109", "1111111111", "1234567890", "2000000000", "20000000000"};
        String[][] expected = {
            {"SHA1", SEED, "94287082", "07081804", "14050471", "89005924", "69279037", "65353130"},
            {"SHA256", SEED + "123456789012", "46119246", "68084774", "67062674", "91819424", "90698825", "77737706"},
            {"SHA512", SEED + SEED + SEED + "1234", "90693936", "25091201", "99943326", "93441116", "38618901", "47863826"}};
        OtpConfig otp = new OtpConfig();
        assertEquals("TOTP", otp.getModeName());
        otp.setDigits(8);
        for (String[] row : expected) {
            otp.setAlgorithm(row[0]);
            otp.setSecret(base32(row[1]));
            for (int i = 0; i < times.length; i++) {
                assertEquals(row[i + 2], otp.generateCode(times[i]), row[0] + " at " + times[i]);
            }
        }
        otp.advance();
        assertEquals("47863826", otp.generateCode("19999999970"));
    }

    @Test
    void defaultsGiveSixDigitSha1CodesEveryThirtySeconds() {
        OtpConfig otp = new OtpConfig();
        assertFalse(otp.isEnabled());
        assertThrows(ApiRuntimeException.class, () -> otp.generateCode("59"));
        otp.setSecret(base32(SEED).toLowerCase());
        assertTrue(otp.isEnabled());
        assertEquals("287082", otp.generateCode("59"));
        assertEquals(6, otp.generateCode("").length());
    }

    @Test
    void settingsAreCheckedAndNotificationsReachTheListener() {
        OtpConfig otp = new OtpConfig();
        otp.setModeName("hOtP");
        assertEquals("HOTP", otp.getModeName());
        otp.setModeName("totp");
        assertEquals(OtpConfig.VERSION_TOTP, otp.getMode());
        assertThrows(ApiRuntimeException.class, () -> otp.setModeName(null));
        assertThrows(ApiRuntimeException.class, () -> otp.setModeName("SOTP"));
        assertThrows(ApiRuntimeException.class, () -> otp.setMode(2));
        assertThrows(ApiRuntimeException.class, () -> otp.setDigits(5));
        assertThrows(ApiRuntimeException.class, () -> otp.setDigits(11));
        assertThrows(ApiRuntimeException.class, () -> otp.setTimeStep(0));
        assertThrows(ApiRuntimeException.class, () -> otp.setAlgorithm("MD5"));
        assertThrows(ApiRuntimeException.class, () -> otp.setSecret("not base32!"));
        assertEquals(OtpConfig.VERSION_TOTP, otp.getMode());
        assertEquals(6, otp.getDigits());

        List<String> messages = new ArrayList<String>();
        otp.setListener((code, message) -> messages.add(code + " " + message));
        otp.setSecret(base32(SEED));
        assertThrows(ApiRuntimeException.class, () -> otp.generateCode("-1"));
        assertThrows(ApiRuntimeException.class, () -> otp.generateCode("noon"));
        otp.generateCode("59");
        assertEquals(List.of("0 Code made for moving factor 1."), messages);

        otp.close();
        assertFalse(otp.isEnabled());
        assertThrows(ApiRuntimeException.class, () -> otp.generateCode("59"));
    }
}
