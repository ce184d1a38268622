// Stand-in for Huawei Game Service's Player (type only).
package com.huawei.hms.jos.games.player;

public class Player {
}
