#!/usr/bin/env bash
# Builds the JNI stand-in for the image search's native-lib (stubs/native-lib) into target/native.
# Argument: the JDK's home, for the JNI headers.
set -euo pipefail
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" stubs/native-lib/native-lib.c -o target/native/libnative-lib.so
