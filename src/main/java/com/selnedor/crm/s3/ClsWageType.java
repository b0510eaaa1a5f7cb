/*
 * Publishes wage type data through a Baan wage type manager, using the same three-step pattern as
 * the other publisher classes. Each public method creates its own manager and hands it to
 * doOWLicenseOverride, which closes it and registers it in a fresh license-override session. The
 * method then initializes it with infor, sends a list, changes or unpublish request, and logs any
 * response message. The logger passed to the constructor is the only state shared between calls.
 * The result is "0" only when no message comes back, and "1" for a message, an initialize failure
 * or any exception.
 */
package com.selnedor.crm.s3;

import com.selnedor.crm.s3.log.Log;

public class ClsWageType {
    /**
     * Shared logger for all methods; a null value would make every catch block throw on writeLog.
     */
    Log oLog = null;    
    
    public ClsWageType(Log aLog) {
        super();
        this.oLog = aLog;
    }

    /**
     * Requests a full wage type list for branchfor. Attributes come from the hyphen-split
     * selectionType, and eventBatchSize is set as given.
     */
    public String wageTypePublishListRequest (String infor, 
                                                String branchfor,
                                                String selectionType,
                                                String eventBatchSize)
    {
        com.baan.basis.wagetype.v1_0.WageType.WageTypeManager oWageType = null;
        com.baan.basis.wagetype.v1_0.WageType.PublishListRequestControlArea oControlArea = null;
        com.baan.basis.wagetype.v1_0.WageType.PublishListRequestType oRequest = null;
        com.baan.basis.wagetype.v1_0.WageType.PublishListResponseType oRequestResponse = null;
        com.baan.basis.wagetype.v1_0.WageType.SelectionType oSelectionType = null;
        String[] oSelection = null;

        try {
            oWageType = new com.baan.basis.wagetype.v1_0.WageType.WageTypeManager();
            oControlArea = new com.baan.basis.wagetype.v1_0.WageType.PublishListRequestControlArea();
            oRequest = new com.baan.basis.wagetype.v1_0.WageType.PublishListRequestType();
            oRequestResponse = new com.baan.basis.wagetype.v1_0.WageType.PublishListResponseType();
            oSelectionType = new com.baan.basis.wagetype.v1_0.WageType.SelectionType();
    
            // If session setup fails, the process exits inside this call, so the steps below
            // assume it succeeded.
            this.doOWLicenseOverride(oWageType);
    
            // An initialize failure is logged and returned as "1" without sending any request.
            try {
                oWageType.initialize(infor);
            } catch (Exception exc) {
                oLog.writeLog(exc.getMessage());
                return "1";
            }
            oControlArea.setDestination(branchfor);
            oControlArea.setEventBatchSize(eventBatchSize);
            // For "a-b-c", split yields {"a","b","c"} and the loop adds each in order. Empty
            // trailing pieces are discarded, but a leading hyphen as in "-a" yields an empty first
            // attribute.
            oSelection = selectionType.split("-");
            for (int i = 0; i < oSelection.length; i++) {
                oSelectionType.addSelectionAttribute(oSelection[i]);
            }
            oControlArea.setSelectionType(oSelectionType);
            // Same fixed consumer text as the other list requests; it is not a parameter.
            oControlArea.setEventConsumer("Customer name");
            oRequest.setPublishListRequestControlArea(oControlArea);
            oRequestResponse = oWageType.PublishList(oRequest);
            
            // A missing message type is the only path that returns "0".
            com.baan.basis.wagetype.v1_0.WageType.MessageType oMessageType = oRequestResponse.getMessageType();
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
     * Publishes wage type changes, setting only destination and selection on the control area;
     * batch size and consumer apply only to list requests.
     */
    public String wageGroupPublishChangesRequest(String infor, 
                                                String branchfor,
                                                String selectionType)
    {
        com.baan.basis.wagetype.v1_0.WageType.WageTypeManager oWageType = null;
        com.baan.basis.wagetype.v1_0.WageType.PublishChangesRequestControlArea oControlArea = null;
        com.baan.basis.wagetype.v1_0.WageType.PublishChangesRequestType oRequest = null;
        com.baan.basis.wagetype.v1_0.WageType.PublishChangesResponseType oRequestResponse = null;
        com.baan.basis.wagetype.v1_0.WageType.SelectionType oSelectionType = null;
        String[] oSelection = null;

        try {
            oWageType = new com.baan.basis.wagetype.v1_0.WageType.WageTypeManager();
            oControlArea = new com.baan.basis.wagetype.v1_0.WageType.PublishChangesRequestControlArea();
            oRequest = new com.baan.basis.wagetype.v1_0.WageType.PublishChangesRequestType();
            oRequestResponse = new com.baan.basis.wagetype.v1_0.WageType.PublishChangesResponseType();
            oSelectionType = new com.baan.basis.wagetype.v1_0.WageType.SelectionType();
    
            this.doOWLicenseOverride(oWageType);
    
            try {
                oWageType.initialize(infor);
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
            // The response replaces the empty instance created above before its message type is
            // read.
            oRequestResponse = oWageType.PublishChanges(oRequest);
    
            com.baan.basis.wagetype.v1_0.WageType.MessageType oMessageType = oRequestResponse.getMessageType();
            if (oMessageType == null)
                return "0";
            oLog.writeLog(oMessageType.getMessageAdditionalHelpText() + " " + oMessageType.getMessageText());
            
            return "1";
        } catch (Exception exc) {
            oLog.writeLog(exc.getMessage());
        }
        // Only reached after the outer catch logs, giving the same "1" as the list method's catch.
        return "1";
    }


    /**
     * Sends an unpublish request without setting any fields, after session setup and initialize.
     */
    public String wageGroupUnPublishChangesRequest(String infor)
    {
        com.baan.basis.wagetype.v1_0.WageType.WageTypeManager oWageType = null;
        com.baan.basis.wagetype.v1_0.WageType.UnpublishChangesReturn oControlReturn = null;
        com.baan.basis.wagetype.v1_0.WageType.UnpublishChangesRequestType oRequest = null;
    
        try {
            oWageType = new com.baan.basis.wagetype.v1_0.WageType.WageTypeManager();
            oControlReturn = new com.baan.basis.wagetype.v1_0.WageType.UnpublishChangesReturn();
            oRequest = new com.baan.basis.wagetype.v1_0.WageType.UnpublishChangesRequestType();

            this.doOWLicenseOverride(oWageType);
        
            try {
                oWageType.initialize(infor);
            } catch (Exception exc) {
                oLog.writeLog(exc.getMessage());
                return "1";
            }
    
            // Only the message type of the return value is inspected.
            oControlReturn = oWageType.UnpublishChanges(oRequest);
    
            com.baan.basis.wagetype.v1_0.WageType.MessageType oMessageType = oControlReturn.getMessageType();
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
     * Creates a toolkit user session from username and password and turns on license override. It
     * then attaches the manager to the session after closing it. On any exception it logs the
     * message and calls System.exit(0), ending the whole JVM with a zero status.
     */
    void doOWLicenseOverride(com.baan.basis.wagetype.v1_0.WageType.WageTypeManager UserObject) 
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
            // Closing comes before addManager, so the manager is attached in a closed state and
            // initialized only after this returns.
            UserObject.close();
            userSession.addManager(UserObject);
        } catch (Exception exc) {
            oLog.writeLog(exc.getMessage());
            System.exit(0);
        }
    }
        
}
