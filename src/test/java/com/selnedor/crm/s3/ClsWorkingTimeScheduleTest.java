/*
 * Binds the shared request-class tests to ClsWorkingTimeSchedule, which is built without a log and
 * writes its own file, so that file is cleared before each test and read in place of the shared
 * log. Its changes request takes no selection, so the selection checks on changes are switched
 * off, and an added test checks the attributes it sends on its own.
 */
package com.selnedor.crm.s3;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.WorkingTimeScheduleManager;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** This class writes to its own log file, WorkingTimeSchedule.txt in the working folder. */
class ClsWorkingTimeScheduleTest extends RequestClassTest {

    static final Path OWN_LOG = Path.of("WorkingTimeSchedule.txt");

    @BeforeEach
    void startTheOwnLogAfresh() throws IOException {
        // The file lives in the working folder, not the test's temp folder, so without this it
        // would keep lines from earlier tests and runs.
        Files.deleteIfExists(OWN_LOG);
    }

    @Override
    List<String> logged() throws IOException {
        // The Log that openLog creates stays unused here, since this class is never given it.
        return Files.readAllLines(OWN_LOG);
    }

    ClsWorkingTimeSchedule requests() {
        return new ClsWorkingTimeSchedule() {
            @Override
            void doOWLicenseOverride(WorkingTimeScheduleManager manager) {
            }
        };
    }

    String list(String environment, String destination, String selection) {
        return requests().workingTimeSchedulePublishListRequest(environment, destination, selection, "100");
    }

    /** Opens no override session, so it is called as the program calls it. */
    String changes(String environment, String destination, String selection) {
        return new ClsWorkingTimeSchedule().workingTimeSchedulePublishChangesRequest(environment, destination);
    }

    /**
     * False makes nullSelectionOrEmptyAttributeAnswersOne skip its changes calls, as changes has
     * no selection parameter.
     */
    @Override
    boolean changesTakeSelection() {
        return false;
    }

    String unpublish(String environment) {
        return requests().workingTimeScheduleUnPublishChangesRequest(environment);
    }

    @Test
    void changesSendTheSevenFixedAttributes() {
        String printed = printedBy(() -> changes("S3_720", "CRM", null));
        assertTrue(printed.contains("WorkingTimeSchedule.PublishChanges destination=CRM selection=[day, description,"
                + " timeFrom, timeTo, wageType, wageTypeDescription, workingTimeScheduleCode]"), printed);
    }
}
