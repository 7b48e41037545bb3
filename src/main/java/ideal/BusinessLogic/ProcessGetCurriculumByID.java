/*
 * Fetches one curriculum by its long ID through CurriculumSelectByID, storing the result for
 * getCurriculum.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Curriculum;
import ideal.DataAccess.Select.CurriculumSelectByID;

public class ProcessGetCurriculumByID implements IBusinessLogic {

	/**
	 * Null until Invoke runs, and again whenever the lookup's Get returns null; the ID cannot
	 * change after construction.
	 */
	Curriculum curriculum = null;
	Context context;
	long curriculumID;

	public ProcessGetCurriculumByID(Context context, long curriculumID) {
		this.context = context;
		this.curriculumID = curriculumID;
	}

	public Curriculum getCurriculum() {
		return curriculum;
	}

	@Override
	public Boolean Invoke() {
		CurriculumSelectByID curriculumSelectByID = new CurriculumSelectByID(
				context, curriculumID);
		curriculum = curriculumSelectByID.Get();
		return curriculum == null ? false : true;
	}
}
