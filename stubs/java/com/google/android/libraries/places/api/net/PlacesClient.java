/* Stand-in for the Places client (see com.google.android.libraries.places.api.Places). */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlacesClient {

    private static final int MAX_PREDICTIONS = 5;
    private static List<String[]> sPlaces;

    /** Places whose address holds every word of the query, in the requested countries. */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        String[] words = normalize(request.getQuery()).trim().split("\\s+");
        for (String[] place : places()) {
            if (predictions.size() == MAX_PREDICTIONS) break;
            if (!request.getCountries().isEmpty() && !request.getCountries().contains(place[1])) continue;
            String address = normalize(place[2]);
            boolean matches = !words[0].isEmpty();
            for (String word : words) {
                matches &= address.contains(word);
            }
            if (matches) {
                predictions.add(new AutocompletePrediction(place[0], place[2]));
            }
        }
        // Tasks.forResult gives a task that has already finished, and places.tsv is read on the
        // calling thread, whereas the SDK's task completes later, after a network call.
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (String[] place : places()) {
            if (place[0].equals(request.getPlaceId())) {
                List<Place.AddressComponent> components = new ArrayList<>();
                components.add(new Place.AddressComponent(place[3], "route"));
                components.add(new Place.AddressComponent(place[4], "street_number"));
                LatLng latLng = new LatLng(Double.parseDouble(place[5]), Double.parseDouble(place[6]));
                return Tasks.forResult(new FetchPlaceResponse(new Place(place[0], latLng, components)));
            }
        }
        // The task fails with IllegalArgumentException, whereas the SDK fails it with an
        // ApiException, so callers that check for ApiException won't match.
        return Tasks.forException(new IllegalArgumentException("NOT_FOUND: " + request.getPlaceId()));
    }

    private static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static synchronized List<String[]> places() {
        if (sPlaces == null) {
            sPlaces = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    PlacesClient.class.getResourceAsStream("/places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) sPlaces.add(line.split("\t"));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sPlaces;
    }
}
