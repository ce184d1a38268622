package unnamed;

public abstract class HashMixer {
    // MurmurHash3 mixing step for a single 32-bit key block
    public static int mixK1(int k) {
        // Products wrap at 32 bits; the int cast keeps only the low 32 bits of the long product.
        return ((int) (461845907 * ((long) Integer.rotateLeft((int) (-862048943 * k), 15))));
    }
}
