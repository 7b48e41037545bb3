/*
 * Holds one calendar entry tied to a curriculum by curriculumID, with string and long forms of its
 * start and end, and carries it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must stay mirror images: the constructor reads each field back in exactly the
 * order it was written, so adding, removing or reordering a field on one side only shifts every
 * later read. compareTo orders entries by oAFromDate, so lists of them sort by start value.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

import ideal.IDE.Utility.TryParse;

import java.util.ArrayList;

public class CurriculumCalendar implements Comparable,Parcelable {
    /**
     * Keeps every default: fromDate, toDate, syllabusIDs and des as empty text, OwnerID,
     * curriculum and owner null, numbers zero, flags false and both lists empty.
     */
    public CurriculumCalendar(){
    }

    protected CurriculumCalendar(Parcel in) {
        this.calendarID = in.readLong();
        this.weekday = in.readInt();
        this.fromDate = in.readString();
        this.toDate = in.readString();
        this.syllabusIDs = in.readString();
        this.des = in.readString();
        this.curriculumID = in.readLong();
        this.oAFromDate = in.readLong();
        this.oAToDate = in.readLong();
        this.OwnerID = in.readString();
        this.EventType = in.readInt();
        // Booleans travel as one byte, 1 for true and 0 for false, so any nonzero byte reads back
        // as true.
        this.IsStart = in.readByte()!=0;
        this.oAModifyDate = in.readLong();
        this.isDelete = in.readByte()!=0;
        // Nested objects are read with their own class loaders; a null written by writeParcelable
        // reads back as null.
        this.curriculum = in.readParcelable(Curriculum.class.getClassLoader());
        this.owner = in.readParcelable(Resource.class.getClassLoader());
        // Pairs with writeTypedList on the write side; the typed form needs ServiceConnect.CREATOR
        // and cannot be swapped for readList alone.
        this.serviceConnects = in.createTypedArrayList(ServiceConnect.CREATOR);
        // readList appends into the list it is given rather than returning one, so the list must
        // exist before the call.
        this.studentAttendances = new ArrayList<StudentAttendance>();
        in.readList(this.studentAttendances,StudentAttendance.class.getClassLoader());
    }

    /**
     * Android calls CREATOR to rebuild entries from a Parcel and to make arrays of them.
     */
    public static final Creator<CurriculumCalendar> CREATOR = new Creator<CurriculumCalendar>() {
        @Override
        public CurriculumCalendar createFromParcel(Parcel in) {
            return new CurriculumCalendar(in);
        }

        @Override
        public CurriculumCalendar[] newArray(int size) {
            return new CurriculumCalendar[size];
        }
    };

    public long getCalendarID() {
        return calendarID;
    }

    public void setCalendarID(long calendarID) {
        this.calendarID = calendarID;
    }

    private long calendarID;

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    private int weekday;

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    private String fromDate = "";

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    private String toDate = "";

    public String getSyllabusIDs() {
        return syllabusIDs;
    }

    public void setSyllabusIDs(String syllabusIDs) {
        this.syllabusIDs = syllabusIDs;
    }

    private String syllabusIDs = "";

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private String des = "";
    public long getCurriculumID() {
        return curriculumID;
    }

    public void setCurriculumID(long curriculumID) {
        this.curriculumID = curriculumID;
    }

    private long curriculumID;

    @Override
    public int compareTo(Object another) {
        // Difference of the two start values as a long; for example 5000 against 3000 gives 2000,
        // a positive result that places this entry after the other. The cast throws
        // ClassCastException if the argument is not a CurriculumCalendar.
        long re = this.getOAFromDate() - ((CurriculumCalendar)another).getOAFromDate();
        // The difference goes to TryParse.toInteger as text, with a fallback chosen by sign:
        // Integer.MAX_VALUE for a positive difference and Integer.MIN_VALUE otherwise, zero
        // included.
        return TryParse.toInteger((re)+"",re>0?Integer.MAX_VALUE:Integer.MIN_VALUE);
    }


    public long getOAFromDate() {
        return oAFromDate;
    }

    public void setOAFromDate(long oAFromDate) {
        this.oAFromDate = oAFromDate;
    }
    private long oAFromDate;

    public long getOAToDate() {
        return oAToDate;
    }

    public void setOAToDate(long oAToDate) {
        this.oAToDate = oAToDate;
    }
    private long oAToDate;

    public String getOwnerID() {
        return OwnerID;
    }

    public void setOwnerID(String ownerID) {
        OwnerID = ownerID;
    }

    private String OwnerID;

    public int getEventType() {
        return EventType;
    }

    public void setEventType(int eventType) {
        EventType = eventType;
    }
    private int EventType;

    public boolean isStart() {
        return IsStart;
    }

    public void setIsStart(boolean isStart) {
        IsStart = isStart;
    }
    private boolean IsStart;

    public long getOAModifyDate() {
        return oAModifyDate;
    }

    public void setOAModifyDate(long oAModifyDate) {
        this.oAModifyDate = oAModifyDate;
    }

    private long oAModifyDate;

    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    private boolean isDelete;

    /**
     * These objects are set apart from curriculumID and OwnerID; the setters change only the IDs,
     * so an ID and its object can differ.
     */
    public Curriculum curriculum;
    public Resource owner;

    @Override
    public int describeContents() {
        // Zero means the parcelled data carries no file descriptors.
        return 0;
    }

    /**
     * Each write here matches a read at the same position in the Parcel constructor; a new field
     * must go at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.calendarID);
        dest.writeInt(this.weekday);
        dest.writeString(this.fromDate);
        dest.writeString(this.toDate);
        dest.writeString(this.syllabusIDs);
        dest.writeString(this.des);
        dest.writeLong(this.curriculumID);
        dest.writeLong(this.oAFromDate);
        dest.writeLong(this.oAToDate);
        dest.writeString(this.OwnerID);
        dest.writeInt(this.EventType);
        dest.writeByte((byte) (this.IsStart?1:0));
        dest.writeLong(this.oAModifyDate);
        dest.writeByte((byte) (this.isDelete?1:0));
        dest.writeParcelable(this.curriculum,flags);
        dest.writeParcelable(this.owner,flags);
        dest.writeTypedList(this.serviceConnects);
        dest.writeList(this.studentAttendances);
    }

    /**
     * Both lists start empty rather than null, so a new object hands writeTypedList and writeList
     * a real list.
     */
    public ArrayList<ServiceConnect> serviceConnects = new ArrayList<ServiceConnect>();

    public ArrayList<StudentAttendance> studentAttendances = new ArrayList<StudentAttendance>();
}
