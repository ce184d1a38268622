/* Stand-in for the native library MLFunc that MLSDK, Login and HWGame load with
 * System.loadLibrary("MLFunc"). No native method is declared anywhere in the Java code,
 * so the library only has to exist and load. */
