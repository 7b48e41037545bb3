/*
 * Inserts one ContentProperty as a row of the ContentProperty table, carrying its PropertyID,
 * Property, DataType, ContentTypeID and Des. The object written is either the default empty
 * instance or one passed to setContentProperty.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ContentProperty;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ContentPropertyInsertData extends DataAccessBase {

	Context context;
	private ContentProperty contentProperty=new ContentProperty();
	
	public ContentPropertyInsertData(Context context){
		super(context);
		this.context=context;
	}
	
	public ContentProperty getContentProperty() {
		return contentProperty;
	}

	public void setContentProperty(ContentProperty contentProperty) {
		this.contentProperty = contentProperty;
	}

	/**
	 * Writes a single row, not a list. Success and failure each close the database inside the try
	 * or the catch, and both share the one return at the end.
	 */
	public Boolean Insert(){
		boolean bl=false;
		SQLiteDatabase db=this.getWritableDatabase();		
		ContentValues cv = new ContentValues();
		cv.put("PropertyID", contentProperty.getPropertyID());
		cv.put("Property", contentProperty.getProperty());
		cv.put("DataType", contentProperty.getDataType());
		cv.put("ContentTypeID", contentProperty.getContentTypeID());
		cv.put("Des", contentProperty.getDes());
		try{
			db.insertOrThrow("ContentProperty", null, cv);	
			db.close();
			bl=true;
		}catch(Exception e){	
			// Any exception from MessageBox.show is swallowed, so the database still gets closed.
			try {
				MessageBox.show(context, e.getMessage());
			} catch (Exception e1) {}
			db.close();
			bl=false;
			e.printStackTrace();
		}

		return bl;
	}

}
