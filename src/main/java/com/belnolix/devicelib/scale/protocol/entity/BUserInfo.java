package com.belnolix.devicelib.scale.protocol.entity;

/** A user stored on the scale. */
public class BUserInfo {
}
