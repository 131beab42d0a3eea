/*
 * Extends Retrofit's callback with two extra hooks: one called before a call starts and one after
 * it finishes.
 */
package com.model.network.mvc;

import androidx.annotation.NonNull;

import retrofit2.Call;

public interface Callback<T> extends retrofit2.Callback<T> {
    void onStart(@NonNull Call<T> call);

    void onCompleted(@NonNull Call<T> call);
}
