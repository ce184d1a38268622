package unnamed;

public abstract class HashMixer {
    // MurmurHash3 mixing step for a single 32-bit key block
    public static int mixK1(int k) {
        // Products wrap at 32 bits.
        return 461845907 * Integer.rotateLeft(-862048943 * k, 15);
    }
}
