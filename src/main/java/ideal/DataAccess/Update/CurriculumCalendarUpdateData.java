/*
 * Updates existing CurriculumCalendar rows from a list of calendar entries, matching each row by
 * the numeric CalendarID. Once the list is set, Update opens one writable database and writes the
 * entries in order, stopping at the first entry that matches no row or throws. In that case it
 * closes the database and returns false, and entries written before it stay written. Only a full
 * pass returns true, which includes an empty list.
 */
package ideal.DataAccess.Update;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import ideal.Common.CurriculumCalendar;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.EncodingTools;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class CurriculumCalendarUpdateData extends DataAccessBase{
	private ArrayList<CurriculumCalendar> curriculumCalendarList = new ArrayList<CurriculumCalendar>();
	Context context;
	
	public CurriculumCalendarUpdateData(Context context) {		
		super(context);
		this.context = context;			
	}	

	public void setCurriculumCalendarList(ArrayList<CurriculumCalendar> curriculumCalendarList) {
		this.curriculumCalendarList = curriculumCalendarList;
	}

	public Boolean Update(){
		SQLiteDatabase db = this.getWritableDatabase();
		for(int i=0;i<curriculumCalendarList.size();i++)
		{
			CurriculumCalendar curriculumCalendar = curriculumCalendarList.get(i);
			ContentValues contentValues = new ContentValues();
			contentValues.put("CurriculumID", curriculumCalendar.getCurriculumID());
			contentValues.put("Weekday", curriculumCalendar.getWeekday());			
			// FromDate and ToDate pass through EncodingTools.DecodeToUnicodeDigits, while
			// OAFromDate and OAToDate are stored as their getters return them.
			contentValues.put("FromDate", EncodingTools.DecodeToUnicodeDigits(curriculumCalendar.getFromDate()));
			contentValues.put("ToDate", EncodingTools.DecodeToUnicodeDigits(curriculumCalendar.getToDate()));
			contentValues.put("SyllabusIDs", curriculumCalendar.getSyllabusIDs());
			contentValues.put("Des", curriculumCalendar.getDes());
			contentValues.put("OAFromDate", curriculumCalendar.getOAFromDate());
			contentValues.put("OAToDate", curriculumCalendar.getOAToDate());
			contentValues.put("Des", curriculumCalendar.getDes());			
			contentValues.put("OwnerID", curriculumCalendar.getOwnerID());
			contentValues.put("EventType", curriculumCalendar.getEventType());
			contentValues.put("IsStart", curriculumCalendar.isStart());
			contentValues.put("OAModifyDate", curriculumCalendar.getOAModifyDate());
			contentValues.put("IsDelete", curriculumCalendar.getIsDelete());						
			// CalendarID fills the placeholder as a string, so calendar 15 becomes "15".
			String[] selectionArgs={String.valueOf(curriculumCalendar.getCalendarID())};
			try{
				int ret = db.update("CurriculumCalendar", contentValues, "CalendarID=?", selectionArgs);			
				// Zero matched rows means no calendar row has this ID, so the remaining entries
				// are skipped and the method reports failure.
				if(ret<=0){
					db.close();
					return false;					
				}
				else
				{					
					// The index is zero-based, so a two-entry list logs 0/2 and then 1/2.
					Log.i("test", "update calendar:" + i + "/" + curriculumCalendarList.size());
				}
			}catch(Exception e){
				// The message is shown inside its own try so that a failure while showing it still
				// reaches the close and the false return.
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
