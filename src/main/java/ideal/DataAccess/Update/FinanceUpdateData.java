/*
 * Saves a list of Finance entries back to the Finance table, matching each entry on FinanceID.
 * setFinanceList supplies the list, and Update walks it in order on one writable database. The
 * first entry that matches no row or throws stops the run with false, and the database is closed
 * on every exit.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Finance;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class FinanceUpdateData extends DataAccessBase {
    private ArrayList<Finance> financeList = new ArrayList<Finance>();
    Context context;
    public FinanceUpdateData(Context context) {
        super(context);
        this.context=context;
    }

    /**
     * Must not be null, because Update calls size() on the list outside the try block.
     */
    public void setFinanceList(ArrayList<Finance> financeList) {
        this.financeList = financeList;
    }

    /**
     * Returns true only when each entry updated at least one row, and true for an empty list.
     * Entries before a failing one stay written, since the loop has no transaction.
     */
    public Boolean Update() {
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < financeList.size(); i++) {
            Finance finance = financeList.get(i);
            ContentValues values = new ContentValues();

            // FinanceID is written into the row with the same value it is matched on below, so the
            // key does not change.
            values.put("FinanceID", finance.getFinanceID());
            values.put("PaymentCode", finance.getPaymentCode());
            values.put("AccountOwnerID", finance.getAccountOwnerID());
            values.put("PartnerID", finance.getPartnerID());
            values.put("BankID", finance.getBankID());
            // FinanceDate and MaturityDate pass through EncodingTools.DecodeToUnicodeDigits. Their
            // OA counterparts are stored as given.
            values.put("FinanceDate", EncodingTools.DecodeToUnicodeDigits(finance.getFinanceDate()));
            values.put("OAFinanceDate", finance.getOAFinanceDate());
            values.put("Credit", finance.getCredit());
            values.put("Debit", finance.getDebit());
            values.put("Des", finance.getDes());
            values.put("PaymentType", finance.getPaymentType());
            values.put("MaturityDate", EncodingTools.DecodeToUnicodeDigits(finance.getMaturityDate()));
            values.put("OAMaturityDate", finance.getOAMaturityDate());
            values.put("ShareCode", finance.getShareCode());
            values.put("GroupID", finance.getGroupID());
            values.put("FinanceType", finance.getFinanceType());
            values.put("CashierID", finance.getCashierID());
            values.put("OAInsertDate", finance.getOAInsertDate());
            values.put("IsDelete", finance.getIsDelete());


            String where = "FinanceID=?";
            // The ID is converted with String.valueOf because update takes its selection arguments
            // as strings.
            String[] whereArgs = {String.valueOf(finance.getFinanceID())};
            try {
                int affectedRow = db.update("Finance", values, where, whereArgs);
                if (affectedRow > 0) {
                    continue;
                }
                else {
                    // Closing here keeps the connection from staying open when the batch ends
                    // early.
                    db.close();
                    return false;
                }

            } catch (Exception ex) {
                try {
                    // Shows the exception text to the user. A failure while showing it is ignored,
                    // so the close and the false return still happen.
                    MessageBox.show(context, ex.getMessage());
                } catch (Exception e) {

                }
                db.close();
                ex.printStackTrace();
                return false;
            }
        }
        db.close();
        return true;
    }

}
