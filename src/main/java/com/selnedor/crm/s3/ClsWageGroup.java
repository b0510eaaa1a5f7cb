/*
 * Publishes wage group data through a Baan wage group manager in three ways: a full list, a set of
 * changes, or an unpublish of changes. Each public method builds a fresh manager and passes it to
 * doOWLicenseOverride, which closes it and attaches it to a new user session. The method then
 * initializes the manager with infor, fills and sends its request, and reads back the response
 * message. The only shared state is the logger given at construction. A method returns "0" only
 * when the response carries no message; every error and every returned message yields "1".
 */
package com.selnedor.crm.s3;

import com.selnedor.crm.s3.log.Log;

public class ClsWageGroup {

    /**
     * Must not be null, because every error path calls writeLog on it from inside a catch block.
     */
    Log oLog = null;    
    
    public ClsWageGroup(Log aLog) {
        super();
        this.oLog = aLog;
    }

    /**
     * Publishes the full wage group list to destination branchfor, with selectionType as
     * hyphen-separated attribute names and eventBatchSize passed through as text.
     */
    public String wageGroupPublishListRequest (String infor, 
                                                String branchfor,
                                                String selectionType,
                                                String eventBatchSize)
    {
        com.baan.basis.wagegroup.v1_0.WageGroup.WageGroupManager oWageGroup = null;
        com.baan.basis.wagegroup.v1_0.WageGroup.PublishListRequestControlArea oControlArea = null;
        com.baan.basis.wagegroup.v1_0.WageGroup.PublishListRequestType oRequest = null;
        com.baan.basis.wagegroup.v1_0.WageGroup.PublishListResponseType oRequestResponse = null;
        com.baan.basis.wagegroup.v1_0.WageGroup.SelectionType oSelectionType = null;
        String[] oSelection = null;

        try {
            oWageGroup = new com.baan.basis.wagegroup.v1_0.WageGroup.WageGroupManager();
            oControlArea = new com.baan.basis.wagegroup.v1_0.WageGroup.PublishListRequestControlArea();
            oRequest = new com.baan.basis.wagegroup.v1_0.WageGroup.PublishListRequestType();
            oRequestResponse = new com.baan.basis.wagegroup.v1_0.WageGroup.PublishListResponseType();
            oSelectionType = new com.baan.basis.wagegroup.v1_0.WageGroup.SelectionType();
    
            // Session setup has to happen before initialize; if it throws, doOWLicenseOverride
            // stops the process instead of returning here.
            this.doOWLicenseOverride(oWageGroup);
    
            // Initialization errors are logged and reported as "1" before any request field is
            // set.
            try {
                oWageGroup.initialize(infor);
            } catch (Exception exc) {
                oLog.writeLog(exc.getMessage());
                return "1";
            }
    
            oControlArea.setDestination(branchfor);
            oControlArea.setEventBatchSize(eventBatchSize);
            // The hyphen is matched literally, so "code-description" becomes two attributes added
            // in that order. Trailing empty pieces are dropped, so "code-" gives only "code",
            // while "" gives one empty attribute. A null selectionType throws and ends in the
            // outer catch.
            oSelection = selectionType.split("-");
            for (int i = 0; i < oSelection.length; i++) {
                oSelectionType.addSelectionAttribute(oSelection[i]);
            }
            oControlArea.setSelectionType(oSelectionType);
            // The consumer is fixed text, so every list request from this class names the same
            // event consumer.
            oControlArea.setEventConsumer("Customer name");
            oRequest.setPublishListRequestControlArea(oControlArea);
            oRequestResponse = oWageGroup.PublishList(oRequest);
            
            // Only the message type is checked, and its absence is taken as success.
            com.baan.basis.wagegroup.v1_0.WageGroup.MessageType oMessageType = oRequestResponse.getMessageType();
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
     * Follows the list flow, but sets only the destination and the split selection, with no batch
     * size and no event consumer.
     */
    public String wageGroupPublishChangesRequest(String infor, 
                                                String branchfor,
                                                String selectionType)
    {
        com.baan.basis.wagegroup.v1_0.WageGroup.WageGroupManager oWageGroup = null;
        com.baan.basis.wagegroup.v1_0.WageGroup.PublishChangesRequestControlArea oControlArea = null;
        com.baan.basis.wagegroup.v1_0.WageGroup.PublishChangesRequestType oRequest = null;
        com.baan.basis.wagegroup.v1_0.WageGroup.PublishChangesResponseType oRequestResponse = null;
        com.baan.basis.wagegroup.v1_0.WageGroup.SelectionType oSelectionType = null;
        String[] oSelection = null;

        try {
            oWageGroup = new com.baan.basis.wagegroup.v1_0.WageGroup.WageGroupManager();
            oControlArea = new com.baan.basis.wagegroup.v1_0.WageGroup.PublishChangesRequestControlArea();
            oRequest = new com.baan.basis.wagegroup.v1_0.WageGroup.PublishChangesRequestType();
            oRequestResponse = new com.baan.basis.wagegroup.v1_0.WageGroup.PublishChangesResponseType();
            oSelectionType = new com.baan.basis.wagegroup.v1_0.WageGroup.SelectionType();
    
            this.doOWLicenseOverride(oWageGroup);
    
            try {
                oWageGroup.initialize(infor);
            } catch (Exception exc) {
                oLog.writeLog(exc.getMessage());
                return "1";
            }
    
            oControlArea.setDestination(branchfor);
            oSelection = selectionType.split("-");
            for (int i = 0; i < oSelection.length; i++) {
                oSelectionType.addSelectionAttribute(oSelection[i]);
            }
            oControlArea.setSelectionType(oSelectionType);
            oRequest.setPublishChangesRequestControlArea(oControlArea);
            oRequestResponse = oWageGroup.PublishChanges(oRequest);
    
            com.baan.basis.wagegroup.v1_0.WageGroup.MessageType oMessageType = oRequestResponse.getMessageType();
            if (oMessageType == null)
                return "0";
            oLog.writeLog(oMessageType.getMessageAdditionalHelpText() + " " + oMessageType.getMessageText());
            
            return "1";
        } catch (Exception exc) {
            oLog.writeLog(exc.getMessage());
        }
        // Reached only after the outer catch has logged an exception.
        return "1";
    }


    /**
     * Sends an unpublish request with no fields set, after the same session and initialize steps.
     */
    public String wageGroupUnPublishChangesRequest(String infor)
    {
        com.baan.basis.wagegroup.v1_0.WageGroup.WageGroupManager oWageGroup = null;
        com.baan.basis.wagegroup.v1_0.WageGroup.UnpublishChangesReturn oControlReturn = null;
        com.baan.basis.wagegroup.v1_0.WageGroup.UnpublishChangesRequestType oRequest = null;
    
        try {
            oWageGroup = new com.baan.basis.wagegroup.v1_0.WageGroup.WageGroupManager();
            oControlReturn = new com.baan.basis.wagegroup.v1_0.WageGroup.UnpublishChangesReturn();
            oRequest = new com.baan.basis.wagegroup.v1_0.WageGroup.UnpublishChangesRequestType();

            this.doOWLicenseOverride(oWageGroup);
        
            try {
                oWageGroup.initialize(infor);
            } catch (Exception exc) {
                oLog.writeLog(exc.getMessage());
                return "1";
            }
    
            oControlReturn = oWageGroup.UnpublishChanges(oRequest);
    
            com.baan.basis.wagegroup.v1_0.WageGroup.MessageType oMessageType = oControlReturn.getMessageType();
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
     * Builds a BOI user session from the default toolkit and enables license override on it. It
     * then closes the given manager and adds it to that session. Any exception is logged and
     * System.exit(0) ends the JVM with a zero status, so callers never see a failure from here.
     */
    void doOWLicenseOverride(com.baan.basis.wagegroup.v1_0.WageGroup.WageGroupManager UserObject) 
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
            userSession.enableLicenseOverride("YOUR_LICENSE_OVERRIDE_KEY");
            // The manager is closed before it joins the session, and the caller's initialize runs
            // only after this returns.
            UserObject.close();
            userSession.addManager(UserObject);
        } catch (Exception exc) {
            oLog.writeLog(exc.getMessage());
            System.exit(0);
        }
    }
        
}
