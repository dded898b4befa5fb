#!/bin/bash
# Run by Maven in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the
# AARs: compile/runtime ones to target/aar, test-only ones to target/aar-test.
#  1. each AAR's classes.jar (and libs/*.jar) is unpacked into target/classes (test-only AARs:
#     target/test-classes), so Maven's compile and test class paths see them;
#  2. aapt links the app's res/ with every AAR's res/, writing R.java for the app package and
#     every library package, and a resources apk;
#  3. writes com/android/tools/test_config.properties, which Robolectric reads from the test
#     class path to find the manifest, the resources apk and the package.
set -euo pipefail
cd "$(dirname "$0")"
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] ||
  { echo "build-res.sh: needs Debian's aapt: apt-get update && apt-get install -y aapt android-framework-res" >&2; exit 1; }
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

unpack() { # $1 = aar, $2 = class output dir
  local d="$T/aar-x/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  echo "$d"
}

RES=(-S src/main/res)
PKGS=()
for aar in "$T"/aar/*.aar; do
  d=$(unpack "$aar" "$T/classes")
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && RES+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
shopt -s nullglob
for aar in "$T"/aar-test/*.aar; do
  unpack "$aar" "$T/test-classes" >/dev/null
done

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd:)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
