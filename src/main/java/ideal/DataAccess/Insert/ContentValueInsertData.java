/*
 * Writes a list of ContentValue entries into the ContentValue table, each row linking a ContentID
 * and a PropertyID to a Value. Insert runs through the list set by setContentValueList on one
 * writable database and stops at the first failed insert, returning false.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ContentValue;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ContentValueInsertData extends DataAccessBase {

	Context context;
	private ArrayList<ContentValue> contentValueList = new ArrayList<ContentValue>();
	
	public ContentValueInsertData(Context context){
		super(context);
		this.context=context;
	}
	
	public void setContentValueList(ArrayList<ContentValue>value){
		contentValueList =value;
	}
	
	/**
	 * Logs no per-row progress. Returns true after all rows are inserted, or at once for an empty
	 * list; rows inserted before a failure are kept.
	 */
	public Boolean Insert(){
		boolean bl=false;
		SQLiteDatabase db=this.getWritableDatabase();
		for (int i = 0; i < contentValueList.size(); i++) {
			ContentValue thisValue=contentValueList.get(i);
			ContentValues cv = new ContentValues();
			cv.put("ContentID", thisValue.getContentID());
			cv.put("PropertyID", thisValue.getPropertyID());
			cv.put("Value", thisValue.getValue());
			try{
				db.insertOrThrow("ContentValue", null, cv);	
			}catch(Exception e1){	
				// Errors while showing the message are ignored, so the close and the false result
				// still follow.
				try {
					MessageBox.show(context, e1.getMessage());
				} catch (Exception e) {}
				db.close();
				bl=false;
				e1.printStackTrace();
				return bl;
			}			
		}
		db.close();
		bl=true;
		return bl;
	}

}
