/*
 * Declares the backend's endpoints as Retrofit calls relative to ApiClient.baseUrl. Form posts
 * send url-encoded fields, GETs send query parameters, and Gson converts each answer into its
 * response model. Requests made through ApiClient's client also get the Session header when signed
 * in; the favourites, cards, orders and addresses calls carry no account parameter of their own,
 * while verifyOtp and orderSection add an Authorization header as well.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.AddFavouriteDishResponse;
import com.alrino.blinklibrary.models.DeleteFavouriteDishResponse;
import com.alrino.blinklibrary.models.SplashOfferResponse;
import com.alrino.blinklibrary.models.TrendingResponse;
import com.alrino.blinklibrary.models.VerifyOtpResponse;
import com.alrino.blinklibrary.models.category.RestaurantResponse;
import com.alrino.blinklibrary.models.login.ForgotPasswordResponse;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.models.login.ResetPasswordResponse;
import com.alrino.blinklibrary.models.login.SendSmsResponse;
import com.alrino.blinklibrary.models.order.DishListResponse;
import com.alrino.blinklibrary.models.order.OrderResponse;
import com.alrino.blinklibrary.models.order.PlaceOrderResponse;
import com.alrino.blinklibrary.models.payment.CardResponse;
import com.alrino.blinklibrary.models.order.SectionResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import com.alrino.blinklibrary.models.RestaurantGeofenceResponse;
import com.alrino.blinklibrary.models.address.AddAddressResponse;
import com.alrino.blinklibrary.models.address.AddressListResponse;

/**
 * The backend's requests. Passwords travel encoded (Utility.getEncodedValue).
 */
public interface ApiService {
    /**
     * password is the encoded value; fcm_token is sent by login, social login and sign-up alike.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("email") String email, @Field("password") String password, @Field("fcm_token") String fcmToken);

    /**
     * Its answer is reported by ApiClient2.submitEmail as code 8, body only.
     */
    @FormUrlEncoded
    @POST("forgot-password")
    Call<ForgotPasswordResponse> forgotPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("reset-password")
    Call<ResetPasswordResponse> resetPassword(@Field("code") String code, @Field("email") String email, @Field("password") String password);

    /** type "0" sends the code by SMS, "1" by a call. */
    @FormUrlEncoded
    @POST("send-code")
    Call<SendSmsResponse> sendCode(@Field("number") String number, @Field("type") String type);

    /**
     * Takes its own Authorization value and a free-form field map; the shared interceptor still
     * adds Session when signed in.
     */
    @FormUrlEncoded
    @POST("verify-otp")
    Call<VerifyOtpResponse> verifyOtp(@Header("Authorization") String auth, @FieldMap HashMap<String, String> params);

    /**
     * Same response model as login, so both paths end in ApiClient2's code 12 handling.
     */
    @FormUrlEncoded
    @POST("login-social")
    Call<LoginResponse> loginSocial(@Field("social_id") String socialId, @Field("email") String email, @Field("fcm_token") String fcmToken);

    /** Fields: name, email, phone, password, social_id, fcm_token. */
    @FormUrlEncoded
    @POST("sign-up")
    Call<LoginResponse> signUp(@FieldMap Map<String, String> fields);

    @GET("restaurant")
    Call<RestaurantResponse> restaurant();

    /** The restaurant's sections, without their sub-sections. */
    @GET("sections")
    Call<SectionResponse> sections(@Query("restaurant_id") String restaurantId);

    /** One section with its sub-sections and dishes; the backend checks auth. */
    @GET("section")
    Call<SectionResponse> orderSection(@Header("Authorization") String auth, @Query("restaurant_id") String restaurantId,
                                       @Query("branch_id") String branchId, @Query("section_id") String sectionId);

    /**
     * Add and remove send only the dish id with no account field; the Session header is the only
     * per-user data on the request.
     */
    @FormUrlEncoded
    @POST("favourites/add")
    Call<AddFavouriteDishResponse> addFavourite(@Field("dish_id") String dishId);

    @FormUrlEncoded
    @POST("favourites/remove")
    Call<DeleteFavouriteDishResponse> removeFavourite(@Field("dish_id") String dishId);

    /**
     * Favourites and brand share DishListResponse, so one dish list model covers both.
     */
    @GET("favourites")
    Call<DishListResponse> favourites();

    @GET("cards")
    Call<CardResponse> cards();

    /** items: JSON [{"id", "quantity", "options": [sub-option ids]}]; type "delivery" or "takeaway". */
    @FormUrlEncoded
    @POST("orders/place")
    Call<PlaceOrderResponse> placeOrder(@Field("items") String items, @Field("number") String number, @Field("card_id") String cardId,
                                        @Field("type") String type, @Field("address_id") String addressId, @Field("note") String note);

    /**
     * Account-scoped lists such as orders, cards, addresses and favourites take no parameters;
     * without a session the request goes out with no Session header.
     */
    @GET("orders")
    Call<OrderResponse> orders();

    @GET("offers")
    Call<SplashOfferResponse> offers();

    @GET("trending")
    Call<TrendingResponse> trending();

    @GET("brand")
    Call<DishListResponse> brand(@Query("brand_name") String brandName);
    /**
     * Reported by ApiClient2.loadGeofences through GeofenceCallback as code 65.
     */
    @GET("geofences")
    Call<RestaurantGeofenceResponse> geofences(@Query("restaurant_id") String restaurantId);

    /** Fields: unit, zone, street, building, latitude, longitude, geofence_id. */
    @FormUrlEncoded
    @POST("addresses/add")
    Call<AddAddressResponse> addAddress(@FieldMap Map<String, String> fields);

    @GET("addresses")
    Call<AddressListResponse> addresses();
}
