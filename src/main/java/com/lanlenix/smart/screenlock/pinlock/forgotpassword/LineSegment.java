/*
 * Holds an array of integer indexes and makes it Parcelable. writeToParcel writes the whole array
 * and CREATOR rebuilds it through the private constructor, so it can travel in a Bundle or Intent.
 */
package com.lanlenix.smart.screenlock.pinlock.forgotpassword;

import android.os.Parcel;
import android.os.Parcelable;

public class LineSegment implements Parcelable {
   public static final Creator<LineSegment> CREATOR = new Creator<LineSegment>() {
      public LineSegment createFromParcel(Parcel parcel) {
         return new LineSegment(parcel);
      }

      public LineSegment[] newArray(int size) {
         return new LineSegment[size];
      }
   };
   /**
    * The varargs constructor stores the caller's array as given, so a caller that passes an array
    * shares it with this object.
    */
   public final int[] indexes;

   private LineSegment(Parcel parcel) {
      this.indexes = parcel.createIntArray();
   }

   public LineSegment(int... indexes) {
      this.indexes = indexes;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Throws ArrayIndexOutOfBoundsException if the segment was built with no indexes.
    */
   public int getStartIdx() {
      return this.indexes[0];
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeIntArray(this.indexes);
   }
}
