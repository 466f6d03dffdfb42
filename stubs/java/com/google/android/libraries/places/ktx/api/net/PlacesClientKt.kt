/* Stand-in for places-ktx (see com.google.android.libraries.places.api.Places): the suspending calls. */
package com.google.android.libraries.places.ktx.api.net

import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.tasks.await

/**
 * Takes a finished request; places-ktx instead takes a lambda configuring the request builder.
 */
suspend fun PlacesClient.awaitFindAutocompletePredictions(request: FindAutocompletePredictionsRequest): FindAutocompletePredictionsResponse =
    findAutocompletePredictions(request).await()

suspend fun PlacesClient.awaitFetchPlace(request: FetchPlaceRequest): FetchPlaceResponse =
    fetchPlace(request).await()
