/*
 * Writes one of three XML reports (GPRS sessions, remote operations or device changes) to the file
 * path last passed to setOutputFile, which must be set before any writer is called. Each writer
 * opens and truncates that file, wraps it in a UTF-8 PrintWriter, prints the XML declaration and a
 * report root whose type attribute names the kind, then one element per entry, and closes the
 * writer. The path is static state shared by all three writers, so successive reports overwrite
 * the same file unless it is changed in between. Only description and result text passes through
 * escape.
 */
package reports;

import clientapp.MainWindow;

import enums.ActionType;
import enums.ConnectionType;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;

public class WriteXML {
	
	/**
	 * Output path shared by every writer; an empty path makes FileOutputStream throw
	 * FileNotFoundException.
	 */
	static String fileName="";
	
	public static void setOutputFile(String name) {
		fileName=name;
	}

	/**
	 * Free text as XML character data: &, < and > become entities. Null stays null.
	 */
	private static String escape(String text) {
		return text==null ? null : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void writeGPRSReport(ArrayList<GPRSReportEntry> vec, String imei) throws FileNotFoundException {
		// The file is created or truncated here, before any entry is read, so a later exception
		// leaves it partly written.
		OutputStream os=new FileOutputStream(fileName);
		PrintWriter pw;
		try {
			pw = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		pw.println("<report type=\"gprs\" imei=\""+imei+"\">");
		for(int i=0;i<vec.size();i++) {
			pw.println("<session>");
			pw.println("<connected>"+vec.get(i).connected+"</connected>");
			pw.println("<signal>"+vec.get(i).signal+"</signal>");
			pw.println("<balance>"+vec.get(i).balance+"</balance>");
			pw.println("<sim>"+vec.get(i).sim+"</sim>");
			// Firmware is written as firm, a dot, then revision, and only when firm is non-empty;
			// a null firm or disconnected makes equals throw.
			if(!vec.get(i).firm.equals(""))
			pw.println("<firmware>"+vec.get(i).firm+"."+vec.get(i).revision+"</firmware>");
			// Traffic and disconnect time appear only for a closed session, one whose disconnected
			// text is non-empty.
			if(!vec.get(i).disconnected.equals("")) {
				pw.println("<trafic>"+vec.get(i).trafic+"</trafic>");
				pw.println("<disconnected>"+vec.get(i).disconnected+"</disconnected>");
			}
			pw.println("</session>");
			
		}
		
		pw.println("</report>");
		pw.close();
		try {
			os.close();
		} catch (IOException e) {
		}
	}
	
	public static void writeRemoteReport(LinkedList<RemoteReportEntry> vec, boolean imei) throws FileNotFoundException {
		OutputStream os=new FileOutputStream(fileName);
		PrintWriter pw;
		try {
			pw = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		String type="call";
		// The report type comes from the first entry alone and defaults to call; an empty list
		// makes get(0) throw after the file is already created.
		if(vec.get(0).entryType==RemoteReportEntry.UPDATE) type="update";
		else if(vec.get(0).entryType==RemoteReportEntry.SETTINGS) type="settings";
		else if(vec.get(0).entryType==RemoteReportEntry.SMS) type="sms";
		pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		pw.println("<report type=\""+type+"\">");
		for(int i=0;i<vec.size();i++) {
			pw.println("<device>");
			pw.println("<date>"+vec.get(i).date+"</date>");
			// The same IMEI field is tagged imei or phone depending on the flag, so one list
			// format serves both kinds of device identifier.
			if(imei) pw.println("<imei>"+vec.get(i).IMEI+"</imei>");
			else pw.println("<phone>"+vec.get(i).IMEI+"</phone>");
			pw.println("<description>"+escape(vec.get(i).description)+"</description>");
			pw.println("<result>"+escape(vec.get(i).result)+"</result>");
			pw.println("</device>");
		}
		
		pw.println("</report>");
		pw.close();
		try {
			os.close();
		} catch (IOException e) {
		}
	}

	
	public static void writeDevicesReport(ArrayList<DevicesReportEntry> vec) throws FileNotFoundException {
		OutputStream os=new FileOutputStream(fileName);
		PrintWriter pw;
		try {
			pw = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		pw.println("<report type=\"devices\">");
		for(int i=0;i<vec.size();i++) {
			// The change type is add or delete for those actions and edit for every other action
			// value.
			String change="<change type=\"";
			if(vec.get(i).action==ActionType.ADD) change+="add";
			else if(vec.get(i).action==ActionType.DELETE) change+="delete";
			else change+="edit";
			change+="\">";
			pw.println(change);
			pw.println("<data>");
			pw.println("<imei>"+vec.get(i).IMEI+"</imei>");
			pw.println("<description>"+escape(vec.get(i).description)+"</description>");
			// The type label is language table entry 35 for an IP connection and entry 36 for any
			// other connection type.
			pw.println("<type>"+(vec.get(i).type==ConnectionType.IP ? MainWindow.language[35]:MainWindow.language[36])+"</type>");
			pw.println("<address>"+vec.get(i).address+"</address>");
			pw.println("<phone1>"+vec.get(i).phone1+"</phone1>");
			if(!vec.get(i).phone2.equals("")) pw.println("<phone2>"+vec.get(i).phone2+"</phone2>");
			// A timetable of just a dash or blank, after trimming, counts as empty and is left
			// out.
			if(!vec.get(i).timetable.trim().equals("-") && !vec.get(i).timetable.trim().equals("")) pw.println("<timetable>"+vec.get(i).timetable+"</timetable>");
			if(!vec.get(i).otap.trim().equals("")) pw.println("<otap>"+vec.get(i).otap+"</otap>");
			pw.println("</data>");
			
			// Each EDIT entry consumes the following entry as well; for list [ADD, EDIT, X], X is
			// written only as the alteration and the loop then ends, and an EDIT in last position
			// makes get(i) throw.
			if(vec.get(i).action==ActionType.EDIT) {
				// an edit entry is followed by the entry holding the altered data
				i++;
				pw.println("<data type=\"alteration\">");
				pw.println("<description>"+escape(vec.get(i).description)+"</description>");
				pw.println("<type>"+(vec.get(i).type==ConnectionType.IP ? MainWindow.language[35]:MainWindow.language[36])+"</type>");
				pw.println("<address>"+vec.get(i).address+"</address>");
				pw.println("<phone1>"+vec.get(i).phone1+"</phone1>");
				if(!vec.get(i).phone2.equals("")) pw.println("<phone2>"+vec.get(i).phone2+"</phone2>");
				if(!vec.get(i).timetable.trim().equals("-") && !vec.get(i).timetable.trim().equals("")) pw.println("<timetable>"+vec.get(i).timetable+"</timetable>");
				if(!vec.get(i).otap.trim().equals("")) pw.println("<otap>"+vec.get(i).otap+"</otap>");
				pw.println("</data>");
			}
			pw.println("</change>");
			
		}
		
		pw.println("</report>");
		pw.close();
		try {
			os.close();
		} catch (IOException e) {
		}
	}
}
