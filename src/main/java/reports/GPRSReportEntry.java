/*
 * Parses one semicolon-separated GPRS line into text fields. Every field starts as an empty
 * string, so a part the line lacks shows as blank rather than null.
 */
package reports;

public class GPRSReportEntry
{
    public String signal = "";
    public String connected = "";
    public String disconnected = "";
    public String trafic = "";
    public String sim = "";
    public String balance = "";
    public String firm = "";
    public String revision = "";

    public GPRSReportEntry(String str)
    {
        String parts[] = str.split(";", -1);
        if(parts.length == 2) //only disconnect time and traffic
        {
            disconnected = parts[0];
            trafic = parts[1];
        }
        else if(parts.length >= 6)
        {
            signal = parts[0];
            balance = parts[1];
            // A balance of exactly "-1.0" is stored as empty.
            if(balance.equals("-1.0"))
                balance = "";
            connected = parts[2];
            sim = parts[3];
            firm = parts[4];
            revision = parts[5];
        }
        // Only lines of eight or more fields carry disconnect time and traffic after the six
        // session fields. A seven-field line leaves them empty.
        if(parts.length > 7)
        {
            //overwrite disconnected and traffic
            disconnected = parts[6];
            trafic = parts[7];
        }
    }

    public boolean isEmpty()
    {
        // firm and revision are not checked, so an entry with only those set still counts as
        // empty.
        return signal.isEmpty() && connected.isEmpty() && disconnected.isEmpty() && trafic.isEmpty() && sim.isEmpty() && balance.isEmpty();
    }
}
