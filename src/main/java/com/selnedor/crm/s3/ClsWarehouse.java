/*
 * Publishes warehouse data through a Baan warehouse manager: a full list, pending changes, or an
 * unpublish of changes. Every public method first builds a new manager and passes it to
 * doOWLicenseOverride, which closes it and adds it to a new license-override session. The method
 * then initializes it with infor and sends one request object. Errors and returned message texts
 * go to the logger supplied at construction, which is the only state kept between calls. Each
 * method returns "0" when the response has no message, and "1" in every other outcome, including
 * exceptions.
 */
package com.selnedor.crm.s3;

import com.selnedor.crm.s3.log.Log;

public class ClsWarehouse {
    /**
     * Receives every error and response message; it must be non-null because catch blocks call it
     * directly.
     */
    Log oLog = null;    
    
    public ClsWarehouse(Log aLog) {
        super();
        this.oLog = aLog;
    }

    /**
     * Publishes the whole warehouse list to branchfor, with hyphen-separated selection attributes
     * and a batch size passed through unchanged.
     */
    public String warehousePublishListRequest (String infor, 
                                                String branchfor,
                                                String selectionType,
                                                String eventBatchSize)
    {
        com.baan.basis.warehouse.v1_0.Warehouse.WarehouseManager oWarehouse = null;
        com.baan.basis.warehouse.v1_0.Warehouse.PublishListRequestControlArea oControlArea = null;
        com.baan.basis.warehouse.v1_0.Warehouse.PublishListRequestType oRequest = null;
        com.baan.basis.warehouse.v1_0.Warehouse.PublishListResponseType oRequestResponse = null;
        com.baan.basis.warehouse.v1_0.Warehouse.SelectionType oSelectionType = null;
        String[] oSelection = null;

        try {
            oWarehouse = new com.baan.basis.warehouse.v1_0.Warehouse.WarehouseManager();
            oControlArea = new com.baan.basis.warehouse.v1_0.Warehouse.PublishListRequestControlArea();
            oRequest = new com.baan.basis.warehouse.v1_0.Warehouse.PublishListRequestType();
            oRequestResponse = new com.baan.basis.warehouse.v1_0.Warehouse.PublishListResponseType();
            oSelectionType = new com.baan.basis.warehouse.v1_0.Warehouse.SelectionType();

            // Has to run before initialize. A setup failure ends the process through System.exit
            // rather than returning an error here.
            this.doOWLicenseOverride(oWarehouse);
    
            // Initialization errors return "1" immediately, leaving the control area unfilled.
            try {
                oWarehouse.initialize(infor);
            } catch (Exception exc) {
                oLog.writeLog(exc.getMessage());
                return "1";
            }
    
            oControlArea.setDestination(branchfor);
            oControlArea.setEventBatchSize(eventBatchSize);
            // "warehouse-description" splits into two attributes, added in order. Trailing hyphens
            // add nothing, an empty string adds one empty attribute, and null throws into the
            // outer catch.
            oSelection = selectionType.split("-");
            for (int i = 0; i < oSelection.length; i++) {
                oSelectionType.addSelectionAttribute(oSelection[i]);
            }
            oControlArea.setSelectionType(oSelectionType);
            // Fixed consumer text for all warehouse list requests.
            oControlArea.setEventConsumer("Customer name");
            oRequest.setPublishListRequestControlArea(oControlArea);
            oRequestResponse = oWarehouse.PublishList(oRequest);
            
            // The outcome depends only on whether a message type is present.
            com.baan.basis.warehouse.v1_0.Warehouse.MessageType oMessageType = oRequestResponse.getMessageType();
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
     * Sends a changes request carrying only the destination and the split selection; no batch size
     * or event consumer is set.
     */
    public String warehousePublishChangesRequest(String infor, 
                                                String branchfor,
                                                String selectionType)
    {
        com.baan.basis.warehouse.v1_0.Warehouse.WarehouseManager oWarehouse = null;
        com.baan.basis.warehouse.v1_0.Warehouse.PublishChangesRequestControlArea oControlArea = null;
        com.baan.basis.warehouse.v1_0.Warehouse.PublishChangesRequestType oRequest = null;
        com.baan.basis.warehouse.v1_0.Warehouse.PublishChangesResponseType oRequestResponse = null;
        com.baan.basis.warehouse.v1_0.Warehouse.SelectionType oSelectionType = null;
        String[] oSelection = null;

        try {
            oWarehouse = new com.baan.basis.warehouse.v1_0.Warehouse.WarehouseManager();
            oControlArea = new com.baan.basis.warehouse.v1_0.Warehouse.PublishChangesRequestControlArea();
            oRequest = new com.baan.basis.warehouse.v1_0.Warehouse.PublishChangesRequestType();
            oRequestResponse = new com.baan.basis.warehouse.v1_0.Warehouse.PublishChangesResponseType();
            oSelectionType = new com.baan.basis.warehouse.v1_0.Warehouse.SelectionType();

            // Same ordering rule as the list request: session setup, then initialize.
            this.doOWLicenseOverride(oWarehouse);
    
            try {
                oWarehouse.initialize(infor);
            } catch (Exception exc) {
                oLog.writeLog(exc.getMessage());
                return "1";
            }
    
            // Unlike the list request, no batch size is set before the selection is built.
            oControlArea.setDestination(branchfor);
            oSelection = selectionType.split("-");
            for (int i = 0; i < oSelection.length; i++) {
                oSelectionType.addSelectionAttribute(oSelection[i]);
            }
            oControlArea.setSelectionType(oSelectionType);
            oRequest.setPublishChangesRequestControlArea(oControlArea);
            oRequestResponse = oWarehouse.PublishChanges(oRequest);
    
            com.baan.basis.warehouse.v1_0.Warehouse.MessageType oMessageType = oRequestResponse.getMessageType();
            if (oMessageType == null)
                return "0";
            oLog.writeLog(oMessageType.getMessageAdditionalHelpText() + " " + oMessageType.getMessageText());
            
            return "1";
        } catch (Exception exc) {
            oLog.writeLog(exc.getMessage());
        }
        // Reached only after an exception has been logged in the outer catch.
        return "1";
    }


    /**
     * Issues an unpublish request with no fields set, using the same session and initialize steps.
     */
    public String warehouseUnPublishChangesRequest(String infor)
    {
        com.baan.basis.warehouse.v1_0.Warehouse.WarehouseManager oWarehouse = null;
        com.baan.basis.warehouse.v1_0.Warehouse.UnpublishChangesReturn oControlReturn = null;
        com.baan.basis.warehouse.v1_0.Warehouse.UnpublishChangesRequestType oRequest = null;
    
        try {
            oWarehouse = new com.baan.basis.warehouse.v1_0.Warehouse.WarehouseManager();
            oControlReturn = new com.baan.basis.warehouse.v1_0.Warehouse.UnpublishChangesReturn();
            oRequest = new com.baan.basis.warehouse.v1_0.Warehouse.UnpublishChangesRequestType();

            this.doOWLicenseOverride(oWarehouse);
        
            try {
                oWarehouse.initialize(infor);
            } catch (Exception exc) {
                oLog.writeLog(exc.getMessage());
                return "1";
            }
    
            // The return object's message type decides the result, as with the publish calls.
            oControlReturn = oWarehouse.UnpublishChanges(oRequest);
    
            com.baan.basis.warehouse.v1_0.Warehouse.MessageType oMessageType = oControlReturn.getMessageType();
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
     * Obtains the default BOI toolkit and creates a user session from the local username and
     * password. It enables license override on that session, closes the manager and adds it to the
     * session. Any exception is logged and the JVM exits with status 0, so this method returns
     * only on success.
     */
    void doOWLicenseOverride(com.baan.basis.warehouse.v1_0.Warehouse.WarehouseManager UserObject) 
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
            // Close precedes addManager; the caller's initialize happens after the manager is
            // already attached.
            UserObject.close();
            userSession.addManager(UserObject);
        } catch (Exception exc) {
            oLog.writeLog(exc.getMessage());
            // Exiting here also ends any other work in the same JVM, not just the current request.
            System.exit(0);
        }
     }

}
