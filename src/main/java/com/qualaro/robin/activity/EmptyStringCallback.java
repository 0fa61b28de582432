/*
 * A String ResultCallback whose success and error handlers both do nothing, so every outcome is
 * discarded.
 */
package com.qualaro.robin.activity;

import app.api.ResultCallback;

class EmptyStringCallback implements ResultCallback<String> {
    EmptyStringCallback() {
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(String error) {

    }
}
