/*
 * Rewrites only the Value column of existing ContentValue rows, finding each row by the pair of
 * ContentID and PropertyID. Update runs over the list set beforehand on one writable database. It
 * returns true only when every pair matched a row, and the first miss or exception returns false
 * with earlier updates already written.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ContentValue;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ContentValueUpdateData extends DataAccessBase{
	private ArrayList<ContentValue> contentValueList = new ArrayList<ContentValue>();
	Context context;
	
	public ContentValueUpdateData(Context context) {		
		super(context);
		this.context = context;			
	}	

	public void setContentValueList(ArrayList<ContentValue> contentValueList) {
		this.contentValueList = contentValueList;
	}

	public Boolean Update(){
		SQLiteDatabase db = this.getWritableDatabase();
		for(int i=0;i<contentValueList.size();i++)
		{
			ContentValue contentValue = contentValueList.get(i);
			ContentValues contentValues = new ContentValues();					
			contentValues.put("Value", contentValue.getValue());			
			// PropertyID is converted to text to fill the second placeholder, so 12 becomes "12".
			String[] selectionArgs={contentValue.getContentID(),String.valueOf(contentValue.getPropertyID())};
			try{
				int ret = db.update("ContentValue", contentValues, "ContentID=? AND PropertyID=?", selectionArgs);			
				// Unlike the other batch updaters, this one logs no progress for a row that
				// updates successfully.
				if(ret<=0){
					db.close();
					return false;					
				}
			}catch(Exception e){
				try{
					MessageBox.show(context, e.getMessage());
				}catch(Exception ex){}
				db.close();
				e.printStackTrace();				
				return false;
			}
		}
		db.close();		
		return true;
	}
}
