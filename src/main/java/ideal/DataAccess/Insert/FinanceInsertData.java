/*
 * Saves a batch of finance records into the Finance table, one row per list element, in list
 * order. The caller hands over the list with setFinanceList and then calls Insert. Insert opens
 * one writable database for the whole batch, converts the two date strings with
 * EncodingTools.DecodeToUnicodeDigits, and stops at the first failed insert. The list field is the
 * only state shared between the setter and Insert.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Finance;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class FinanceInsertData extends DataAccessBase {
    /**
     * Holds the setter's list itself rather than a copy, so changes the caller makes before Insert
     * are seen. It must not be null, since Insert calls size() on it.
     */
    private ArrayList<Finance> financeList = new ArrayList<Finance>();
    Context context;

    public FinanceInsertData(Context context) {
        super(context);
        this.context = context;
    }

    public void setFinanceList(ArrayList<Finance> financeList) {
        this.financeList = financeList;
    }

    /**
     * With an empty list the loop does not run, the database is opened and closed, and true is
     * returned. On the first failing row it shows the error, closes the database and returns false
     * at once. Rows written before that stay in the table, since no transaction wraps the loop
     * here.
     */
    public Boolean Insert() {
        SQLiteDatabase db = getWritableDatabase();
        Finance finance;
        Boolean result = true;
        for (int i = 0; i < financeList.size(); i++) {
            finance = financeList.get(i);
            ContentValues values = new ContentValues();
            values.put("FinanceID", finance.getFinanceID());
            values.put("PaymentCode", finance.getPaymentCode());
            values.put("AccountOwnerID", finance.getAccountOwnerID());
            values.put("PartnerID", finance.getPartnerID());
            values.put("BankID", finance.getBankID());
            // FinanceDate and MaturityDate pass through DecodeToUnicodeDigits, while the
            // OA-prefixed date fields are stored exactly as the getters return them.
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
            try {
                db.insertOrThrow("Finance", null, values);
            } catch (Exception ex) {
                try {
                    MessageBox.show(context, ex.getMessage());
                } catch (Exception e) {
                }
                // Closing here is required because the early return below skips the close after
                // the loop.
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
