package cn.belnolix.hublink.manager.entity;

/** Where the hub's data comes from: the LAN (UDP discovery and TCP) or the USB serial port. */
public enum DataSourceType {
    Net,
    SerialPort
}
