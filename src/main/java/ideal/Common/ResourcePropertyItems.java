/*
 * Lists resource property kinds, each tied to a fixed numeric id, and looks up the constant for a
 * given id.
 */
package ideal.Common;

public enum ResourcePropertyItems {
    Email(1),
    Web(2),
    Tel(3),
    Fax(4),
    Country(5),
    Province(6),
    City(7),
    Address(8),
    Geo(9),
    PostalCode(10),
    Mobile(11),
    EyesColor(12),
    HairColor(13),
    Height(14),
    NationalID(15),
    Branch(16),//شعبه آموزشگاه
    ClassCapacity(17),//ظرفیت کلاس
    PaymentType(18),//نوع پرداخت شهریه
    SMSNumber(19),//شماره پیامکی
    ClassLocation(20),//مکان کلاس
    AccountNumber(21),//  شماره حساب
    Job(22),//شغل
    Certificate(25),//مدارک
    Gallery(26);
    /**
     * The ids are not consecutive: 23 and 24 are unused, so those values, and any value above 26,
     * match no constant.
     */
    private final int id;
    private ResourcePropertyItems(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    /**
     * Scans values() in order and unboxes the Long for each comparison, so a null id throws
     * NullPointerException; getById(17L) returns ClassCapacity, and getById(23L) returns null.
     */
    public static ResourcePropertyItems getById(Long id) {
        for(ResourcePropertyItems e : values()) {
            if(e.id == id) return e;
        }
        return null;
    }
}
