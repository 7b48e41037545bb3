/*
 * Gives exam kinds codes 1 to 5; getById searches the constants by code, returning null when
 * absent and throwing when a null Long is unboxed.
 */
package ideal.Common;

public enum ExamTypeItems {
    Midterm(1),
    Final(2),
    Quiz(3),
    Evaluation(4),
    DetermineLevel(5);

    private final int id;

    ExamTypeItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static ExamTypeItems getById(Long id){
        for(ExamTypeItems e : values()){
            if(e.id == id){
                return e;
            }
        }
        return null;
    }
}
