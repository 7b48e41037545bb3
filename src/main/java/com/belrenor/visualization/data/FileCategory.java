/*
 * Holds one media bucket as a Parcelable: id, display name, folder path, icon file path, item
 * count, date and a list of strings. Identity is the id alone, because equals and hashCode read
 * only id. BucketHelper relies on this for HashMap keys and list.contains deduplication.
 * writeToParcel and the Parcel constructor must use the same field order: name, id, date, count,
 * icon, path, list.
 */
package com.belrenor.visualization.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FileCategory implements Parcelable {
    public static final Creator<FileCategory> CREATOR = new Creator<FileCategory>() {
        @Override
        public FileCategory createFromParcel(Parcel source) {
            return new FileCategory(source);
        }

        @Override
        public FileCategory[] newArray(int size) {
            return new FileCategory[size];
        }
    };
    public int id;
    public String name;
    public int count;
    /**
     * Not set by the public constructor; it stays 0 until a caller assigns it.
     */
    public int date;
    public String icon;
    public String path;
    /**
     * Starts empty; setList replaces the reference.
     */
    private ArrayList<String> list = new ArrayList<>();

    public FileCategory(int id, String name, String path, String icon, int count) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.path = path;
        this.count = count;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them, or values land in the wrong
     * fields.
     */
    protected FileCategory(Parcel in) {
        name = in.readString();
        id = in.readInt();
        date = in.readInt();
        count = in.readInt();
        icon = in.readString();
        path = in.readString();
        list = in.createStringArrayList();
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    @Override
    public boolean equals(Object object) {
        boolean sameSame = false;
        if (object instanceof FileCategory) {
            FileCategory pp = (FileCategory) object;
            sameSame = this.id == pp.id;
        }
        return sameSame;
    }

    /**
     * Returns the field itself, so changes by the caller show up in this object.
     */
    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeInt(date);
        dest.writeInt(count);
        dest.writeString(icon);
        dest.writeString(path);
        dest.writeStringList(list);
    }
}
