// Stand-in for the HMS Maps SDK's map options (the SDK is not served): a Parcelable that a map
// fragment carries in its arguments; this stand-in knows no option, so every map uses the defaults.
package com.huawei.hms.maps;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

public final class HuaweiMapOptions implements Parcelable {

    public static final Creator<HuaweiMapOptions> CREATOR = new Creator<HuaweiMapOptions>() {
        @Override
        public HuaweiMapOptions createFromParcel(Parcel in) {
            return new HuaweiMapOptions();
        }

        @Override
        public HuaweiMapOptions[] newArray(int size) {
            return new HuaweiMapOptions[size];
        }
    };

    public static HuaweiMapOptions createFromAttributes(Context context, AttributeSet attrs) {
        return new HuaweiMapOptions();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The stub writes nothing, and createFromAttributes ignores its attributes, so no option
     * survives parcelling. The SDK's options carry their camera, map type and control settings.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
