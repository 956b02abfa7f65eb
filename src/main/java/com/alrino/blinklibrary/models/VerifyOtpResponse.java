package com.alrino.blinklibrary.models;

import com.alrino.blinklibrary.models.login.LoginResponse;

/**
 * The backend's answer to a phone code check: a right code signs the account in.
 */
public class VerifyOtpResponse extends LoginResponse {
}
