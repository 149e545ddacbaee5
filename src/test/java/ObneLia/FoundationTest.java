/*
 * Covers small supporting classes: TempFileFactory naming, RotatingFileOutputStream splitting and
 * overwrite checks, ErrorCodes messages, SchemaCatalog script lookup and RequestInfo cloning.
 * Tests that touch the disk use the per-test temporary directory injected into dir.
 */
package ObneLia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FoundationTest {

    @TempDir
    Path dir;

    @Test
    void tempFileFactorySkipsExistingNamesAndFallsBackForMissingDirectory() throws Exception {
        TempFileProvider factory = new TempFileFactory();
        // Names are ipw plus the calling thread's hash code plus a counter and .tmp, so the
        // expectation is computed on the same thread.
        String hash = "ipw" + Thread.currentThread().hashCode();
        File first = factory.createTempFileIn(dir.toString());
        assertEquals(new File(dir.toString() + "/" + hash + "0.tmp").getPath(), first.getPath());
        // createTempFileIn only picks a name; the file is not created.
        assertFalse(first.exists());
        assertTrue(first.createNewFile());
        // Once index 0 exists the next free index is 1, and a trailing slash on the directory is
        // accepted.
        assertEquals(hash + "1.tmp", factory.createTempFileIn(dir + "/").getName());
        File fallback = factory.createTempFileIn(dir.resolve("missing").toString());
        // For a directory that does not exist, the result is a bare file name with no directory
        // part.
        assertEquals(fallback.getName(), fallback.getPath());
        assertTrue(factory.createTempFile().getName().startsWith(hash));
    }

    @Test
    void rotatingStreamSplitsAtMaxBytes() throws Exception {
        // The ?? in the pattern is replaced by a two-digit file index.
        String pattern = dir.resolve("log??.txt").toString();
        RotatingFileOutputStream out = new RotatingFileOutputStream(pattern, 10, false);
        // With a 10-byte limit, 25 bytes fill log00 and log01 and leave 5 in log02, to which the
        // single byte x adds one more.
        out.write(new byte[25]);
        out.write('x');
        out.close();
        assertEquals(10, Files.size(dir.resolve("log00.txt")));
        assertEquals(10, Files.size(dir.resolve("log01.txt")));
        assertEquals(6, Files.size(dir.resolve("log02.txt")));
        // The index has moved past the three files written.
        assertEquals(3, out.getFileIndex());
    }

    @Test
    void rotatingStreamRefusesExistingFileUnlessOverwrite() throws Exception {
        Path file = dir.resolve("out.txt");
        Files.write(file, new byte[] { 1, 2, 3 });
        FileWriteException e = assertThrows(FileWriteException.class,
            () -> new RotatingFileOutputStream(file.toString(), 0, false));
        assertEquals(8, e.getCode());
        RotatingFileOutputStream out = new RotatingFileOutputStream(file.toString(), 0, true);
        out.write(7);
        out.close();
        // Overwriting truncates the 3 existing bytes, leaving only the byte written.
        assertEquals(1, Files.size(file));
    }

    @Test
    void errorCodesGiveMessagesAndDetail() {
        assertEquals("The connection is already open.", ErrorCodes.createException(ErrorCodes.connectionOpen).getMessage());
        // Detail is appended after a colon, except for internalError, where it replaces the
        // message; an unknown code yields an empty message.
        assertEquals("The connection is already open.:x",
            ErrorCodes.createExceptionWithDetail(ErrorCodes.connectionOpen, "x").getMessage());
        assertEquals("x", ErrorCodes.createExceptionWithDetail(ErrorCodes.internalError, "x").getMessage());
        assertEquals("", ErrorCodes.getErrorMessage(999));
    }

    @Test
    void schemaCatalogFindsScriptsInAnyCase() throws Exception {
        SchemaCatalog zoho = SchemaCatalog.forCatalog("zohocrm");
        assertNotNull(zoho.getScript("calls.rsd"));
        // Script names match without regard to case, and forCatalog with this name reads the same
        // scripts as the dedicated factory.
        assertEquals(zoho.getScript("CALLS.RSD"), SchemaCatalog.forZohoCrm().getScript("Calls.Rsd"));
        assertNull(zoho.getScript("nothing.rsd"));
        assertNull(zoho.getScript(""));
        assertNull(zoho.getScript(null));
        // An unknown catalog has an empty script list rather than null.
        assertEquals(0, SchemaCatalog.forCatalog("other").getScriptNames().length);
    }

    @Test
    void requestInfoCloneCopiesTheRequest() throws Exception {
        RequestInfo info = new RequestInfo("n", "l", "k", "d", "s", 42, "h", "u", "p");
        RequestInfo copy = (RequestInfo) info.clone();
        assertNotSame(info, copy);
        assertEquals("n", copy.getName());
        assertEquals("s", copy.getSource());
        assertEquals(42, copy.getSize());
    }
}
