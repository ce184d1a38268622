package com.melredor.sdk.ball;

/**
 * Hears a tap on the float ball.
 */
public interface MLFloatClickListener {
    void onClick(FloatingMagnetView magnetView);
}
