/*
 * Holds one health check as plain fields: ids, a text check date, vital readings as text, and
 * length, weight and BMI as floats. Every field has a getter and setter except oACheckDate, which
 * only has a getter. The class computes nothing from its values.
 */
package ideal.Common;

/**
 * One health check of a resource (a student), as the Health table holds it.
 */
public class Health {
    public String getHealthID() {
        return healthID;
    }

    public void setHealthID(String healthID) {
        this.healthID = healthID;
    }

    private String healthID;

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    /**
     * Links the check to the resource it belongs to.
     */
    private String resourceID;

    public String getHealthCase() {
        return healthCase;
    }

    public void setHealthCase(String healthCase) {
        this.healthCase = healthCase;
    }

    private String healthCase;

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    /**
     * Kept as text, unlike oACheckDate, which is a long.
     */
    private String checkDate;

    public String getBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(String bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    /**
     * Readings are strings and are neither checked nor parsed here.
     */
    private String bloodPressure;

    public String getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(String bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    private String bloodSugar;

    public String getBloodFat() {
        return bloodFat;
    }

    public void setBloodFat(String bloodFat) {
        this.bloodFat = bloodFat;
    }

    private String bloodFat;

    public String getBodyTemperature() {
        return bodyTemperature;
    }

    public void setBodyTemperature(String bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    private String bodyTemperature;

    public String getEyesight() {
        return eyesight;
    }

    public void setEyesight(String eyesight) {
        this.eyesight = eyesight;
    }

    private String eyesight;

    public String getHearing() {
        return hearing;
    }

    public void setHearing(String hearing) {
        this.hearing = hearing;
    }

    private String hearing;

    public String getHeartBeat() {
        return heartBeat;
    }

    public void setHeartBeat(String heartBeat) {
        this.heartBeat = heartBeat;
    }

    private String heartBeat;

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    /**
     * Length, weight and BMI are the only floats.
     */
    private float length;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    private float weight;

    public float getBMI() {
        return bMI;
    }

    public void setBMI(float bMI) {
        this.bMI = bMI;
    }

    /**
     * Stored as given. Nothing here derives it from length and weight, so the three values can
     * disagree.
     */
    private float bMI;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    private String des;

    public int getTypeID() {
        return typeID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    /**
     * An int here, while Content.typeID is a long.
     */
    private int typeID;

    public long getOACheckDate() {
        return oACheckDate;
    }

    /**
     * With no setter, it reads 0 unless it is filled without a setter.
     */
    private long oACheckDate;
}
