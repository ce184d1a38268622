package unnamed;

/**
 * State of ManweiSDK. ManweiSDK compares ordinals (inited = at or after StateInited, logged in =
 * at or after StateLogined), so the order is part of the logic.
 */
public enum LoginState {
    StateDefault,
    StateInited,
    StateLogin,
    StateLogined
}
