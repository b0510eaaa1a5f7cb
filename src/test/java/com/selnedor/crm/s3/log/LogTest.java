/*
 * Checks Log against files in a temp folder. The one-argument constructor appends, so a second Log
 * on the same path writes after the first one's line, each line a time stamp, three spaces and the
 * text, and a write after close adds nothing. The two-argument constructor puts the file under a
 * folder named for today as yyyyMMdd.
 */
package com.selnedor.crm.s3.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogTest {

    @TempDir
    Path folder;

    @Test
    void linesAreAppendedWithATimeStampAndNothingAfterClose() throws IOException {
        Path file = folder.resolve("crm.log");
        Log first = new Log(file.toString());
        first.writeLog("first");
        first.close();
        first.writeLog("after close");
        Log second = new Log(file.toString());
        second.writeLog("second");
        second.close();

        List<String> lines = Files.readAllLines(file);
        assertEquals(2, lines.size());
        // The pattern asks only for this year and a time with seconds somewhere before the text,
        // not the stamp's exact layout.
        assertTrue(lines.get(0).matches(".*" + LocalDate.now().getYear() + ".*\\d:\\d\\d:\\d\\d.*   first"), lines.get(0));
        assertTrue(lines.get(1).endsWith("   second"), lines.get(1));
    }

    @Test
    void theDayFolderConstructorWritesIntoPathSlashDaySlashFileName() throws IOException {
        Log log = new Log(folder.toString(), "crm.log");
        log.writeLog("in the day's folder");
        log.close();

        Path file = folder.resolve(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"))).resolve("crm.log");
        // Each line ends with the platform's line separator.
        assertTrue(Files.readString(file).endsWith("   in the day's folder" + System.lineSeparator()));
    }
}
