/*
 * Reads Exam rows, optionally filtered by a caller-supplied SQL condition, into a list of Exam
 * objects. The constructor completes the query text, and Get executes it, converts each row column
 * by column, and always closes the cursor and database once a cursor exists. Any exception is
 * shown through MessageBox.show rather than thrown. A failed query gives an empty list; a failure
 * partway through the rows gives the rows mapped before it.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.Exam;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ExamSelectAll extends DataAccessBase{
		/**
		 * Instance field rather than a constant, since each instance may carry its own WHERE
		 * clause.
		 */
		private String QUERY =  	"SELECT " + 
				"    Exam.* " +
				"FROM " +
				"        Exam ";
		Context context;
		
		public ExamSelectAll(Context context, String filterQuery)
		{
			super(context);
			this.context = context;
			// Whitespace-only filters count as absent because of trim(). Anything else is appended
			// verbatim after " WHERE ".
			if(filterQuery != null &&  !filterQuery.trim().equals(""))
			{
				QUERY = QUERY + " WHERE " + filterQuery;
			}
		}
		
		public ArrayList<Exam> Get(){
			ArrayList<Exam> examList = new ArrayList<Exam>();
			SQLiteDatabase db = getWritableDatabase();
			Cursor cursor = null;
			try {
				
				// The filter is already embedded in QUERY, so the bind-argument array is null.
				cursor = db.rawQuery(QUERY, null);
			} catch (Exception ex) {
				try {
					MessageBox.show(context, ex.getMessage());
				} catch (Exception e) {
				}
				// The cursor was never created, so only the database needs closing before the
				// early return with an empty list.
				db.close();
				return examList;
			}
			try {
				while (cursor.moveToNext()) {
					Exam exam = new Exam();
					
					exam.setExamID(cursor.getString(cursor.getColumnIndex("ExamID")));
					exam.setCurriculumID(cursor.getLong(cursor.getColumnIndex("CurriculumID")));
					exam.setMinMark(cursor.getFloat(cursor.getColumnIndex("MinMark")));
					exam.setMarkType(cursor.getInt(cursor.getColumnIndex("MarkType")));
					exam.setMaxMark(cursor.getFloat(cursor.getColumnIndex("MaxMark")));
					exam.setExamType(cursor.getInt(cursor.getColumnIndex("ExamType")));
					exam.setExamDate(cursor.getString(cursor.getColumnIndex("ExamDate")));
					exam.setExamFinishDate(cursor.getString(cursor.getColumnIndex("ExamFinishDate")));
					exam.setDes(cursor.getString(cursor.getColumnIndex("Des")));
					exam.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("OAModifyDate")));
					// IsDelete and IsStart are integers turned into booleans with > 0, so 1 gives
					// true and 0 gives false.
					exam.setIsDelete(cursor.getInt(cursor.getColumnIndex("IsDelete")) > 0);
					exam.setIsStart(cursor.getInt(cursor.getColumnIndex("IsStart")) > 0);
					exam.setOAExamDate(cursor.getLong(cursor.getColumnIndex("OAExamDate")));
					exam.setOAExamFinishDate(cursor.getLong(cursor.getColumnIndex("OAExamFinishDate")));
					// Added only after every setter succeeds, so a row that throws mid-mapping
					// never appears in the list.
					examList.add(exam);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				try {
					MessageBox.show(context, ex.getMessage());
				} catch (Exception ew) {
				}
			} finally {
				// Runs after both normal completion and a mapping failure, releasing the cursor
				// before the database.
				cursor.close();
			    db.close();
			}
			return examList;
		}
}
