package com.belnolix.devicelib.scale.protocol.entity;

/** The body-fat result of a user's weighing. */
public class BUserFatInfo {
}
