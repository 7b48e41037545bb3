/*
 * Reads ExamQuestion rows, optionally narrowed by a caller-supplied condition, into a list of
 * ExamQuestion objects. The constructor finishes building the SQL text once. Get runs it, maps
 * each row, and closes the cursor and database before returning. Failures are shown through
 * MessageBox.show and produce an empty or partial list instead of an exception.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ExamQuestion;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class ExamQuestionSelectAll extends DataAccessBase{
		/**
		 * Not final, because the constructor may append a WHERE clause to this per-instance text.
		 */
		private String QUERY =  	"SELECT " + 
				"    ExamQuestion.* " +
				"FROM " +
				"        ExamQuestion ";
		Context context;
		
		public ExamQuestionSelectAll(Context context, String filterQuery)
		{
			super(context);
			this.context = context;
			// A null, empty or whitespace-only filter leaves the query unfiltered. Otherwise the
			// raw text follows WHERE; for example, "ExamID = 'A'" yields "... FROM ExamQuestion
			// WHERE ExamID = 'A'".
			if(filterQuery != null &&  !filterQuery.trim().equals(""))
			{
				QUERY = QUERY + " WHERE " + filterQuery;
			}
		}
		
		public ArrayList<ExamQuestion> Get(){
			ArrayList<ExamQuestion> examList = new ArrayList<ExamQuestion>();
			SQLiteDatabase db = getWritableDatabase();
			Cursor cursor = null;
			try {
				
				// No bind arguments are passed, because any condition is already inside QUERY.
				cursor = db.rawQuery(QUERY, null);
			} catch (Exception ex) {
				try {
					MessageBox.show(context, ex.getMessage());
				} catch (Exception e) {
				}
				db.close();
				return examList;
			}
			try {
				while (cursor.moveToNext()) {
					ExamQuestion examQuestion = new ExamQuestion();
					
					examQuestion.setExamID(cursor.getString(cursor.getColumnIndex("ExamID")));
					examQuestion.setBarom(cursor.getFloat(cursor.getColumnIndex("Barom")));
					examQuestion.setQuestionID(cursor.getString(cursor.getColumnIndex("QuestionID")));
					examQuestion.setQuestionKey(cursor.getString(cursor.getColumnIndex("QuestionKey")));
					examQuestion.setOptions(cursor.getString(cursor.getColumnIndex("Options")));
					examQuestion.setOptionsContent(cursor.getString(cursor.getColumnIndex("OptionsContent")));
					// A row is added only after all its setters have run. If mapping a row throws,
					// that row is left out, the loop stops, and the rows read so far are returned.
					examList.add(examQuestion);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				try {
					MessageBox.show(context, ex.getMessage());
				} catch (Exception ew) {
				}
			} finally {
				cursor.close();
			    db.close();
			}
			return examList;
		}
}
