/*
 * Stores a batch of Content records in the Content table, one row per list element set through
 * setContentList. Insert maps twenty fields per record to columns, opening one writable database
 * for the batch and closing it before it returns. Processing halts at the first row SQLite
 * rejects, and the caller learns of it from a false result and a message shown to the user.
 */
package ideal.DataAccess.Insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.Content;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ContentInsertData extends DataAccessBase {

	Context context;
	private ArrayList<Content> contentList = new ArrayList<Content>();
	
	public ContentInsertData(Context context){
		super(context);
		this.context=context;
	}
	
	public void setContentList(ArrayList<Content>value){
		contentList =value;
	}
	
	/**
	 * With an empty list, the method closes the database straight away and returns true.
	 */
	public Boolean Insert(){
		boolean bl=false;
		SQLiteDatabase db=this.getWritableDatabase();
		for (int i = 0; i < contentList.size(); i++) {
			Content thisContent = contentList.get(i);			
			ContentValues cv = new ContentValues();
			cv.put("ContentID", thisContent.getContentID());
			cv.put("ShareCode", thisContent.getShareCode());
			cv.put("Title", thisContent.getTitle());
			cv.put("TypeID", thisContent.getTypeID());
			cv.put("Icon", thisContent.getIcon());
			cv.put("Tags", thisContent.getTags());
			cv.put("Des", thisContent.getDes());
			cv.put("OwnerID", thisContent.getOwnerID());
			cv.put("CreatorID", thisContent.getCreatorID());
			// The two date columns, CreateDate and ModifyDate, go through
			// EncodingTools.DecodeToUnicodeDigits; OAModifyDate is stored unchanged.
			cv.put("CreateDate", EncodingTools.DecodeToUnicodeDigits(thisContent.getCreateDate()));
			cv.put("ModifyDate", EncodingTools.DecodeToUnicodeDigits(thisContent.getModifyDate()));
			cv.put("ContentFile", thisContent.getContentFile());
			cv.put("EditorID", thisContent.getEditorID());
			cv.put("Viewed", thisContent.getViewed());
			cv.put("Commented", thisContent.getCommented());
			cv.put("Liked", thisContent.getLiked());
			cv.put("Geo", thisContent.getGeo());
			cv.put("Downloaded", thisContent.getDownloaded());
			cv.put("OAModifyDate", thisContent.getOAModifyDate());
			cv.put("IsDelete", thisContent.getIsDelete());
			try{
				db.insertOrThrow("Content", null, cv);
				Log.i("test", "insert content:"+i+"/"+contentList.size());
			}catch(Exception e){
				// The nested catch keeps a failure in MessageBox.show from skipping db.close and
				// the false return.
				try {
					MessageBox.show(context, e.getMessage());
				} catch (Exception e1) {}
				db.close();
				bl=false;
				e.printStackTrace();
				return bl;
			}
			
		}
		db.close();
		bl=true;
		return bl;
	}

}
