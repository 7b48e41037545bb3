/*
 * STAND-IN for the C++ runtime (libc++_shared.so) that nftBookActivity loads before its engine.
 * The stand-in engine needs no runtime, so this library holds nothing. Built with the machine's
 * gcc by the Maven build into target/resources.ap_ as lib/armeabi/libc++_shared.so (see README).
 */
int cxx_shared_stand_in;
