/*
 * Reads ServiceLog rows into a list of ServiceLog objects, optionally restricted by a condition
 * given to the constructor. Get() opens a database from DataAccessBase, maps each row by column
 * name, and closes the cursor and database before returning. Any error is reported through
 * MessageBox. The result is then the rows gathered so far, or an empty list if the query itself
 * failed.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ServiceLog;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ServiceLogSelectAll extends DataAccessBase {
    private String QUERY = "SELECT     ServiceLog.* FROM         ServiceLog ";
    Context context;
    public ServiceLogSelectAll(Context mContext,String lastSyncDate){
        super(mContext);
        context=mContext;
        // lastSyncDate is appended verbatim after WHERE, so it must be a complete SQL condition
        // rather than a bare date. A null or blank value selects every row.
        if(lastSyncDate!=null && !lastSyncDate.trim().isEmpty()){
            QUERY += " WHERE "  + lastSyncDate;
        }
    }
    /**
     * Get all ServiceLog
     */
    public ArrayList<ServiceLog> Get() {
        ArrayList<ServiceLog> serviceLog_list = new ArrayList<ServiceLog>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor Cur = null;
        try {
            Cur = db.rawQuery(QUERY, null);
        } catch (Exception ex) {
            try {
                MessageBox.show(context, ex.getMessage());
            } catch (Exception ex2) {

            }
            // The database is closed here because the early return bypasses the finally block
            // further down.
            db.close();
            return serviceLog_list;
        }
        try {
            while (Cur.moveToNext()) {
                ServiceLog serviceLog = new ServiceLog();
                serviceLog.setLogID(Cur.getInt(Cur.getColumnIndex("LogID")));
                serviceLog.setDate(Cur.getString(Cur.getColumnIndex("Date")));
                serviceLog.setDes(Cur.getString(Cur.getColumnIndex("Des")));
                serviceLog.setGeo(Cur.getString(Cur.getColumnIndex("Geo")));
                serviceLog.setLogType(Cur.getInt(Cur.getColumnIndex("LogType")));
                serviceLog.setInsertDate(Cur.getString(Cur.getColumnIndex("InsertDate")));
                serviceLog.setOperationID(Cur.getInt(Cur.getColumnIndex("OperationID")));
                serviceLog.setOwnerID(Cur.getString(Cur.getColumnIndex("OwnerID")));
                serviceLog_list.add(serviceLog);
            }
        } catch (Exception etp) {
            etp.printStackTrace();
            try {
                MessageBox.show(context, etp.getMessage());
            } catch (Exception ex2) {

            }
        } finally {
            Cur.close();
            db.close();
        }
        return serviceLog_list;
    }

}
