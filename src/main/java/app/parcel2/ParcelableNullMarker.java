/*
 * Parcelable subtype that exposes one shared String constant, NULL, to its implementers.
 */
package app.parcel2;

import android.os.Parcelable;

public interface ParcelableNullMarker extends Parcelable {
    String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
