// Stand-in for the ERP's Business Object Interface library, which can't be had here; not the
// real library. The CalendarInUTC business object: its Show answers a calendar's working times
// from the file that StandIn.calendars reads, turned from the asked time zone into UTC.
package com.baan.basis.calendarinutc.v1_0;

import com.baan.b3.boi1.StandIn;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CalendarInUTC {

    public static class CalendarInUTCManager extends StandIn.Manager {

        /**
         * The working times of the asked calendar code, read in the asked time zone (null means
         * UTC); an end at or before its start falls on the next day. An unknown code has none.
         */
        public ShowReturn Show(ShowRequestType request) throws Exception {
            ShowRequestCalendarInUTC asked = request.dataArea.calendarInUTC;
            ZoneId zone = TimeZone.getTimeZone(asked.timeZone == null ? "UTC" : asked.timeZone).toZoneId();
            ShowReturn answer = new ShowReturn();
            ShowResponseCalendarInUTC calendar = answer.responseType.dataArea.calendarInUTC;
            calendar.calendarCode = asked.calendarCode;
            for (String[] line : StandIn.calendars()) {
                if (!line[0].equals(asked.calendarCode))
                    continue;
                LocalDate day = LocalDate.parse(line[1]);
                LocalTime start = LocalTime.parse(line[2]);
                LocalTime end = LocalTime.parse(line[3]);
                ZonedDateTime from = ZonedDateTime.of(day, start, zone);
                ZonedDateTime to = ZonedDateTime.of(end.isAfter(start) ? day : day.plusDays(1), end, zone);
                Duration duration = Duration.between(from, to);
                ShowResponseWorkingTime workingTime = new ShowResponseWorkingTime();
                workingTime.timePeriodFrom = Date.from(from.toInstant());
                workingTime.timePeriodTo = Date.from(to.toInstant());
                workingTime.timePeriodDuration = "PT" + duration.toHours() + "H" + duration.toMinutesPart() + "M";
                workingTime.capacityPercentage = line[4];
                calendar.workingTimes.add(workingTime);
            }
            return answer;
        }
    }

    /** Show answers every attribute of a working time, whatever the selection. */
    public static class ShowRequestType {
        ShowRequestDataArea dataArea;

        public void setShowRequestControlArea(ShowRequestControlArea controlArea) {
        }

        public void setShowRequestDataArea(ShowRequestDataArea dataArea) {
            this.dataArea = dataArea;
        }
    }

    public static class ShowRequestControlArea {

        public void setSelectionType(SelectionType selection) {
        }
    }

    public static class SelectionType extends StandIn.Selection {
    }

    public static class ShowRequestDataArea {
        ShowRequestCalendarInUTC calendarInUTC;

        public void setShowRequestCalendarInUTC(ShowRequestCalendarInUTC calendarInUTC) {
            this.calendarInUTC = calendarInUTC;
        }
    }

    public static class ShowRequestCalendarInUTC {
        String calendarCode;
        String timeZone;

        public void setCalendarCode(String calendarCode) {
            this.calendarCode = calendarCode;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }
    }

    public static class ShowReturn {
        final ShowResponseType responseType = new ShowResponseType();

        public ShowResponseType getShowResponseType() {
            return responseType;
        }
    }

    public static class ShowResponseType {
        final ShowResponseDataArea dataArea = new ShowResponseDataArea();

        public ShowResponseDataArea getShowResponseDataArea() {
            return dataArea;
        }
    }

    public static class ShowResponseDataArea {
        final ShowResponseCalendarInUTC calendarInUTC = new ShowResponseCalendarInUTC();

        public ShowResponseCalendarInUTC getShowResponseCalendarInUTC() {
            return calendarInUTC;
        }
    }

    public static class ShowResponseCalendarInUTC {
        String calendarCode;
        final List<ShowResponseWorkingTime> workingTimes = new ArrayList<>();

        public String getCalendarCode() {
            return calendarCode;
        }

        public int sizeShowResponseWorkingTime() {
            return workingTimes.size();
        }

        public ShowResponseWorkingTime getShowResponseWorkingTimeAt(int index) {
            return workingTimes.get(index);
        }
    }

    public static class ShowResponseWorkingTime {
        Date timePeriodFrom;
        Date timePeriodTo;
        String timePeriodDuration;
        String capacityPercentage;

        public Date getTimePeriodFrom() {
            return timePeriodFrom;
        }

        public Date getTimePeriodTo() {
            return timePeriodTo;
        }

        public String getTimePeriodDuration() {
            return timePeriodDuration;
        }

        public String getCapacityPercentage() {
            return capacityPercentage;
        }
    }
}
