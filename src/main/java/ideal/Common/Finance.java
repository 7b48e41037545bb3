/*
 * Holds one money entry with separate credit and debit amounts, payment and finance type codes, a
 * group ID, date strings with matching long values, and four related Resource objects each kept
 * beside its ID string. It travels between Android components as a Parcelable, so the Parcel
 * constructor and writeToParcel must change together. Unlike CurriculumCalendar and Exam, its
 * string fields start as null rather than empty text.
 */
package ideal.Common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain data holder, Parcelable like CurriculumCalendar and Exam.
 */
public class Finance implements Parcelable {
    public String getFinanceID() {
        return financeID;
    }

    public void setFinanceID(String financeID) {
        this.financeID = financeID;
    }

    private String financeID;

    public String getFinanceDate() {
        return financeDate;
    }

    public void setFinanceDate(String financeDate) {
        this.financeDate = financeDate;
    }

    private String financeDate;

    /**
     * Credit and debit are separate whole-number fields; no method here nets one against the
     * other.
     */
    public long getCredit() {
        return credit;
    }

    public void setCredit(long credit) {
        this.credit = credit;
    }

    private long credit;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private String des;

    public String getPaymentCode() {
        return paymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    private String paymentCode;

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    private int paymentType;

    public String getBankID() {
        return bankID;
    }

    public void setBankID(String bankID) {
        this.bankID = bankID;
    }

    /**
     * Each Resource object sits beside its ID string and both are parcelled; setBankID changes
     * only the ID, so the object and ID can differ unless both are set.
     */
    public Resource bank;
    private String bankID;

    public String getAccountOwnerID() {
        return accountOwnerID;
    }

    public void setAccountOwnerID(String accountOwnerID) {
        this.accountOwnerID = accountOwnerID;
    }

    /**
     * Same pairing as bank: object and ID are set and parcelled separately.
     */
    public Resource accountOwner;
    private String accountOwnerID;

    public String getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(String partnerID) {
        this.partnerID = partnerID;
    }
    /**
     * Same object-and-ID pairing as bank and accountOwner.
     */
    public Resource partner;
    private String partnerID;


    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    private boolean isDelete;


    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    private String shareCode;

    public long getOAFinanceDate() {
        return oAFinanceDate;
    }

    public void setOAFinanceDate(long oAFinanceDate) {
        this.oAFinanceDate = oAFinanceDate;
    }

    private long oAFinanceDate;

    public long getDebit() {
        return debit;
    }

    public void setDebit(long debit) {
        this.debit = debit;
    }

    private long debit;

    public String getCashierID() {
        return cashierID;
    }

    public void setCashierID(String cashierID) {
        this.cashierID = cashierID;
    }

    /**
     * Same pairing again; cashier is written just before cashierID.
     */
    public Resource cashier;
    private String cashierID;

    public long getOAInsertDate() {
        return oAInsertDate;
    }

    public void setOAInsertDate(long oAInsertDate) {
        this.oAInsertDate = oAInsertDate;
    }

    private long oAInsertDate;

    public String getMaturityDate() {
        return maturityDate;
    }

    public void setMaturityDate(String maturityDate) {
        this.maturityDate = maturityDate;
    }

    private String maturityDate;

    public long getOAMaturityDate() {
        return oAMaturityDate;
    }

    public void setOAMaturityDate(long oAMaturityDate) {
        this.oAMaturityDate = oAMaturityDate;
    }

    private long oAMaturityDate;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    private long groupID;

    public int getFinanceType() {
        return financeType;
    }

    public void setFinanceType(int financeType) {
        this.financeType = financeType;
    }

    private int financeType;

    /**
     * Leaves every string and Resource field null, numbers zero and isDelete false.
     */
    public Finance() {
    }

    /**
     * Reads in the exact sequence writeToParcel writes; bank comes before bankID, so swapping one
     * pair on one side only would misread both and every field after them.
     */
    protected Finance(Parcel in) {
        financeID = in.readString();
        financeDate = in.readString();
        credit = in.readLong();
        des = in.readString();
        paymentCode = in.readString();
        paymentType = in.readInt();
        // Each Resource is read with Resource's class loader; a null written by writeParcelable
        // reads back as null.
        bank = in.readParcelable(Resource.class.getClassLoader());
        bankID = in.readString();
        accountOwner = in.readParcelable(Resource.class.getClassLoader());
        accountOwnerID = in.readString();
        partner = in.readParcelable(Resource.class.getClassLoader());
        partnerID = in.readString();
        // One byte for the flag, nonzero meaning true.
        isDelete = in.readByte() != 0;
        shareCode = in.readString();
        oAFinanceDate = in.readLong();
        debit = in.readLong();
        cashier = in.readParcelable(Resource.class.getClassLoader());
        cashierID = in.readString();
        oAInsertDate = in.readLong();
        maturityDate = in.readString();
        oAMaturityDate = in.readLong();
        groupID = in.readLong();
        financeType = in.readInt();
    }

    /**
     * Android calls CREATOR to rebuild Finance objects from a Parcel and to make arrays of them.
     */
    public static final Creator<Finance> CREATOR = new Creator<Finance>() {
        @Override
        public Finance createFromParcel(Parcel in) {
            return new Finance(in);
        }

        @Override
        public Finance[] newArray(int size) {
            return new Finance[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcelled data carries no file descriptors.
        return 0;
    }

    /**
     * The Parcel constructor reads the fields back in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null here; writeString accepts null and readString returns it as null.
        dest.writeString(financeID);
        dest.writeString(financeDate);
        dest.writeLong(credit);
        dest.writeString(des);
        dest.writeString(paymentCode);
        dest.writeInt(paymentType);
        dest.writeParcelable(bank, flags);
        dest.writeString(bankID);
        dest.writeParcelable(accountOwner, flags);
        dest.writeString(accountOwnerID);
        dest.writeParcelable(partner, flags);
        dest.writeString(partnerID);
        // isDelete goes out as 1 or 0 to match the byte read in the constructor.
        dest.writeByte((byte) (isDelete ? 1 : 0));
        dest.writeString(shareCode);
        dest.writeLong(oAFinanceDate);
        dest.writeLong(debit);
        dest.writeParcelable(cashier, flags);
        dest.writeString(cashierID);
        dest.writeLong(oAInsertDate);
        dest.writeString(maturityDate);
        dest.writeLong(oAMaturityDate);
        dest.writeLong(groupID);
        dest.writeInt(financeType);
    }
}
