package com.alrino.blinklibrary.models.login;

import com.alrino.blinklibrary.models.StatusResponse;

/**
 * The backend's answer to a request for a phone verification code by SMS or call.
 */
public class SendSmsResponse extends StatusResponse {
}
