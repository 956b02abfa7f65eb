package com.alrino.blinklibrary.models.login;

import com.alrino.blinklibrary.models.StatusResponse;

/**
 * The backend's answer to a forgot-password request; 200 means a reset code was sent.
 */
public class ForgotPasswordResponse extends StatusResponse {
}
