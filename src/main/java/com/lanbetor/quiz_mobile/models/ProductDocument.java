/*
 * Holds a mutable list of Product objects that can be rebuilt from an Android Parcel. Products
 * arrive through add, either directly or from readFromParcel, and reset empties the list.
 * getProductList returns the live list itself, so changes callers make to it change the document.
 */
package com.lanbetor.quiz_mobile.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProductDocument implements Parcelable {
    private List<Product> productList = new ArrayList<>();

    /**
     * Android uses this to rebuild instances; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<ProductDocument> CREATOR = new Creator<ProductDocument>() {
        @Override
        public ProductDocument createFromParcel(Parcel in) {
            return new ProductDocument(in);
        }

        @Override
        public ProductDocument[] newArray(int size) {
            return new ProductDocument[size];
        }
    };

    public ProductDocument() {
    }

    /**
     * deserialisation constructor
     * @param in
     */
    public ProductDocument(Parcel in) {
        readFromParcel(in);
    }

    /**
     * deserialisation method
     * @param in
     */
    public void readFromParcel(Parcel in) {
        // New items are appended after any the document already holds, since the list is not
        // cleared first.
        List<Product> tempList = new ArrayList<>();
        in.readTypedList(tempList, Product.CREATOR);
        for (Product product : tempList){
            add(product);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * serialisation method; writes nothing
     * @param dest
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public void reset() {
        productList.clear();
    }

    public void add(Product p) {
        productList.add(p);
    }

    public List<Product> getProductList() {
        return productList;
    }
}
