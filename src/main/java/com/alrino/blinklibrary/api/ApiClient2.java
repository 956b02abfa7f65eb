/*
 * Wraps ApiService calls for the screens: each public method enqueues one request with a callback
 * object that forwards the outcome to the single callback field under a fixed result code. Result
 * passes either the whole Retrofit response or only its body; a missing body becomes code 0 with
 * the backend's "msg" text, and a 401 also broadcasts PUSH_LOGOUT so MainActivity signs out.
 * Network failures become code 0 with the exception message. Because ApiClient delivers callbacks
 * on the main executor, the screen receives every result on the main thread.
 */
package com.alrino.blinklibrary.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.facebook.GraphRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the screens' requests and reports each result or failure to {@link #callback} under a
 * result code; code 0 carries an error text.
 */
public class ApiClient2 {
    /**
     * Set by the owning screen before a request completes; every callback class here calls it
     * without a null check.
     */
    public ApiCallback callback;
    /**
     * Built when the object is created, so Global.CONTEXT must already hold the application
     * context.
     */
    public final ApiService service = ApiClient.create();

    /**
     * Receives each result: the code names the request, and the object's type depends on it.
     */
    public interface ApiCallback {
        void onApiResponse(int code, Object result);
    }

    /**
     * Code 0 always carries a String: the exception's message, or Constant.CATCH_ERROR when there
     * is none.
     */
    public static void handleFailure(ApiClient2 owner, Throwable t) {
        owner.callback.onApiResponse(0, t.getMessage() != null ? t.getMessage() : Constant.CATCH_ERROR);
    }

    /**
     * Hands on the whole response, so the screen can read its HTTP code, headers and error body.
     */
    public static void handleResponse(ApiClient2 owner, Response<?> response, int code) {
        owner.callback.onApiResponse(code, response);
    }

    /**
     * Reports an answer under a code: the whole response, or only its body; an answer without a
     * body reports the error body's message as code 0.
     */
    public class Result<T> implements Callback<T> {
        public final int code;
        /**
         * True hands over the Response itself, with code, headers and error body; false hands over
         * only a non-null body.
         */
        public final boolean whole;

        public Result(int code, boolean whole) {
            this.code = code;
            this.whole = whole;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (whole) {
                handleResponse(ApiClient2.this, response, code);
            } else if (response.body() != null) {
                // Retrofit leaves the body null on non-2xx answers, and those fall to the branch
                // below.
                callback.onApiResponse(code, response.body());
            } else {
                // A refused session signs the app out.
                if (response.code() == 401) {
                    LocalBroadcastManager.getInstance(Global.CONTEXT).sendBroadcast(new Intent("PUSH_LOGOUT"));
                }
                // The error body's "msg" goes out as code 0 after any logout broadcast, so the
                // screen still sees the text.
                callback.onApiResponse(0, errorMessage(response.errorBody()));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            handleFailure(ApiClient2.this, t);
        }
    }

    public static String errorMessage(ResponseBody body) {
        try {
            // Expects a JSON object such as {"msg": "..."}; a null body, an unreadable stream,
            // non-JSON text or a missing key all end in Constant.CATCH_ERROR.
            return new JSONObject(body.string()).getString("msg");
        } catch (Exception e) {
            return Constant.CATCH_ERROR;
        }
    }

    /**
     * Hands the Facebook profile on as code 10.
     */
    public class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
        @Override
        public void onCompleted(JSONObject object) {
            callback.onApiResponse(10, object);
        }
    }

    public void login(String email, String encodedPassword, String fcmToken) {
        // Login, social login and sign-up all report as code 12 with the whole response, so one
        // handler serves all three and must read the HTTP status and error body itself.
        service.login(email, encodedPassword, fcmToken).enqueue(new Result<>(12, true));
    }

    public void loginWithFacebook(String socialId, String email, String fcmToken) {
        service.loginSocial(socialId, email, fcmToken).enqueue(new Result<>(12, true));
    }

    public void signUp(String name, String email, String phone, String encodedPassword, String socialId, String fcmToken) {
        Map<String, String> fields = new HashMap<>();
        fields.put("name", name);
        fields.put("email", email);
        fields.put("phone", phone);
        fields.put("password", encodedPassword);
        fields.put("social_id", socialId);
        fields.put("fcm_token", fcmToken);
        service.signUp(fields).enqueue(new Result<>(12, true));
    }

    /** Asks for a password reset code for the email: code 8. */
    public void submitEmail(String email) {
        service.forgotPassword(email).enqueue(new Result<>(8, false));
    }

    /** Sets a new password with the reset code sent to the email: code 9. */
    public void resetPassword(String code, String email, String encodedPassword) {
        service.resetPassword(code, email, encodedPassword).enqueue(new Result<>(9, false));
    }

    /** The first code of a phone sign-in, by SMS: code 45. */
    public void sendLoginCode(String number) {
        // Reported through SendSmsCallback with code 45 instead of through Result; "0" asks for
        // the SMS route.
        service.sendCode(number, "0").enqueue(new SendSmsCallback(this, 45));
    }

    /** Sends the code again, by SMS ("0") or by a call ("1"): code 46. */
    public void sendVerificationCode(String number, String type) {
        service.sendCode(number, type).enqueue(new SendSmsCallback(this, 46));
    }

    /** The restaurant: code 19. */
    public void loadRestaurant() {
        service.restaurant().enqueue(new Result<>(19, false));
    }

    /** The restaurant's sections: code 20. */
    public void loadSections(String restaurantId) {
        service.sections(restaurantId).enqueue(new Result<>(20, false));
    }

    /** Marks the dish favourite for the signed-in account: code 75. */
    public void addFavouriteDish(String dishId) {
        service.addFavourite(dishId).enqueue(new Result<>(75, false));
    }

    /** Unmarks the favourite dish: code 76. */
    public void removeFavouriteDish(String dishId) {
        service.removeFavourite(dishId).enqueue(new Result<>(76, false));
    }

    /** The restaurant's cities, areas and branches: code 65, the whole response. */
    public void loadGeofences(String restaurantId) {
        // Reported through GeofenceCallback instead of Result.
        service.geofences(restaurantId).enqueue(new GeofenceCallback(this));
    }

    /** Saves a delivery address for the signed-in account: code 82. */
    public void addAddress(Map<String, String> fields) {
        service.addAddress(fields).enqueue(new Result<>(82, false));
    }
}
