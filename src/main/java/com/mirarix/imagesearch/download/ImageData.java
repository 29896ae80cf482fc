/*
 * Parcelable holder for one image search result: thumbnail and original URLs, page URL, title,
 * ids, size and type. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, and CREATOR uses that constructor to rebuild instances. The adapter
 * reads the size and thumbnail URL from it when binding rows.
 */
package com.mirarix.imagesearch.download;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageData implements Parcelable {
    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ImageData> CREATOR = new Parcelable.Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel parcel) {
            return new ImageData(parcel);
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };
    /**
     * A width or height of zero means unknown; AdjustableImageView then sizes from the loaded
     * drawable.
     */
    public int height = 0;
    public String id;
    public String imageUrl;
    public String mimetype;
    /**
     * Starts as "" rather than null, unlike the other string fields.
     */
    public String oImageUrl = "";
    public String openUrl;
    public String rid;
    public String title;
    public String tu;
    public int width = 0;

    public ImageData() {
    }

    /**
     * Reads in writeToParcel's order: id, mimetype, height, imageUrl, oImageUrl, width, title,
     * rid, openUrl, tu. Reordering either side shifts values into the wrong fields.
     */
    public ImageData(Parcel parcel) {
        this.id = parcel.readString();
        this.mimetype = parcel.readString();
        this.height = parcel.readInt();
        this.imageUrl = parcel.readString();
        this.oImageUrl = parcel.readString();
        this.width = parcel.readInt();
        this.title = parcel.readString();
        this.rid = parcel.readString();
        this.openUrl = parcel.readString();
        this.tu = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    public int getHeight() {
        return this.height;
    }

    public String getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getMimetype() {
        // A null type reports "png", an empty type reports "jpg", and any other value is returned
        // as stored.
        String type = this.mimetype;
        return type == null ? "png" : type.isEmpty() ? "jpg" : this.mimetype;
    }

    public String getOpenUrl() {
        return this.openUrl;
    }

    public String getRid() {
        return this.rid;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTu() {
        return this.tu;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Changing this order needs the same change in the Parcel constructor.
        parcel.writeString(this.id);
        parcel.writeString(this.mimetype);
        parcel.writeInt(this.height);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.oImageUrl);
        parcel.writeInt(this.width);
        parcel.writeString(this.title);
        parcel.writeString(this.rid);
        parcel.writeString(this.openUrl);
        parcel.writeString(this.tu);
    }
}
