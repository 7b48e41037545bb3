/*
 * Reads rows of the ServiceConnect table into ServiceConnect objects, or counts them. The
 * constructor builds both SQL strings once from an optional filter, sort column and row limit.
 * count() runs the count query and Get() runs the full query; each opens a database from
 * DataAccessBase and closes it before returning. Errors are shown to the user through MessageBox
 * and leave an empty list or a zero count instead of propagating.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ServiceConnect;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ServiceConnectSelectAll extends DataAccessBase {
    /**
     * These are instance fields rather than constants because the constructor appends clauses to
     * them. QUERY_COUNT selects only ConnectID because count() needs nothing but the number of
     * rows.
     */
    private String QUERY = "SELECT     ServiceConnect.* FROM         ServiceConnect ";
    private String QUERY_COUNT = "SELECT     ConnectID FROM         ServiceConnect ";
    Context context;

    public ServiceConnectSelectAll(Context mContext, String filter, String orderFieldName, int limit) {
        super(mContext);
        context = mContext;
        // The filter is raw SQL placed after WHERE in both queries, so count() and Get() see the
        // same rows. For example, filter "Status = 1" yields "... FROM ServiceConnect  WHERE
        // Status = 1". A null, empty or whitespace-only filter adds nothing.
        if (filter != null && !filter.trim().isEmpty()) {
            QUERY += " WHERE " + filter;
            QUERY_COUNT += " WHERE " + filter;
        }
        // ORDER BY and LIMIT go only on QUERY, so count() reports every row matching the filter
        // even when Get() returns fewer. With limit 10 and 25 matches, count() gives 25 and Get()
        // at most 10. A limit of zero or less adds no LIMIT clause.
        if (orderFieldName != null && !orderFieldName.trim().isEmpty()) {
            QUERY += " ORDER BY " + orderFieldName;
        }
        if (limit > 0) {
            QUERY += " LIMIT " + limit;
        }
    }

    public int count() {
        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor Cur = null;
        try {
            Cur = db.rawQuery(QUERY_COUNT, null);
            // The number comes from the cursor's row count, not from a COUNT(*) aggregate.
            count = Cur.getCount();
        } catch (Exception ex) {
            // A failure while showing the message is swallowed, so count() still returns zero and
            // the finally block still closes the cursor and database.
            try {
                MessageBox.show(context, ex.getMessage());
            } catch (Exception ex2) {

            }
        } finally {
            if (Cur != null) {
                Cur.close();
            }
            db.close();
        }
        return count;

    }

    /**
     * Get all ServiceConnect
     */
    public ArrayList<ServiceConnect> Get() {
        ArrayList<ServiceConnect> serviceConnect_list = new ArrayList<ServiceConnect>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor Cur = null;
        try {
            Cur = db.rawQuery(QUERY, null);
        } catch (Exception ex) {
            try {
                MessageBox.show(context, ex.getMessage());
            } catch (Exception ex2) {

            }
            // A failed query leaves no cursor, so the database is closed here and an empty list is
            // returned before the read loop runs.
            db.close();
            return serviceConnect_list;
        }
        try {
            while (Cur.moveToNext()) {
                ServiceConnect serviceConnect = new ServiceConnect();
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

                // A stored integer greater than zero becomes true; zero or a negative value
                // becomes false.
                serviceConnect.setIsDelete(Cur.getInt(Cur.getColumnIndex("IsDelete")) > 0 ? true : false);
                serviceConnect.setIsBookmark(Cur.getInt(Cur.getColumnIndex("IsBookmark")) > 0 ? true : false);

                serviceConnect_list.add(serviceConnect);
            }
        } catch (Exception etp) {
            // A failure part way through keeps the rows already added, so the caller may get a
            // partial list.
            etp.printStackTrace();
            try {
                MessageBox.show(context, etp.getMessage());
            } catch (Exception ex2) {

            }
        } finally {
            Cur.close();
            db.close();
        }
        return serviceConnect_list;
    }
}
