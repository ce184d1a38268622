// Stand-in for Huawei Game Service's BuoyClient (type only).
package com.huawei.hms.jos.games.buoy;

public interface BuoyClient {
}
