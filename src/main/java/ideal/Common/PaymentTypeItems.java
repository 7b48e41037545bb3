/*
 * Assigns payment kinds codes 1 to 4; getById looks them up by code, returning null when none
 * matches and throwing on a null Long.
 */
package ideal.Common;

public enum PaymentTypeItems {
    Cash(1),
    CreditCard(2),
    Cheque(3),
    Rent(4);


    private final int id;

    PaymentTypeItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    public static PaymentTypeItems getById(Long id){
        for(PaymentTypeItems e : values()){
            if(e.id == id){
                return e;
            }
        }
        return null;
    }
}
