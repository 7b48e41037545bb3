/*
 * Bulk-inserts service connection records into the ServiceConnect table, each with sender,
 * receiver, message, content, dates, status and flags. setServiceConnectList provides the list,
 * and Insert opens one writable database. For each element in order, Insert builds sixteen
 * columns, converts the Date value with EncodingTools.DecodeToUnicodeDigits and inserts the row.
 * The first failed insert shows the error, closes the database and returns false, leaving earlier
 * rows in place. Otherwise the database is closed after the loop and true is returned.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ServiceConnect;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ServiceConnectInsertData extends DataAccessBase {
    /**
     * Holds the list passed to the setter by reference. It must be non-null, and an empty list
     * makes Insert return true without writing anything.
     */
    private ArrayList<ServiceConnect> serviceConnectList = new ArrayList<ServiceConnect>();
    Context context;

    public ServiceConnectInsertData(Context context) {
        super(context);
        this.context = context;
    }

    public void setServiceConnectList(ArrayList<ServiceConnect> serviceConnectList) {
        this.serviceConnectList = serviceConnectList;
    }

    public Boolean Insert() {
        SQLiteDatabase db = getWritableDatabase();
        ServiceConnect serviceConnect;
        Boolean result = true;
        for (int i = 0; i < serviceConnectList.size(); i++) {
            serviceConnect = serviceConnectList.get(i);

            ContentValues values = new ContentValues();
            values.put("ConnectID", serviceConnect.getConnectID());
            values.put("SenderID", serviceConnect.getSenderID());
            values.put("ReceiverID", serviceConnect.getReceiverID());
            values.put("MessageID", serviceConnect.getMessageID());
            values.put("ContentID", serviceConnect.getContentID());
            // The column name is written in square brackets, which SQLite accepts as identifier
            // quoting, so Date is read as a column name in the generated insert statement.
            values.put("[Date]", EncodingTools.DecodeToUnicodeDigits(serviceConnect.getDate()));
            values.put("OADate", serviceConnect.getOADate());
            values.put("TypeID", serviceConnect.getTypeID());
            values.put("ParentID", serviceConnect.getParentID());

            values.put("Geo", serviceConnect.getGeo());
            values.put("Status", serviceConnect.getStatus());
            values.put("GroupID", serviceConnect.getGroupID());
            values.put("CalendarID", serviceConnect.getCalendarID());
            values.put("OAModifyDate", serviceConnect.getOAModifyDate());
            values.put("IsDelete", serviceConnect.getIsDelete());
            values.put("IsBookmark", serviceConnect.getIsBookmark());

            try {
                db.insertOrThrow("ServiceConnect", null, values);

            } catch (Exception ex) {
                try {
                    MessageBox.show(context, ex.getMessage());
                } catch (Exception e) {
                }
                // The early return skips the close after the loop, so the database must be closed
                // here.
                db.close();
                ex.printStackTrace();
                result = false;
                return result;
            }
        }
        db.close();

        return result;
    }
}
