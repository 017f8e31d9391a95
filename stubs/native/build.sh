#!/usr/bin/env bash
# Builds each stubs/native/NAME.c into libNAME.so in the folder given (the Maven build passes
# target/native, which surefire's java.library.path points at).
set -euo pipefail
out=$1
here=$(cd "$(dirname "$0")" && pwd)
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out"
for c in "$here"/*.c; do
  [ -e "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$(basename "$c" .c).so" "$c"
done
