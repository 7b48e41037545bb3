/*
 * Reads Finance rows into a list, with optional caller-supplied filtering and sort order applied
 * to the SQL text in the constructor. Get executes that text, maps each row's columns onto a new
 * Finance object, and closes the cursor and database. Errors are shown through MessageBox.show
 * instead of propagating. The result is an empty list if the query fails, or the rows mapped
 * before any mapping failure.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Finance;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class FinanceSelectAll extends DataAccessBase{
		/**
		 * Mutable per instance, because the constructor extends it with WHERE and ORDER BY
		 * clauses.
		 */
		private String QUERY =  	"SELECT " + 
				"    Finance.* " +
				"FROM " +
				"        Finance ";
		Context context;
		
		public FinanceSelectAll(Context context, String filterQuery, String order)
		{
			super(context);
			this.context = context;
			// The WHERE clause must be appended before ORDER BY for valid SQL, which is why the
			// filter is handled first. For example, filter "IsDelete = 0" and order "OAFinanceDate
			// DESC" give "... FROM Finance  WHERE IsDelete = 0 ORDER BY OAFinanceDate DESC".
			if(filterQuery != null &&  !filterQuery.trim().equals(""))
			{
				QUERY = QUERY + " WHERE " + filterQuery;
			}
			// Null, empty or whitespace-only order text adds no ORDER BY, leaving row order to the
			// database.
			if(order != null &&  !order.trim().isEmpty())
			{
				QUERY = QUERY + " ORDER BY "+order;
			}
		}
		
		public ArrayList<Finance> Get(){
			ArrayList<Finance> financeList = new ArrayList<Finance>();
			SQLiteDatabase db = getWritableDatabase();
			Cursor cursor = null;
			try {
				
				// The filter and order are already inside QUERY, so no bind arguments are given.
				cursor = db.rawQuery(QUERY, null);
			} catch (Exception ex) {
				try {
					MessageBox.show(context, ex.getMessage());
				} catch (Exception e) {
				}
				// No cursor exists after a failed query, so only the database is closed before
				// returning the still-empty list.
				db.close();
				return financeList;
			}
			try {
				while (cursor.moveToNext()) {
					Finance finance = new Finance();
					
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
					// IsDelete is stored as an integer and mapped with > 0, so 0 means false.
					finance.setIsDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) > 0);
					// The object is added only after all its columns are read, so a row whose
					// mapping throws is dropped and iteration ends.
					financeList.add(finance);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				try {
					MessageBox.show(context, ex.getMessage());
				} catch (Exception ew) {
				}
			} finally {
				// Executes for both a completed loop and a caught mapping error, so neither handle
				// stays open.
				cursor.close();
			    db.close();
			}
			return financeList;
		}
}
