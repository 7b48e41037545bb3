/*
 * Fetches one ServiceLog row by its integer LogID. The constructor stores the ID, and Get() binds
 * it as a string query argument. Get() returns the mapped object, or null when nothing matches or
 * the query fails, and closes what it opened before returning.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ServiceLog;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ServiceLogSelectByID extends DataAccessBase {
    private static final String QUERY = "SELECT     ServiceLog.* FROM         ServiceLog  WHERE     (ServiceLog.LogID = ?)  ";
    Context context;
    int serviceLogID;
    public ServiceLogSelectByID(Context mContext, int pServiceLogID){
        super(mContext);
        context = mContext;
        serviceLogID=pServiceLogID;

    }
    public ServiceLog Get(){
        ServiceLog serviceLog=null;

        SQLiteDatabase db = this.getWritableDatabase();
        // rawQuery takes only string arguments, so the int is converted; for example, 42 is bound
        // as "42".
        String[] selectionArgs = new String[]{String.valueOf(serviceLogID)};
        Cursor Cur = null;
        try {
            Cur = db.rawQuery(QUERY, selectionArgs);
        } catch (Exception ex) {
            try {
                MessageBox.show(context, ex.getMessage());
            } catch (Exception ex2) {

            }
            db.close();
            return serviceLog;
        }
        try {
            // Only the first matching row is mapped. If a getter throws after the object is
            // created, that partly filled object is still returned.
            if (Cur.moveToNext()) {
                serviceLog = new ServiceLog();
                serviceLog.setLogID(Cur.getInt(Cur.getColumnIndex("LogID")));
                serviceLog.setDate(Cur.getString(Cur.getColumnIndex("Date")));
                serviceLog.setDes(Cur.getString(Cur.getColumnIndex("Des")));
                serviceLog.setGeo(Cur.getString(Cur.getColumnIndex("Geo")));
                serviceLog.setLogType(Cur.getInt(Cur.getColumnIndex("LogType")));
                serviceLog.setInsertDate(Cur.getString(Cur.getColumnIndex("InsertDate")));
                serviceLog.setOperationID(Cur.getInt(Cur.getColumnIndex("OperationID")));
                serviceLog.setOwnerID(Cur.getString(Cur.getColumnIndex("OwnerID")));
            }
        } catch (Exception etp) {
            // A failure while showing the message is ignored so the finally block can still close
            // the cursor and database.
            try {
                MessageBox.show(context, etp.getMessage());
            } catch (Exception ex2) {

            }
        } finally {
            Cur.close();
            db.close();
        }
        return serviceLog;
    }

}
