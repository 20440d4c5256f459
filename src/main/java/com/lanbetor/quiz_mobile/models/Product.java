/*
 * Holds one catalog product's id, name and url as public strings and lets Android pass it between
 * components as a Parcelable.
 */
package com.lanbetor.quiz_mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product of the catalog, as read by ProductDocumentHandler.
 */
public class Product implements Parcelable {
    public String id;
    public String name;
    public String url;

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public Product() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them: id, name, url. Changing one
     * order without the other shifts every field.
     */
    public Product(Parcel in) {
        id = in.readString();
        name = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(url);
    }
}
