/* Stand-in for a Places prediction (see com.google.android.libraries.places.api.Places). */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public class AutocompletePrediction {
    private final String mPlaceId;
    private final String mFullText;

    public AutocompletePrediction(String placeId, String fullText) {
        mPlaceId = placeId;
        mFullText = fullText;
    }

    public String getPlaceId() {
        return mPlaceId;
    }

    /**
     * matchStyle is ignored, unlike the SDK, which styles the matched spans.
     */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        return new SpannableString(mFullText);
    }
}
