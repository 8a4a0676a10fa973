package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's reply; the app reads nothing from it.
 */
public class UpdateResponse {
}
