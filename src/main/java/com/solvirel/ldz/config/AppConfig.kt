/*
 * Holds process-wide settings: a mutable task switch that starts off, and a backend address that
 * is re-read from system properties on every access.
 */
package com.solvirel.ldz.config

object AppConfig {
    /** Whether the ad-watching tasks are open; the backend decides at start. */
    var IS_OPEN_TASK = false

    /** The backend's address; the system property "ldz.baseUrl" points it elsewhere (tests). */
    val BASE_URL: String get() = System.getProperty("ldz.baseUrl", "https://api.app.example")
}
