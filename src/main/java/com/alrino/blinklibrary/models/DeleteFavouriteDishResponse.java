package com.alrino.blinklibrary.models;

/**
 * The backend's answer to unmarking a favourite dish.
 */
public class DeleteFavouriteDishResponse extends StatusResponse {
}
