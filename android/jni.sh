#!/usr/bin/env bash
# Build the JNI library from src/main/cpp with the system g++ (x86_64 or arm64 alike).
# usage: android/jni.sh BASEDIR OUT_DIR JAVA_HOME LIBNAME   ->  OUT_DIR/libLIBNAME.so
set -euo pipefail
base=$1 out=$2 jdk=$3 name=$4
shopt -s nullglob
srcs=("$base"/src/main/cpp/*.cpp "$base"/src/main/cpp/*.cxx "$base"/src/main/cpp/*.cc)
[ ${#srcs[@]} -gt 0 ] || exit 0
lib=$out/lib$name.so
# up to date: the library is newer than everything under src/main/cpp
if [ -f "$lib" ] && [ -z "$(find "$base/src/main/cpp" -newer "$lib" -type f | head -n1)" ]; then
  exit 0
fi
# JNI headers ship with the JDK (openjdk-17-jdk-headless): include/jni.h, include/linux/jni_md.h
if [ ! -f "$jdk/include/jni.h" ]; then
  jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
mkdir -p "$out"
${CXX:-g++} -shared -fPIC -O2 -Wall \
  -I"$jdk/include" -I"$jdk/include/linux" -I"$base/src/main/cpp" \
  -o "$lib" "${srcs[@]}" -lcrypto
echo "jni: built $lib"
