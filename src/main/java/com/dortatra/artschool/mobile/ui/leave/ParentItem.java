package com.dortatra.artschool.mobile.ui.leave;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked recipient (a parent by child name, or a teacher by username), handed back from the
 * pickers under "allId". Two items are the same recipient when their ids match, so pick lists
 * merge without duplicates.
 */
public class ParentItem implements Parcelable {

    private String id;
    private String name;

    public ParentItem() {
    }

    protected ParentItem(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Parcelable.Creator<ParentItem> CREATOR = new Parcelable.Creator<ParentItem>() {
        @Override
        public ParentItem createFromParcel(Parcel in) {
            return new ParentItem(in);
        }

        @Override
        public ParentItem[] newArray(int size) {
            return new ParentItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ParentItem)) {
            return false;
        }
        String otherId = ((ParentItem) o).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return id + ":" + name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
