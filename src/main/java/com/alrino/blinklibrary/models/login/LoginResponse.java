/*
 * Pairs the common status and message with a Data holding the signed-in account's id, name, email,
 * phone and token.
 */
package com.alrino.blinklibrary.models.login;

import com.alrino.blinklibrary.models.StatusResponse;

/**
 * The backend's answer to a sign-in: status, message and the signed-in account.
 */
public class LoginResponse extends StatusResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String uId;
        private String name;
        private String email;
        private String phone;
        private String token;

        public String getuId() {
            return uId;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }

        /**
         * The only setter in the answer, so the token can be replaced after the answer is read
         * while the other fields stay as sent.
         */
        public void setToken(String token) {
            this.token = token;
        }
    }
}
