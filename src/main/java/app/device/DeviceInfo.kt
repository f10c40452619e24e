package app.device

/** The device details a feedback may carry. */
data class DeviceInfo(val osVersion: String, val deviceName: String)
