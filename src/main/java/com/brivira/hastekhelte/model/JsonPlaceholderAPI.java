/*
 * Retrofit service whose getPost call fetches a list of Posts over GET.
 */
package com.brivira.hastekhelte.model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface JsonPlaceholderAPI {


    @GET("post")
    Call<List<Posts>> getPost();
}
