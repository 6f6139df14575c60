#!/bin/bash
# generate-sources step (run by exec-maven-plugin): unpacks the AARs that maven-dependency-plugin
# copied to <build>/aar, puts their classes on the class path (<build>/classes; androidx.test's go
# to <build>/test-classes), runs Debian's aapt for R.java + the resource APK, and writes
# Robolectric's test_config.properties. The one argument is the build folder (default target).
set -euo pipefail
cd "$(dirname "$0")"
build=${1:-target}
aapt_args=(-S src/main/res)
if [ -d src/main/assets ]; then aapt_args+=(-A src/main/assets); fi
packages=com.altenix.xiaoa:com.android.frame # the second app's R and the frame library's (same ids as com.eltador.aplan.R)
for aar in "$build"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  case $dir in
    */androidx.test*) out=$build/test-classes ;;
    *) out=$build/classes ;;
  esac
  mkdir -p "$out"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [ -d "$dir/res/values" ]; then         # a library with resources: its code needs its own R
    aapt_args+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
  fi
done
mkdir -p "$build"/generated-sources/r "$build"/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${aapt_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
  -J "$build"/generated-sources/r -F "$build"/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$(cd "$build" && pwd)/resources.apk" \
  > "$build"/test-classes/com/android/tools/test_config.properties
