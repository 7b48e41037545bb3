/*
 * Inserts a single operation, with its ID, name and description, as one row of the Operation
 * table. The caller sets the Operation, then Insert opens a writable database and performs the
 * insert. The database is closed on both success and failure, and Insert returns true or false
 * accordingly.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Operation;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class OperationInsertData extends DataAccessBase {
    /**
     * Defaults to a new Operation, so running Insert without setOperation writes that object's
     * default values.
     */
    Operation operation = new Operation();
    Context context;

    public OperationInsertData(Context context) {
        super(context);
        this.context = context;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public Operation getOperation() {
        return operation;
    }

    public Boolean Insert() {
        SQLiteDatabase db = getWritableDatabase();

        Boolean result = true;

        ContentValues values = new ContentValues();
        values.put("OperationID", operation.getOperationID());
        values.put("OperationName", operation.getOperationName());
        values.put("Des", operation.getDes());

        try {
            db.insertOrThrow("Operation", null, values);
            db.close();
            // Success returns directly from the try, so the result assignment in the catch only
            // matters on failure.
            return result;
        } catch (Exception ex) {
            try {
                MessageBox.show(context, ex.getMessage());
            } catch (Exception e) {
            }
            db.close();
            ex.printStackTrace();
            result = false;
        }

        return result;
    }
}
