/*
 * Inserts a single ContentLink as one row of the ContentLink table, holding its ContentID, LinkID
 * and Des.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ContentLink;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

public class ContentLinkInsertData extends DataAccessBase {

	Context context;
	/**
	 * Starts as a fresh ContentLink, so Insert has an object to read even if setContentLink is
	 * never called.
	 */
	private ContentLink contentLink=new ContentLink();
	
	public ContentLinkInsertData(Context context){
		super(context);
		this.context=context;
	}
	
	/**
	 * Returns the held object itself, so fields set on it before Insert runs are the ones written.
	 */
	public ContentLink getContentLink() {
		return contentLink;
	}

	public void setContentLink(ContentLink contentLink) {
		this.contentLink = contentLink;
	}

	/**
	 * Closes the database on both outcomes. True means insertOrThrow succeeded; false means it
	 * threw and the error text was shown through MessageBox.
	 */
	public Boolean Insert(){
		boolean bl=false;
		SQLiteDatabase db=this.getWritableDatabase();		
		ContentValues cv = new ContentValues();
		cv.put("ContentID", contentLink.getContentID());
		cv.put("LinkID", contentLink.getLinkID());
		cv.put("Des", contentLink.getDes());
		try{
			db.insertOrThrow("ContentLink", null, cv);	
			db.close();
			bl=true;
		}catch(Exception e){	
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
