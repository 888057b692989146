/*
 * Parses one semicolon-separated line into a device change record with public fields. The action
 * and the connection type each accept either a numeric code or the same localized word from
 * MainWindow.language that WriteExcel writes for that value, so both raw and exported text parse.
 */
package reports;

import clientapp.MainWindow;

import enums.ActionType;
import enums.ConnectionType;

public class DevicesReportEntry
{
    public String date;
    public ActionType action;
    public String IMEI;
    public String description;
    public boolean tc65;
    public ConnectionType type;
    public String address;
    public String phone1;
    public String phone2;
    public String timetable;
    public String otap;

    public static final int ADD = 0;
    public static final int DELETE = 1;
    public static final int EDIT = 2;

    public static final int IP = 1;
    public static final int COM = 0;

    public DevicesReportEntry(String str)
    {
        // The -1 limit keeps trailing empty fields, so a line ending in empty phone, timetable or
        // OTAP values still reaches index 11. A line with fewer than twelve fields throws
        // ArrayIndexOutOfBoundsException, and an unmatched non-empty action leaves action null.
        String parts[] = str.split(";", -1);
        //date time
        date = parts[0];
        //action
        if(parts[1].equals(""))
            action = null;
        else if(parts[1].equals(MainWindow.language[82]) || parts[1].equals("0"))
            action = ActionType.ADD;
        else if(parts[1].equals(MainWindow.language[83]) || parts[1].equals("1"))
            action = ActionType.DELETE;
        else if(parts[1].equals(MainWindow.language[84]) || parts[1].equals("2"))
            action = ActionType.EDIT;
        
        //IMEI
        IMEI = parts[2];
        //description
        description = parts[3];

        //tc65
        tc65 = false;
        if(parts[4].equals("1"))
            tc65 = true;
        
        //type
        if(parts[5].equals(MainWindow.language[35]) || parts[5].equals("1"))
        {
            // IP joins fields 6 and 7 with a colon and COM joins them with a comma and space. An
            // unrecognized type leaves both type and address null.
            type = ConnectionType.IP;
            address = parts[6] + ":" + parts[7];
        }
        else if(parts[5].equals(MainWindow.language[36]) || parts[5].equals("0"))
        {
            type = ConnectionType.COM;
            address = parts[6] + ", " + parts[7];
        }
        phone1 = parts[8];
        phone2 = parts[9];
        timetable = parts[10];
        otap = parts[11];
    }
}
