package com.belnolix.devicelib.scale.protocol.entity;

/** The scale's own information (model, versions) as it reported it. */
public class ScaleInfo {
}
