package com.ixrorix.math.player.screencast.bean;

/** The renderer ManagerDLNA keeps a field of; nothing reads a member of it. */
public class DeviceInfo {
}
