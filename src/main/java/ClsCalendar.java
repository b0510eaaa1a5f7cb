/*
 * Reads every calendar code from the calendar service, splits each code into a calendar and an
 * availability type, and for each employee row of that calendar looks up a department time zone.
 * It then asks the UTC calendar service for the working times in that zone, renders them as XML
 * fragments, and writes the text through Database.DatabaseUpdate. main must call GetDBConnection
 * before doCalendarList, because the queries use the static connections it fills. State passes
 * between steps through static fields: the two connections, calCodeAvalTyp and calendarXMLString.
 * Most errors are printed and skipped, but a failed service initialize or a failed database write
 * ends the process.
 */
import com.baan.basis.calendar.v1_0.Calendar.CalendarManager;
import com.baan.basis.calendar.v1_0.Calendar.ListRequestControlArea;
import com.baan.basis.calendar.v1_0.Calendar.ListRequestType;
import com.baan.basis.calendar.v1_0.Calendar.ListResponseCalendar;
import com.baan.basis.calendar.v1_0.Calendar.ListResponseDataArea;
import com.baan.basis.calendar.v1_0.Calendar.ListResponseType;
import com.baan.basis.calendar.v1_0.Calendar.ListReturn;
import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.CalendarInUTCManager;
import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.ShowRequestCalendarInUTC;
import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.ShowRequestControlArea;
import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.ShowRequestDataArea;
import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.ShowRequestType;
import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.ShowResponseCalendarInUTC;
import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.ShowResponseDataArea;
import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.ShowResponseType;
import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.ShowResponseWorkingTime;
import com.baan.basis.calendarinutc.v1_0.CalendarInUTC.ShowReturn;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

public class ClsCalendar   {

	/**
	 * One row per listed calendar code: column 0 holds the first CALENDAR_SIZE characters and
	 * column 1 holds the remainder. It is filled by doCalendarList.
	 */
	public static String[][] calCodeAvalTyp;
	/**
	 * The outer employee query runs on this connection. p_oConnection1 runs the nested time-zone
	 * lookup, so each query has its own connection while the outer ResultSet is still being read.
	 */
	public static Connection p_oConnection =null;
	public static Connection p_oConnection1 =null;
	
	public static String busComponent = "";
	/**
	 * These are not changed here; they are passed unchanged to every DatabaseUpdate call.
	 */
	public static int i_iStartBatch = 0;
	public static int i_iEndBatch = 0;
	/**
	 * Holds only the XML of the most recent Show call; each call overwrites it before storing it.
	 */
	public static String calendarXMLString = null;
	/**
	 * The first 9 characters of a calendar code are the calendar and the rest is the availability
	 * type.
	 */
	private static int CALENDAR_SIZE=9;
	private static int PRODUCT_ID=1028;

	private static String BID_NAME ="CalendarInUTC";
	/**
	 * This is the single time zone used by all the date and time formatting below, so the output
	 * never depends on the JVM default zone.
	 */
	private static java.util.TimeZone UTC = java.util.TimeZone.getTimeZone("UTC");


	public static void main(String[] args) throws Exception
	{
		
		ClsCalendar p_oCal = new ClsCalendar();
		// Connections are opened first, because doCalendarList reaches the queries that use them.
		p_oCal.GetDBConnection();
		p_oCal.doCalendarList();
		System.exit(0);

		busComponent = args[0];
		System.exit(0);
	}

	/**
	 * Builds one <CalendarInUTC> element for each working time and concatenates them with no
	 * enclosing root element. It returns null when the response has no working times. Field values
	 * are inserted as they are, without escaping.
	 */
	public static String getXMLfromObject(ShowResponseCalendarInUTC selectedObj) throws Exception
	{
		int iWorkingTime=0;
		String timePeriodStartDate="";
		String timePeriodStartTime="";
		String endTime="";
		String timePeriodDuration="";
		String calendarCode="";
		String availabilityType="";
		
		String calendarXMl = null;
		calendarCode = selectedObj.getCalendarCode() ;
		// The code must have at least CALENDAR_SIZE characters, or substring throws. A code of
		// exactly nine characters gives an empty availability type.
		availabilityType = (calendarCode.substring(CALENDAR_SIZE,calendarCode.length()) );
		
		iWorkingTime=selectedObj.sizeShowResponseWorkingTime();
		ShowResponseWorkingTime oWorkingvObj = new ShowResponseWorkingTime();
		java.util.Date d;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		dateFormat.setTimeZone(UTC);
		for (int i =0; i < iWorkingTime; i++)
		{
			
			// The first element starts the string and later ones append to it, so a null start is
			// never concatenated.
			if (i == 0) {
			calendarXMl = "<CalendarInUTC>";
			}
			else {
			calendarXMl = calendarXMl + "<CalendarInUTC>";
			}
			calendarXMl = calendarXMl  +
					      "<calendarCode>"  + calendarCode + "</calendarCode>" +
					       "<availabilityType>"  + availabilityType + "</availabilityType>";
					   
					   
			oWorkingvObj = selectedObj.getShowResponseWorkingTimeAt(i);
			d=oWorkingvObj.getTimePeriodFrom() ;
			// The start date comes from timePeriodFrom and the end date (below) from timePeriodTo,
			// so a period that crosses midnight in UTC shows two different dates.
			timePeriodStartDate=dateFormat.format(d);
			String Time=getFormatedDate(d);
			timePeriodStartTime=getHoursAndMinutes(d);
			calendarXMl = calendarXMl +
							"<timePeriodFrom>" + Time + "</timePeriodFrom>";
					     
			d=oWorkingvObj.getTimePeriodTo() ;
			String TimeTo=getFormatedDate(d);
			endTime=getHoursAndMinutes(d);
			calendarXMl = calendarXMl +
					"<timePeriodTo>" + TimeTo+ "</timePeriodTo>";
			
			String date=dateFormat.format(d);	
			
			calendarXMl = calendarXMl + "<timePeriodStartDate>" +timePeriodStartDate + "</timePeriodStartDate>";
			calendarXMl = calendarXMl +  "<timePeriodEndDate>" +date  + "</timePeriodEndDate>" + 
			         			  	"<startTime>" +  timePeriodStartTime  + "</startTime>" +								   		         		  
								   "<endTime>" +   endTime  + "</endTime>" ;
			
			// A duration such as PT9H30M is written as "9 Hours 30 Minutes ".
			timePeriodDuration = (convertTimeDuration(oWorkingvObj.getTimePeriodDuration()));
			calendarXMl = calendarXMl +	  "<timePeriodDuration>" +   timePeriodDuration  + "</timePeriodDuration>" +
			  						  "<capacityPercentage>" + oWorkingvObj.getCapacityPercentage()+ "</capacityPercentage>";
			
			calendarXMl = calendarXMl  + "</CalendarInUTC>";
					
					    
					    		    
		}//end of 1st for loop
		return calendarXMl;
	}

	public static String getFormatedDate(java.util.Date date) throws Exception
	{
		String converteddate = "";
		// Formats in UTC, hence the "Z". "yyyy-MM-dd HH:mm:ss" splits on the space into date and
		// time, which are joined with "T".
		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		formatter.setTimeZone(UTC);
		String outformat = formatter.format(date);
		java.util.StringTokenizer st = new java.util.StringTokenizer(outformat);

		String sdate = st.nextToken();
		sdate=sdate + "T";
		// The result has the form yyyy-MM-ddTHH:mm:ssZ, with the pattern's space turned into "T".
		converteddate =  sdate + st.nextToken() + "Z";
		return converteddate;
	}

	public static String getHoursAndMinutes(java.util.Date date) throws Exception
	{
		String stime = "";
		Integer hours = null;
		Integer minutes = null;

		// In UTC. Minutes are padded to two digits but hours are not: 9:05 gives "905" and 14:30
		// gives "1430".
		java.util.Calendar c = java.util.Calendar.getInstance(UTC);
		c.setTime(date);
		hours = new Integer (c.get(java.util.Calendar.HOUR_OF_DAY));
		minutes = new Integer (c.get(java.util.Calendar.MINUTE));

		stime = minutes.toString();
		if ( stime.length() !=  2) stime = "0" + stime;
		stime = hours.toString() + stime;

		return stime;

	}

	/**
	 * Turns an ISO-8601 style duration into a sum of products and returns hours. P
	 * separates terms, X multiplies and D divides. PT9H30M becomes "9X1P30D60.0", so 9*1 + 30/60 =
	 * 9.5. P1DT2H becomes "1X24P2X1P", so 24 + 2 = 26.
	 */
	public static float getTimeDuration(String strDate) throws Exception
	{
		//example for strdate is PT9H
		float totalHours= 0.0f;
		String  duration = "";
		// Every 'P' is blanked, not only the leading one, and trim removes the leading blank.
		strDate =strDate.replace('P',' ');
		strDate = strDate.trim();
		// Splitting at 'T' keeps an 'M' before it as months and an 'M' after it as minutes.
		int iIndex = strDate.indexOf('T');
		if (iIndex !=-1){
		String stime = strDate.substring(strDate.indexOf('T'));
		String sdate = strDate.substring(0,strDate.indexOf('T'));
		sdate = sdate.replaceFirst("Y","X365X24P");
		sdate = sdate.replaceFirst("M","X30X24P");
		sdate = sdate.replaceFirst("D","X24P");
		stime = stime.replace('T',' ');
		stime = stime.replaceFirst("H","X1P");
		stime = stime.replaceFirst("M","D60.0");

		sdate = sdate.trim();
		stime = stime.trim();

		duration = sdate + stime;
		}else {
		
			// With no 'T' there are no hour or minute terms, so any 'M' means months. For example
			// P2D becomes "2D", then "2X24", which is 48 hours.
			duration = strDate;
			duration = duration.replaceFirst("Y","X365X24P");
			duration = duration.replaceFirst("M","X30X24P");
			duration = duration.replaceFirst("D","X24");
		}

		
		// String.split drops trailing empty strings, so a term list ending in "P", such as
		// "1X24P2X1P", yields only two terms.
		String s[] = duration.split("P");
		float finalresult = 1;
		float val = 1;
		for (int i =0 ; i<s.length ; i++)
		{

			String factors[] = s[i].split("X");
			val =1;

			for (int j =0 ; j<factors.length ; j++)
			{
				String str1 =  factors[j];
				int iIndex1 = str1.indexOf('D');
				if (iIndex1 !=-1){
					String s1 []  = str1.split("D");
					// A factor containing 'D' replaces the running product instead of multiplying
					// it, so "30D60.0" gives 0.5.
					val = (new Float(s1[0]) / new Float(s1[1]));
				}else val = val * new Float (str1) ;
			}
			// Each term's product is added to the total, and finalresult is reset to 1 for the
			// next term.
			finalresult =  finalresult * val;
			totalHours = totalHours + finalresult;
			finalresult = 1;

		}

		return totalHours;
		
	}

	/**
	 * Splits the hours from getTimeDuration into whole hours and rounded minutes. For example, 9.5
	 * gives 9 and 0.5*60=30, so the result is "9 Hours 30 Minutes ". The result keeps the trailing
	 * space.
	 */
	public static String convertTimeDuration(String strDate) throws Exception
	{
		String hours = "";
		String minutes = "";
		String finalresult = "";

		// the fractional part of the duration is a share of an hour
		float totalHours = getTimeDuration(strDate);
		int wholeHours = (int) totalHours;
		hours = Integer.toString(wholeHours);
		minutes = Integer.toString(Math.round((totalHours - wholeHours) * 60));
		finalresult = hours+ " Hours "+ minutes + " Minutes " ;
		return finalresult;
		
	}


	/**
	 * Lists calendar codes using only the calendarCode attribute, fills calCodeAvalTyp, and then
	 * looks up time zones row by row in list order.
	 */
	public void doCalendarList () throws Exception
	{
		
		ListRequestControlArea 		oListCntrlArea 			= new ListRequestControlArea();
		com.baan.basis.calendar.v1_0.Calendar.SelectionType oSelectionType = new com.baan.basis.calendar.v1_0.Calendar.SelectionType();
		CalendarManager 					oCalendarManager			= new CalendarManager();
		ListRequestType 				oListRequestType 			= new ListRequestType();
		ListResponseType 				oListResponceType 		= new ListResponseType();
		ListReturn 						oListReturn 				= new ListReturn();
		ListResponseDataArea 		oListResDatArea 			= new ListResponseDataArea();
		ListResponseCalendar 		oListReposCal 			= new ListResponseCalendar();		

		oSelectionType.addSelectionAttribute ("calendarCode");

		oListCntrlArea.setSelectionType(oSelectionType);
		oListRequestType.setListRequestControlArea(oListCntrlArea);
		
		try
		{
			// An initialize failure is printed and then rethrown, so the exception passes through
			// main.
			oCalendarManager.initialize("S3_720");
		} 
		catch (Exception ex)
		{
			System.out.println (ex.getMessage ());
			throw ex;
		}
		oListReturn = oCalendarManager.List(oListRequestType);
		oListResponceType =oListReturn.getListResponseType();
		oListResDatArea  = oListResponceType.getListResponseDataArea();
		
		int rowCount = oListResDatArea.sizeListResponseCalendar();
		
		// The array is sized from the response, and the fill loop reads the same count.
		calCodeAvalTyp  = new String [rowCount][2];
			
		for (int i =0; i<oListResDatArea.sizeListResponseCalendar() ; i++)
		{
			 oListReposCal =  oListResDatArea.getListResponseCalendarAt(i);
			 // A code shorter than CALENDAR_SIZE makes substring throw, which stops the listing.
			 calCodeAvalTyp[i ][0]  = (oListReposCal.getCalendarCode()).substring(0,CALENDAR_SIZE);
			 calCodeAvalTyp[i ][1]  = (oListReposCal.getCalendarCode()).substring(CALENDAR_SIZE,(oListReposCal.getCalendarCode()).length());
				
		}
		
		for (int i =0; i<rowCount ; i++)
		{
			getTimeZonefromDepartnameAddress(calCodeAvalTyp[i][0],calCodeAvalTyp[i][1]);
		}
	}
	

	/**
	 * For each tsmdm140 row of the calendar, gets the department from cwoc and takes the first
	 * tzid found through tsmdm100's cadr in tccom130. It then fires one Show call with the
	 * recombined code. A calendar with several rows is shown and stored once per row. Any
	 * exception is printed and ends processing of the remaining rows for this calendar.
	 */
	public void getTimeZonefromDepartnameAddress(String cal , String calTyp )
	{
			PreparedStatement oPstmt=null;
			String sQuery = " ";
			ResultSet oRs=null;
			try 
			{ 			
				sQuery = "select * from tsmdm140 where ccal =?";
				System.out.println (sQuery);
				System.out.println("1");
				oPstmt = p_oConnection.prepareStatement(sQuery);
			
				oPstmt.setString(1,cal);
				oRs = oPstmt.executeQuery();
				
				while (oRs.next())
				{	
					String sEmpno=oRs.getString("emno");							
					String dept=oRs.getString("cwoc");
					// Per row: a row with no department or no match has no time zone (null).
					String timezone=null;
					System.out.println ("In While");
					System.out.println ("Empno is: "+sEmpno);
					System.out.println ("Dept  is: "+dept);

					PreparedStatement oStmt=null;
					ResultSet oRset=null;
					// With no department, the lookup is skipped and the Show call receives a null
					// time zone.
					if (!(dept==null))
					{
					sQuery = "select tzid from tccom130 where cadr = (select cadr from tsmdm100 where cwoc=?)";
					System.out.println (sQuery);
					oStmt = p_oConnection1.prepareStatement(sQuery);
					oStmt.setString(1,dept); //Depart code
					oRset = oStmt.executeQuery();
					if(oRset.next())
					{
							timezone=oRset.getString("tzid");	
							System.out.println ("timezone  is: "+timezone);
					}
					System.out.println ("asdasd");
				}
					// send time zone here
					String s=cal+calTyp;
					System.out.println("Show Method Being Called");
					// The code is rebuilt from its two parts, so it matches the code that was
					// listed.
					FireTheShowCall( s, timezone);
					if (oRset !=null)
					{	oRset.close();	}
					if(oStmt !=null)
					 {	oStmt.close();	}
				}
				// These closes run only when the loop finishes without an exception.
				if(oPstmt !=null)
				 {	oPstmt.close();	}
				if(oRs !=null)
				{	oRs.close();	}
			}			
			catch (Exception ex)
			{	System.out.println(ex.getMessage());	}
			
			
	}
	
	
	/**
	 * A failure is only printed; the connection fields then keep their earlier values, which are
	 * null on the first call.
	 */
	public void GetDBConnection()
	{
		try
		{
			p_oConnection = Database.getConnection();
			p_oConnection1 = Database.getConnection();
		}	
		catch(Exception ex)
		{
			System.out.println (ex.getMessage ());
		}
	}
	
	/**
	 * Requests the calendar's working times in the given time zone, converts them to XML and
	 * stores them. Failures of Show or of the XML conversion return without storing. Failures of
	 * initialize or of the database write exit the process.
	 */
	private static void FireTheShowCall(String sCalCode, String timezone)
	{
		// Setup  Request
		ShowRequestType oRequest = new ShowRequestType();
		ShowRequestControlArea oRequestControlArea = new ShowRequestControlArea();
		com.baan.basis.calendarinutc.v1_0.CalendarInUTC.SelectionType oSelection = new com.baan.basis.calendarinutc.v1_0.CalendarInUTC.SelectionType();
		ShowRequestDataArea oRequestDataArea = new ShowRequestDataArea();
		ShowRequestCalendarInUTC oRequestInUTC = new ShowRequestCalendarInUTC();
		
		// Setup Response
		ShowResponseType oResponse = new ShowResponseType();
		ShowReturn oResponceReturn = new ShowReturn();
		ShowResponseDataArea oResponseDataArea = new ShowResponseDataArea();
		ShowResponseCalendarInUTC oResponseInUTC = new ShowResponseCalendarInUTC();
		CalendarInUTCManager oCalendarInUTCManager  = null;

		// These attributes cover every field that getXMLfromObject reads from the response.
		oSelection.addSelectionAttribute("calendarCode");
		oSelection.addSelectionAttribute("capacityPercentage");
		oSelection.addSelectionAttribute("timePeriodDate");
		oSelection.addSelectionAttribute("timePeriodDuration");
		oSelection.addSelectionAttribute("timePeriodFrom");
		oSelection.addSelectionAttribute("timePeriodTo");
		oRequestControlArea.setSelectionType(oSelection);
		
		oRequestInUTC.setCalendarCode(sCalCode);
		// The time zone may be null when no department or address match was found.
		oRequestInUTC.setTimeZone(timezone);
		oRequestDataArea.setShowRequestCalendarInUTC(oRequestInUTC);
		oRequest.setShowRequestControlArea(oRequestControlArea);
		oRequest.setShowRequestDataArea(oRequestDataArea);

		try
		{
			oCalendarInUTCManager   = new CalendarInUTCManager();
		} 
		catch (Exception ex)
		{
			System.out.println (ex.getMessage ());
		}
		try
		{
			// The manager is created and initialized again on every call, with the same identifier
			// that doCalendarList uses.
			oCalendarInUTCManager.initialize("S3_720");
		} 
		catch (Exception ex)
		{
			System.out.println (ex.getMessage ());
			System.exit(0);
		}
		try
		{
			oResponceReturn = oCalendarInUTCManager.Show(oRequest);
		} 
		catch (Exception ex)
		{
			System.out.println (ex.getMessage ());
			return;
		}

		oResponse = oResponceReturn.getShowResponseType();
		oResponseDataArea = oResponse.getShowResponseDataArea();
		oResponseInUTC = oResponseDataArea.getShowResponseCalendarInUTC();
		
		try
		{
			// If conversion throws, nothing is stored for this call.
			calendarXMLString = getXMLfromObject(oResponseInUTC);
		} 
		catch (Exception ex)
		{
			System.out.println (ex.getMessage ());
			return;
		}
		
		// The stored row always uses BID_NAME and PRODUCT_ID, with the fixed values below for the
		// remaining identifiers.
		Database oDb = new Database();
		
		try
		{
			int bodId = 1;
			int transactionId =0;
			int iLanId = 2;
			oDb.DatabaseUpdate (BID_NAME, bodId, transactionId, calendarXMLString, PRODUCT_ID,iLanId,i_iStartBatch, i_iEndBatch);
		} 
		catch (Exception ex)
		{
			System.out.println (ex.getMessage ());
			System.exit(0);
		}
	}
}
