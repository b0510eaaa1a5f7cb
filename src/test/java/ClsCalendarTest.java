import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.CalendarInUTCManager;
import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.ShowRequestCalendarInUTC;
import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.ShowRequestDataArea;
import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.ShowRequestType;
import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.ShowResponseCalendarInUTC;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs against H2 in memory, loaded from schema.sql and stubs/erp.sql, and stubs/calendars.txt. */
class ClsCalendarTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open, so the
     * data loaded here is still there for the batch's own connections and for the checks after it.
     */
    static final String URL = "jdbc:h2:mem:calendar;DB_CLOSE_DELAY=-1";

    @BeforeAll
    static void loadTheDatabase() throws Exception {
        String basedir = System.getProperty("basedir");
        // Database.getConnection rereads these properties on each call, so they must be set before
        // the batch first connects.
        System.setProperty("calendar.db.driver", "org.h2.Driver");
        System.setProperty("calendar.db.url", URL);
        System.setProperty("calendar.db.user", "sa");
        System.setProperty("calendar.db.password", "");
        System.setProperty("boi.calendars", basedir + "/stubs/calendars.txt");
        try (Connection connection = DriverManager.getConnection(URL, "sa", "")) {
            connection.createStatement().execute("runscript from 'classpath:/schema.sql'");
            connection.createStatement().execute("runscript from '" + basedir + "/stubs/erp.sql'");
        }
    }

    @Test
    void theBatchStoresEachEmployeesCalendarInUTC(@TempDir Path folder) throws Exception {
        ClsCalendar calendar = new ClsCalendar();
        calendar.GetDBConnection();
        // The stored times are in UTC whatever the JVM's own time zone is.
        TimeZone jvmZone = TimeZone.getDefault();
        // Restored in finally, so a failing batch doesn't leave later tests running in Tokyo time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            calendar.doCalendarList();
        } finally {
            TimeZone.setDefault(jvmZone);
        }

        List<String> stored = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection(URL, "sa", "");
                ResultSet rows = connection.createStatement().executeQuery("select * from bod_update")) {
            while (rows.next()) {
                // Every row carries the same five fixed values, joined into one string so a
                // mismatch shows them all at once; only the XML differs between rows.
                assertEquals("CalendarInUTC 1 0 1028 2", rows.getString("bid_name") + " " + rows.getInt("bod_id") + " "
                        + rows.getInt("transaction_id") + " " + rows.getInt("product_id") + " " + rows.getInt("language_id"));
                stored.add(rows.getString("xml"));
            }
        }
        // Three rows for OFFICE001 and one for NIGHTS001. In the Tokyo row, 08:00 to 17:00 on
        // 2026-12-17 at UTC+9 becomes 23:00 the day before to 08:00 UTC, so the two dates differ
        // and the hours print unpadded as 2300 and 800.
        assertEquals(4, stored.size());
        // OFFICE001: an employee in Tokyo, one in Amsterdam, one with no department (UTC)
        assertTrue(stored.get(0).startsWith("<CalendarInUTC><calendarCode>OFFICE001STD</calendarCode>"
                + "<availabilityType>STD</availabilityType><timePeriodFrom>2026-12-16T23:00:00Z</timePeriodFrom>"
                + "<timePeriodTo>2026-12-17T08:00:00Z</timePeriodTo><timePeriodStartDate>2026-12-16</timePeriodStartDate>"
                + "<timePeriodEndDate>2026-12-17</timePeriodEndDate><startTime>2300</startTime><endTime>800</endTime>"
                + "<timePeriodDuration>9 Hours 0 Minutes </timePeriodDuration><capacityPercentage>100</capacityPercentage>"
                + "</CalendarInUTC><CalendarInUTC>"), stored.get(0));
        // Amsterdam is UTC+1 in December, so 08:00 there is 07:00 UTC.
        assertTrue(stored.get(1).contains("<timePeriodFrom>2026-12-17T07:00:00Z</timePeriodFrom>"), stored.get(1));
        assertTrue(stored.get(2).contains("<timePeriodFrom>2026-12-17T08:00:00Z</timePeriodFrom>"), stored.get(2));
        // NIGHTS001: one employee in Amsterdam, working from 22:00 to 06:00 the next day
        assertEquals("<CalendarInUTC><calendarCode>NIGHTS001STD</calendarCode><availabilityType>STD</availabilityType>"
                + "<timePeriodFrom>2026-12-17T21:00:00Z</timePeriodFrom><timePeriodTo>2026-12-18T05:00:00Z</timePeriodTo>"
                + "<timePeriodStartDate>2026-12-17</timePeriodStartDate><timePeriodEndDate>2026-12-18</timePeriodEndDate>"
                + "<startTime>2100</startTime><endTime>500</endTime><timePeriodDuration>8 Hours 0 Minutes </timePeriodDuration>"
                + "<capacityPercentage>100</capacityPercentage></CalendarInUTC>", stored.get(3));
        // Splitting on the opening tag gives one empty piece before the first tag and one per
        // element, so a length of 3 means exactly two CalendarInUTC elements.
        for (int i = 0; i < 3; i++)
            assertEquals(3, stored.get(i).split("<CalendarInUTC>").length, stored.get(i));

        // NIGHTS001's working time is cut short, so the ERP can't show it: nothing is stored for
        // it, least of all the XML of the calendar before it.
        Path calendars = folder.resolve("calendars.txt");
        Files.writeString(calendars, "OFFICE001STD;2026-12-17;08:00;17:00;100\nNIGHTS001STD;2026-12-17\n");
        System.setProperty("boi.calendars", calendars.toString());
        try (Connection connection = DriverManager.getConnection(URL, "sa", "")) {
            connection.createStatement().execute("delete from bod_update");
            calendar.doCalendarList();
            ResultSet rows = connection.createStatement().executeQuery("select count(*) from bod_update");
            rows.next();
            assertEquals(3, rows.getInt(1));
        } finally {
            System.setProperty("boi.calendars", System.getProperty("basedir") + "/stubs/calendars.txt");
        }
    }

    @Test
    void durationsTurnIntoHoursAndIntoHoursAndMinutes() throws Exception {
        // Hours as a float, a day counting as 24: PT9H30M is 9 + 30/60 = 9.5 and P1DT2H is 24 + 2
        // = 26.
        assertEquals(9.5f, ClsCalendar.getTimeDuration("PT9H30M"));
        assertEquals(26f, ClsCalendar.getTimeDuration("P1DT2H"));
        assertEquals(24f, ClsCalendar.getTimeDuration("P1D"));
        assertEquals("9 Hours 30 Minutes ", ClsCalendar.convertTimeDuration("PT9H30M"));
        assertEquals("26 Hours 0 Minutes ", ClsCalendar.convertTimeDuration("P1DT2H"));
    }

    @Test
    void timesAreFormattedWithAZAndHoursUnpadded() throws Exception {
        Date fivePastNine = Date.from(Instant.parse("2026-12-17T09:05:00Z"));
        // getHoursAndMinutes drops the hour's leading zero but keeps two minute digits, so 09:05
        // gives 905.
        assertEquals("2026-12-17T09:05:00Z", ClsCalendar.getFormatedDate(fivePastNine));
        assertEquals("905", ClsCalendar.getHoursAndMinutes(fivePastNine));
        assertEquals("1430", ClsCalendar.getHoursAndMinutes(Date.from(Instant.parse("2026-12-17T14:30:00Z"))));
    }

    @Test
    void noWorkingTimesGiveNullAndACodeShorterThanNineCharactersThrows() throws Exception {
        assertNull(ClsCalendar.getXMLfromObject(show("UNKNOWN01STD")));
        ShowResponseCalendarInUTC shortCode = show("SHORT");
        // SHORT is also absent from the file yet throws instead of giving null, so the code's
        // length is used before an empty answer becomes null.
        assertThrows(StringIndexOutOfBoundsException.class, () -> ClsCalendar.getXMLfromObject(shortCode));
    }

    static ShowResponseCalendarInUTC show(String calendarCode) throws Exception {
        ShowRequestCalendarInUTC asked = new ShowRequestCalendarInUTC();
        asked.setCalendarCode(calendarCode);
        ShowRequestDataArea dataArea = new ShowRequestDataArea();
        dataArea.setShowRequestCalendarInUTC(asked);
        ShowRequestType request = new ShowRequestType();
        request.setShowRequestDataArea(dataArea);
        CalendarInUTCManager manager = new CalendarInUTCManager();
        manager.initialize("S3_720");
        return manager.Show(request).getShowResponseType().getShowResponseDataArea().getShowResponseCalendarInUTC();
    }
}
