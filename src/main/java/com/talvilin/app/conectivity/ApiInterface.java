/*
 * Declares the backend endpoints as Retrofit methods. Each method returns a Call that only runs
 * when it is executed or enqueued, and Gson maps the JSON reply into the named model type. Paths
 * are relative to the base URL of the Retrofit instance that creates the proxy.
 */
package com.talvilin.app.conectivity;

import com.example.example.bankModel;
import com.google.gson.JsonObject;
import com.lorvono.model.Banner;
import com.lorvono.model.User_Data;
import com.lorvono.model.balance;
import com.lorvono.model.login;
import com.lorvono.model.match;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Gson writes the JsonObject body as given, so the caller must build every field the server
     * reads.
     */
    @POST("user-register")
    Call<login> registration(
            @Body JsonObject jsonObject);

    @POST("user-login")
    Call<login> login(
            @Body JsonObject jsonObject);

    /**
     * Sent with no Authorization header, as appWhatsapp is.
     */
    @GET("banner-list")
    Call<Banner> slider();

    /**
     * The token string is sent unchanged as the Authorization header, so any scheme prefix must
     * already be part of it.
     */
    @GET("daily-work-list")
    Call<match> gameList(
            @Header("Authorization") String access_token);

    @GET("bank-upi-data")
    Call<bankModel> bankDetails(
            @Header("Authorization") String access_token);

    @GET("get-profile")
    Call<User_Data> appWhatsapp();

    /**
     * Many endpoints share the match model, and Gson leaves fields missing from a reply at their
     * defaults.
     */
    @POST("amount-withdraw")
    Call<match> withdrawAmount(
            @Header("Authorization") String access_token,
            @Body JsonObject jsonObject);


    @GET("chart-image-list")
    Call<balance> chartList(
            @Header("Authorization") String access_token);

    @GET("plan-show-list")
    Call<match> PlanList(
            @Header("Authorization") String access_token);

    @GET("plan-list")
    Call<match> JoinPlanList(
            @Header("Authorization") String access_token);

    @GET("withdraw-request-list")
    Call<balance> balanceList(
            @Header("Authorization") String access_token);

    @GET("notification-list")
    Call<match> NotiList(
            @Header("Authorization") String access_token);

    @GET("user-profile")
    Call<User_Data> userProfile(
            @Header("Authorization") String access_token);

    @GET("user-balance")
    Call<User_Data> walletBalance(
            @Header("Authorization") String access_token);

    @POST("update-password")
    Call<login> changePass(
            @Header("Authorization") String access_token,
            @Body JsonObject jsonObject);

    @POST("play-game")
    Call<match> joinPlanNowUser(
            @Header("Authorization") String access_token,
            @Body JsonObject jsonObject);

    /**
     * History endpoints POST a JSON body along with the token and map replies to balance, as
     * balanceList does.
     */
    @POST("winning-history")
    Call<balance> winningList(
            @Header("Authorization") String access_token,
            @Body JsonObject jsonObject);

    @POST("bidding-history")
    Call<balance> biddingList(
            @Header("Authorization") String access_token,
            @Body JsonObject jsonObject);
}
