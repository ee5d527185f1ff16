/*
 * Holds one asset's file name and theme folder and carries it inside an Intent as a Parcelable, so
 * CopyService can rebuild each entry and join folder and fileName into both the asset path and the
 * target path.
 */
package com.brivanix.localtheme100.applocktheme.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** One asset to copy: its file name and its theme folder. */
public class ThemeFileEntity implements Parcelable {
    private final String fileName;
    private final String folder;

    public ThemeFileEntity(String fileName, String folder) {
        this.fileName = fileName;
        this.folder = folder;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFolder() {
        return folder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as fileName then folder; createFromParcel reads them back in that order, because
        // Java evaluates the constructor's arguments left to right.
        dest.writeString(fileName);
        dest.writeString(folder);
    }

    public static final Creator<ThemeFileEntity> CREATOR = new Creator<ThemeFileEntity>() {
        @Override
        public ThemeFileEntity createFromParcel(Parcel in) {
            return new ThemeFileEntity(in.readString(), in.readString());
        }

        @Override
        public ThemeFileEntity[] newArray(int size) {
            return new ThemeFileEntity[size];
        }
    };
}
