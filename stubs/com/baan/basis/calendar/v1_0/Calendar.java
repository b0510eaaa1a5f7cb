// Stand-in for the ERP's Business Object Interface library, which can't be had here; not the
// real library. The Calendar business object: its List answers the calendars of the file that
// StandIn.calendars reads, each code once, in file order.
package com.baan.basis.calendar.v1_0;

import com.baan.b3.boi1.StandIn;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Calendar {

    public static class CalendarManager extends StandIn.Manager {

        public ListReturn List(ListRequestType request) throws Exception {
            Set<String> codes = new LinkedHashSet<>();
            for (String[] workingTime : StandIn.calendars())
                codes.add(workingTime[0]);
            ListReturn answer = new ListReturn();
            for (String code : codes) {
                ListResponseCalendar calendar = new ListResponseCalendar();
                calendar.calendarCode = code;
                answer.responseType.dataArea.calendars.add(calendar);
            }
            return answer;
        }
    }

    /** List answers every calendar code, whatever the selection. */
    public static class ListRequestType {

        public void setListRequestControlArea(ListRequestControlArea controlArea) {
        }
    }

    public static class ListRequestControlArea {

        public void setSelectionType(SelectionType selection) {
        }
    }

    public static class SelectionType extends StandIn.Selection {
    }

    public static class ListReturn {
        final ListResponseType responseType = new ListResponseType();

        public ListResponseType getListResponseType() {
            return responseType;
        }
    }

    public static class ListResponseType {
        final ListResponseDataArea dataArea = new ListResponseDataArea();

        public ListResponseDataArea getListResponseDataArea() {
            return dataArea;
        }
    }

    public static class ListResponseDataArea {
        final List<ListResponseCalendar> calendars = new ArrayList<>();

        public int sizeListResponseCalendar() {
            return calendars.size();
        }

        public ListResponseCalendar getListResponseCalendarAt(int index) {
            return calendars.get(index);
        }
    }

    public static class ListResponseCalendar {
        String calendarCode;

        public String getCalendarCode() {
            return calendarCode;
        }
    }
}
