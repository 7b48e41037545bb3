/*
 * Assigns finance groups the codes 1 to 7; getById walks values() for an equal code, returns null
 * for any other, and throws when handed a null Long.
 */
package ideal.Common;

public enum FinanceGroupItems {
    Tuition(1),
    TeacherSalary(2),
    Salary(3),
    Donations(4),
    Stuff(5),
    EthodCourse(6),
    TeacherPortion(7);

    private final int id;

    FinanceGroupItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static FinanceGroupItems getById(Long id){
        for(FinanceGroupItems e : values()){
            if(e.id == id){
                return e;
            }
        }
        return null;
    }
}
