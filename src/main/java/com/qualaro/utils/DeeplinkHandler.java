package com.qualaro.utils;

/** The screen router under the name some screens use; see Navigator. */
public class DeeplinkHandler extends Navigator {
}
