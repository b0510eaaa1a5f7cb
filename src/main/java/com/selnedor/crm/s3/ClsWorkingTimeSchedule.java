/*
 * Publishes working time schedule data through a Baan working time schedule manager as a full
 * list, pending changes, or an unpublish of changes. The list and unpublish methods first pass a
 * new manager to doOWLicenseOverride, which closes it and adds it to a license-override session;
 * the changes method goes straight to initialize. Each method then sends one request and checks
 * the message type in the response. The class makes its own logger, which records errors and
 * response texts. Each method returns "0" when no message is returned, and "1" for a message, an
 * initialize failure or any exception.
 */
package com.selnedor.crm.s3;

import com.selnedor.crm.s3.log.Log;

public class ClsWorkingTimeSchedule {
    /**
     * Set in the constructor, so it is never null once an instance exists.
     */
    Log oLog = null;    
    
    /**
     * Unlike the other publisher classes, this takes no logger argument and builds its own.
     */
    public ClsWorkingTimeSchedule() {
        super();
        // Creates the logger with the file name WorkingTimeSchedule.txt, so every instance writes
        // its messages under that name.
        oLog = new Log("WorkingTimeSchedule.txt");
    }

    /**
     * Publishes the full schedule list to branchfor, with hyphen-separated attributes and the
     * batch size passed through as text.
     */
    public String workingTimeSchedulePublishListRequest (String infor, 
                                                String branchfor,
                                                String selectionType,
                                                String eventBatchSize)
    {
        com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.WorkingTimeScheduleManager oWorkingTimeSchedule = null;
        com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.PublishListRequestControlArea oControlArea = null;
        com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.PublishListRequestType oRequest = null;
        com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.PublishListResponseType oRequestResponse = null;
        com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.SelectionType oSelectionType = null;
        String[] oSelection = null;

        try {
            oWorkingTimeSchedule = new com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.WorkingTimeScheduleManager();
            oControlArea = new com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.PublishListRequestControlArea();
            oRequest = new com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.PublishListRequestType();
            oRequestResponse = new com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.PublishListResponseType();
            oSelectionType = new com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.SelectionType();

            // A session setup failure ends the process inside this call; otherwise the manager is
            // attached before initialize.
            this.doOWLicenseOverride(oWorkingTimeSchedule);
    
            try {
                oWorkingTimeSchedule.initialize(infor);
            } catch (Exception exc) {
                oLog.writeLog(exc.getMessage());
                return "1";
            }
            
            oControlArea.setDestination(branchfor);
            oControlArea.setEventBatchSize(eventBatchSize);
            // "day-timeFrom-timeTo" adds three attributes in that order. Trailing empty pieces are
            // dropped, "" yields one empty attribute, and null throws into the outer catch.
            oSelection = selectionType.split("-");
            for (int i = 0; i < oSelection.length; i++) {
                oSelectionType.addSelectionAttribute(oSelection[i]);
            }
    
            oControlArea.setSelectionType(oSelectionType);
            // Fixed consumer text, the same for every list request.
            oControlArea.setEventConsumer("Customer name");
            oRequest.setPublishListRequestControlArea(oControlArea);
            oRequestResponse = oWorkingTimeSchedule.PublishList(oRequest);
            
            com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.MessageType oMessageType = oRequestResponse.getMessageType();
            if (oMessageType == null)
                return "0";
            oLog.writeLog(oMessageType.getMessageAdditionalHelpText() + " " + oMessageType.getMessageText());
            
            return "1";
        } catch (Exception exc) {
            oLog.writeLog(exc.getMessage());
            return "1";
        }
    }

    /**
     * Publishes schedule changes to branchfor with a fixed attribute set instead of a
     * caller-supplied selection string. This method calls initialize directly, without attaching
     * the manager to a session through doOWLicenseOverride.
     */
    public String workingTimeSchedulePublishChangesRequest(String infor, 
                                                String branchfor)
    {
        com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.WorkingTimeScheduleManager oWorkingTimeSchedule = null;
        com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.PublishChangesRequestControlArea oControlArea = null;
        com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.PublishChangesRequestType oRequest = null;
        com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.PublishChangesResponseType oRequestResponse = null;
        com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.SelectionType oSelectionType = null;

        try {
            oWorkingTimeSchedule = new com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.WorkingTimeScheduleManager();
            oControlArea = new com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.PublishChangesRequestControlArea();
            oRequest = new com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.PublishChangesRequestType();
            oRequestResponse = new com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.PublishChangesResponseType();
            oSelectionType = new com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.SelectionType();
    
            // Initialization errors are logged and reported as "1" before the control area is
            // filled.
            try {
                oWorkingTimeSchedule.initialize(infor);
            } catch (Exception exc) {
                oLog.writeLog(exc.getMessage());
                return "1";
            }
    
            oControlArea.setDestination(branchfor);
            // The seven attributes are always added in this fixed order, so callers cannot narrow
            // or reorder the selection.
            oSelectionType.addSelectionAttribute("day");
            oSelectionType.addSelectionAttribute("description");
            oSelectionType.addSelectionAttribute("timeFrom");
            oSelectionType.addSelectionAttribute("timeTo");
            oSelectionType.addSelectionAttribute("wageType");
            oSelectionType.addSelectionAttribute("wageTypeDescription");
            oSelectionType.addSelectionAttribute("workingTimeScheduleCode");
            // The control area carries only the destination and this fixed selection; no batch
            // size or consumer is set.
            oControlArea.setSelectionType(oSelectionType);
            oRequest.setPublishChangesRequestControlArea(oControlArea);
            oRequestResponse = oWorkingTimeSchedule.PublishChanges(oRequest);
    
            com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.MessageType oMessageType = oRequestResponse.getMessageType();
            if (oMessageType == null)
                return "0";
            oLog.writeLog(oMessageType.getMessageAdditionalHelpText() + " " + oMessageType.getMessageText());
            
            return "1";
        } catch (Exception exc) {
            oLog.writeLog(exc.getMessage());
        }
        return "1";
    }

    /**
     * Sends an unpublish request with no fields set, after session setup and initialize.
     */
    public String workingTimeScheduleUnPublishChangesRequest(String infor)
    {
        com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.WorkingTimeScheduleManager oWorkingTimeSchedule = null;
        com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.UnpublishChangesReturn oControlReturn = null;
        com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.UnpublishChangesRequestType oRequest = null;
    
        try {
            oWorkingTimeSchedule = new com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.WorkingTimeScheduleManager();
            oControlReturn = new com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.UnpublishChangesReturn();
            oRequest = new com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.UnpublishChangesRequestType();

            // Here the session step runs before initialize, as in the list request.
            this.doOWLicenseOverride(oWorkingTimeSchedule);
        
            try {
                oWorkingTimeSchedule.initialize(infor);
            } catch (Exception exc) {
                oLog.writeLog(exc.getMessage());
                return "1";
            }
    
            oControlReturn = oWorkingTimeSchedule.UnpublishChanges(oRequest);
    
            com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.MessageType oMessageType = oControlReturn.getMessageType();
            if (oMessageType == null)
                return "0";
            oLog.writeLog(oMessageType.getMessageAdditionalHelpText() + " " + oMessageType.getMessageText());
            
            return "1";
        } catch (Exception exc) {
            oLog.writeLog(exc.getMessage());
        }
        return "1";
    }

    /**
     * Builds a BOI user session from the default toolkit and enables license override. It then
     * closes the given manager and adds it to the session, and callers initialize the manager only
     * after this returns.
     */
    void doOWLicenseOverride(com.baan.basis.workingtimeschedule.v1_0.WorkingTimeSchedule.WorkingTimeScheduleManager UserObject) 
    {
        com.baan.b3.boi1.IUserInfo userInfo = null;
        com.baan.b3.boi1.IUserSession userSession = null;

        com.baan.b3.boi1.BoiToolkit tk = null;
        String username = "";
        String password = "";

        try {
            tk = com.baan.b3.boi1.BoiToolkit.getDefaultToolkit();
            userInfo = tk.createUserInfo();
            userInfo.setUsername(username);
            userInfo.setPassword(password);

            userSession = tk.createUserSession(userInfo);
            // License override is enabled on the session before the manager is added to it.
            userSession.enableLicenseOverride("YOUR_LICENSE_OVERRIDE_KEY");
            UserObject.close();
            userSession.addManager(UserObject);
        } catch (Exception exc) {
            oLog.writeLog(exc.getMessage());
            // Any setup exception ends the JVM with status 0 after logging, so no method of this
            // class sees the failure.
            System.exit(0);
        }
    }
        
}
