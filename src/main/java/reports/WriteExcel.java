/*
 * Exports report data to a single-sheet Excel workbook with the jxl library. Callers set the
 * output path and then call one write method per file. Each write method builds a localized header
 * row, then a matching content method fills one row per entry from row 1 and autosizes exactly as
 * many columns as there are headers. createLabel must run before any data cell is added, because
 * it creates the shared cell formats that the add helpers read.
 */
package reports;

import channelserver.Device;

import clientapp.MainWindow;
import clientapp.RemoteReportTableModel;

import enums.ActionType;
import enums.ConnectionType;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.UnderlineStyle;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class WriteExcel
{
    /**
     * Both formats are created in createLabel on every export. Until then they are null, so the
     * add helpers depend on createLabel having run first.
     */
    private WritableCellFormat timesBold;
    private WritableCellFormat times;
    /**
     * Must be set before any write method, since each one builds its File from this path. A null
     * path makes new File throw NullPointerException.
     */
    private String outputFile;

    public void setOutputFile(String outputFile) {
            this.outputFile = outputFile;
    }

    /**
     * Ten headers map one-to-one to columns 0 to 9 in createDevicesReportContent, so adding a
     * column means changing the header array, the content code and the autosize bound together.
     */
    public void writeDevicesReport(ArrayList<DevicesReportEntry> vec) throws IOException, WriteException
    {
            File file = new File(outputFile);
            WorkbookSettings wbSettings = new WorkbookSettings();

            wbSettings.setLocale(Locale.getDefault());

            // The sheet name comes from language[86]. Each write method creates one sheet at index
            // 0 and fetches it back to fill it.
            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
            workbook.createSheet(MainWindow.language[86], 0);
            WritableSheet excelSheet = workbook.getSheet(0);
            String headers[] = new String[10];
            headers[0] = MainWindow.language[75];
            headers[1] = MainWindow.language[76];
            headers[2] = MainWindow.language[77];
            headers[3] = MainWindow.language[78];
            headers[4] = MainWindow.language[188];
            headers[5] = MainWindow.language[79];
            headers[6] = MainWindow.language[80];
            headers[7] = MainWindow.language[101];
            headers[8] = MainWindow.language[102];
            headers[9] = MainWindow.language[127];
            createLabel(excelSheet, headers);
            createDevicesReportContent(excelSheet, vec);         

            // Cells are only saved to the file by write(). close() must follow to release the
            // workbook.
            workbook.write();
            workbook.close();
    }

    /**
     * Seventeen headers match columns 0 to 16 written by createCurrentReportContent from live
     * Device objects rather than parsed report lines.
     */
    public void writeCurrentReport(ArrayList<Device> devices) throws IOException, WriteException
    {
            File file = new File(outputFile);
            WorkbookSettings wbSettings = new WorkbookSettings();

            wbSettings.setLocale(Locale.getDefault());

            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
            workbook.createSheet(MainWindow.language[86], 0);
            WritableSheet excelSheet = workbook.getSheet(0);
            String headers[] = new String[17];
            headers[0] = MainWindow.language[22];
            headers[1] = MainWindow.language[206];
            headers[2] = MainWindow.language[79];
            headers[3] = MainWindow.language[80];
            headers[4] = MainWindow.language[26];
            headers[5] = MainWindow.language[255];
            headers[6] = MainWindow.language[256];
            headers[7] = MainWindow.language[95];
            headers[8] = MainWindow.language[270];
            headers[9] = MainWindow.language[271];
            headers[10] = MainWindow.language[98];
            headers[11] = MainWindow.language[101];
            headers[12] = MainWindow.language[102];
            headers[13] = MainWindow.language[209];
            headers[14] = MainWindow.language[128];
            headers[15] = MainWindow.language[188];
            headers[16] = MainWindow.language[258];
            createLabel(excelSheet, headers);
            createCurrentReportContent(excelSheet, devices);         

            workbook.write();
            workbook.close();
    }

    /**
     * Seven headers match columns 0 to 6 in createGPRSReportContent. The firmware header sits
     * before the disconnect and traffic columns, which is the order the content method writes.
     */
    public void writeGPRSReport(ArrayList<GPRSReportEntry> vec) throws IOException, WriteException
    {
            File file = new File(outputFile);
            WorkbookSettings wbSettings = new WorkbookSettings();

            wbSettings.setLocale(Locale.getDefault());

            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
            workbook.createSheet(MainWindow.language[86], 0);
            WritableSheet excelSheet = workbook.getSheet(0);
            String headers[] = new String[7];
            headers[0] = MainWindow.language[116];
            headers[1] = MainWindow.language[160];
            headers[2] = MainWindow.language[117];
            headers[3] = MainWindow.language[98];
            headers[4] = MainWindow.language[95];
            headers[5] = MainWindow.language[118];
            headers[6] = MainWindow.language[134];
            createLabel(excelSheet, headers);
            createGPRSReportContent(excelSheet, vec);         

            workbook.write();
            workbook.close();
    }
    
    /**
     * The caller supplies the second header, which labels the IMEI column. The other three headers
     * stay fixed for every remote report type.
     */
    public void writeRemoteReport(LinkedList<RemoteReportEntry> list, String column2name) throws IOException, WriteException
    {
            File file = new File(outputFile);
            WorkbookSettings wbSettings = new WorkbookSettings();

            wbSettings.setLocale(Locale.getDefault());

            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
            workbook.createSheet(MainWindow.language[86], 0);
            WritableSheet excelSheet = workbook.getSheet(0);
            String headers[] = new String[4];
            headers[0] = MainWindow.language[75];
            headers[1] = column2name;
            headers[2] = MainWindow.language[78];
            headers[3] = MainWindow.language[191];
            createLabel(excelSheet, headers);
            createRemoteReportContent(excelSheet, list);       

            workbook.write();
            workbook.close();
    }


    /**
     * Rebuilds the shared data and header formats, then writes each header into row 0 in the
     * column matching its array index.
     */
    private void createLabel(WritableSheet sheet, String headers[]) throws WriteException
    {
            // regular font for the cells
            WritableFont times11pt = new WritableFont(WritableFont.TIMES, 11);

            // Data cells use 11-point Times with wrapping and a thin border on all sides.
            times = new WritableCellFormat(times11pt);
            // Lets automatically wrap the cells
            times.setWrap(true);
            times.setBorder(Border.ALL, BorderLineStyle.THIN);


            WritableFont times13ptBold = new WritableFont(WritableFont.TIMES, 13, WritableFont.BOLD, false,
                            UnderlineStyle.NO_UNDERLINE);
            // Header cells use 13-point bold Times with a medium border, which sets them apart
            // from the thin-bordered data below.
            timesBold = new WritableCellFormat(times13ptBold);
            timesBold.setWrap(true);
            timesBold.setBorder(Border.ALL, BorderLineStyle.MEDIUM);
             
            CellView cv = new CellView();
            cv.setFormat(times);
            cv.setFormat(timesBold);
            cv.setAutosize(true);

            for(int i=0; i<headers.length; i++)
                addCaption(sheet, i, 0, headers[i]);
    }

    /**
     * Entry i goes to row i + 1 because row 0 holds the headers.
     */
    private void createDevicesReportContent(WritableSheet sheet, ArrayList<DevicesReportEntry> vec) throws WriteException,
                    RowsExceededException 
    {         
            for(int i=0; i< vec.size(); i++) 
            {

                addLabel(sheet, 0, i + 1, vec.get(i).date);
                // A null action, left by an empty or unmatched action field in the source line,
                // becomes an empty cell.
                String action = "";
                if(vec.get(i).action == ActionType.ADD)
                    action = MainWindow.language[82];
                else if(vec.get(i).action == ActionType.DELETE)
                    action = MainWindow.language[83];
                else if(vec.get(i).action == ActionType.EDIT)
                    action = MainWindow.language[84];
                addLabel(sheet, 1, i + 1, action);
                addLabel(sheet, 2, i + 1, vec.get(i).IMEI);
                addLabel(sheet, 3, i + 1, vec.get(i).description);
                if(vec.get(i).tc65)
                    addLabel(sheet, 4, i + 1, MainWindow.language[189]);
                else
                    addLabel(sheet, 4, i + 1, MainWindow.language[190]);
                // Any type other than COM, including a null type, is shown with the IP label.
                String type = MainWindow.language[35];
                if(vec.get(i).type == ConnectionType.COM)
                    type = MainWindow.language[36];
                addLabel(sheet, 5, i + 1, type);
                addLabel(sheet, 6, i + 1, vec.get(i).address);
                addLabel(sheet, 7, i + 1, vec.get(i).phone1);
                // A null phone2 is written as a single space instead of being passed to the cell.
                String phone2 = " ";
                if(vec.get(i).phone2 != null)
                    phone2 = vec.get(i).phone2;
                addLabel(sheet, 8, i + 1, phone2);
                addLabel(sheet, 9, i + 1, vec.get(i).otap);
            }
            
            // Autosizing runs after every row is filled, so widths reflect the longest content.
            // The bound of 10 matches the header count.
            for(int x=0; x < 10; x++)
            {
                CellView cell = sheet.getColumnView(x);
                cell.setAutosize(true);
                sheet.setColumnView(x, cell);
            }
    }

    /**
     * Rows are built from Device getters. The numeric type 0 is treated as COM and anything else
     * as IP, for both the type label and the address format.
     */
    private void createCurrentReportContent(WritableSheet sheet, ArrayList<Device> vec) throws WriteException,                    RowsExceededException 
    {         
        File onFile = new File("pic/on.png");
        File offFile = new File("pic/off.png");
        for(int i=0; i< vec.size(); i++) 
        {

            addLabel(sheet, 0, i + 1, vec.get(i).getImei());
            addLabel(sheet, 1, i + 1, vec.get(i).getDescription());
            String type = MainWindow.language[35];
            if(vec.get(i).getType() == 0)
                type = MainWindow.language[36];
            addLabel(sheet, 2, i + 1, type);
            String address;
            if(vec.get(i).getType() == 0)
                address = vec.get(i).getIP() + " (" + vec.get(i).getPort() + ")";
            else
                address = vec.get(i).getIP() + ":" + vec.get(i).getPort();
            addLabel(sheet, 3, i + 1, address);
            // State 0 is shown as "-" and any other state as "+". Server mode uses "+" for true.
            if(vec.get(i).getState() == 0)
                addLabel(sheet, 4, i + 1, "-");
            else
                addLabel(sheet, 4, i + 1, "+");
            if(vec.get(i).isServerMode())
                addLabel(sheet, 5, i + 1, "+");
            else
                addLabel(sheet, 5, i + 1, "-");
            addLabel(sheet, 6, i + 1, vec.get(i).getServAddress() == null ?
                "" : vec.get(i).getServAddress());
            addLabel(sheet, 7, i + 1, vec.get(i).getFirmware() + "." + vec.get(i).getRevision());
            addLabel(sheet, 8, i + 1, vec.get(i).getHardware());
            addLabel(sheet, 9, i + 1, vec.get(i).getInterface());
            // Written as a number cell: 1 when the first SIM is active, otherwise 2.
            if(vec.get(i).getFirstSim())
                addNumber(sheet, 10, i + 1, 1);
            else
                addNumber(sheet, 10, i + 1, 2);
            String phone1 = vec.get(i).getPhone1();
            if(phone1 == null)
                phone1 = "";
            addLabel(sheet, 11, i + 1, phone1);
            String phone2 = vec.get(i).getPhone2();
            if(phone2 == null)
                phone2 = "";
            addLabel(sheet, 12, i + 1, phone2);
            String time = vec.get(i).getTimetable();
            // A dotted timetable is shown with its first two parts swapped around a slash, so
            // "12.30" becomes "30/12"; any parts after the second are dropped. A timetable without
            // a dot is written unchanged.
            if(time.contains("."))
                time = time.split("\\.")[1] + "/" + time.split("\\.")[0];
            addLabel(sheet, 13, i + 1, time);
            addLabel(sheet, 14, i + 1, vec.get(i).getOTAP());
            if(vec.get(i).isTC65())
                addLabel(sheet, 15, i + 1, MainWindow.language[189]);
            else
                addLabel(sheet, 15, i + 1, MainWindow.language[190]);
            addLabel(sheet, 16, i + 1, vec.get(i).getDelivery() ? "+" : "");
        }
        
        for(int x=0; x < 17; x++)
        {
            CellView cell = sheet.getColumnView(x);
            cell.setAutosize(true);
            sheet.setColumnView(x, cell);
        }
    }

    /**
     * Signal and SIM become number cells when they parse as integers, so a spreadsheet can sort or
     * compute on them. Other values stay text.
     */
    private void createGPRSReportContent(WritableSheet sheet, ArrayList<GPRSReportEntry> vec) throws WriteException,                    RowsExceededException 
    {         
            for(int i=0; i< vec.size(); i++) 
            {
                try
                {
                    // An empty or non-integer signal such as "" or "-51.5" throws
                    // NumberFormatException and falls back to a text cell holding the raw value.
                    addNumber(sheet, 0, i + 1, Integer.parseInt(vec.get(i).signal));
                }catch(NumberFormatException ex)
                {
                    addLabel(sheet, 0, i + 1, vec.get(i).signal);
                }
                addLabel(sheet, 1, i + 1, vec.get(i).balance);
                addLabel(sheet, 2, i + 1, vec.get(i).connected);
                try
                {
                    addNumber(sheet, 3, i + 1, Integer.parseInt(vec.get(i).sim));
                }catch(NumberFormatException ex)
                {
                    addLabel(sheet, 3, i + 1, vec.get(i).sim);
                }
                // For a disconnect-only entry both firmware parts are empty, so this cell reads
                // ".".
                addLabel(sheet, 4, i + 1, vec.get(i).firm + "." + vec.get(i).revision);
                addLabel(sheet, 5, i + 1, vec.get(i).disconnected);
                addLabel(sheet, 6, i + 1, vec.get(i).trafic);
            }
            
            for(int x=0; x < 7; x++)
            {
                CellView cell = sheet.getColumnView(x);
                cell.setAutosize(true);
                sheet.setColumnView(x, cell);
            }
    }

    private void createRemoteReportContent(WritableSheet sheet, LinkedList<RemoteReportEntry> vec) throws WriteException,
                    RowsExceededException 
    {

            for(int i=0; i< vec.size(); i++) 
            {
                // The date uses the shared formatter from RemoteReportTableModel, so the export
                // shows the same date text as that table.
                addLabel(sheet, 0, i + 1, RemoteReportTableModel.df.format(vec.get(i).date));
                addLabel(sheet, 1, i + 1, vec.get(i).IMEI);
                addLabel(sheet, 2, i + 1, vec.get(i).description);
                addLabel(sheet, 3, i + 1, vec.get(i).result);
            }
            
            for(int x=0; x < 4; x++)
            {
                CellView cell = sheet.getColumnView(x);
                cell.setAutosize(true);
                sheet.setColumnView(x, cell);
            }
    }

    private void addCaption(WritableSheet sheet, int column, int row, String s)
                    throws RowsExceededException, WriteException {
            Label label;
            // Uses timesBold, so it depends on createLabel having set it.
            label = new Label(column, row, s, timesBold);
            sheet.addCell(label);
    }

    private void addNumber(WritableSheet sheet, int column, int row, Integer integer)
                    throws WriteException, RowsExceededException {
            jxl.write.Number number;
            // The boxed value is unboxed and widened to the double that jxl stores. A null Integer
            // throws NullPointerException.
            number = new jxl.write.Number(column, row, integer, times);
            sheet.addCell(number);
    }

    private void addNumber(WritableSheet sheet, int column, int row, Long integer)
                    throws WriteException, RowsExceededException 
    {
            jxl.write.Number number;
            // The same as the Integer overload, for long values.
            number = new jxl.write.Number(column, row, integer, times);
            sheet.addCell(number);
    }

    private void addLabel(WritableSheet sheet, int column, int row, String s)
                    throws WriteException, RowsExceededException {
            Label label;
            // Uses the shared times format, so every data label gets the thin border and wrapping
            // set in createLabel.
            label = new Label(column, row, s, times);
            sheet.addCell(label);
    }

    private void addDate(WritableSheet sheet, int column, int row, String date)
        throws WriteException, RowsExceededException, ParseException 
    {
        DateFormat df = DateFormat.getDateInstance();
        Date one = Calendar.getInstance().getTime();
        jxl.write.DateFormat f = new jxl.write.DateFormat("dd MMM yyyy hh:mm:ss");
        WritableCellFormat cf = new WritableCellFormat(f);
        DateTime dateCell = new DateTime(column, row, one, cf);
        sheet.addCell(dateCell);
    }
}
