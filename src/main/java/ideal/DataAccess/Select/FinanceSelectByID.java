/*
 * Looks up one Finance record by its string ID and copies the row's columns onto a Finance object.
 * The constructor saves the context and ID. Get opens the database handle from DataAccessBase,
 * binds the ID to the query's placeholder, maps the first result, and closes the cursor and
 * database. Errors are shown through MessageBox.show rather than thrown, so callers receive null
 * for a missing row or failed query, and a partly filled Finance if mapping breaks midway.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Finance;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class FinanceSelectByID extends DataAccessBase{
	/**
	 * A constant query whose only variable part is the ? placeholder bound in Get.
	 */
	private static final String QUERY =  	"SELECT " +
			"    Finance.* " +
			"FROM " +
			"        Finance " +
			" WHERE " +
			"    (Finance.FinanceID = ?) " +
			" ";
	Context context;
	/**
	 * Bound unchanged as the query's single argument.
	 */
	String financeID;
	
	public FinanceSelectByID(Context context,String financeID)
	{
		super(context);
		this.context = context;
		this.financeID = financeID;
	}
	
	public Finance Get(){
		Finance finance = null;
		SQLiteDatabase db = getWritableDatabase();
		String[] args = {financeID};
		Cursor cursor = null;
		try{
			// If this throws, the catch below closes the database and returns null without
			// reaching the finally block.
			cursor = db.rawQuery(QUERY, args);
		} catch (Exception ex) {
			try {
				MessageBox.show(context, ex.getMessage());
			} catch (Exception e) {
			}
			db.close();
			return finance;
		}
		try{
			// Reads at most one row. Any further rows matching the ID are ignored, and with no
			// rows finance stays null.
			if (cursor.moveToNext()) {
				// Assigned before the setters, so a failure in any later column still leaves this
				// object, partly filled, as the return value.
				finance = new Finance();
				
				finance.setFinanceID(cursor.getString(cursor.getColumnIndex("FinanceID")));
				finance.setPaymentCode(cursor.getString(cursor.getColumnIndex("PaymentCode")));
				finance.setAccountOwnerID(cursor.getString(cursor.getColumnIndex("AccountOwnerID")));
				finance.setPartnerID(cursor.getString(cursor.getColumnIndex("PartnerID")));
				finance.setBankID(cursor.getString(cursor.getColumnIndex("BankID")));
				finance.setFinanceDate(cursor.getString(cursor.getColumnIndex("FinanceDate")));
				finance.setOAFinanceDate(cursor.getLong(cursor.getColumnIndex("OAFinanceDate")));
				finance.setCredit(cursor.getLong(cursor.getColumnIndex("Credit")));
				finance.setDebit(cursor.getLong(cursor.getColumnIndex("Debit")));
				finance.setDes(cursor.getString(cursor.getColumnIndex("Des")));
				finance.setPaymentType(cursor.getInt(cursor.getColumnIndex("PaymentType")));
				finance.setMaturityDate(cursor.getString(cursor.getColumnIndex("MaturityDate")));
				finance.setOAMaturityDate(cursor.getLong(cursor.getColumnIndex("OAMaturityDate")));
				finance.setShareCode(cursor.getString(cursor.getColumnIndex("ShareCode")));
				finance.setGroupID(cursor.getLong(cursor.getColumnIndex("GroupID")));
				finance.setFinanceType(cursor.getInt(cursor.getColumnIndex("FinanceType")));
				finance.setCashierID(cursor.getString(cursor.getColumnIndex("CashierID")));
				finance.setOAInsertDate(cursor.getLong(cursor.getColumnIndex("OAInsertDate")));
				// Any stored value above 0 gives true; 0 or a negative value gives false.
				finance.setIsDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) > 0 ? true : false);
			}
		}catch(Exception ex)
		{
			try{
				MessageBox.show(context, ex.getMessage());
			}catch(Exception e)
			{}
		}
		finally {
		    // The cursor cannot be null here, because the failed-query path returned earlier.
		    cursor.close();
		    db.close();
		}
		return finance;
	}
}
