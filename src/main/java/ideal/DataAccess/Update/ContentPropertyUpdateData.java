/*
 * Updates a single ContentProperty row, found by both PropertyID and ContentTypeID, with its
 * Property, DataType and Des values. The object comes from setContentProperty rather than from a
 * list. Update reports true only when at least one row matched.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ContentProperty;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ContentPropertyUpdateData extends DataAccessBase{
	private ContentProperty contentProperty = new ContentProperty();
	Context context;
	
	public ContentPropertyUpdateData(Context context) {		
		super(context);
		this.context = context;			
	}	

	public void setContentProperty(ContentProperty contentProperty) {
		this.contentProperty = contentProperty;
	}

	public Boolean Update(){
		SQLiteDatabase db = this.getWritableDatabase();		
		ContentValues contentValues = new ContentValues();					
		contentValues.put("Property", contentProperty.getProperty());
		contentValues.put("DataType", contentProperty.getDataType());
		contentValues.put("Des", contentProperty.getDes());		
		// Both numeric keys are sent as text, so PropertyID 3 and ContentTypeID 1 become "3" and
		// "1".
		String[] selectionArgs={String.valueOf(contentProperty.getPropertyID()),String.valueOf(contentProperty.getContentTypeID())};
		try{
			int ret = db.update("ContentProperty", contentValues, "PropertyID=? AND ContentTypeID=?", selectionArgs);			
			// The database is closed before the count is checked, so both returns below leave it
			// already closed.
			db.close();
			if(ret<=0){				
				return false;					
			}
			else
			{
				return true;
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
}
