package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.models.VerifyOtpResponse;
import com.alrino.blinklibrary.models.login.ForgotPasswordResponse;
import com.alrino.blinklibrary.models.login.LoginResponse;
import com.alrino.blinklibrary.models.login.ResetPasswordResponse;
import com.alrino.blinklibrary.models.login.SendSmsResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The backend's requests. Passwords travel encoded (Utility.getEncodedValue).
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(@Field("email") String email, @Field("password") String password, @Field("fcm_token") String fcmToken);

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

    @FormUrlEncoded
    @POST("verify-otp")
    Call<VerifyOtpResponse> verifyOtp(@Header("Authorization") String auth, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("login-social")
    Call<LoginResponse> loginSocial(@Field("social_id") String socialId, @Field("email") String email, @Field("fcm_token") String fcmToken);

    /** Fields: name, email, phone, password, social_id, fcm_token. */
    @FormUrlEncoded
    @POST("sign-up")
    Call<LoginResponse> signUp(@FieldMap Map<String, String> fields);
}
