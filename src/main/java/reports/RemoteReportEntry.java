/*
 * Parses one semicolon-separated remote-operation line into a timestamp, IMEI, description and
 * localized result text. The caller passes the entry type (CALL, UPDATE, SETTINGS or SMS). That
 * type selects how the fourth field's result code is read, because the same code strings mean
 * different things in each group.
 */
package reports;

import clientapp.MainWindow;

import java.util.Date;

public class RemoteReportEntry
{
    /**
     * Entry-type selectors passed to the constructor and kept in entryType.
     */
    public static final int CALL = 0;
    public static final int UPDATE = 1;
    public static final int SETTINGS = 2;
    public static final int SMS = 3;

    /**
     * Result codes are compared as strings with the fourth field. The values repeat across groups:
     * "1" is CALL_ERROR, PDUSMS_FAILED, SETTINGS_ERROR and SMS_ERROR, so only entryType tells them
     * apart.
     */
    public static final String CALL_OK = "0";
    public static final String CALL_ERROR = "1";
    public static final String CALL_FAILED = "2";
    public static final String PDUSMS_OK = "0";
    public static final String PDUSMS_FAILED = "1";
    /**
     * Update results share one numbering with the PDU SMS codes: 0 and 1 describe the SMS step and
     * 2 to 5 the update itself.
     */
    public static final String UPD_OK = "2";
    public static final String UPD_FAILED = "3";
    public static final String UPD_ERROR = "4";
    public static final String UPD_PASSERROR = "5";
    public static final String SETTINGS_OK = "0";
    public static final String SETTINGS_ERROR = "1";
    public static final String SETTINGS_FAILED = "2";
    public static final String SETTINGS_PASSERROR = "3";
    public static final String SMS_OK = "0";
    public static final String SMS_ERROR = "1";

    public Date date;
    /**
     * Already localized text for display and export, not the raw code.
     */
    public String result;
    public String IMEI;
    public String description;
    public int entryType;

    public RemoteReportEntry(String str, int type)
    {
        entryType = type;
        // Needs at least four fields. The -1 limit keeps an empty trailing result code as an empty
        // string, which matches no case.
        String parts[] = str.split(";", -1);
        // The first field is epoch milliseconds. A non-numeric value throws NumberFormatException.
        date = new Date(Long.parseLong(parts[0]));
        IMEI = parts[1];
        description = parts[2];
        // A code or entry type with no matching case leaves result null.
        switch(entryType)
        {
            case CALL:
                switch(parts[3])
                {
                    case CALL_OK:
                        // language[112] is the shared success text for CALL, UPDATE and SETTINGS.
                        result = MainWindow.language[112];
                        break;
                    case CALL_ERROR:
                        result = MainWindow.language[192];
                        break;
                    case CALL_FAILED:
                        result = MainWindow.language[193];
                        break;
                }
                break;
            case UPDATE:
                switch(parts[3])
                {
                    case PDUSMS_OK:
                        result = MainWindow.language[194];
                        break;
                    case PDUSMS_FAILED:
                        result = MainWindow.language[195];
                        break;
                    case UPD_OK:
                        result = MainWindow.language[112];
                        break;
                    case UPD_FAILED:
                        result = MainWindow.language[196];
                        break;
                    case UPD_ERROR:
                        result = MainWindow.language[192];
                        break;
                    case UPD_PASSERROR:
                        result = MainWindow.language[185];
                        break;
                }
                break;
            case SETTINGS:
                switch(parts[3])
                {
                    case SETTINGS_OK:
                        result = MainWindow.language[112];
                        break;
                    case SETTINGS_ERROR:
                        result = MainWindow.language[192];
                        break;
                    case SETTINGS_FAILED:
                        result = MainWindow.language[196];
                        break;
                    case SETTINGS_PASSERROR:
                        result = MainWindow.language[185];
                        break;
                }
                break;
            case SMS:
                switch(parts[3])
                {
                    case SMS_OK:
                        result = MainWindow.language[194];
                        break;
                    case SMS_ERROR:
                        result = MainWindow.language[195];
                        break;
                }
        }
    }
}
