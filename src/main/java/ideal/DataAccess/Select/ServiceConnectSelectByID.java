/*
 * Loads a single ServiceConnect row by its ConnectID and maps it to a ServiceConnect object. The
 * ID is fixed at construction and bound as a query parameter in Get(). Get() opens a database from
 * DataAccessBase, reads at most the first matching row, and closes the cursor and database before
 * returning. It returns null when no row matches or the query fails.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ServiceConnect;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ServiceConnectSelectByID extends DataAccessBase {
    /**
     * The ? placeholder is filled from connectID through selectionArgs, so the value is bound
     * rather than spliced into the SQL text.
     */
    private static final String QUERY = "SELECT     ServiceConnect.* FROM         ServiceConnect  WHERE     (ServiceConnect.ConnectID = ?)  ";
    Context context;
    String connectID;
    public ServiceConnectSelectByID(Context mContext, String pConnectID){
        super(mContext);
        context = mContext;
        connectID=pConnectID;

    }
    public ServiceConnect Get(){
        ServiceConnect serviceConnect=null;

        SQLiteDatabase db = this.getWritableDatabase();
        String[] selectionArgs = new String[]{connectID};
        Cursor Cur = null;
        try {
            Cur = db.rawQuery(QUERY, selectionArgs);
        } catch (Exception ex) {
            try {
                MessageBox.show(context, ex.getMessage());
            } catch (Exception ex2) {

            }
            // The early return skips the finally block below, so the database has to be closed
            // here; the result is still null.
            db.close();
            return serviceConnect;
        }
        try {
            // Only the first row is read; if several rows shared a ConnectID, the rest would be
            // ignored.
            if (Cur.moveToNext()) {
                serviceConnect = new ServiceConnect();
                serviceConnect.setConnectID(Cur.getString(Cur.getColumnIndex("ConnectID")));
                serviceConnect.setSenderID(Cur.getString(Cur.getColumnIndex("SenderID")));
                serviceConnect.setReceiverID(Cur.getString(Cur.getColumnIndex("ReceiverID")));
                serviceConnect.setMessageID(Cur.getString(Cur.getColumnIndex("MessageID")));
                serviceConnect.setContentID(Cur.getString(Cur.getColumnIndex("ContentID")));
                serviceConnect.setDate(Cur.getString(Cur.getColumnIndex("Date")));
                serviceConnect.setOADate(Cur.getLong(Cur.getColumnIndex("OADate")));
                serviceConnect.setTypeID(Cur.getInt(Cur.getColumnIndex("TypeID")));
                serviceConnect.setParentID(Cur.getString(Cur.getColumnIndex("ParentID")));
                serviceConnect.setGeo(Cur.getString(Cur.getColumnIndex("Geo")));
                serviceConnect.setStatus(Cur.getInt(Cur.getColumnIndex("Status")));
                serviceConnect.setGroupID(Cur.getString(Cur.getColumnIndex("GroupID")));
                serviceConnect.setCalendarID(Cur.getLong(Cur.getColumnIndex("CalendarID")));
                serviceConnect.setOAModifyDate(Cur.getLong(Cur.getColumnIndex("OAModifyDate")));

                serviceConnect.setIsDelete(Cur.getInt(Cur.getColumnIndex("IsDelete")) > 0 ? true : false);
                serviceConnect.setIsBookmark(Cur.getInt(Cur.getColumnIndex("IsBookmark")) > 0 ? true : false);

            }
        } catch (Exception etp) {
            // If a getter throws after the object was created, the partly filled object is
            // returned rather than null.
            try {
                MessageBox.show(context, etp.getMessage());
            } catch (Exception ex2) {

            }
        } finally {
            Cur.close();
            db.close();
        }
        return serviceConnect;
    }

}
