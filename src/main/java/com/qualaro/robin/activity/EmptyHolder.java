/*
 * Holds no state and does nothing beyond its empty constructor.
 */
package com.qualaro.robin.activity;

class EmptyHolder {
    EmptyHolder() {
    }
}
