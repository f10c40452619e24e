/*
 * Abstract Parcelable base whose final describeContents always returns zero.
 */
package app.parcel2;

public abstract class ParcelableBase implements ParcelableNullMarker {
    @Override
    public final int describeContents() {
        return 0;
    }
}
