package com.alrino.blinklibrary.models.login;

import com.alrino.blinklibrary.models.StatusResponse;

/**
 * The backend's answer to a password reset; 200 means the code was right and the password changed.
 */
public class ResetPasswordResponse extends StatusResponse {
}
