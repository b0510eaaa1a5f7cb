/*
 * Sends installation-group publish-list, publish-changes and unpublish-changes requests through an
 * InstallationGroupManager and turns each outcome into a status string. The string is "0" when the
 * response carries no MessageType, and "1" when it carries one, when initialize fails, or when any
 * step throws. Each public method builds a fresh manager, attaches it to a license-override user
 * session via doOWLicenseOverride, initializes it with the given environment, fills a request and
 * sends it. The only state the instance keeps is the Log from the constructor.
 */
package com.selnedor.crm.s3;

import com.baan.b3.boi1.BoiToolkit;
import com.baan.b3.boi1.IUserInfo;
import com.baan.b3.boi1.IUserSession;
import com.baan.basis.installationgroup.v1_0.InstallationGroup.InstallationGroupManager;
import com.baan.basis.installationgroup.v1_0.InstallationGroup.MessageType;
import com.baan.basis.installationgroup.v1_0.InstallationGroup.PublishChangesRequestControlArea;
import com.baan.basis.installationgroup.v1_0.InstallationGroup.PublishChangesRequestType;
import com.baan.basis.installationgroup.v1_0.InstallationGroup.PublishListRequestControlArea;
import com.baan.basis.installationgroup.v1_0.InstallationGroup.PublishListRequestType;
import com.baan.basis.installationgroup.v1_0.InstallationGroup.SelectionType;
import com.baan.basis.installationgroup.v1_0.InstallationGroup.UnpublishChangesRequestType;
import com.baan.basis.installationgroup.v1_0.InstallationGroup.UnpublishChangesReturn;
import com.selnedor.crm.s3.log.Log;

public class ClsInstallationGroup {
		
		/**
		 * Receives every message and exception text; it is set once by the constructor and used by
		 * all requests of this instance.
		 */
		Log 		oLog;
		
		public ClsInstallationGroup(Log log){
			
			oLog 		= log;
		}
		
		/**
		 * Returns "0" only when PublishList answers with no MessageType; a returned message, a
		 * failed initialize or any exception is logged and gives "1".
		 */
		public String installationGroupPublishListRequest(String ssaEnvironment,String destination,String selectionType,String eventBatchSize)
		{
			
			try
			{
			InstallationGroupManager 			manager   			       		= new InstallationGroupManager();
			PublishListRequestControlArea 		controlArea						= new PublishListRequestControlArea();
			PublishListRequestType 				theRequest						= new PublishListRequestType();
			SelectionType 					selAll = new SelectionType();    	
				
				// The manager joins the override session before initialize is called; if the
				// session cannot be built, the call never returns, since doOWLicenseOverride exits
				// the JVM.
				doOWLicenseOverride(manager);
	            
	            try {
	            	manager.initialize(ssaEnvironment);   // Initialize the manager
	            } catch (Exception e) {
					oLog.writeLog(e.getMessage());
					return "1";
				}
	            
	            controlArea.setDestination( destination );  				// Define where the list should go to
	    		controlArea.setEventBatchSize( eventBatchSize );
	    		
	    		// Selection attributes arrive as a dash-separated list
	    		String strSelAll[] = selectionType.split("-");
	    		
	    		// String.split drops trailing empty parts, so "a-b-" adds two attributes, "-a"
	    		// adds an empty one before "a", and "" adds one empty attribute; a null
	    		// selectionType throws, and the method ends with "1".
	    		for (int i=0;i < strSelAll.length;i++)
	    		{
	    			selAll.addSelectionAttribute(strSelAll[i]);
	    		}
	   	
	    		controlArea.setSelectionType( selAll );
				// A fixed consumer name is set only on list requests; the changes request below
				// sets none.
				controlArea.setEventConsumer( "Customer name" );
				theRequest.setPublishListRequestControlArea( controlArea );
							
				MessageType MT = manager.PublishList( theRequest ).getMessageType();
		        if (MT == null) {
		            return "0";
		        } else {
		           // A message counts as failure: its help text and message text are logged, then
		           // control falls through to the final "1".
		           oLog.writeLog(MT.getMessageAdditionalHelpText()+" "+MT.getMessageText());
		        }		
				
			}
			catch (Exception e)
			{
				
				oLog.writeLog(e.getMessage());
			    return "1";
			}

			return "1";
			
		}
	
		
/**
 * Follows the same steps as the list request, but the control area carries only the destination
 * and the selection attributes, with no batch size or consumer.
 */
public String installationGroupPublishChangesRequest(String ssaEnvironment,String destination,String selectionType)
{
			
			try
			{
			InstallationGroupManager 			manager   			       		= new InstallationGroupManager();
			PublishChangesRequestControlArea 	controlArea						= new PublishChangesRequestControlArea();
			PublishChangesRequestType 			theRequest						= new PublishChangesRequestType();
			SelectionType 					selAll = new SelectionType();    	
				doOWLicenseOverride(manager);
				
				try {
	            	manager.initialize(ssaEnvironment);   // Initialize the manager
				} catch (Exception e) {
					oLog.writeLog(e.getMessage());
					return "1";
				}
				
				controlArea.setDestination( destination );  				// Define where the list should go to
				
				
				// Selection attributes arrive as a dash-separated list
				String strSelAll[] = selectionType.split("-");
	    		
	    		for (int i=0;i < strSelAll.length;i++)
	    		{
	    			selAll.addSelectionAttribute(strSelAll[i]);
	    		}
				
				controlArea.setSelectionType( selAll );
				theRequest.setPublishChangesRequestControlArea( controlArea );
							
				MessageType MT = manager.PublishChanges( theRequest ).getMessageType();
				if (MT == null) {
		            return "0";
		        } else {
		           oLog.writeLog(MT.getMessageAdditionalHelpText()+" "+MT.getMessageText());
		        }		
			}
			catch (Exception e)
			{
				oLog.writeLog(e.getMessage());
			    return "1";
			}
			
			return "1";
			
		}

public String installationGroupUnPublishChangesRequest(String ssaEnvironment){
	
	try
	{
	InstallationGroupManager manager         				= new InstallationGroupManager();
	UnpublishChangesReturn controlAreaReturn				= new UnpublishChangesReturn();          
	// The request is sent empty, so the environment passed to initialize is the only input this
	// call takes.
	UnpublishChangesRequestType theRequest					= new UnpublishChangesRequestType();
	
		doOWLicenseOverride(manager);
		
		try {
        	manager.initialize(ssaEnvironment);   // Initialize the manager
		} catch (Exception e) {
			oLog.writeLog(e.getMessage());
			return "1";
		}
		
		// Replaces the instance created above; a null result would make getMessageType throw,
		// which the outer catch turns into "1".
		controlAreaReturn = manager.UnpublishChanges( theRequest );

		MessageType MT = controlAreaReturn.getMessageType();
        if (MT == null) {
            return "0";
        } else {
           oLog.writeLog(MT.getMessageAdditionalHelpText()+" "+MT.getMessageText());
        }		
	
		
	}
	catch (Exception e)
	{
		oLog.writeLog(e.getMessage());
	    return "1";
	}

	return "1";
	
	
}

	// Opens a user session with license override and attaches the manager to it; exits the program on failure
	void doOWLicenseOverride(InstallationGroupManager manager) {
		IUserInfo   userinfo        = null;
		IUserSession  usersession     = null;
		BoiToolkit oToolkit     = null;

		String  strUserCode  = "";
		String  strPassword  = "";

		try {
			oToolkit = BoiToolkit.getDefaultToolkit();

			userinfo = oToolkit.createUserInfo();
			userinfo.setUsername(strUserCode);
			userinfo.setPassword(strPassword);

			usersession = oToolkit.createUserSession(userinfo);

			String licenseOverrideKey = "LICENSE_OVERRIDE_KEY_PLACEHOLDER";

			usersession.enableLicenseOverride(licenseOverrideKey);
			// The manager is closed before addManager attaches it to the new session, and it is
			// initialized only after this method returns.
			manager.close();
			usersession.addManager(manager);

		} catch (Exception e) {
			oLog.writeLog(e.getMessage());
			System.exit(0);
		}
	}

}
