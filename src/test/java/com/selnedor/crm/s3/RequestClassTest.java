package com.selnedor.crm.s3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnedor.crm.s3.log.Log;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Supplier;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs and error paths of one request class, behind the licence: each subclass calls its
 * class's list, changes and unpublish requests on an instance whose doOWLicenseOverride does
 * nothing, writing to log.
 */
abstract class RequestClassTest {

    /**
     * A fresh folder per test, so requests.log starts empty each time.
     */
    @TempDir
    Path folder;

    Log log;

    abstract String list(String environment, String destination, String selection);

    abstract String changes(String environment, String destination, String selection);

    abstract String unpublish(String environment);

    boolean changesTakeSelection() {
        return true;
    }

    @BeforeEach
    void openLog() {
        log = new Log(folder.resolve("requests.log").toString());
    }

    List<String> logged() throws IOException {
        // Closed before reading so every written line is on disk; the log takes no more lines
        // afterwards.
        log.close();
        return Files.readAllLines(folder.resolve("requests.log"));
    }

    static String printedBy(Supplier<String> call) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            assertEquals("0", call.get());
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    void publishList() throws IOException {
        assertEquals("0", list("S3_720", "CRM", "code-description"));
        assertTrue(logged().isEmpty());
    }

    @Test
    void publishChanges() throws IOException {
        assertEquals("0", changes("S3_720", "CRM", "code-description"));
        assertTrue(logged().isEmpty());
    }

    @Test
    void unpublishChanges() throws IOException {
        assertEquals("0", unpublish("S3_720"));
        assertTrue(logged().isEmpty());
    }

    @Test
    void failedInitializeAnswersOneAndIsLogged() throws IOException {
        assertEquals("1", list("", "CRM", "code"));
        assertEquals("1", changes("", "CRM", "code"));
        assertEquals("1", unpublish(""));
        List<String> lines = logged();
        assertEquals(3, lines.size());
        lines.forEach(line -> assertTrue(line.endsWith("   No ERP environment was given to initialize."), line));
    }

    @Test
    void messageInTheAnswerAnswersOneAndLogsItsHelpTextAndText() throws IOException {
        assertEquals("1", list("S3_720", "", "code"));
        assertEquals("1", changes("S3_720", "", "code"));
        List<String> lines = logged();
        assertEquals(2, lines.size());
        lines.forEach(line -> assertTrue(line.endsWith("   Name where the data should go. The destination is empty."), line));
    }

    @Test
    void nullSelectionOrEmptyAttributeAnswersOne() throws IOException {
        assertEquals("1", list("S3_720", "CRM", null));
        assertEquals("1", list("S3_720", "CRM", "a--b"));
        if (changesTakeSelection()) {
            assertEquals("1", changes("S3_720", "CRM", null));
            assertEquals("1", changes("S3_720", "CRM", "a--b"));
        }
        assertTrue(logged().get(1).endsWith("   Name every selection attribute. A selection attribute is empty."));
    }
}
