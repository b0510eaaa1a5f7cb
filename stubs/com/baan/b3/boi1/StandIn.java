// Stand-in for the ERP's Business Object Interface library, which can't be had here; not the
// real library. This is the part that the business objects' stand-ins share: a manager that
// checks its environment and answers a request from what it carries, and the calendars file.
package com.baan.b3.boi1;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class StandIn {

    public static class Manager {

        public void initialize(String environment) throws Exception {
            if (environment == null || environment.isEmpty())
                throw new Exception("No ERP environment was given to initialize.");
        }

        public void close() {
        }

        /**
         * Prints one line naming the object, the call and what the request carries, and answers
         * with a message when the request's destination or one of its selection attributes is
         * empty; otherwise with none.
         */
        protected <M extends Message, R extends Response<M>> R answer(R response, Supplier<M> message,
                String call, Request request) {
            ControlArea controlArea = request.controlArea;
            String object = getClass().getEnclosingClass().getSimpleName();
            System.out.println(object + "." + call + (controlArea == null ? "" : controlArea));
            if (controlArea == null)
                return response;
            String[] problem = null;
            if (controlArea.destination == null || controlArea.destination.isEmpty())
                problem = new String[] {"Name where the data should go.", "The destination is empty."};
            else if (controlArea.selection != null && controlArea.selection.attributes.contains(""))
                problem = new String[] {"Name every selection attribute.", "A selection attribute is empty."};
            if (problem != null) {
                response.messageType = message.get();
                response.messageType.helpText = problem[0];
                response.messageType.text = problem[1];
            }
            return response;
        }
    }

    public static class Request {
        ControlArea controlArea;
    }

    public static class PublishListRequest extends Request {

        public void setPublishListRequestControlArea(ControlArea controlArea) {
            this.controlArea = controlArea;
        }
    }

    public static class PublishChangesRequest extends Request {

        public void setPublishChangesRequestControlArea(ControlArea controlArea) {
            this.controlArea = controlArea;
        }
    }

    public static class ControlArea {
        String destination;
        Selection selection;
        String eventBatchSize;
        String eventConsumer;
        Object filter;

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public void setSelectionType(Selection selection) {
            this.selection = selection;
        }

        public void setEventBatchSize(String eventBatchSize) {
            this.eventBatchSize = eventBatchSize;
        }

        public void setEventConsumer(String eventConsumer) {
            this.eventConsumer = eventConsumer;
        }

        public void setFilterType(Object filter) {
            this.filter = filter;
        }

        @Override
        public String toString() {
            return " destination=" + destination
                    + (selection == null ? "" : " selection=" + selection.attributes)
                    + (eventBatchSize == null ? "" : " eventBatchSize=" + eventBatchSize)
                    + (eventConsumer == null ? "" : " eventConsumer=" + eventConsumer)
                    + (filter == null ? "" : " filter=" + filter);
        }
    }

    public static class Selection {
        final List<String> attributes = new ArrayList<>();

        public void addSelectionAttribute(String attribute) {
            attributes.add(attribute);
        }
    }

    public static class Message {
        String helpText;
        String text;

        public String getMessageAdditionalHelpText() {
            return helpText;
        }

        public String getMessageText() {
            return text;
        }
    }

    public static class Response<M extends Message> {
        M messageType;

        public M getMessageType() {
            return messageType;
        }
    }

    /**
     * The working times of the file named by the system property boi.calendars, one a line:
     * calendarCode;yyyy-MM-dd;HH:mm;HH:mm;capacityPercentage, in the calendar's local time.
     */
    public static List<String[]> calendars() throws IOException {
        List<String[]> workingTimes = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("boi.calendars", "stubs/calendars.txt"))))
            if (!line.isBlank())
                workingTimes.add(line.trim().split(";"));
        return workingTimes;
    }
}
